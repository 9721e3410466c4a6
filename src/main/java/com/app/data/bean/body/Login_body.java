/*
 * Request body with a user name and password, where each setter returns this, so a body can be
 * built in one chain such as new Login_body().setUserName(u).setPassword(p).
 */
package com.app.data.bean.body;

import com.app.framework.data.AbsJavaBean;

public class Login_body extends AbsJavaBean {

    private String userName;
    private String password;

    public String getUserName() {
        return userName;
    }

    public Login_body setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public Login_body setPassword(String password) {
        this.password = password;
        return this;
    }
}
