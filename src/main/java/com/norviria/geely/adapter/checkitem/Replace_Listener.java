package com.norviria.geely.adapter.checkitem;

import com.app.data.bean.api.tour.TourOrderImage_Data;

/**
 * Callback that passes an image item and its list position to refresh.
 */
public interface Replace_Listener {
    void refresh(TourOrderImage_Data data, int position);
}
