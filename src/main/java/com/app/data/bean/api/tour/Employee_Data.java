/*
 * Holds an employee's realName and a roleCodes list, plus a check flag. Only check has a setter,
 * so code can mark an entry while the name and roles stay fixed.
 */
package com.app.data.bean.api.tour;

import com.app.framework.data.AbsJavaBean;

import java.util.List;

/**
 * 员工
 */
public class Employee_Data extends AbsJavaBean {

    private String realName;
    private List<String> roleCodes;
    private boolean check;

    public String getRealName() {
        return realName;
    }

    public List<String> getRoleCodes() {
        return roleCodes;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
