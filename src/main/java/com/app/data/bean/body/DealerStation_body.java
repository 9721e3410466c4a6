/*
 * Collects filters for a dealer device query: a dealer code, a list of area codes, an org level
 * and name, a region-grouping switch and paging. Only setters are declared, so the object is
 * filled in and then handed on.
 */
package com.app.data.bean.body;

import com.app.framework.data.AbsJavaBean;

import java.util.List;

/**
 * 经销商视频列表查询
 */
public class DealerStation_body extends AbsJavaBean {

    private String dealerCode;
    private List<String> areaCodes;
    private int orgLevel;
    private String organizationName;
    private boolean groupByRegion;
    /**
     * Unset ints stay 0, so a body built without setPage or setPageSize carries page 0 and
     * pageSize 0.
     */
    private int page;
    private int pageSize;

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public void setAreaCodes(List<String> areaCodes) {
        this.areaCodes = areaCodes;
    }

    public void setOrgLevel(int orgLevel) {
        this.orgLevel = orgLevel;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setGroupByRegion(boolean groupByRegion) {
        this.groupByRegion = groupByRegion;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
