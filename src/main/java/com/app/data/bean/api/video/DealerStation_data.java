/*
 * Holds one dealer's code, full and short names, online and offline counts, a collection flag and
 * its stationList of devices. All of it is read-only through getters.
 */
package com.app.data.bean.api.video;

import com.app.framework.data.AbsJavaBean;

import java.util.List;

/**
 * 经销商及其设备
 */
public class DealerStation_data extends AbsJavaBean {

    private String dealerCode;
    private String dealerName;
    private String shortName;
    /**
     * Both counts are Strings, so adding them needs parsing first; for example,
     * Integer.parseInt("3") + Integer.parseInt("2") gives 5.
     */
    private String onLineNum;
    private String offLineNum;
    private boolean collection;
    private List<StationList> stationList;

    public String getDealerCode() {
        return dealerCode;
    }

    public String getDealerName() {
        return dealerName;
    }

    public String getShortName() {
        return shortName;
    }

    public String getOnLineNum() {
        return onLineNum;
    }

    public String getOffLineNum() {
        return offLineNum;
    }

    public boolean isCollection() {
        return collection;
    }

    public List<StationList> getStationList() {
        return stationList;
    }
}
