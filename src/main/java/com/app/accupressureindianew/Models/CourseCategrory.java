/*
 * Holds one category record as six String fields with matching getters and setters; only the
 * default constructor exists, so each field is null until its setter runs.
 */
package com.app.accupressureindianew.Models;

public class CourseCategrory {
    String id;
    String CatId;
    String CatName;
    String Order;
    String Desc;
    String Detail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }



    public String getCatId() {
        return CatId;
    }

    /**
     * The parameter names differ in case from the capitalised fields, so these setters assign
     * without this.
     */
    public void setCatId(String catId) {
        CatId = catId;
    }

    public String getCatName() {
        return CatName;
    }

    public void setCatName(String catName) {
        CatName = catName;
    }

    public String getOrder() {
        return Order;
    }

    public void setOrder(String order) {
        Order = order;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public String getDetail() {
        return Detail;
    }

    public void setDetail(String detail) {
        Detail = detail;
    }
}
