/*
 * Carries one product record as String fields, filled through setters after the no-argument
 * constructor, so every field is null until it is set. Getters hand back exactly what was stored,
 * with no parsing or checks, so prices and weights stay text. Two fields, iBlock and itemSize, are
 * declared among the accessors rather than at the top, which Java allows.
 */
package com.app.accupressureindianew.Models;

public class Course {
    String productId;
    String productCode;
    String productName;
    String productPrice;

    String prospect;
    String Descr;
    String productWeight;
    String iprice;
    String vstatus;
    String sorder;
    String Img;
    String catchildid;
    String Big;
    String json_result;

    /**
     * Stored as a raw String; this class never parses or validates it.
     */
    public String getJson_result() {
        return json_result;
    }

    public void setJson_result(String json_result) {
        this.json_result = json_result;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCatchildid() {
        return catchildid;
    }

    public void setCatchildid(String catchildid) {
        this.catchildid = catchildid;
    }



    /**
     * The accessor keeps the field's lower-case first letter, giving getiBlock rather than
     * getIBlock.
     */
    public String getiBlock() {
        return iBlock;
    }

    public void setiBlock(String iBlock) {
        this.iBlock = iBlock;
    }

    String iBlock;

    public String getItemSize() {
        return itemSize;
    }

    public void setItemSize(String itemSize) {
        this.itemSize = itemSize;
    }

    String itemSize;
    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }



    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProspect() {
        return prospect;
    }

    public void setProspect(String prospect) {
        this.prospect = prospect;
    }

    public String getDescr() {
        return Descr;
    }

    /**
     * No this. is needed here because the parameter descr differs in case from the field Descr.
     */
    public void setDescr(String descr) {
        Descr = descr;
    }

    public String getProductWeight() {
        return productWeight;
    }

    public void setProductWeight(String productWeight) {
        this.productWeight = productWeight;
    }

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

    public String getSorder() {
        return sorder;
    }

    public void setSorder(String sorder) {
        this.sorder = sorder;
    }

    public String getImg() {
        return Img;
    }

    /**
     * As with setDescr, the lower-case parameter name lets the field Img be assigned without this.
     */
    public void setImg(String img) {
        Img = img;
    }

    public String getBig() {
        return Big;
    }

    public void setBig(String big) {
        Big = big;
    }
    }
