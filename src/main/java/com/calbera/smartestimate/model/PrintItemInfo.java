package com.calbera.smartestimate.model;

/**
 * The company name and details printed on an estimate, with the dates and times of their entry
 * and last change.
 */
public class PrintItemInfo {
    private int id;
    private String companyName;
    private String companyDetails;
    private String inDate;
    private String inTime;
    private String tranDate;
    private String tranTime;

    public PrintItemInfo() {
    }

    public PrintItemInfo(String companyName, String companyDetails, String inDate, String inTime,
                         String tranDate, String tranTime) {
        this.companyName = companyName;
        this.companyDetails = companyDetails;
        this.inDate = inDate;
        this.inTime = inTime;
        this.tranDate = tranDate;
        this.tranTime = tranTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyDetails() {
        return companyDetails;
    }

    public void setCompanyDetails(String companyDetails) {
        this.companyDetails = companyDetails;
    }

    public String getInDate() {
        return inDate;
    }

    public String getInTime() {
        return inTime;
    }

    public String getTranDate() {
        return tranDate;
    }

    public String getTranTime() {
        return tranTime;
    }
}
