package com.norviria.geely.pop.selectscore;

import com.app.framework.data.AbsJavaBean;

/**
 * Score picker input: the item's full mark and the score preset in the picker.
 */
public class SelectScore_Data extends AbsJavaBean {
    private double maxScore;
    private String score;

    public double getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(double maxScore) {
        this.maxScore = maxScore;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
