/*
 * Groups operation entries under two maps, main and dealer, each mapping a string key to a list of
 * CustomerOperate_Data key/value items. Both maps are null until set, and the accessors pass them
 * through as they are.
 */
package com.app.data.bean.api.tour;

import com.app.framework.data.AbsJavaBean;

import java.util.List;
import java.util.Map;

public class CustomerOperatePermission_Data extends AbsJavaBean {
    public Map<String,List<CustomerOperate_Data>> getMain() {
        return main;
    }

    public void setMain(Map<String,List<CustomerOperate_Data>> main) {
        this.main = main;
    }

    private Map<String,List<CustomerOperate_Data>> main;
    private Map<String,List<CustomerOperate_Data>> dealer;

    public Map<String,List<CustomerOperate_Data>> getDealer() {
        return dealer;
    }

    public void setDealer(Map<String,List<CustomerOperate_Data>> dealer) {
        this.dealer = dealer;
    }
}
