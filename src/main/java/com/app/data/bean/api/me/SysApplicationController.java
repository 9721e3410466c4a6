/*
 * Carries a software version string and a setup download path; only getters are declared, so both
 * are read-only to callers.
 */
package com.app.data.bean.api.me;

import com.app.framework.data.AbsJavaBean;

/**
 * 版本信息
 */
public class SysApplicationController extends AbsJavaBean {

    private String softVersion;
    private String dlSetupPath;

    public String getSoftVersion() {
        return softVersion;
    }

    public String getDlSetupPath() {
        return dlSetupPath;
    }
}
