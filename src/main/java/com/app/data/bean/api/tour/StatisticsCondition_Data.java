/*
 * Holds one statistics row for a date: total, first, city and dealer counts as long, and a shop
 * total as float, each with a plain getter and setter.
 */
package com.app.data.bean.api.tour;

import com.app.framework.data.AbsJavaBean;

public class StatisticsCondition_Data extends AbsJavaBean {
    private long totalCount;//总的点检
    private String date;//日期
    private long firstCount;//一次销售 计数
    private long cityCount;//城市统计
    private long dealerCount;//经销商统计
    /**
     * Unlike the counts above, this is a float, so it can hold fractions but loses exactness
     * beyond about seven significant digits.
     */
    private float shopTotalCount;//门店总分

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }
    public long getFirstCount() {
        return firstCount;
    }

    public void setFirstCount(long firstCount) {
        this.firstCount = firstCount;
    }
    public long getCityCount() {
        return cityCount;
    }

    public void setCityCount(long cityCount) {
        this.cityCount = cityCount;
    }
    public long getDealerCount() {
        return dealerCount;
    }

    public void setDealerCount(long dealerCount) {
        this.dealerCount = dealerCount;
    }
    public float getShopTotalCount() {
        return shopTotalCount;
    }

    public void setShopTotalCount(float shopTotalCount) {
        this.shopTotalCount = shopTotalCount;
    }
}
