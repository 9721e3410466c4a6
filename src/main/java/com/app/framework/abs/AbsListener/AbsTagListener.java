/*
 * One callback receiving only the tag that identifies the click.
 */
package com.app.framework.abs.AbsListener;

/**
 * 带标记的点击监听
 */
public interface AbsTagListener<L> {
    void onClick(L tag);
}
