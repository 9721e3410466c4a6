/*
 * Shows an editable grid of images whose last cell, while there is room, is an empty add slot: an
 * item with neither a local path nor a URL. setListData, addItemData and addAllItemData append
 * that slot only when adding is allowed and the count is below imgNum. getListData and
 * getListDataSize leave the slot out. Taps from the adapter go to an ImageList_Listener by tag,
 * and the tapped index is kept for replaceItemData. initAdapter must run before the list setters,
 * because each of them hands the list to the adapter.
 */
package com.norviria.geely.view;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.app.data.bean.api.tour.TourOrderImage_Data;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagDataListener;
import com.app.framework.abs.AbsView.AbsView;
import com.app.framework.utils.StringUtils;
import com.norviria.geely.R;
import com.norviria.geely.adapter.editImage.EditImage_Adapter;
import com.norviria.geely.intent.IntentManage;

import java.util.ArrayList;
import java.util.List;

public class ImageListView extends AbsView<AbsListenerTag, String> {

    private Activity mActivity;
    private GridView gridView;

    private EditImage_Adapter imageAdapter;
    private List<TourOrderImage_Data> listData;
    /**
     * The maximum number of items. The add slot is appended only while fewer items than this
     * exist, and the default -1, like any value of 0 or below, means no slot is ever added. With
     * imgNum 3, two images get a slot and three do not.
     */
    private int imgNum = -1;

    /**
     * The index of the last Default or Three tap. replaceItemData writes into this position.
     */
    private int pos;
    /**
     * Decides both whether the add slot appears and which modifiable flag setListData gives each
     * item.
     */
    private boolean isCanAdd = true;

    public ImageListView(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    protected int getConvertViewId() {
        return R.layout.layout_image_list;
    }

    @Override
    protected void onInitView() {
        gridView = findViewByIdOnClick(R.id.layout_image_list_grid);

    }

    public void initAdapter() {
        imageAdapter = new EditImage_Adapter(mActivity);
        gridView.setAdapter(imageAdapter);
        imageAdapter.setListener(new AbsTagDataListener<TourOrderImage_Data, AbsListenerTag>() {
            @Override
            public void onClick(TourOrderImage_Data data, int position, AbsListenerTag tag) {
                switch (tag) {
                    case Default:
                        pos = position;
                        if (listener != null) {
                            listener.editImage(pos);
                        }
                        break;
                    // The listener does the deletion. The list then goes through setListData
                    // again, so the add slot is rebuilt for the new count.
                    case One:
                        if (listener != null) {
                            listener.deleteImg(position);
                        }
                        setListData(listData);
                        break;
                    case Three:
                        pos = position;
                        if (listener != null) {
                            listener.addImage();
                        }
                        break;
                    case Four:
                        // Opens the item's edit screen directly, without going through the
                        // listener.
                        IntentManage.getInstance().toEditImageActivity(listData.get(position), 0, -1);
                        break;
                }
            }
        });
    }

    @Override
    protected void onClickView() {

    }

    @Override
    public void onFormatView() {

    }

    @Override
    public void onClick(View v) {

    }

    public void setCanAdd(boolean canAdd) {
        isCanAdd = canAdd;
    }

    public void setListener(ImageList_Listener listener) {
        this.listener = listener;
    }

    private ImageList_Listener listener;


    public interface ImageList_Listener {
        void checkImg(int position);

        void addImage();

        void deleteImg(int position);

        void editImage(int position);
    }

    public int getImgNum() {
        return imgNum;
    }

    public void setImgNum(int imgNum) {
        this.imgNum = imgNum;
    }

    public List<TourOrderImage_Data> getListData() {
        // Removes the trailing add slot from the stored list itself, not from a copy. A null or
        // empty list gives a new empty list.
        if (listData == null || listData.size() == 0) return new ArrayList<>();
        TourOrderImage_Data data = listData.get(listData.size() - 1);
        if (StringUtils.isNullOrEmpty(data.getImagePath()) && StringUtils.isNullOrEmpty(data.getImgUrl())) {
            listData.remove(listData.size() - 1);
        }
        return listData;
    }

    public int getListDataSize() {
        // Counts only real images and leaves the list unchanged: three items ending in an add slot
        // give 2.
        if (listData == null || listData.size() == 0) return 0;
        TourOrderImage_Data data = listData.get(listData.size() - 1);
        if (StringUtils.isNullOrEmpty(data.getImagePath()) && StringUtils.isNullOrEmpty(data.getImgUrl())) {
            return listData.size() - 1;
        } else {
            return listData.size();
        }
    }

    public void setListData(List<TourOrderImage_Data> listData) {
        this.listData = listData;
        // Any add slot on the incoming list is dropped first so it is never doubled. This edits
        // the caller's list.
        if (this.listData != null && this.listData.size() != 0) {
            TourOrderImage_Data data = this.listData.get(listData.size() - 1);
            if (StringUtils.isNullOrEmpty(data.getImagePath()) && StringUtils.isNullOrEmpty(data.getImgUrl())) {
                this.listData.remove(listData.size() - 1);
            }
        }
        if (this.listData == null) {
            this.listData = new ArrayList<>();
        }
        if (isCanAdd && imgNum > 0 && this.listData.size() < imgNum) {
            this.listData.add(new TourOrderImage_Data());
        }
        // The add slot gets the same flag as the images.
        for (int i = 0; i < this.listData.size(); i++) {
            if (isCanAdd) {
                this.listData.get(i).setModifiable(1);
            } else {
                this.listData.get(i).setModifiable(0);
            }
        }
        imageAdapter.setList(this.listData);
    }

    /**
     * 添加item数据
     *
     * @param data
     */
    public void addItemData(TourOrderImage_Data data) {
        // The last element is removed before appending, on the expectation that it is the add
        // slot. When the list is empty the call does nothing.
        if (listData == null || listData.size() == 0) return;
        listData.remove(listData.size() - 1);
        listData.add(data);
        if (isCanAdd && imgNum > 0 && listData.size() < imgNum) {
            listData.add(new TourOrderImage_Data());
        }
        imageAdapter.setList(listData);
    }

    public void addAllItemData(List<TourOrderImage_Data> data) {
        if (listData == null || listData.size() == 0) return;
        listData.remove(listData.size() - 1);
        listData.addAll(data);
        if (isCanAdd && imgNum > 0 && listData.size() < imgNum) {
            listData.add(new TourOrderImage_Data());
        }
        imageAdapter.setList(listData);
    }

    /**
     * 替换item数据
     *
     * @param corpImageData
     */
    public void replaceItemData(TourOrderImage_Data corpImageData) {
        if (listData == null || listData.size() == 0) return;
        // Replaces the item at pos, the index stored by the last Default or Three tap.
        listData.remove(pos);
        listData.add(pos, corpImageData);
        imageAdapter.setList(listData);
    }
}
