/*
 * Loads animated images into Fresco SimpleDraweeViews. Every public loadImage_Gif overload ends up
 * applying a placeholder through ImageLoadRes.initDefault and then calling initLoadImage_Gif. That
 * method builds a controller whose URI comes from ImageLoadUrl.getImageUrl for the chosen size.
 * Shorter overloads fill in ImageLoadSize.middle, the pic placeholder and ImageLoadRes.Gif_Start
 * as defaults. gif_switchAnimation later toggles the animation of whatever controller the view
 * currently holds.
 */
package com.app.framework.imageLoad;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public class ImageLoad_Gif {

    private void initLoadImage_Gif(String imageUrl, SimpleDraweeView imageView, ImageLoadSize imageSize, boolean isPlay_Gif) {

        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(
                    String id,
                    @Nullable ImageInfo imageInfo,
                    @Nullable Animatable animatable) {
            }
        };

        // Passing the view's current controller as the old controller lets Fresco reuse it instead
        // of building a new one. Autoplay follows isPlay_Gif, and tap-to-retry lets a failed load
        // be restarted by tapping the view.
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(ImageLoadUrl.getImageUrl(imageUrl, imageSize)))
                //inform : 设置自动播放动画
                .setAutoPlayAnimations(isPlay_Gif)
                .setControllerListener(controllerListener)
                        //step 设置单击重新加载
                .setTapToRetryEnabled(true)
                .setOldController(imageView.getController())
                .build();
        imageView.setController(mDraweeController);

    }

    /**
     * defaultResId follows ImageLoadRes.getResId: a positive id is used as is, 0 means the head
     * placeholder and a negative value the picture placeholder. Autoplay takes the Gif_Start
     * default.
     */
    public void loadImage_Gif(String imageUrl, SimpleDraweeView imageView, int defaultResId, ImageLoadSize imageSize) {
        ImageLoadRes.initDefault(imageView, defaultResId);
        initLoadImage_Gif(imageUrl, imageView, imageSize, ImageLoadRes.Gif_Start);
    }

    public void loadImage_Gif(String imageUrl, SimpleDraweeView imageView, int defaultResId, ImageLoadSize imageSize,boolean isPlay_Gif) {
        ImageLoadRes.initDefault(imageView, defaultResId);
        initLoadImage_Gif(imageUrl, imageView, imageSize, isPlay_Gif);
    }

    public void loadImage_Gif(String imageUrl, SimpleDraweeView imageView, ImageLoadType defaultTap, ImageLoadSize imageSize,boolean isPlay_Gif) {
        ImageLoadRes.initDefault(imageView, defaultTap);
        initLoadImage_Gif(imageUrl, imageView, imageSize, isPlay_Gif);
    }

    //step 显示动态图
    public void loadImage_Gif(String imageUrl, SimpleDraweeView imageView, ImageLoadType defaultTap, ImageLoadSize imageSize) {
        ImageLoadRes.initDefault(imageView, defaultTap);
        initLoadImage_Gif(imageUrl, imageView, imageSize, ImageLoadRes.Gif_Start);
    }

    /**
     * Delegates with the middle size and, through the four-argument overload, the Gif_Start
     * autoplay default.
     */
    public void loadImage_Gif(String imageUrl, SimpleDraweeView imageView, ImageLoadType defaultTap) {
        loadImage_Gif(imageUrl, imageView, defaultTap, ImageLoadSize.middle);
    }


    public void loadImage_Gif(String imageUrl, SimpleDraweeView imageView, int defaultResId) {
        loadImage_Gif(imageUrl, imageView, defaultResId, ImageLoadSize.middle,ImageLoadRes.Gif_Start);
    }

    /**
     * Uses the picture placeholder, middle size and Gif_Start, so the loaded GIF does not play
     * until toggled.
     */
    public void loadImage_Gif(String imageUrl, SimpleDraweeView imageView) {
        loadImage_Gif(imageUrl, imageView, ImageLoadType.pic, ImageLoadSize.middle);
    }

    //step 显示动态图
    public void loadImage_Gif(String imageUrl, SimpleDraweeView imageView, boolean isPlay_Gif) {
        loadImage_Gif(imageUrl, imageView, ImageLoadType.pic, ImageLoadSize.middle,isPlay_Gif);
    }

    //feature 切换gif动态图的播放/停止
    public void gif_switchAnimation(SimpleDraweeView imageView) {
        DraweeController controller;
        // Returns quietly when there is no view, or when no controller has been set yet, for
        // example before any loadImage_Gif call on that view.
        if (imageView == null || (controller = imageView.getController()) == null) {
            return;
        }
        Animatable animatable = controller.getAnimatable();

        //判断一下是否获取到了 Animatable 实例
        if (animatable == null) {
            return;
        }
        //现在确定了是播放还是停止
        boolean isAnimating = animatable.isRunning();
        // Running animations are stopped and stopped ones started, so repeated calls flip between
        // the two states.
        if (isAnimating) {
            animatable.stop();
        } else {
            animatable.start();
        }
    }
}
