/*
 * One callback receiving the clicked data, its position and a tag.
 */
package com.app.framework.abs.AbsListener;

/**
 * 带数据、位置和标记的点击监听
 */
public interface AbsTagDataListener<T, L> {
    void onClick(T data, int position, L tag);
}
