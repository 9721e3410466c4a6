/*
 * Request body holding one long user id, set through a chained setter and turned into JSON text by
 * GsonConvert.
 */
package com.app.data.bean.body;

import com.app.framework.http.GsonConvert;

public class UserId_body {

    private long userId;

    public long getUserId() {
        return userId;
    }

    public UserId_body setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    public String toJSONString(){
        return GsonConvert.toJSONString(this);
    }
}
