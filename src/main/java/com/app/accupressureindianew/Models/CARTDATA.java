/*
 * Holds one cart entry as ten String fields, so price and quantity are text and any arithmetic
 * needs parsing first. Values go in through one of three constructors or the setters, and come
 * back unchanged through the getters; nothing is checked or converted. The fields are
 * package-private, so other classes in this package can also read them directly.
 */
package com.app.accupressureindianew.Models;

public class CARTDATA {

    String ITEMNAME;
    String ITEMID;
    String ITEMURL;
    String ITEMPRICE;
    /**
     * Two fields share this declaration, and both start null unless the ten-argument constructor
     * or a setter fills them.
     */
    String Doller;String SIZE;
 String QTY;

    public String getDescr() {
        return Descr;
    }

    String Descr;
    String Json;
    String Code;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setDescr(String descr) {
        Descr = descr;
    }

    public String getJson() {
        return Json;
    }

    public void setJson(String json) {
        Json = json;
    }

    public String getQTY() {
        return QTY;
    }

    public void setQTY(String QTY) {
        this.QTY = QTY;
    }

    public String getDoller() {
        return Doller;
    }

    public void setDoller(String doller) {
        Doller = doller;
    }

    public String getSIZE() {
        return SIZE;
    }

    public void setSIZE(String SIZE) {
        this.SIZE = SIZE;
    }

    public String getITEMPRICE() {
        return ITEMPRICE;
    }

    public void setITEMPRICE(String ITEMPRICE) {
        this.ITEMPRICE = ITEMPRICE;
    }

    /**
     * Arguments map by position, so ITEMPRICE must come before Doller, SIZE and QTY; swapping two
     * adjacent strings still compiles but stores them in the wrong fields.
     */
    public CARTDATA(String ITEMNAME, String ITEMID, String ITEMURL,String ITEMPRICE, String Doller,String SIZE,String QTY,String Descr,String Json,String Code) {
        this.ITEMNAME = ITEMNAME;
        this.ITEMID = ITEMID;
        this.ITEMURL = ITEMURL;
        this.ITEMPRICE = ITEMPRICE;
        this.Doller = Doller;
        this.SIZE = SIZE;
        this.QTY = QTY;
        this.Descr = Descr;
        this.Json = Json;
        this.Code = Code;
    }

    /**
     * Sets only name, URL and price; the other seven fields stay null until their setters run.
     */
    public CARTDATA(String ITEMNAME, String ITEMURL,String ITEMPRICE) {

        this.ITEMNAME = ITEMNAME;

        this.ITEMURL = ITEMURL;
        this.ITEMPRICE = ITEMPRICE;

    }

    public CARTDATA() {

    }

    public String getITEMNAME() {
        return ITEMNAME;
    }

    public void setITEMNAME(String ITEMNAME) {
        this.ITEMNAME = ITEMNAME;
    }

    public String getITEMID() {
        return ITEMID;
    }

    public void setITEMID(String ITEMID) {
        this.ITEMID = ITEMID;
    }

    public String getITEMURL() {
        return ITEMURL;
    }

    public void setITEMURL(String ITEMURL) {
        this.ITEMURL = ITEMURL;
    }


}
