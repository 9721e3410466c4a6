/*
 * Bean holding one text value; setText returns this so calls can be chained.
 */
package com.norviria.geely.pop.start;

import com.app.framework.data.AbsJavaBean;

public class Start_Data extends AbsJavaBean {
    private String text;

    public String getText() {
        return text;
    }

    public Start_Data setText(String text) {
        this.text = text;
        return this;
    }
}
