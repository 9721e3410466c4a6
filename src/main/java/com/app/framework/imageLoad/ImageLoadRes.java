/*
 * Picks and applies placeholder images for image views before a load. getResId turns an int or an
 * ImageLoadType choice into a drawable resource id, and initDefault applies that id together with
 * center-crop scaling. A SimpleDraweeView gets them through its Fresco hierarchy and a plain
 * ImageView through setScaleType and setImageResource. Errors while setting the placeholder are
 * logged through ImageLoadLog rather than thrown.
 */
package com.app.framework.imageLoad;

import android.widget.ImageView;

import com.app.framework.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class ImageLoadRes {
    /**
     * Autoplay flag used by the ImageLoad_Gif overloads that take no play argument, so GIFs loaded
     * through them stay still until toggled.
     */
    public static final boolean Gif_Start = false;
    private static final int Head_Id = R.mipmap.icon_ok;
    private static final int Pic_Id = R.mipmap.icon_picture;
    private static final int Gif_Id = R.mipmap.gif_test;

    /**
     * A null view is ignored. For a SimpleDraweeView the scale type is set outside the try, so
     * center-crop still applies even if setting the placeholder throws.
     */
    public static void initDefault(ImageView imageView, int defaultImageResId) {
        if (imageView != null) {
            if (imageView instanceof  SimpleDraweeView) {
                try {
                    ((SimpleDraweeView) imageView).getHierarchy().setPlaceholderImage(getResId(defaultImageResId));
                } catch (Exception e) {
                    ImageLoadLog.e(e.toString());
                }
                ((SimpleDraweeView) imageView).getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                try {
                    imageView.setImageResource(getResId(defaultImageResId));

                } catch (Exception e) {
                    ImageLoadLog.e(e.toString());
                }
            }

        }
    }

    //feature 设置默认图
    public static void initDefault(ImageView imageView, ImageLoadType defaultTap) {
        if (imageView != null) {
            if (imageView instanceof  SimpleDraweeView) {
                ((SimpleDraweeView) imageView).getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            } else {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            try {
                if (imageView instanceof  SimpleDraweeView) {
                    ((SimpleDraweeView) imageView).getHierarchy().setPlaceholderImage(getResId(defaultTap));
                } else {
                    imageView.setImageResource(getResId(defaultTap));
                }
            } catch (Exception e) {
                ImageLoadLog.e(e.toString());
            }
        }
    }

    /**
     * Positive values are taken as real resource ids and returned unchanged, 0 selects the head
     * placeholder, and any negative value such as -1 selects the picture placeholder.
     */
    public static int getResId(int defaultImageResId) {
        if (defaultImageResId > 0) {
            return defaultImageResId;
        } else if (defaultImageResId == 0) {
            return getResId(ImageLoadType.head);
        } else {
            return getResId(ImageLoadType.pic);
        }
    }

    /**
     * Any value other than head, including null, falls through to the picture placeholder.
     */
    public static int getResId(ImageLoadType defaultTap) {
        //step 头像 或 图片
        if (defaultTap == ImageLoadType.head) {
            return Head_Id;
        } else {
            return Pic_Id;
        }
    }
}
