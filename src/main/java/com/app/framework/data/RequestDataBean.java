/*
 * Wraps one nested data value of type T, readable only through getData().
 */
package com.app.framework.data;

/**
 * 返回结果中嵌套的一层数据
 */
public class RequestDataBean<T> extends AbsJavaBean {

    private static final long serialVersionUID = 1L;

    private T data;

    public T getData() {
        return data;
    }
}
