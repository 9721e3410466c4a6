/*
 * Bundles three int counts with a nested TourTop_Data held in the fractionRate field, and every
 * accessor reads or writes its field directly.
 */
package com.app.data.bean.api.tour.tourhome;

import com.app.framework.data.AbsJavaBean;

/**
 巡检
 */
public class TourTopHome_Data extends AbsJavaBean {
     private int assessCount;
     private int todayAssessCount;
     private int totalCount;
     /**
      * Despite its name, this is an object rather than a number: callers reach its values through
      * getFractionRate().getAvgScore() or getTotal(), and that throws NullPointerException if the
      * field was never set.
      */
     private TourTop_Data fractionRate;

    public int getAssessCount() {
        return assessCount;
    }

    public void setAssessCount(int assessCount) {
        this.assessCount = assessCount;
    }

    public int getTodayAssessCount() {
        return todayAssessCount;
    }

    public void setTodayAssessCount(int todayAssessCount) {
        this.todayAssessCount = todayAssessCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public TourTop_Data getFractionRate() {
        return fractionRate;
    }

    public void setFractionRate(TourTop_Data fractionRate) {
        this.fractionRate = fractionRate;
    }
}
