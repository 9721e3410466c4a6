/*
 * Links points by value: PARENTID holds the parent's ID string, so a parent is found by matching
 * IDs rather than by reference. Only expand can change after construction.
 */
package com.app.data.bean.api.video;

import com.app.framework.data.AbsJavaBean;

/**
 * 树形列表的节点:包装一个组织机构节点,记录父节点、是否叶子("1"/"0")、同级顺序和展开状态
 */
public class TreePoint extends AbsJavaBean {

    private String ID;
    private DistrictSearch_data districtSearch;
    private String PARENTID;
    private String ISLEAF;
    private int DISPLAY_ORDER;
    private boolean expand;

    /**
     * expand is not a parameter, so every new point starts collapsed with expand false.
     * districtSearch is kept by reference, so later setCheck calls on that node show through
     * getDistrictSearch().
     */
    public TreePoint(String ID, DistrictSearch_data districtSearch, String PARENTID, String ISLEAF, int DISPLAY_ORDER) {
        this.ID = ID;
        this.districtSearch = districtSearch;
        this.PARENTID = PARENTID;
        this.ISLEAF = ISLEAF;
        this.DISPLAY_ORDER = DISPLAY_ORDER;
    }

    public String getID() {
        return ID;
    }

    public DistrictSearch_data getDistrictSearch() {
        return districtSearch;
    }

    public String getPARENTID() {
        return PARENTID;
    }

    public String getISLEAF() {
        return ISLEAF;
    }

    public int getDISPLAY_ORDER() {
        return DISPLAY_ORDER;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
