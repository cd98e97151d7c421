package com.calbera.smartestimate.model;

/**
 * The Wi-Fi printer's ip address, name and language, with the dates and times of their entry and
 * last change.
 */
public class wifiPrinterInfo {
    private int id;
    private String ipAddress;
    private String wifiPrinterName;
    private String language;
    private String inDate;
    private String inTime;
    private String tranDate;
    private String tranTime;

    public wifiPrinterInfo() {
    }

    public wifiPrinterInfo(String ipAddress, String wifiPrinterName, String language, String inDate,
                           String inTime, String tranDate, String tranTime) {
        this.ipAddress = ipAddress;
        this.wifiPrinterName = wifiPrinterName;
        this.language = language;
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

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getWifiPrinterName() {
        return wifiPrinterName;
    }

    public void setWifiPrinterName(String wifiPrinterName) {
        this.wifiPrinterName = wifiPrinterName;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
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
