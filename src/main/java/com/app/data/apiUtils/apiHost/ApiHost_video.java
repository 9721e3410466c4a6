/*
 * Builds URLs for the dealer map, video station and mark history endpoints by appending
 * ApiHostConstants segments or literals to the ApiHost base address.
 */
package com.app.data.apiUtils.apiHost;

import com.app.data.apiUtils.ApiHost;
import com.app.data.apiUtils.ApiHostConstants;

/** 
 * ApiHost_video
 */
public class ApiHost_video {


    /*地图以及视频模块*/

    public String getDealerStation(){
        return ApiHost.getInstance().getApiUrlHost()+ ApiHostConstants.dealer+"/getDealerListWithVideo";
    }

    public String getMarkList(){
        return ApiHost.getInstance().getApiUrlHost()+ ApiHostConstants.history+ApiHostConstants.markList;
    }


    public String getOrgTree(){
        // The path is host + /dealer/getOrgTreeHasPermit, under dealer, and not the /getOrgTree
        // segment that ApiHostConstants also defines.
        return ApiHost.getInstance().getApiUrlHost()+ ApiHostConstants.dealer+ApiHostConstants.getOrgTreeHasPermit;
    }

    public String searchDealerList() {
        return ApiHost.getInstance().getApiUrlHost()+ ApiHostConstants.dealer + ApiHostConstants.serviceList;
    }


    public String setSaveMark(){
        return ApiHost.getInstance().getApiUrlHost()+ ApiHostConstants.history+ApiHostConstants.saveMark;
    }

    public String video_test(){
        // A fixed external address that ignores the ApiHost base, unlike every other method in
        // this class.
        return "http://apis.juhe.cn/cook/query";
    }
}
