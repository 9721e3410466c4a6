/*
 * Holds two double values, an average score and a total, for the object nested in
 * TourTopHome_Data; the setters store both unchanged.
 */
package com.app.data.bean.api.tour.tourhome;

import com.app.framework.data.AbsJavaBean;

/**
 巡检
 */
public class TourTop_Data extends AbsJavaBean {
     private double avgScore;
     private double total;

    public double getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(double avgScore) {
        this.avgScore = avgScore;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
