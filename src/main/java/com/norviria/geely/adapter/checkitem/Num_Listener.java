package com.norviria.geely.adapter.checkitem;

/**
 * Callback interface with one method that hands over an integer count.
 */
public interface Num_Listener {
    void setNum(int num);
}
