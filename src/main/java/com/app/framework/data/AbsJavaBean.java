/*
 * Base for serializable data objects: it carries a numeric id, renders itself as JSON through
 * GsonConvert, and lets subclasses fill in sample data when built in debug mode.
 */
package com.app.framework.data;

import com.app.framework.http.GsonConvert;

import java.io.Serializable;

/**
 * 描述: Java对象基类
 */
public abstract class AbsJavaBean implements Serializable {

    private static final long serialVersionUID = 0L;

    private long id;

    public long getId() {
        return this.id;
    }

    public AbsJavaBean() {
        this(false);
    }

    /**
     * initDataDebug runs before a subclass's own field initializers, so those initializers
     * overwrite any field it sets that has one.
     */
    public AbsJavaBean(boolean debug) {
        if (debug)
            initDataDebug();
    }

    public AbsJavaBean(long id) {
        setId(id);
    }

    public AbsJavaBean setId(long id) {
        this.id = id;
        return this;
    }

    public String toJSONString() {
        return GsonConvert.toJSONString(this);
    }

    protected void initDataDebug(){

    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + toJSONString();
    }

}
