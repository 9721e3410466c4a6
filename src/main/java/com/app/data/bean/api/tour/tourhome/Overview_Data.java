/*
 * Plain bean holding two int counts and one double rate for a tour overview; each getter and
 * setter reads or writes its field directly, with no checks or conversion.
 */
package com.app.data.bean.api.tour.tourhome;

import com.app.framework.data.AbsJavaBean;

public class Overview_Data extends AbsJavaBean {
     private int mouthCount;
     /**
      * Stored as a double, so a fractional rate such as 0.75 is kept exactly as it arrives.
      */
     private double reformRate;
     private int todayCount;

    public int getMouthCount() {
        return mouthCount;
    }

    public void setMouthCount(int mouthCount) {
        this.mouthCount = mouthCount;
    }

    public double getReformRate() {
        return reformRate;
    }

    public void setReformRate(double reformRate) {
        this.reformRate = reformRate;
    }

    public int getTodayCount() {
        return todayCount;
    }

    public void setTodayCount(int todayCount) {
        this.todayCount = todayCount;
    }
}
