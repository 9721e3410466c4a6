/*
 * Callback told which ScrollAlphaView moved and whether it is at top, middle or bottom.
 */
package com.app.framework.impl;

import com.app.framework.widget.scrollAlphaView.ScrollAlphaView;

public interface ScrollPositionListener {
    void onPosition(ScrollAlphaView scrollView, ScrollPositionEnum scrollPositionEnum);
}
