/*
 * Holds one assessment summary: a check date, a check count and a score, plus child district
 * entries and reason points kept both as a list and as a string-keyed map. Each accessor only
 * reads or replaces its own field, so the list and the map are filled separately and nothing here
 * keeps them in step.
 */
package com.app.data.bean.api.tour;

import com.app.data.bean.api.video.DistrictSearch_data;
import com.app.data.bean.api.video.TreePoint;
import com.app.framework.data.AbsJavaBean;

import java.util.HashMap;
import java.util.List;

public class AssessStats_Data  extends AbsJavaBean {
    private String checkDate;
    private int checkCount;
    private double score;
    private List<DistrictSearch_data> childList;
    //评价汇总
    private List<TreePoint> reasonPointList;
    /**
     * Typed as HashMap rather than Map, so setReasonMap needs a HashMap. The field stays null
     * until it is set.
     */
    private HashMap<String,TreePoint> reasonMap;

    public String getCheckDate() { return checkDate; }

    public void setCheckDate(String checkDate) { this.checkDate = checkDate; }

    public int getCheckCount() { return checkCount; }

    public void setCheckCount(int checkCount) { this.checkCount = checkCount; }

    public double getScore() { return score; }

    public void setScore(double score) { this.score = score; }

    public List<DistrictSearch_data> getChildList() { return childList; }

    public void setChildList(List<DistrictSearch_data> childList) { this.childList = childList; }

    public List<TreePoint> getReasonPointList() { return reasonPointList; }

    public void setReasonPointList(List<TreePoint> reasonPointList) { this.reasonPointList = reasonPointList; }

    public HashMap<String, TreePoint> getReasonMap() { return reasonMap; }

    public void setReasonMap(HashMap<String, TreePoint> reasonMap) { this.reasonMap = reasonMap; }
}
