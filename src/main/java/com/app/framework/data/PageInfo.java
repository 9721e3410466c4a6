/*
 * One page of a paged result: list holds this page's data and pages the total page count; there
 * are no setters.
 */
package com.app.framework.data;

/**
 * 分页数据：list 为本页数据，pages 为总页数
 */
public class PageInfo<T> extends AbsJavaBean {

    private static final long serialVersionUID = 1L;

    private T list;

    private int pages;

    public T getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }
}
