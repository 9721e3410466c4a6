/*
 * Holds a userName and password pair, set through setters only; this class declares no getters.
 */
package com.app.data.bean.body;

import com.app.framework.data.AbsJavaBean;

/**
 * 修改密码
 */
public class Password_body extends AbsJavaBean {

    private String userName;
    private String password;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
