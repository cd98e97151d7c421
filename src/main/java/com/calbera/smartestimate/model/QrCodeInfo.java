package com.calbera.smartestimate.model;

/**
 * One item on the estimate: the scanned item, its quantity, rate and amount.
 */
public class QrCodeInfo {
    private int id;
    private int qty;
    private int itemId;
    private int category;
    private int sub_item_id;
    private double sellingRate;
    private double amount;
    private double mrp;
    private String itemName;
    private String subItemName;
    private String scanCode;
    private String tax;
    private String primaryUniqueNo;
    private String stockLocation;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getItemId() {
        return itemId;
    }

    public int getCategory() {
        return category;
    }

    public int getSub_item_id() {
        return sub_item_id;
    }

    public void setSub_item_id(int sub_item_id) {
        this.sub_item_id = sub_item_id;
    }

    public double getSellingRate() {
        return sellingRate;
    }

    public void setSellingRate(double sellingRate) {
        this.sellingRate = sellingRate;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getMrp() {
        return mrp;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getSubItemName() {
        return subItemName;
    }

    public String getScanCode() {
        return scanCode;
    }

    public void setScanCode(String scanCode) {
        this.scanCode = scanCode;
    }

    public String getTax() {
        return tax;
    }

    public String getPrimaryUniqueNo() {
        return primaryUniqueNo;
    }

    public String getStockLocation() {
        return stockLocation;
    }
}
