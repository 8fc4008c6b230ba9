package com.app.accupressureindianew.Models;

/**
 * A product category from the store: its id, name and image link.
 */
public class CategoryModels {
    String id;
    String name;
    String image_uri;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage_uri() {
        return image_uri;
    }

    public void setImage_uri(String image_uri) {
        this.image_uri = image_uri;
    }
}
