/*
 * Carries the title, hint and preset text that EditText_View copies into the input popup; each
 * setter returns this so calls can be chained.
 */
package com.norviria.geely.pop.edittext;

import com.app.framework.data.AbsJavaBean;

public class EditText_Data extends AbsJavaBean {
    private String title = "请输入";
    private String hide;
    private String text;
    public EditText_Data() {
        // Overrides the field initializer, so a fresh instance carries this title until setTitle
        // is called.
        title = "描述";
    }
    public String getTitle() {
        return title;
    }

    public EditText_Data setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getHide() {
        return hide;
    }

    public EditText_Data setHide(String hide) {
        this.hide = hide;
        return this;
    }

    public String getText() {
        return text;
    }

    public EditText_Data setText(String text) {
        this.text = text;
        return this;
    }
}
