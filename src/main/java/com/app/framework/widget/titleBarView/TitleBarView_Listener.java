package com.app.framework.widget.titleBarView;

import android.view.View;

/**
 * Receives clicks on the parts of a TitleBarView.
 */
public interface TitleBarView_Listener {
    void onClick(View v, TitleBarView_Tag tag);
}
