/*
 * Holds one product list entry as String fields for names, prices and text, plus a double and an
 * int, all set through setters. Only the default constructor exists, so the String fields start
 * null except json, and the numeric ones start at zero.
 */
package com.app.accupressureindianew.Models;

public class ProdctModel {
    String ProductID;
    String ProdutName;
    String Pro_image;
    String Price;
    String iprice;
    String weight;
    /**
     * Starts as an empty string, so getJson returns a non-null value even before setJson runs.
     */
    String json="";
    String productCode;
    /**
     * A primitive double, so an unset value reads 0.0 rather than null, unlike the String price
     * fields.
     */
    double doller;

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    /**
     * A primitive int that reads 0 until setTotalpage stores a value.
     */
    int totalpage;

    public double getDoller() {
        return doller;
    }

    public void setDoller(double doller) {
        this.doller = doller;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getDescr() {
        return Descr;
    }

    public void setDescr(String descr) {
        Descr = descr;
    }

    String Descr;


    public String getIprice() {
        return iprice;
    }

    public void setIprice(String iprice) {
        this.iprice = iprice;
    }

    public String getVstatus() {
        return vstatus;
    }

    public void setVstatus(String vstatus) {
        this.vstatus = vstatus;
    }

    String vstatus;
    public String getProdutName() {
        return ProdutName;
    }

    public void setProdutName(String produtName) {
        ProdutName = produtName;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getPro_image() {
        return Pro_image;
    }

    public void setPro_image(String pro_image) {
        Pro_image = pro_image;
    }
}
