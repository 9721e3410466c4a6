package com.norviria.geely.pop.submititem;

import com.app.data.bean.api.tour.CheckItem_Data;
import com.app.framework.data.AbsJavaBean;

import java.util.List;

/**
 * Items listed before a submit. Type 1 (整改): the items that need rectification. Type 2
 * (整改完成): the rectified items and those not rectified yet. Each list is a tab, group, item
 * tree.
 */
public class SubmitItem_Data extends AbsJavaBean {
    private int type;
    private List<CheckItem_Data> needChangItem;
    private List<CheckItem_Data> changItem;
    private List<CheckItem_Data> noChangItem;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<CheckItem_Data> getNeedChangItem() {
        return needChangItem;
    }

    public void setNeedChangItem(List<CheckItem_Data> needChangItem) {
        this.needChangItem = needChangItem;
    }

    public List<CheckItem_Data> getChangItem() {
        return changItem;
    }

    public void setChangItem(List<CheckItem_Data> changItem) {
        this.changItem = changItem;
    }

    public List<CheckItem_Data> getNoChangItem() {
        return noChangItem;
    }

    public void setNoChangItem(List<CheckItem_Data> noChangItem) {
        this.noChangItem = noChangItem;
    }
}
