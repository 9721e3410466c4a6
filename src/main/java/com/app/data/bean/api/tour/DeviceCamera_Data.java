/*
 * Holds a single image string, readable and writable through its getter and setter.
 */
package com.app.data.bean.api.tour;

import com.app.framework.data.AbsJavaBean;

/**
 * 门店摄像头
 */
public class DeviceCamera_Data extends AbsJavaBean {

    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
