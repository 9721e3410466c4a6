/*
 * Request body for a nickname, gender and headPortrait, all Strings. The setters return this for
 * chaining. Any field never set stays null, and nothing here checks the values, so gender is free
 * text.
 */
package com.app.data.bean.body;

import com.app.framework.data.AbsJavaBean;

public class UserInfo_body extends AbsJavaBean {

    private String nickname;
    private String gender;
    private String headPortrait;

    public String getNickname() {
        return nickname;
    }

    public UserInfo_body setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public String getGender() {
        return gender;
    }

    public UserInfo_body setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public UserInfo_body setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
        return this;
    }
}
