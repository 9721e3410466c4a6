package com.norviria.geely.pop.selectDate;

import com.app.framework.data.AbsJavaBean;
import com.norviria.geely.utils.TimeDateUtil;

/**
 * Date range shown by the date popups, as "yyyy-MM-dd" texts. Both ends start on today.
 * dateType 1 picks dates, 2 picks times.
 */
public class SelectDate_Data extends AbsJavaBean {
    private String begindate = TimeDateUtil.getFormatData(System.currentTimeMillis());
    private String enddate = TimeDateUtil.getFormatData(System.currentTimeMillis());
    private int dateType = 1;

    public String getBegindate() {
        return begindate;
    }

    public void setBegindate(String begindate) {
        this.begindate = begindate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public int getDateType() {
        return dateType;
    }
}
