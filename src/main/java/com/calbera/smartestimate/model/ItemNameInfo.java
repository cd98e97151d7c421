package com.calbera.smartestimate.model;

/**
 * An item name found on the SQL server by the image upload search.
 */
public class ItemNameInfo {
    private int id;
    private String itemName;

    public int getId() {
        return id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
