/*
 * Holds five string fields for a test list item, with setters that return the same object so calls
 * chain, as in new Test_data().setTitle(t).setTags(g). Only title and tags are read by Test_view
 * and Test_Adapter. The id that Test_view reads is inherited rather than declared here.
 */
package com.norviria.geely.adapter.test;

import com.app.framework.data.AbsJavaBean;

public class Test_data extends AbsJavaBean {
    private String title;
    private String tags;
    private String imtro;
    private String ingredients;
    private String burden;

    public String getTitle() {
        return title;
    }

    /**
     * Returning this lets one expression set several fields; the same holds for every setter
     * below.
     */
    public Test_data setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTags() {
        return tags;
    }

    public Test_data setTags(String tags) {
        this.tags = tags;
        return this;
    }

    public String getImtro() {
        return imtro;
    }

    public Test_data setImtro(String imtro) {
        this.imtro = imtro;
        return this;
    }

    public String getIngredients() {
        return ingredients;
    }

    public Test_data setIngredients(String ingredients) {
        this.ingredients = ingredients;
        return this;
    }

    public String getBurden() {
        return burden;
    }

    public Test_data setBurden(String burden) {
        this.burden = burden;
        return this;
    }
}
