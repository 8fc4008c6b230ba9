/*
 * Cart database name, version and table name, kept as shared static settings.
 */
package com.app.accupressureindianew.accupresure;

public class Constants {
    public static int DATABASEVERSION = 1;
    public static String DATABASE = "cartDatabase";
    public static String TABLENAME = "CARTDATA";

}
