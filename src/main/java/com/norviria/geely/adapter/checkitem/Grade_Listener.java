package com.norviria.geely.adapter.checkitem;

/**
 * Callback interface with one method that takes a double value.
 */
public interface Grade_Listener {
    /* num 扣分 */
    void refresh(double num);
}
