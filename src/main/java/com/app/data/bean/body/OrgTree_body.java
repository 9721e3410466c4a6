/*
 * Request body carrying an organization code, a level and a hasTop flag, built through chained
 * setters that each return this. Fields left unset keep Java defaults: a null code, level 0 and
 * hasTop false.
 */
package com.app.data.bean.body;

import com.app.framework.data.AbsJavaBean;

public class OrgTree_body extends AbsJavaBean {

    private String organizationCode;
    private int orgLevel;
    private boolean hasTop;

    public String getOrganizationCode() {
        return organizationCode;
    }

    public OrgTree_body setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
        return this;
    }

    public int getOrgLevel() {
        return orgLevel;
    }

    public OrgTree_body setOrgLevel(int orgLevel) {
        this.orgLevel = orgLevel;
        return this;
    }

    /**
     * The boolean getter follows the isX form, which gives isHasTop for the hasTop field.
     */
    public boolean isHasTop() {
        return hasTop;
    }

    public OrgTree_body setHasTop(boolean hasTop) {
        this.hasTop = hasTop;
        return this;
    }
}
