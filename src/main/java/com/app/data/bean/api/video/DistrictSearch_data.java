/*
 * Holds one organization node: a code, names, an integer orgLevel and its text, a dealer flag, a
 * check flag, counts, and percent, reformRate and score as doubles. Nodes nest through two
 * separate lists of the same type, children and childList. Only check has a setter; every other
 * field is read-only.
 */
package com.app.data.bean.api.video;

import com.app.framework.data.AbsJavaBean;

import java.util.List;

/**
 * 组织机构节点(含统计数据)
 */
public class DistrictSearch_data extends AbsJavaBean {

    private String code;
    private String name;
    private String shortName;
    private int orgLevel;
    private String orgLevelDesc;
    private boolean dealer;
    /**
     * This is the one mutable field, so code can mark nodes while the other values stay as loaded.
     */
    private boolean check;
    /**
     * Neither list has an initializer, so both stay null unless filled; code that walks the tree
     * should check each list before recursing.
     */
    private List<DistrictSearch_data> children;
    private List<DistrictSearch_data> childList;
    private int count;
    private int totalCount;
    private int firstCount;
    private double percent;
    private double reformRate;
    private double score;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public int getOrgLevel() {
        return orgLevel;
    }

    public String getOrgLevelDesc() {
        return orgLevelDesc;
    }

    public boolean isDealer() {
        return dealer;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public List<DistrictSearch_data> getChildren() {
        return children;
    }

    public List<DistrictSearch_data> getChildList() {
        return childList;
    }

    public int getCount() {
        return count;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getFirstCount() {
        return firstCount;
    }

    public double getPercent() {
        return percent;
    }

    public double getReformRate() {
        return reformRate;
    }

    public double getScore() {
        return score;
    }
}
