/*
 * Builds URLs for authentication, the user profile, saving problems and station search from the
 * API host plus ApiHostConstants segments. The image upload URL is the exception.
 */
package com.app.data.apiUtils.apiHost;

import com.app.data.apiUtils.ApiHost;
import com.app.data.apiUtils.ApiHostConstants;

/** 
 * ApiHost_user
 */
public class ApiHost_user {

    /*---------------------用户管理模块---------------------------*/
    public String getPublicKey(){
        return ApiHost.getInstance().getApiUrlHost()+ ApiHostConstants.sso+ "/auth/randomId";
    }

	public String user_login(){
        // The sso and login segments each appear twice, so the result is host +
        // /sso/login/sso/login.
        return ApiHost.getInstance().getApiUrlHost()+ ApiHostConstants.sso+ApiHostConstants.login+ApiHostConstants.sso+ApiHostConstants.login;
	}

    public String user_getUserInfo(){
		return ApiHost.getInstance().getApiUrlHost()+ ApiHostConstants.sso+ ApiHostConstants.user+ApiHostConstants.userInfo;

    }

    public String user_changeUserInfo(){

        return ApiHost.getInstance().getApiUrlHost()+ ApiHostConstants.sso+ ApiHostConstants.user+ApiHostConstants.changeUserInfo;

    }

    public String user_changePassword(){

        return ApiHost.getInstance().getApiUrlHost()+ ApiHostConstants.sso+ ApiHostConstants.user+ApiHostConstants.changePassword;
    }

    public String user_saveProblem(){
        return ApiHost.getInstance().getApiUrlHost()+ApiHostConstants.problem+ApiHostConstants.updateProblem;
    }

    public String user_stationData(){
        // Produces the same URL as ApiHost_video.searchDealerList: host + /dealer/serviceList.
        return ApiHost.getInstance().getApiUrlHost()+ApiHostConstants.dealer+ApiHostConstants.serviceList;
    }

    public String user_uploadImage(){
        // Uses its own fixed server instead of ApiHost, so the host chosen in ApiHost does not
        // change where uploads go.
        return "http://uploads.example:88" +"/upload";
    }

}
