/*
 * Holds one menu or feature entry with a code, a name and a validity flag. Its children list holds
 * entries of the same type, so entries can nest into a tree.
 */
package com.app.data.bean.api;

import com.app.framework.data.AbsJavaBean;

import java.util.List;

/**
 * 菜单/功能显示项
 */
public class MainShow_Data extends AbsJavaBean {

    private String code;
    private String name;
    private boolean isValid;
    private List<MainShow_Data> children;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isValid() {
        return isValid;
    }

    public List<MainShow_Data> getChildren() {
        return children;
    }
}
