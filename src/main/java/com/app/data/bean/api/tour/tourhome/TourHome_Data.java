/*
 * Carries the same three values as Overview_Data, plus a list of Message_Data entries, as a plain
 * bean. The setters store whatever they receive without checks. The list is kept by reference
 * rather than copied, and it stays null if it is never set, so callers must handle null before
 * iterating.
 */
package com.app.data.bean.api.tour.tourhome;

import com.app.framework.data.AbsJavaBean;

import java.util.List;

/**
 巡检
 */
public class TourHome_Data extends AbsJavaBean {
     private List<Message_Data> messageList;
     private int mouthCount;
     private double reformRate;
     private int todayCount;

    public List<Message_Data> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<Message_Data> messageList) {
        this.messageList = messageList;
    }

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
