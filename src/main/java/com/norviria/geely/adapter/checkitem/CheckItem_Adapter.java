/*
 * Binds a two-level list of check items, where each group row shows a category name with an expand
 * arrow and each child row shows one item's score, problem, reform, reject and second-reform parts
 * along with image grids. Each constructor parses a Gson view-control table, picking one of two
 * tables by the last logged-in user's type. For each row, setChildView looks up that table by
 * report status and reject flag to choose which parts show. setChildViewClick then attaches
 * listeners only to the parts left visible, so it must run second. Row edits write straight into
 * the CheckItem_Data objects that were passed in. Image actions go through the hosting
 * TourBaseActivity's popups and listener slots.
 */
package com.norviria.geely.adapter.checkitem;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.data.bean.api.tour.CheckItem_Data;
import com.app.data.bean.api.tour.OrderItemViewCtrl_Data;
import com.app.data.bean.api.tour.TourOrderDetail_Data;
import com.app.data.bean.api.tour.TourOrderImage_Data;
import com.app.framework.abs.AbsListener.AbsListenerTag;
import com.app.framework.abs.AbsListener.AbsTagDataListener;
import com.app.framework.db.model.DBUserModelUtil;
import com.app.framework.utils.ArrayUtils;
import com.app.framework.utils.StringUtils;
import com.app.framework.widget.textView.CashierInputFilter;
import com.norviria.geely.R;
import com.norviria.geely.activity.tour.order.CheckItemFragment;
import com.norviria.geely.activity.tour.order.TourBaseActivity;
import com.norviria.geely.adapter.editImage.EditImage_Adapter;
import com.norviria.geely.intent.IntentManage;
import com.norviria.geely.pop.selectscore.Score_Listener;
import com.norviria.geely.pop.selectscore.SelectScore_Data;
import com.norviria.geely.pop.selectscore.SelectScore_PopWindow;
import com.norviria.geely.utils.OrderConstants;
import com.norviria.geely.utils.OrderUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CheckItem_Adapter extends BaseExpandableListAdapter {

    /**
     * Used to inflate rows and build popups. It is also checked with instanceof TourBaseActivity
     * before score and image callbacks, so any other host gets no total refresh and no picture
     * popup.
     */
    private Activity activity;
    /**
     * Group rows whose getChildren lists hold the child rows. The three-argument constructor
     * leaves this null, and getGroupCount then reports zero.
     */
    private List<CheckItem_Data> checkItemData;
    /**
     * Gates adding shop images and editing the score field.
     */
    public boolean isEditOrder;
    /**
     * Taken from OrderUtils at construction. It gates the reform checkbox, the reject checkbox and
     * the editable text fields. When it is false, read-only text boxes show whenever their text is
     * non-empty.
     */
    private boolean isEditOrderItem;
    /**
     * Optional counter of items ticked as needing reform. While it is null, setUpNum and
     * setDownNum do nothing.
     */
    private TextView textNum;
    private TourOrderDetail_Data orderDetailData;
    /**
     * View-control table keyed by "status-rejectFlag". setChildView sets flags on its entries, so
     * an entry keeps the flags it gained from earlier rows with the same key.
     */
    private Map<String, OrderItemViewCtrl_Data> mapMap;

    /**
     * The counter's text must hold a plain integer, because setUpNum and setDownNum parse it with
     * Integer.valueOf.
     */
    public void setTextNum(TextView textNum) {
        this.textNum = textNum;
    }

    /**
     * The dealer check reads the last logged-in user once. The table chosen here stays for the
     * adapter's life, even if the user changes later.
     */
    public CheckItem_Adapter(Activity activity, TourOrderDetail_Data orderDetailData, List<CheckItem_Data> checkItemData, boolean isEditOrder) {
        this.activity = activity;
        this.orderDetailData = orderDetailData;
        this.checkItemData = checkItemData;
        this.isEditOrder = isEditOrder;
        isEditOrderItem = OrderUtils.isEditOrderItem(orderDetailData);

        Gson gson = new Gson();
        //如果是经销商
        if (DBUserModelUtil.getInstance().getLastLoginUserModel().getType() == OrderConstants.Type_Dealer) {
            mapMap = gson.fromJson(OrderConstants.ORDER_ITEM_DEALER_DATA, new TypeToken<Map<String, OrderItemViewCtrl_Data>>() {
            }.getType());
        } else {
            mapMap = gson.fromJson(OrderConstants.ORDER_ITEM_MAIN_DATA, new TypeToken<Map<String, OrderItemViewCtrl_Data>>() {
            }.getType());
        }
    }

    /**
     * Same setup as the other constructor, but without group data. getGroupCount reports zero
     * until checkItemData is set.
     */
    public CheckItem_Adapter(Activity activity, TourOrderDetail_Data orderDetailData, boolean isEditOrder) {
        this.activity = activity;
        this.orderDetailData = orderDetailData;
        this.isEditOrder = isEditOrder;
        isEditOrderItem = OrderUtils.isEditOrderItem(orderDetailData);

        Gson gson = new Gson();
        //如果是经销商
        if (DBUserModelUtil.getInstance().getLastLoginUserModel().getType() == OrderConstants.Type_Dealer) {
            mapMap = gson.fromJson(OrderConstants.ORDER_ITEM_DEALER_DATA, new TypeToken<Map<String, OrderItemViewCtrl_Data>>() {
            }.getType());
        } else {
            mapMap = gson.fromJson(OrderConstants.ORDER_ITEM_MAIN_DATA, new TypeToken<Map<String, OrderItemViewCtrl_Data>>() {
            }.getType());
        }
    }


    @Override
    public int getGroupCount() {
        // A null or empty list counts as zero groups, so the list can bind before data arrives.
        return ArrayUtils.listIsNull(checkItemData) ? 0 : checkItemData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes the group at this index exists and its children list is non-null.
        return checkItemData.get(groupPosition).getChildren().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Builds the id from positions through the platform helper. Because hasStableIds returns
        // false, the list does not rely on these ids across data changes.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return super.getCombinedChildId(groupId, childId);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return checkItemData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return checkItemData.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup holderGroup;
        if (convertView == null) {
            // A recycled convertView keeps its holder in the tag, so findViewById runs once per
            // inflated row, not on every bind.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_check_item_parten, parent, false);
            holderGroup = new ViewHolderGroup(convertView);
            convertView.setTag(holderGroup);
        } else {
            holderGroup = (ViewHolderGroup) convertView.getTag();
        }
        CheckItem_Data checkItem_data = checkItemData.get(groupPosition);
        holderGroup.item_name_tv.setText(checkItem_data.getItemName());

        // The arrow icon follows the expanded state on every bind, because recycled group views
        // keep the icon from their last use.
        if (isExpanded) {
            holderGroup.item_right_iv.setImageResource(R.mipmap.icon_top_huise);
        } else {
            holderGroup.item_right_iv.setImageResource(R.mipmap.icon_below_huise);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ViewHolderItem holderItem;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_check_item, parent, false);
            holderItem = new ViewHolderItem(convertView);
            convertView.setTag(holderItem);
        } else {
            holderItem = (ViewHolderItem) convertView.getTag();
        }
        final CheckItem_Data checkItem_data = checkItemData.get(groupPosition);
        final CheckItem_Data itemChildData = checkItem_data.getChildren().get(childPosition);

        // Every control that gets a listener is tagged with the item code before binding.
        // Listeners left on a recycled row from an earlier item then see a different tag and
        // ignore their events.
        holderItem.mEt_mark.setTag(itemChildData.getItemCode());
        holderItem.mEt_problem.setTag(itemChildData.getItemCode());
        holderItem.mEt_reform.setTag(itemChildData.getItemCode());
        holderItem.mEt_reject.setTag(itemChildData.getItemCode());
        holderItem.mEt_second_reform.setTag(itemChildData.getItemCode());
        holderItem.item_cb.setTag(itemChildData.getItemCode());
        holderItem.mCb_check_reject.setTag(itemChildData.getItemCode());
        holderItem.mGv_shop_image.setTag(itemChildData.getItemCode());
        holderItem.mGv_reform_image.setTag(itemChildData.getItemCode());
        holderItem.mGv_second_reform_image.setTag(itemChildData.getItemCode());
        holderItem.item_tv.setText(itemChildData.getItemName());
        // Copies the item code into the inspect item code on every bind, so each displayed child
        // carries both fields.
        itemChildData.setInspectItemCode(itemChildData.getItemCode());
        // Order matters here: setChildView decides visibility, and setChildViewClick reads that
        // visibility to decide which listeners to attach.
        setChildView(holderItem, checkItem_data, itemChildData, childPosition);
        setChildViewClick(holderItem, itemChildData);
        return convertView;

    }

    private void setChildView(final ViewHolderItem holderItem, final CheckItem_Data checkItem_data, final CheckItem_Data itemChildData, final int childPosition) {
        // All fourteen parts start hidden, because a recycled row keeps whatever visibility the
        // previous item left. Each flag below only turns parts on.
        holderItem.mGv_shop_image.setVisibility(View.GONE);
        holderItem.item_cb.setVisibility(View.GONE);
        holderItem.mLl_mark.setVisibility(View.GONE);
        holderItem.mEt_problem.setVisibility(View.GONE);
        holderItem.mRl_problem.setVisibility(View.GONE);
        holderItem.mGv_reform_image.setVisibility(View.GONE);
        holderItem.mEt_reform.setVisibility(View.GONE);
        holderItem.mRl_reform.setVisibility(View.GONE);
        holderItem.mLl_check_reject.setVisibility(View.GONE);
        holderItem.mEt_reject.setVisibility(View.GONE);
        holderItem.mLl_reject.setVisibility(View.GONE);
        holderItem.mGv_second_reform_image.setVisibility(View.GONE);
        holderItem.mEt_second_reform.setVisibility(View.GONE);
        holderItem.mRl_second_reform.setVisibility(View.GONE);

        OrderItemViewCtrl_Data mapMapData = null;

        if (orderDetailData != null && orderDetailData.getReportInfo() != null) {
            // The key is the report status and the child's reject flag joined by a dash. For
            // example, status 2 and reject flag 1 give "2-1". The entry comes from the shared map,
            // so the flags set below stay on that entry for later rows with the same key. A key
            // missing from the table leaves mapMapData null, and the row shows none of the parts.
            mapMapData = mapMap.get(orderDetailData.getReportInfo().getStatus() + "-" + itemChildData.getIsReject());
            //门店
            if (mapMapData != null && orderDetailData.getReportInfo().getType() == OrderConstants.OrderType_Shop) {
                // Shop-type orders always show the group's shop image grid. Adding images is
                // allowed only when the whole order is editable.
                mapMapData.setShopImgRg(true);
                if (isEditOrder) {
                    mapMapData.setShopImgAdd(true);
                }
            }
            if (mapMapData != null && orderDetailData.getReportInfo().getType() == OrderConstants.OrderType_Report) {
                // Report-type orders show shop images and the score as well.
                mapMapData.setShopImgRg(true);
                mapMapData.setScoreRg(true);
                if (isEditOrder) {
                    mapMapData.setShopImgAdd(true);
                }
            }
            if (mapMapData != null && OrderUtils.isAssessByType(orderDetailData.getReportInfo().getType())) {
                // For types that OrderUtils.isAssessByType accepts, this block runs after the type
                // blocks above and overrides them. It turns off the reform checkbox, report images
                // and the reform description, and forces the score on.
                mapMapData.setNeedReformCb(false);
                mapMapData.setScoreRg(true);
                mapMapData.setReportImgRg(false);
                mapMapData.setReformDesRg(false);

                // The problem flags are first cleared because the shared map entry may still hold
                // true from an earlier row. They are then turned back on only when this item has a
                // problem description.
                mapMapData.setProblemDesEt(false);
                mapMapData.setProblemDesRg(false);
                if (!StringUtils.isNullOrEmpty(itemChildData.getProblemDescription())) {
                    mapMapData.setProblemDesRg(true);
                }
            }
        }

        // Submitted items that need no reform only show shop images and score. Without a table
        // entry (no report info, or a key missing from the table) the row shows none of the parts.
        if (mapMapData != null && orderDetailData.getReportInfo().getStatus() != OrderConstants.OrderState_NoSubmit
                && itemChildData.getIsNeedReform() == OrderConstants.OrderItemType_NoNeed) {
            // Shop images belong to the group item, so they appear only on the first child row. In
            // edit mode the grid shows even when it is empty, so the add cell can be reached.
            // Otherwise it shows only when images exist.
            if (mapMapData.isShopImgRg()) {
                if (childPosition == 0) {
                    if (mapMapData.isShopImgAdd() && isEditOrder) {
                        holderItem.mGv_shop_image.setVisibility(View.VISIBLE);
                        setPicListLv(checkItem_data.getShopImage(), holderItem.mGv_shop_image, checkItem_data, OrderConstants.OrderImgType_Shop,
                                mapMapData.isShopImgAdd());
                    } else {
                        if (!ArrayUtils.listIsNull(checkItem_data.getShopImage())) {
                            holderItem.mGv_shop_image.setVisibility(View.VISIBLE);
                            setPicListLv(checkItem_data.getShopImage(), holderItem.mGv_shop_image, checkItem_data, OrderConstants.OrderImgType_Shop,
                                    mapMapData.isShopImgAdd());
                        }
                    }
                }
            }

            // The label is built from the item grade. For example, grade 10 gives "满分10分", and the
            // field shows the stored score as text.
            if (mapMapData.isScoreRg()) {
                holderItem.mLl_mark.setVisibility(View.VISIBLE);
                holderItem.mTv_full_mark.setText("满分" + itemChildData.getItemGrade() + "分");
                holderItem.mEt_mark.setText(itemChildData.getScore() + "");
            }
            // Returning here keeps submitted rows that need no reform from showing any problem,
            // reform or reject parts.
            return;
        }

        if (mapMapData != null) {

            // Same first-row shop image rule as in the branch above.
            if (mapMapData.isShopImgRg()) {
                if (childPosition == 0) {
                    if (mapMapData.isShopImgAdd() && isEditOrder) {
                        holderItem.mGv_shop_image.setVisibility(View.VISIBLE);
                        setPicListLv(checkItem_data.getShopImage(), holderItem.mGv_shop_image, checkItem_data, OrderConstants.OrderImgType_Shop,
                                mapMapData.isShopImgAdd());
                    } else {
                        if (!ArrayUtils.listIsNull(checkItem_data.getShopImage())) {
                            holderItem.mGv_shop_image.setVisibility(View.VISIBLE);
                            setPicListLv(checkItem_data.getShopImage(), holderItem.mGv_shop_image, checkItem_data, OrderConstants.OrderImgType_Shop,
                                    mapMapData.isShopImgAdd());
                        }
                    }
                }
            }

            // The reform checkbox needs both the table flag and item edit mode. setChildViewClick
            // tests the visibility set here before it binds the box.
            if (mapMapData.isNeedReformCb() && isEditOrderItem) {
                holderItem.item_cb.setVisibility(View.VISIBLE);
            }
            if (mapMapData.isScoreRg()) {
                holderItem.mLl_mark.setVisibility(View.VISIBLE);
                holderItem.mTv_full_mark.setText("满分" + itemChildData.getItemGrade() + "分");
                holderItem.mEt_mark.setText(itemChildData.getScore() + "");
            }

            // The editable field and the read-only box are separate views. The editable one
            // appears only in item edit mode.
            if (mapMapData.isProblemDesEt() && isEditOrderItem) {
                holderItem.mEt_problem.setVisibility(View.VISIBLE);
                holderItem.mEt_problem.setText(itemChildData.getProblemDescription());
            }
            // Outside item edit mode, the read-only box shows whenever the item has text, even if
            // the table does not flag it. An empty value under a table flag displays "无".
            if (mapMapData.isProblemDesRg() || (!isEditOrderItem && !StringUtils.isNullOrEmpty(itemChildData.getProblemDescription()))) {
                holderItem.mRl_problem.setVisibility(View.VISIBLE);
                holderItem.mTv_problem.setText(!StringUtils.isNullOrEmpty(itemChildData.getProblemDescription()) ? itemChildData.getProblemDescription() : "无");
            }

            // Report images belong to the child item, so unlike shop images they can appear on
            // every row. An editable grid shows even when empty so the add cell is reachable.
            if (mapMapData.isReportImgRg()) {
                if (mapMapData.isReportImgAdd() && isEditOrderItem) {
                    holderItem.mGv_reform_image.setVisibility(View.VISIBLE);
                    setPicListLv(itemChildData.getReportImage(), holderItem.mGv_reform_image, itemChildData, OrderConstants.OrderImgType_Report,
                            mapMapData.isReportImgAdd());
                } else {
                    if (!ArrayUtils.listIsNull(itemChildData.getReportImage())) {
                        holderItem.mGv_reform_image.setVisibility(View.VISIBLE);
                        setPicListLv(itemChildData.getReportImage(), holderItem.mGv_reform_image, itemChildData, OrderConstants.OrderImgType_Report,
                                mapMapData.isReportImgAdd());
                    }
                }
            }

            // Pre-fills the editable reform field from the item. Its watcher is attached later,
            // only because this field is now visible.
            if (mapMapData.isReformDesEt() && isEditOrderItem) {
                holderItem.mEt_reform.setVisibility(View.VISIBLE);
                holderItem.mEt_reform.setText(itemChildData.getReformDescription());
            }
            // Same read-only rule as the problem box, applied to the reform description.
            if (mapMapData.isReformDesRg() || (!isEditOrderItem && !StringUtils.isNullOrEmpty(itemChildData.getReformDescription()))) {
                holderItem.mRl_reform.setVisibility(View.VISIBLE);
                holderItem.mTv_reform.setText(!StringUtils.isNullOrEmpty(itemChildData.getReformDescription()) ? itemChildData.getReformDescription() : "无");
            }

            // The reject checkbox row shows only in item edit mode. Its reason field is then shown
            // or hidden by the tick state in setChildViewClick.
            if (mapMapData.isRejectRg() && isEditOrderItem) {
                holderItem.mLl_check_reject.setVisibility(View.VISIBLE);
            }

            if (mapMapData.isRejectDesEt() && isEditOrderItem) {
                holderItem.mEt_reject.setVisibility(View.VISIBLE);
                holderItem.mEt_reject.setText(itemChildData.getRejectDescription());
            }
            // Outside item edit mode, any stored reject description is shown read-only, and an
            // empty value under a table flag shows "无".
            if (mapMapData.isRejectDesRg() || (!isEditOrderItem && !StringUtils.isNullOrEmpty(itemChildData.getRejectDescription()))) {
                holderItem.mLl_reject.setVisibility(View.VISIBLE);
                holderItem.mTv_reject.setText(!StringUtils.isNullOrEmpty(itemChildData.getRejectDescription()) ? itemChildData.getRejectDescription() : "无");
            }
            // Second report images follow the same add-or-show-if-present rule as the first report
            // images, using their own image type.
            if (mapMapData.isSecondReportImgRg()) {
                if (mapMapData.isSecondReportImgAdd() && isEditOrderItem) {
                    holderItem.mGv_second_reform_image.setVisibility(View.VISIBLE);
                    setPicListLv(itemChildData.getSecondReportImage(), holderItem.mGv_second_reform_image, itemChildData, OrderConstants.OrderImgType_Second_Report,
                            mapMapData.isSecondReportImgAdd());
                } else {
                    if (!ArrayUtils.listIsNull(itemChildData.getSecondReportImage())) {
                        holderItem.mGv_second_reform_image.setVisibility(View.VISIBLE);
                        setPicListLv(itemChildData.getSecondReportImage(), holderItem.mGv_second_reform_image, itemChildData, OrderConstants.OrderImgType_Second_Report,
                                mapMapData.isSecondReportImgAdd());
                    }
                }
            }
            // Pre-fills the editable second reform field. Its watcher is attached only when this
            // field ends up visible.
            if (mapMapData.isSecondReformDesEt() && isEditOrderItem) {
                holderItem.mEt_second_reform.setVisibility(View.VISIBLE);
                holderItem.mEt_second_reform.setText(itemChildData.getSecondReformDescription());
            }
            // Same read-only display rule, applied to the second reform description.
            if (mapMapData.isSecondReformDesRg() || (!isEditOrderItem && !StringUtils.isNullOrEmpty(itemChildData.getSecondReformDescription()))) {
                holderItem.mRl_second_reform.setVisibility(View.VISIBLE);
                holderItem.mTv_second_reform.setText(!StringUtils.isNullOrEmpty(itemChildData.getSecondReformDescription()) ? itemChildData.getSecondReformDescription() : "无");
            }

        }

    }

    /**
     * Every branch checks visibility that setChildView set. Rows with a part hidden get no
     * listener for that part.
     */
    private void setChildViewClick(final ViewHolderItem holderItem, final CheckItem_Data itemChildData) {
        if (holderItem.item_cb.getVisibility() == View.VISIBLE) {
            // Any nonzero reform flag counts as ticked. A ticked item opens its problem field and
            // lets the score be edited.
            if (itemChildData.getIsNeedReform() != 0) {
                // setChecked runs before the new listener is installed, so only a listener left
                // from an earlier bind can see this change. That listener's tag check makes it
                // return unless it belongs to the same item.
                holderItem.item_cb.setChecked(true);
                holderItem.mEt_mark.setEnabled(true);
                holderItem.mEt_problem.setVisibility(View.VISIBLE);
                holderItem.mEt_problem.setText(itemChildData.getProblemDescription());
            } else {
                holderItem.item_cb.setChecked(false);
                holderItem.mEt_problem.setVisibility(View.GONE);
                holderItem.mEt_mark.setEnabled(false);
            }
            holderItem.item_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!itemChildData.getItemCode().equals(holderItem.item_cb.getTag())) {
                        return;
                    }
                    // Ticking marks the item as needing reform and raises the shared counter by
                    // one.
                    if (isChecked) {
                        holderItem.mEt_problem.setVisibility(View.VISIBLE);
                        itemChildData.setIsNeedReform(OrderConstants.OrderItemType_Need);
                        setUpNum();
                    } else {
                        // Clearing the text fires the problem watcher, which stores the empty
                        // description on the item.
                        holderItem.mEt_problem.setText("");
                        holderItem.mEt_problem.setVisibility(View.GONE);
                        // Unticking restores full marks. For example, an item graded 10 goes back
                        // to score 10. If the mark watcher is attached, it fires on this setText
                        // and refreshes the total before the score is stored here.
                        holderItem.mEt_mark.setText(itemChildData.getItemGrade() + "");
                        itemChildData.setScore(itemChildData.getItemGrade());
                        itemChildData.setIsNeedReform(OrderConstants.OrderItemType_NoNeed);
                        setDownNum();
                    }
                    // The score stays editable only while the item is ticked as needing reform.
                    holderItem.mEt_mark.setEnabled(isChecked);
                }
            });

            // Text watchers pile up on recycled EditTexts. Each one writes only when the tag still
            // matches its own item. It is added while the field is still hidden too, because ticking
            // the box shows the field without binding the row again.
            if (itemChildData.getItemCode().equals(holderItem.mEt_problem.getTag())) {
                holderItem.mEt_problem.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (itemChildData.getItemCode().equals(holderItem.mEt_problem.getTag())) {
                            itemChildData.setProblemDescription(s.toString());
                        }
                    }
                });
            }
        }

        // Score editing is wired only when the mark row is visible and the order is editable.
        // Otherwise the field is disabled.
        if (holderItem.mLl_mark.getVisibility() == View.VISIBLE && isEditOrder) {
            holderItem.mEt_mark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // A fresh CashierInputFilter capped at the item grade is installed on every
                    // focus gain. Leaving the field empty writes "0" back when focus is lost.
                    if (hasFocus) {
                        CashierInputFilter filter = new CashierInputFilter();
                        filter.setMAX_VALUE(itemChildData.getItemGrade());
                        InputFilter[] filters = {filter};
                        holderItem.mEt_mark.setFilters(filters);
                    } else {
                        if (StringUtils.isNullOrEmpty(holderItem.mEt_mark.getText().toString())) {
                            holderItem.mEt_mark.setText("0");
                        }
                    }

                }
            });

            // Watchers pile up on recycled rows. The tag check makes every watcher except the
            // current item's return early.
            holderItem.mEt_mark.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!itemChildData.getItemCode().equals(holderItem.mEt_mark.getTag())) {
                        return;
                    }
                    // Empty text counts as a score of 0.
                    Double score = Double.valueOf("0");
                    if (!StringUtils.isNullOrEmpty(s.toString())) {
                        score = Double.valueOf(s.toString());
                    }
                    if (activity instanceof TourBaseActivity) {
                        TourBaseActivity tourBaseActivity = (TourBaseActivity) activity;
                        if (tourBaseActivity.gradeListener != null) {
                            // The running total is the total minus this item's stored score plus
                            // the new score. For example, a total of 80, a stored score of 5 and a
                            // typed 8 give refresh(83). The score is stored only after this, so
                            // the next edit subtracts 8.
                            tourBaseActivity.gradeListener.refresh(CheckItemFragment.totalScore - itemChildData.getScore() + score);
                        }
                    }
                    itemChildData.setScore(score);
                }
            });
        } else {
            holderItem.mEt_mark.setEnabled(false);
        }

        if (holderItem.mLl_check_reject.getVisibility() == View.VISIBLE) {

            // Any nonzero reject flag counts as ticked. The reason field shows pre-filled with the
            // stored description.
            if (itemChildData.getIsReject() != 0) {
                holderItem.mEt_reject.setVisibility(View.VISIBLE);
                holderItem.mCb_check_reject.setChecked(true);
                holderItem.mEt_reject.setText(itemChildData.getRejectDescription());
            } else {
                holderItem.mEt_reject.setVisibility(View.GONE);
                holderItem.mCb_check_reject.setChecked(false);
            }

            holderItem.mCb_check_reject.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!itemChildData.getItemCode().equals(holderItem.mCb_check_reject.getTag())) {
                        return;
                    }
                    // Ticking stores reject flag 1. Unticking hides the reason, clears it through
                    // the reject watcher, and stores flag 0. Either change makes the next lookup
                    // key of this row end in the new flag.
                    if (isChecked) {
                        holderItem.mEt_reject.setVisibility(View.VISIBLE);
                        itemChildData.setIsReject(1);
                    } else {
                        holderItem.mEt_reject.setVisibility(View.GONE);
                        holderItem.mEt_reject.setText("");
                        itemChildData.setIsReject(0);
                    }
                }
            });

            // The watcher is added while the reason field is still hidden too, because ticking the
            // box shows the field without binding the row again.
            if (itemChildData.getItemCode().equals(holderItem.mEt_reject.getTag())) {
                holderItem.mEt_reject.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (itemChildData.getItemCode().equals(holderItem.mEt_reject.getTag())) {
                            itemChildData.setRejectDescription(s.toString());
                        }
                    }
                });
            }
        }

        // No checkbox can reveal the reform field after binding, so it only needs a watcher when
        // setChildView already made it visible. The tag check keeps watchers from earlier items
        // from writing here.
        if (holderItem.mEt_reform.getVisibility() == View.VISIBLE) {
            holderItem.mEt_reform.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (itemChildData.getItemCode().equals(holderItem.mEt_reform.getTag())) {
                        itemChildData.setReformDescription(s.toString());
                    }
                }
            });
        }

        // Same rule as the reform field. Only a visible second reform field gets a watcher, and it
        // writes only for the item it was built for.
        if (holderItem.mEt_second_reform.getVisibility() == View.VISIBLE) {
            holderItem.mEt_second_reform.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (itemChildData.getItemCode().equals(holderItem.mEt_second_reform.getTag())) {
                        itemChildData.setSecondReformDescription(s.toString());
                    }
                }
            });
        }

    }


    /**
     * Stamps every image with the modifiable flag (1 when adding is allowed, 0 otherwise) and with
     * the owning item's code. Shop images receive the group item's code. A new EditImage_Adapter
     * is built on each bind, and its click tags select replace (Default), delete (One), add
     * (Three) or the editor with type 0 and position -1 (Four).
     */
    private void setPicListLv(List<TourOrderImage_Data> imgData, final GridView pic_Gv, final CheckItem_Data checkItemChildData, final int imgType, final boolean isAdd) {
        if (!ArrayUtils.listIsNull(imgData)) {
            for (int i = 0; i < imgData.size(); i++) {
                if (isAdd) {
                    imgData.get(i).setModifiable(1);
                } else {
                    imgData.get(i).setModifiable(0);
                }
                imgData.get(i).setCheckItemCode(checkItemChildData.getItemCode());
            }
        }
        final EditImage_Adapter editImage_adapter = new EditImage_Adapter(activity);
        pic_Gv.setAdapter(editImage_adapter);
        // getImgList filters and pads the item's own list in place, so the stored image list can
        // end with an empty placeholder cell.
        editImage_adapter.setList(getImgList(imgData, isAdd));
        editImage_adapter.setListener(new AbsTagDataListener<TourOrderImage_Data, AbsListenerTag>() {
            @Override
            public void onClick(TourOrderImage_Data itemData, int position, AbsListenerTag tag) {
                final List<TourOrderImage_Data> imgImgData;
                switch (tag) {
                    case Default:
                        if (activity instanceof TourBaseActivity) {
                            TourBaseActivity tourBaseActivity = (TourBaseActivity) activity;
                            // The activity holds one replace listener, so each Default click
                            // overwrites it, and only the grid clicked last receives the result.
                            tourBaseActivity.setReplaceListener(new Replace_Listener() {
                                @Override
                                public void refresh(TourOrderImage_Data tourOrderImage_data, int replacePosition) {
                                    List<TourOrderImage_Data> imageData = getCheckImgList(checkItemChildData, imgType);
                                    // The replacement is dropped unless the returned position lies
                                    // inside the item's current list.
                                    if (!ArrayUtils.listIsNull(imageData) && imageData.size() > replacePosition) {
                                        imageData.remove(replacePosition);
                                        imageData.add(replacePosition, tourOrderImage_data);
                                        setCheckImgList(checkItemChildData, imageData, imgType);
                                        editImage_adapter.setList(getImgList(imageData, isAdd));
                                    }
                                }
                            });
                        }
                        IntentManage.getInstance().toEditImageActivity(itemData, imgType, position);
                        break;
                    case One:
                        // Removes by the clicked position in the displayed list, which is the same
                        // list object the item stores. The list is then stored back even when
                        // nothing was removed.
                        imgImgData = getCheckImgList(checkItemChildData, imgType);
                        if (!ArrayUtils.listIsNull(imgImgData) && imgImgData.size() > position) {
                            imgImgData.remove(position);
                            editImage_adapter.setList(getImgList(imgImgData, isAdd));
                        }
                        setCheckImgList(checkItemChildData, imgImgData, imgType);
                        break;
                    case Three:
                        if (activity instanceof TourBaseActivity) {
                            final TourBaseActivity tourBaseActivity = (TourBaseActivity) activity;
                            tourBaseActivity.setSelectPicturePop();
                            // imageType is set on the activity before the add listener and the
                            // picture popup data, so the picked pictures are typed for this grid.
                            tourBaseActivity.imageType = imgType;
                            tourBaseActivity.setAddImgListener(new AddImg_Listener() {

                                @Override
                                public void picPath(String picpath) {
                                    // addImageData returns a new list without placeholder cells
                                    // and with the new image last. That list replaces the item's
                                    // list, and getImgList then appends a fresh placeholder.
                                    List<TourOrderImage_Data> imageData = getCheckImgList(checkItemChildData, imgType);
                                    TourOrderImage_Data tourOrderImage_data = newImageData(picpath, imgType, checkItemChildData.getItemCode());
                                    imageData = addImageData(imageData, tourOrderImage_data);
                                    setCheckImgList(checkItemChildData, imageData, imgType);
                                    editImage_adapter.setList(getImgList(imageData, isAdd));
                                }

                                @Override
                                public void picVedio(Intent intent) {
                                    try {
                                        // Reads the picked images from the "IMG_DATA" extra and
                                        // adds them one at a time. Each pass re-reads the stored
                                        // list, so the images accumulate. An exception ends the
                                        // loop and leaves the images already added in place.
                                        List<TourOrderImage_Data> imgDatas = (List<TourOrderImage_Data>) intent.getSerializableExtra("IMG_DATA");
                                        for (int i = 0; i < imgDatas.size(); i++) {
                                            TourOrderImage_Data sourceData = imgDatas.get(i);
                                            List<TourOrderImage_Data> imageData = getCheckImgList(checkItemChildData, imgType);
                                            TourOrderImage_Data tourOrderImage_data = newImageData(sourceData.getImagePath(), imgType, checkItemChildData.getItemCode());
                                            imageData = addImageData(imageData, tourOrderImage_data);
                                            setCheckImgList(checkItemChildData, imageData, imgType);
                                            editImage_adapter.setList(getImgList(imageData, isAdd));
                                        }
                                    } catch (Exception e) {
                                    }

                                }
                            });
                            tourBaseActivity.selectPictureData.setImageType(tourBaseActivity.imageType);
                            // The pick limit is the image cap minus the real images already
                            // stored, with placeholders excluded. For example, a cap of 9 with 3
                            // real images allows 6 more.
                            tourBaseActivity.selectPictureData.setMax(OrderConstants.FastImg_Num - getCheckImgListNum(getCheckImgList(checkItemChildData, imgType)));
                            // Only shop images are given false for NotvideoPhoto. Report and
                            // second report images are given true.
                            if (imgType != OrderConstants.OrderImgType_Shop) {
                                tourBaseActivity.selectPictureData.setNotvideoPhoto(true);
                            } else {
                                tourBaseActivity.selectPictureData.setNotvideoPhoto(false);
                            }
                            tourBaseActivity.selectPicture_popWindow.setPopData(tourBaseActivity.selectPictureData);
                            tourBaseActivity.selectPicture_popWindow.showAtLocation(pic_Gv);
                        }

                        break;
                    case Four:
                        IntentManage.getInstance().toEditImageActivity(itemData, 0, -1);
                        break;
                }
            }
        });

    }

    /**
     * Drops entries that have neither a local path nor a URL, changing the passed list in place
     * and returning that same list. A null or empty input gives a new list. When adding is allowed
     * and the list is below the cap, one empty TourOrderImage_Data is appended as the add cell.
     */
    private List<TourOrderImage_Data> getImgList(List<TourOrderImage_Data> imageData, boolean isAdd) {
        List<TourOrderImage_Data> tourOrderImage_data;
        if (!ArrayUtils.listIsNull(imageData)) {
            for (int i = 0; i < imageData.size(); i++) {
                if (StringUtils.isNullOrEmpty(imageData.get(i).getImagePath()) && StringUtils.isNullOrEmpty(imageData.get(i).getImgUrl())) {
                    imageData.remove(i);
                }
            }
            tourOrderImage_data = imageData;
        } else {
            tourOrderImage_data = new ArrayList<>();
        }
        if (isAdd) {
            if (tourOrderImage_data.size() < OrderConstants.FastImg_Num) {
                tourOrderImage_data.add(new TourOrderImage_Data());
            }
        }
        return tourOrderImage_data;
    }


    /**
     * Maps the image type to the matching list on the item. An unknown type returns null.
     */
    private List<TourOrderImage_Data> getCheckImgList(CheckItem_Data itemChildData, int imgType) {
        List<TourOrderImage_Data> tourOrderImage_data = null;
        if (imgType == OrderConstants.OrderImgType_Shop) {
            tourOrderImage_data = itemChildData.getShopImage();
        } else if (imgType == OrderConstants.OrderImgType_Report) {
            tourOrderImage_data = itemChildData.getReportImage();
        } else if (imgType == OrderConstants.OrderImgType_Second_Report) {
            tourOrderImage_data = itemChildData.getSecondReportImage();
        }
        return tourOrderImage_data;
    }

    /**
     * Counts only entries that have a path or a URL, so the empty add cell is never counted
     * against the cap.
     */
    private int getCheckImgListNum(List<TourOrderImage_Data> imgImgData) {
        int num = 0;
        if (!ArrayUtils.listIsNull(imgImgData)) {
            for (int i = 0; i < imgImgData.size(); i++) {
                TourOrderImage_Data sourceData = imgImgData.get(i);
                if (!StringUtils.isNullOrEmpty(sourceData.getImagePath()) || !StringUtils.isNullOrEmpty(sourceData.getImgUrl())) {
                    num++;
                }
            }
        }
        return num;
    }


    /**
     * Stores the list under the matching image type. An unknown type leaves the item unchanged.
     */
    private void setCheckImgList(CheckItem_Data itemChildData, List<TourOrderImage_Data> imgData, int imgType) {
        if (imgType == OrderConstants.OrderImgType_Shop) {
            itemChildData.setShopImage(imgData);
        } else if (imgType == OrderConstants.OrderImgType_Report) {
            itemChildData.setReportImage(imgData);
        } else if (imgType == OrderConstants.OrderImgType_Second_Report) {
            itemChildData.setSecondReportImage(imgData);
        }
    }

    /**
     * Requires report info on the order detail. The report code is copied only when non-empty, and
     * the new image is marked modifiable and flagged for loading.
     */
    private TourOrderImage_Data newImageData(String imgPath, int imgType, String checkItemCoed) {
        TourOrderImage_Data data = new TourOrderImage_Data();
        if (!StringUtils.isNullOrEmpty(orderDetailData.getReportInfo().getReportCode())) {
            data.setReportCode(orderDetailData.getReportInfo().getReportCode());
        }
        data.setImagePath(imgPath);
        data.setModifiable(1);
        data.setImageType(imgType);
        data.setCheckItemCode(checkItemCoed);
        data.setLoad(true);
        return data;
    }

    /**
     * Builds a new list of the real images and appends the new one. For example, [a, b, empty
     * cell] plus c gives [a, b, c].
     */
    private List<TourOrderImage_Data> addImageData(List<TourOrderImage_Data> imgImgData, TourOrderImage_Data imageData) {
        List<TourOrderImage_Data> tourOrderImage_data = new ArrayList<>();
        if (!ArrayUtils.listIsNull(imgImgData)) {
            for (int i = 0; i < imgImgData.size(); i++) {
                if (!StringUtils.isNullOrEmpty(imgImgData.get(i).getImagePath()) || !StringUtils.isNullOrEmpty(imgImgData.get(i).getImgUrl())) {
                    tourOrderImage_data.add(imgImgData.get(i));
                }
            }
        }
        tourOrderImage_data.add(imageData);
        return tourOrderImage_data;
    }


    /**
     * Parses the counter, adds one and shows it. For example, "2" becomes "3".
     */
    public void setUpNum() {
        if (textNum != null) {
            int num = Integer.valueOf(textNum.getText().toString());
            textNum.setText((num + 1) + "");
            textNum.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A hidden counter is left unchanged. A visible one drops by one and hides once it reaches
     * zero or less. For example, "1" becomes "0" and hidden, while "3" becomes "2" and stays
     * visible.
     */
    public void setDownNum() {
        if (textNum != null) {
            if (textNum.getVisibility() == View.VISIBLE) {
                int num = Integer.valueOf(textNum.getText().toString());
                if (num - 1 > 0) {
                    textNum.setText((num - 1) + "");
                    textNum.setVisibility(View.VISIBLE);
                } else {
                    textNum.setText((num - 1) + "");
                    textNum.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Opens a score picker capped at the item grade and pre-set to the current score. A pick
     * writes a labelled score into the mark field, refreshes the running total by the same
     * minus-old-plus-new rule as the mark watcher, then stores the score.
     */
    public void showScorePop(final ViewHolderItem holderItem, final CheckItem_Data itemChildData) {

        SelectScore_PopWindow selectScore_popWindow = new SelectScore_PopWindow(activity);
        selectScore_popWindow.setScore_Listener(new Score_Listener() {
            @Override
            public void getScore(String score) {
                Double scoreNum = Double.valueOf(score);
                holderItem.mEt_mark.setText("当前分数：" + score + "分");
                if (activity instanceof TourBaseActivity) {
                    TourBaseActivity tourBaseActivity = (TourBaseActivity) activity;
                    if (tourBaseActivity.gradeListener != null) {
                        tourBaseActivity.gradeListener.refresh(CheckItemFragment.totalScore - itemChildData.getScore() + scoreNum);
                    }
                }
                itemChildData.setScore(scoreNum);
            }
        });

        SelectScore_Data selectScore_data = new SelectScore_Data();
        selectScore_data.setMaxScore(itemChildData.getItemGrade());
        selectScore_data.setScore(itemChildData.getScore() + "");
        selectScore_popWindow.getPopView().setData(selectScore_data, 0);
        selectScore_popWindow.showAtLocation(holderItem.mEt_mark);
    }

    /**
     * Holds every view of a child row. It is built once per inflated row and kept in the view tag,
     * so recycled rows skip findViewById.
     */
    private static class ViewHolderItem {
        private GridView mGv_shop_image;
        private CheckBox item_cb;
        private TextView item_tv;

        private LinearLayout mLl_mark;
        private TextView mTv_full_mark;
        private EditText mEt_mark;

        private EditText mEt_problem;//问题点
        private RelativeLayout mRl_problem;//问题点
        private TextView mTv_problem;

        private GridView mGv_reform_image;
        private EditText mEt_reform;//整改
        private RelativeLayout mRl_reform;//整改
        private TextView mTv_reform;


        private LinearLayout mLl_check_reject;
        private CheckBox mCb_check_reject;
        private EditText mEt_reject;
        private LinearLayout mLl_reject;
        private TextView mTv_reject;

        private GridView mGv_second_reform_image;
        private EditText mEt_second_reform;//整改
        private RelativeLayout mRl_second_reform;//整改
        private TextView mTv_second_reform;

        public ViewHolderItem(View view) {
            mGv_shop_image = view.findViewById(R.id.shop_image_ll);
            item_cb = view.findViewById(R.id.check_item_cb);
            item_tv = view.findViewById(R.id.check_item_tv);

            mLl_mark = view.findViewById(R.id.ll_mark);
            mTv_full_mark = view.findViewById(R.id.test_full_mark);
            mEt_mark = view.findViewById(R.id.tv_mark);

            mEt_problem = view.findViewById(R.id.et_problem);
            mRl_problem = view.findViewById(R.id.rl_problem);
            mTv_problem = view.findViewById(R.id.tv_problem);

            mGv_reform_image = view.findViewById(R.id.reform_image_ll);
            mEt_reform = view.findViewById(R.id.et_reform);
            mRl_reform = view.findViewById(R.id.rl_reform);
            mTv_reform = view.findViewById(R.id.tv_reform);


            mLl_check_reject = view.findViewById(R.id.ll_check_reject);
            mCb_check_reject = view.findViewById(R.id.cb_check_reject);
            mEt_reject = view.findViewById(R.id.et_reject);
            mLl_reject = view.findViewById(R.id.rl_reject);
            mTv_reject = view.findViewById(R.id.tv_reject);

            mGv_second_reform_image = view.findViewById(R.id.second_reform_image_ll);
            mEt_second_reform = view.findViewById(R.id.et_second_reform);
            mRl_second_reform = view.findViewById(R.id.rl_second_reform);
            mTv_second_reform = view.findViewById(R.id.tv_second_reform);

        }
    }

    /**
     * Holds the name text and the expand arrow of a group row, kept in the row's tag like the
     * child holder.
     */
    private static class ViewHolderGroup {
        private TextView item_name_tv;
        private ImageView item_right_iv;

        public ViewHolderGroup(View view) {
            item_name_tv = view.findViewById(R.id.item_name_tv);
            item_right_iv = view.findViewById(R.id.item_right_iv);
        }
    }

    /**
     * Returning true lets child rows be selected and receive clicks.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
