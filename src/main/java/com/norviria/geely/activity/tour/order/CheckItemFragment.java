/*
 * Shows the check items of a report, grouped by top-level item: each top-level item becomes a
 * radio tab, and the selected tab's children fill an ExpandableListView. The argument bundle
 * supplies the top-level items, the order detail, saved check items, check images and camera
 * images; onInitData merges these into modeList through BeanUtils, and setCheckItem then builds
 * the tabs. The getters read back from modeList so the host can collect the results. allScore and
 * totalScore are static, so all instances share them.
 */
package com.norviria.geely.activity.tour.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.data.bean.api.tour.CheckItem_Data;
import com.app.data.bean.api.tour.DeviceCamera_Data;
import com.app.data.bean.api.tour.TourOrderDetail_Data;
import com.app.data.bean.api.tour.TourOrderImage_Data;
import com.app.framework.activity.BaseFragment;
import com.app.framework.utils.ArrayUtils;
import com.norviria.geely.R;
import com.norviria.geely.adapter.checkitem.CheckItem_Adapter;
import com.norviria.geely.utils.BeanUtils;
import com.norviria.geely.utils.OrderConstants;

import java.util.ArrayList;
import java.util.List;

public class CheckItemFragment extends BaseFragment
{
    private RadioGroup mRg_item;
    private CheckItem_Adapter itemAdapter;
    private List<CheckItem_Data> modeList, checkItemList;
    private List<TourOrderImage_Data> checkImgList;
    private TourOrderDetail_Data orderDetailData;
    private List<DeviceCamera_Data> cameraData = new ArrayList<>();
    private ExpandableListView expandLv;
    /**
     * Starts true and is overwritten only when arguments exist; Bundle.getBoolean gives false for
     * a missing key.
     */
    public boolean isEditOrder = true;
    public static double allScore = 0.0;
    public static double totalScore = 0.0;

    /**
     * Tab buttons and their count badges, indexed by tab position, which matches the id set on
     * each view.
     */
    private List<RadioButton> buttons = new ArrayList<>();
    private List<TextView> textNums = new ArrayList<>();

    @Override
    public void onCreateView()
    {
        // Views must exist before setCheckItem adds tabs, and the arguments must be merged into
        // modeList before the tabs read it.
        super.onCreateView();
        onInitView();
        onInitIntent();
        onInitData();
        setCheckItem();
    }

