/*
 * Holds a template's code and name plus a check flag. The name and the flag have setters, so code
 * can relabel a template or mark it chosen while its code stays fixed.
 */
package com.app.data.bean.api.tour;

import com.app.framework.data.AbsJavaBean;

/**
 * 巡检模板
 */
public class SelectMode_Data extends AbsJavaBean {

    private String templateCode;
    private String templateName;
    private boolean check;

    public String getTemplateCode() {
        return templateCode;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
