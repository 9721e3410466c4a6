/*
 * Callback that receives the current vertical scroll offset, scrollY.
 */
package com.app.framework.impl;

public interface ScrollYListener {
    void onScrollY(int scrollY);
}
