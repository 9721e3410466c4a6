/*
 * Callback for a chosen picture as a path, or a video result Intent.
 */
package com.norviria.geely.adapter.checkitem;

import android.content.Intent;

public interface  AddImg_Listener {
    void picPath(String path);

    void picVedio(Intent data);
}
