package com.calbera.smartestimate.model;

/**
 * One stored SQL server connection: the server's ip, its database and the login.
 */
public class ConnectionModel {
    private int id;
    private String ip;
    private String databaseName;
    private String userName;
    private String password;

    public ConnectionModel() {
    }

    public ConnectionModel(String ip, String userName, String password, String databaseName) {
        this.ip = ip;
        this.userName = userName;
        this.password = password;
        this.databaseName = databaseName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
