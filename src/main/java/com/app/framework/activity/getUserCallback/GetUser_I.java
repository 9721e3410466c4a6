package com.app.framework.activity.getUserCallback;

import com.app.framework.db.model.DBUserModel;

/**
 * 获取用户的回调
 */
public interface GetUser_I {
    /**
     * @param dbUserModel 用户
     * @param isLogin     是否为已登录的用户
     */
    void onSetUser(DBUserModel dbUserModel, boolean isLogin);
}
