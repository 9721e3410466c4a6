/*
 * Builds the version check URL: the API host followed by /sso/config/lastApp, made from
 * ApiHostConstants segments.
 */
package com.app.data.apiUtils.apiHost;

import com.app.data.apiUtils.ApiHost;
import com.app.data.apiUtils.ApiHostConstants;

/** 
 * ApiHost_app
 */
public class ApiHost_app {

    /*---------------------app版本升级管理模块---------------------------*/
	public String app_upData(){
		return ApiHost.getInstance().getApiUrlHost()+ApiHostConstants.sso+ApiHostConstants.config+ApiHostConstants.lastApp;
	}
}