    @Override
    public void onInitIntent()
    {
        super.onInitIntent();
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            modeList = (List<CheckItem_Data>) bundle.getSerializable("ItemMode");
            orderDetailData = (TourOrderDetail_Data) bundle.getSerializable("ORDER_DATA");
            checkItemList = (List<CheckItem_Data>) bundle.getSerializable("CHECK_ITEM_DATA");
            checkImgList = (List<TourOrderImage_Data>) bundle.getSerializable("CHECK_IMG_DATA");
            cameraData = (List<DeviceCamera_Data>) bundle.getSerializable("CAMERA_IMG_DATA");
            isEditOrder = bundle.getBoolean("isEditOrder");

        }
    }

    @Override
    public void onInitView()
    {
        super.onInitView();
        mRg_item = (RadioGroup) findViewById(R.id.frag_check_item_rg);
        expandLv = (ExpandableListView) findViewById(R.id.expandableListView);
    }

    /**
     * Binds an adapter built from the order alone, without the children of any tab.
     */
    public void initAdapter()
    {
        itemAdapter = new CheckItem_Adapter(getActivity(), orderDetailData, isEditOrder);
        expandLv.setAdapter(itemAdapter);
    }

    @Override
    public void onInitData()
    {
        super.onInitData();

        // With saved check items, they are mapped onto the top-level items; without them, scores
        // are set on the items instead.
        if (!ArrayUtils.listIsNull(checkItemList))
        {
            BeanUtils.setCheckItemToMode(modeList, checkItemList);
        } else
        {
            BeanUtils.setScoreToMode(modeList);
        }
        if (getActivity() instanceof TourBaseActivity)
        {
            TourBaseActivity mActivity = (TourBaseActivity) getActivity();
            // Passes the shared totalScore to the host's gradeListener when the host is a
            // TourBaseActivity that has one.
            if (mActivity.gradeListener != null) mActivity.gradeListener.refresh(CheckItemFragment.totalScore);
        }

        if (!ArrayUtils.listIsNull(orderDetailData.getImageList()))
        {//检查项目的图片
            // Images are mapped onto the items when the order detail lists any.
            BeanUtils.setCheckPicToItem(modeList, checkImgList);
        }

        if (!ArrayUtils.listIsNull(cameraData))
        {
            BeanUtils.setCameraPicToItem(modeList, cameraData);
        }

    }

    private void setCheckItem()
    {
        // With no top-level items, no tabs are built.
        if (ArrayUtils.listIsNull(modeList)) return;

        // For fast-type reports that are not in the no-submit state, modeList is replaced by the
        // merge of saved check items into it.
        if (orderDetailData.getReportInfo() != null && orderDetailData.getReportInfo().getType() == OrderConstants.OrderType_Fast && orderDetailData.getReportInfo().getStatus() != OrderConstants.OrderState_NoSubmit)
        {
            modeList = BeanUtils.getCheckItemToMode(modeList, checkItemList);
        }

        mRg_item.removeAllViews();
        // The tab lists are filled anew with the views made below, so an index never finds a tab
        // of an earlier view.
        buttons.clear();
        textNums.clear();
        for (int i = 0; i < modeList.size(); i++)
        {
            View view_Item = LayoutInflater.from(getActivity()).inflate(R.layout.layout_rb, mRg_item, false);
            final RadioButton item_tv = (RadioButton) view_Item.findViewById(R.id.layout_text_rb);
            final TextView textview = (TextView) view_Item.findViewById(R.id.layout_text_num_tv);
            // The position is used as the view id so that the listener can find its top-level item
            // and badge again.
            item_tv.setId(i);
            textview.setId(i);
            item_tv.setText(modeList.get(i).getItemName());
            buttons.add(item_tv);
            textNums.add(textview);
            // The badge shows the count BeanUtils gives for the item code followed by "-", and it
            // is hidden when that count is zero.
            int num = BeanUtils.getItemCheckNum(checkItemList, modeList.get(i).getItemCode() + "-");
            textview.setText(num + "");
            if (num != 0)
            {
                textview.setVisibility(View.VISIBLE);
            } else
            {
                textview.setVisibility(View.GONE);
            }

            item_tv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    if (isChecked)
                    {
                        int index = buttonView.getId();
                        // The buttons sit inside inflated item views, so this loop turns off the
                        // other buttons to keep one tab selected.
                        for (int i = 0; i < buttons.size(); i++)
                        {
                            buttons.get(i).setChecked(false);
                        }
                        buttonView.setChecked(true);
                        // A new adapter holds only the selected item's children, and all of its
                        // groups are expanded after binding.
                        itemAdapter = new CheckItem_Adapter(getActivity(), orderDetailData, modeList.get(index).getChildren(), isEditOrder);
                        //绑定Adapter
                        expandLv.setAdapter(itemAdapter);
                        //展开所有group
                        for (int i = 0, count = itemAdapter.getGroupCount(); i < count; i++)
                        {
                            expandLv.expandGroup(i);
                        }
                        if (orderDetailData.getReportInfo() != null && orderDetailData.getReportInfo().getStatus() == OrderConstants.OrderState_NoSubmit)
                        {
                            // Only for reports in the no-submit state does the adapter get this
                            // tab's badge to update.
                            itemAdapter.setTextNum(textNums.get(index));
                        }
                    }
                }
            });

            if (item_tv.getId() == 0)
            {
                // Checking the first tab fires its listener at once, so the list shows the first
                // item's children before any tap.
                item_tv.setChecked(true);
            }

            mRg_item.addView(view_Item);
        }
    }

    public List<CheckItem_Data> getCheckItemFrag()
    {
        return BeanUtils.getCheckItemByItem(modeList);
    }

    public List<TourOrderImage_Data> getCheckImgFrag()
    {
        return BeanUtils.getCheckImgByItem(modeList);
    }

    /**
     * Merges the saved check items into modeList again on each call.
     */
    public List<CheckItem_Data> getModeList()
    {
        return BeanUtils.getCheckItemToMode(modeList, checkItemList);
    }

    @Override
    public int inflateLayoutId()
    {
        return R.layout.frag_check_item;
    }

    /**
     * The data is loaded in onCreateView, so this does nothing.
     */
    @Override
    protected void lazyLoad()
    {

    }


}
