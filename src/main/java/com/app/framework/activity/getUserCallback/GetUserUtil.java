/*
 * Hands a user record to a GetUser_I callback. It passes the last logged-in user from
 * DBUserModelUtil with true. If there is none, it passes a new record holding only the account
 * from the application's user base, with false.
 */
package com.app.framework.activity.getUserCallback;

import com.app.framework.app.BaseApplication;
import com.app.framework.db.model.DBUserModel;
import com.app.framework.db.model.DBUserModelUtil;

/**
 * 描述:获取DBUserModel对象
 */
public class GetUserUtil {
    private static GetUserUtil instance;

    private GetUserUtil() {
    }

    public static GetUserUtil getInstance() {
        if (null == instance) {
            instance = new GetUserUtil();
            }
        return instance;
    }

    public void getUserInfo(GetUser_I getUser_i){
        DBUserModel dbUserModel = DBUserModelUtil.getInstance().getLastLoginUserModel();
        // A null callback is tolerated in both branches, but the database lookup still runs.
        if(null!=dbUserModel){
            if(null!=getUser_i){
                getUser_i.onSetUser(dbUserModel,true);
                }
        }else{
            DBUserModel dbUserModelNew=new DBUserModel();
            dbUserModelNew.setTel(BaseApplication.getAppUserBase().getAccount());
            if(null!=getUser_i){
                getUser_i.onSetUser(dbUserModelNew,false);
                }
            }
    }
}
