/*
 * Holds one string pair exposed as getKey/getValue over fields k and v. The setters return this,
 * so a pair can be built in one chain: new CustomerOperate_Data().setKey("a").setValue("b").
 */
package com.app.data.bean.api.tour;

import com.app.framework.data.AbsJavaBean;

public class CustomerOperate_Data extends AbsJavaBean {
     private String k;
     private String v;

    public String getKey() {
        return k;
    }

    public CustomerOperate_Data setKey(String k) {
        this.k = k;
        return this;
    }

    public String getValue() {
        return v;
    }

    public CustomerOperate_Data setValue(String v) {
        this.v = v;
        return this;
    }
}
