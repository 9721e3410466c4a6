/*
 * Draws one cell of an editable photo list. The cell is either a rounded thumbnail, with delete
 * and edit controls when the item is modifiable, or an add-image placeholder when the item has no
 * picture. setData resets every control through onFormatView, loads a local file or a remote
 * thumbnail through Glide, and starts an upload for a local file that is flagged to load. Each
 * control's tap becomes a distinct AbsListenerTag passed to onTagClick, which the adapter forwards
 * with the item and position.
 */
package com.norviria.geely.adapter.editImage;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.data.bean.api.tour.TourOrderImage_Data;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsView.AbsView;
import com.app.framework.utils.ScreenUtil;
import com.app.framework.utils.SharedUtil;
import com.app.framework.utils.StringUtils;
import com.app.framework.widget.emptyView.EmptyView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.norviria.geely.R;
import com.norviria.geely.utils.OrderUtils;
import com.norviria.geely.view.video.XProportionImageView;

public class EditImage_view extends AbsView<AbsListenerTag, TourOrderImage_Data> {

    private XProportionImageView mImg;
    private RelativeLayout mRlImg;
    private ImageView mImg_delete;
    private XProportionImageView mCb_selete;
    private TextView mTv_edit;
    private XProportionImageView mImg_add;
    private EmptyView emptyview;

    public EditImage_view(Activity activity) {
        super(activity);
    }

    @Override
    protected void onInitView() {
        mRlImg = (RelativeLayout) findViewByIdOnClick(R.id.item_edit_image_rl);
        mImg = (XProportionImageView) findViewByIdOnClick(R.id.item_edit_image_img);
        mImg_delete = (ImageView) findViewByIdOnClick(R.id.item_edit_image_delete_img);
        mCb_selete = (XProportionImageView) findViewByIdOnClick(R.id.item_edit_image_cb);
        mTv_edit = (TextView) findViewByIdOnClick(R.id.item_edit_image_edit_tv);
        mImg_add = (XProportionImageView) findViewByIdOnClick(R.id.item_edit_image_add_img);
        emptyview = (EmptyView) findViewByIdOnClick(R.id.emptyview);
    }

    @Override
    public void setData(TourOrderImage_Data data, int position) {
        super.setData(data, position);
        onFormatView();

        // A picture exists when either a local path or a remote URL is set. A null item, or one
        // with neither, falls through to the add placeholder.
        if (null != data && (!StringUtils.isNullOrEmpty(data.getImagePath()) || !StringUtils.isNullOrEmpty(data.getImgUrl()))) {
            // The stored isLoading value becomes the Glide signature. When that stored value
            // changes, the cache key changes and the image is fetched again instead of reused from
            // the cache.
            String lastSignature = SharedUtil.getInstance(activity).get("isLoading");
            // Corners are rounded by 5 dp converted to pixels for the current screen.
            RequestOptions myOptions = RequestOptions
                    .bitmapTransform(new RoundedCorners(ScreenUtil.dip2px(activity,5.0F)))
                    .override(0, 0)
                    .signature(new ObjectKey(lastSignature));
            if (!StringUtils.isNullOrEmpty(data.getImagePath())) {
                Uri uri = Uri.parse("file://" + data.getImagePath());
                Glide.with(activity)
                        .load(uri)
                        .apply(myOptions)
                        .into(mImg);
            } else {
                if (!StringUtils.isNullOrEmpty(data.getImgUrl())) {
                    // Remote images load with _t.jpg appended, so a URL ending in abc requests
                    // abc_t.jpg.
                    Glide.with(activity)
                            .load(data.getImgUrl() + "_t.jpg")
                            .apply(myOptions)
                            .into(mImg);
                }
            }
            // The loading flag is set before the upload call. While the flag stays set, later
            // rebinds of the same item do not start another upload.
            if (data.isLoad() && !data.isLoading() && !StringUtils.isNullOrEmpty(data.getImagePath())) {
                data.setLoading(true);
                OrderUtils.uploadImage(data);
            }

            // Only a modifiable value of exactly 1 shows the delete and edit controls. Any other
            // value leaves them hidden.
            if (data.getModifiable() == 1){
                mImg_delete.setVisibility(View.VISIBLE);
                mTv_edit.setVisibility(View.VISIBLE);
            }

            mRlImg.setVisibility(View.VISIBLE);
            mImg_add.setVisibility(View.GONE);
        } else {
            mImg_add.setImageResource(R.mipmap.icon_add_image);
            mImg_add.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFormatView() {
        mRlImg.setVisibility(View.GONE);
        mImg_delete.setVisibility(View.GONE);
        mCb_selete.setVisibility(View.GONE);
        mImg_add.setVisibility(View.GONE);
        emptyview.setVisibility(View.GONE);
        mTv_edit.setVisibility(View.GONE);
    }

    @Override
    protected void onClickView() {
    }

    @Override
    protected int getConvertViewId() {
        return R.layout.item_edit_image;
    }

    @Override
    public void onClick(View view) {
        // The tags map as follows: image to Four, delete to One, select to Two, edit to Default
        // and add to Three. Whatever handles onTagClick has to read the tags the same way.
        switch (view.getId()) {
            case R.id.item_edit_image_img:
                onTagClick(AbsListenerTag.Four);
                break;
            case R.id.item_edit_image_delete_img:
                onTagClick(AbsListenerTag.One);
                break;
            case R.id.item_edit_image_cb:
                onTagClick(AbsListenerTag.Two);
                break;
            case R.id.item_edit_image_edit_tv:
                onTagClick(AbsListenerTag.Default);
                break;
            case R.id.item_edit_image_add_img:
                onTagClick(AbsListenerTag.Three);
                break;
        }

    }

}
