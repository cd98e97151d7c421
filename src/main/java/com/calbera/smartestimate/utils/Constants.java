/*
 * Four public, non-final static strings, each starting empty and reassignable from any class.
 */
package com.calbera.smartestimate.utils;

public class Constants {
    public static String DATABASE = "";
    public static  String IP="";
    public static  String USER_NAME="";
    public static  String PASSWORD="";
}
