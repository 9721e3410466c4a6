/*
 * Carries one comparison record: this-issue and last-issue values, their averages, a rate and a
 * date string, as float fields with plain accessors. Unlike the other beans here, it does not
 * extend AbsJavaBean.
 */
package com.app.data.bean.api.tour;

public class Compare_Data {
    private float thisIssue;
    private float lastIssue;
    private float avgThisIssue;
    private float avgLastIssue;
    /**
     * rate is stored, not derived from thisIssue and lastIssue, so changing either of them leaves
     * rate as it was.
     */
    private float rate;
    private String date;

    public float getThisIssue() {
        return thisIssue;
    }

    public void setThisIssue(float thisIssue) {
        this.thisIssue = thisIssue;
    }

    public float getLastIssue() {
        return lastIssue;
    }

    public void setLastIssue(float lastIssue) {
        this.lastIssue = lastIssue;
    }

    public float getAvgThisIssue() {
        return avgThisIssue;
    }

    public void setAvgThisIssue(float avgThisIssue) {
        this.avgThisIssue = avgThisIssue;
    }

    public float getAvgLastIssue() {
        return avgLastIssue;
    }

    public void setAvgLastIssue(float avgLastIssue) {
        this.avgLastIssue = avgLastIssue;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
