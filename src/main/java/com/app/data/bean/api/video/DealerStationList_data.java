/*
 * Pairs a region name with its list of DealerStation_data entries, forming the outer level of a
 * region, dealer and device nesting.
 */
package com.app.data.bean.api.video;

import com.app.framework.data.AbsJavaBean;

import java.util.List;

/**
 * 区域经销商列表
 */
public class DealerStationList_data extends AbsJavaBean {

    private String region;
    private List<DealerStation_data> dealerList;

    public String getRegion() {
        return region;
    }

    public List<DealerStation_data> getDealerList() {
        return dealerList;
    }
}
