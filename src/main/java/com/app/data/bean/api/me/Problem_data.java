package com.app.data.bean.api.me;

import com.app.framework.data.AbsJavaBean;

/**
 * 问题反馈返回数据
 */
public class Problem_data extends AbsJavaBean {
}
