/*
 * Drives a screen for creating, viewing and editing a store or report inspection work order for
 * one dealer. onCreate reads the dealer and order from the intent and binds views and click
 * handlers. It then either downloads an existing order by code or builds a blank one locally and
 * fetches the lookups a new order needs. Either path leaves the shared orderDetailData ready for
 * setReportView, initTitle and setOperateBut to render. The bottom-button handler first collects
 * check items, score and images from the fragment and stops if any image lacks a URL; otherwise it
 * saves or submits. onActivityResult folds replies from the image editor, employee picker and
 * template picker back into the order.
 */
package com.norviria.geely.activity.tour.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.api.tour.DeviceCamera_Data;
import com.app.data.bean.api.tour.Employee_Data;
import com.app.data.bean.api.tour.SelectMode_Data;
import com.app.data.bean.api.tour.TourOrderDetail_Data;
import com.app.data.bean.api.tour.TourOrderImage_Data;
import com.app.data.bean.api.tour.TourOrder_Data;
import com.app.data.callback.JsonCallback;
import com.app.framework.data.RequestBean;
import com.app.framework.dialog.MyBuilder1Image1Text2Btn;
import com.app.framework.dialog.MyBuilder1Image1Text2BtnData;
import com.app.framework.utils.ArrayUtils;
import com.app.framework.utils.StringUtils;
import com.app.framework.utils.toast.ToastUtils;
import com.app.framework.widget.emptyView.EmptyView;
import com.app.framework.widget.emptyView.EmptyView_Tag;
import com.app.framework.widget.titleBarView.TitleBarView;
import com.app.loger.Loger;
import com.norviria.geely.R;
import com.norviria.geely.intent.IntentManage;
import com.norviria.geely.intent.IntentManage_Tag;
import com.norviria.geely.utils.BeanUtils;
import com.norviria.geely.utils.OrderConstants;
import com.norviria.geely.utils.OrderUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Editability is driven by the shared isEditOrder flag, which getReportData may clear;
 * setReportView, initTitle and the template row's click handler all read it.
 */
public class ShopTourActivity extends TourBaseActivity {

    public ScrollView mScrollView;
    private EmptyView mEemptyview;
    private TitleBarView titleBar;
    private ImageView rightImage;
    private TextView rightTv;
    private TextView mTv_number_title;
    private TextView mTv_title;
    private TextView mTv_from_text;
    private TextView mTv_from;
    private RelativeLayout mRl_order;
    private TextView mTv_order;
    private ImageView mImg_to_add;
    private RelativeLayout mRl_select_mode;
    private TextView mTv_mode;
    private TextView mTv_mode_name;
    private ImageView mImg_mode;
    /**
     * Receivers returned by the employee picker; cleared and refilled on each reply, so it only
     * ever holds the latest selection.
     */
    private List<Employee_Data> employeeCheckData = new ArrayList<>();

    /**
     * Order kind from the intent, defaulting to OrderType_Shop; it decides whether a score is
     * written back, which title labels appear and whether a delete icon can show.
     */
    private int type;
    /**
     * Null or empty means a brand-new order; otherwise the order is loaded by this code, and it
     * also gates the delete icon and the template lock.
     */
    private String orderCode;
    private String dealerCode;
    private String dealerName;
    /**
     * Created in onInitClick and handed to setOperateBut, so onInitClick must run before any call
     * that renders the buttons.
     */
    private View.OnClickListener buttonListener;
    private LinearLayout mLl_button;
    private View mView_botton;
    private TextView mTv_botton_title;
    private TextView mTv_botton_description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_tour);
        // Order matters: onInitIntent fills orderCode and dealerCode, which the branch below
        // tests, and onInitClick creates buttonListener before the new-order branch passes it to
        // setOperateBut.
        onInitIntent();
        onInitView();
        onInitClick();
        if (!StringUtils.isNullOrEmpty(orderCode)) {
            // 已有工单，从网络加载
            getReportData(orderCode);
            // The loading placeholder stays until getReportData's callback switches it to GONE on
            // success or data_err on failure.
            mEemptyview.setEmptyViewType(EmptyView_Tag.loading);
        } else {
            // 新建工单
            getNewReportData();
            // getNewReportData must come first because it creates orderDetailData; every render
            // and lookup after it reads that object, and the template list is filtered by the type
            // just copied from the intent.
            setOperateBut(orderDetailData, mLl_button, buttonListener);
            setReportView(orderDetailData);
            getDealerStation(dealerCode);
            getEmployeeData(dealerCode);
            getDeviceList(dealerCode);
            getTemplateList(dealerCode, orderDetailData.getReportInfo().getType());
        }
    }

    /**
     * 初始化intent传递过来的值
     */
    @Override
    public void onInitIntent() {
        super.onInitIntent();
        Intent intent = getIntent();
        // The extras are read under fixed keys; a missing TYPE falls back to OrderType_Shop, and
        // the other three stay null.
        dealerName = intent.getStringExtra("DEALER_NAME");
        type = intent.getIntExtra("TYPE", OrderConstants.OrderType_Shop);
        dealerCode = intent.getStringExtra("DEALER_CODE");
        orderCode = intent.getStringExtra("ORDER_CODE");

        // Writes the resolved type back into the activity's own intent, so later reads of TYPE see
        // the default even when the caller omitted it.
        intent.putExtra("TYPE", type);

        addTitleBar(dealerName);
        Loger.i("type"+type + "dealerCode:" + dealerCode + " orderCode:" + orderCode);
    }

    /**
     * 初始化View
     */
    @Override
    public void onInitView() {
        super.onInitView();
        mEemptyview = (EmptyView) findViewById(R.id.emptyview);
        mScrollView = (ScrollView) findViewById(R.id.scroll);
        // Lets the scroll view itself take focus before its children, and the touch listener
        // requests focus on every touch. This pulls focus off an edited child. Returning false
        // keeps the scroll view's normal touch and scroll handling running.
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
        mImg_mode = (ImageView) findViewByIdNoClick(R.id.mode_img);
        mTv_number_title = (TextView) findViewByIdNoClick(R.id.tour_top_order_text_tv);
        mTv_title = (TextView) findViewByIdNoClick(R.id.tour_top_title_tv);
        mTv_from_text = (TextView) findViewByIdNoClick(R.id.tour_top_from_text_tv);
        mTv_from = (TextView) findViewByIdNoClick(R.id.tour_top_from_tv);
        mRl_order = (RelativeLayout) findViewByIdNoClick(R.id.tour_top_order_ll);
        mTv_order = (TextView) findViewByIdNoClick(R.id.tour_top_order_tv);
        mTv_to = (TextView) findViewByIdNoClick(R.id.tour_top_to_tv);
        mImg_to_add = (ImageView) findViewByIdNoClick(R.id.tour_top_to_add_img);
        mRl_select_mode = (RelativeLayout) findViewById(R.id.tour_top_select_mode_rl);
        mTv_mode = (TextView) findViewByIdNoClick(R.id.mode_tv);
        mTv_mode_name = (TextView) findViewByIdNoClick(R.id.tour_mode_name_tv);
        mTv_grade = (TextView) findViewByIdNoClick(R.id.tour_top_item_grade_tv);

        mView_botton = findViewById(R.id.layout_tour_botton);
        mTv_botton_title = (TextView) findViewById(R.id.text);
        mTv_botton_description = (TextView) findViewById(R.id.tv_content);
        findViewById(R.id.framecontent);
        mLl_button = (LinearLayout) findViewById(R.id.ll_button);
    }

    /**
     * 初始化按钮事件 OnClick
     */
    @Override
    public void onInitClick() {
        super.onInitClick();
        // Opens the employee picker with the current receiver id, the loaded employee list and the
        // dealer.
        mImg_to_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentManage.getInstance().toSelectEmployeeActivity(orderDetailData.getReportInfo().getReciverId(), employeeData, dealerCode);

            }
        });
        mRl_select_mode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Template changes are ignored when the order is not editable. An existing order
                // that already has a template is locked, and an empty mModes list gives a toast
                // instead of opening the picker.
                if (isEditOrder) {
                    if (!StringUtils.isNullOrEmpty(orderCode) && !StringUtils.isNullOrEmpty(orderDetailData.getReportInfo().getTemplateCode())) {
                        ToastUtils.show("已选择项目，不可更改");
                        return;
                    }
                    if (ArrayUtils.listIsNull(mModes)) {
                        ToastUtils.show("没有获取到可用的项目");
                        return;
                    }
                    IntentManage.getInstance().toSelectModeActivity(mModes,
                            orderDetailData.getReportInfo().getTemplateCode());
                }

            }
        });

        buttonListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button's tag selects the action: Type_Save goes to setReportStatus, and
                // every other tag goes to upReportData.
                final String tag = v.getTag().toString();
                // Takes a fresh snapshot of the fragment's check items, images and mode list into
                // the shared lists before validating. For report orders, the static
                // CheckItemFragment.totalScore becomes the report score.
                if (fragment != null) {
                    checkItemList.clear();
                    checkItemList.addAll(fragment.getCheckItemFrag());
                    if (type == OrderConstants.OrderType_Report) {
                        orderDetailData.getReportInfo().setScore(CheckItemFragment.totalScore);
                    }
                    List<TourOrderImage_Data> checkImgFrag = fragment.getCheckImgFrag();
                    checkImgList.clear();
                    addCheckImg(checkImgFrag);
                    modeCheckList = fragment.getModeList();
                }
                // Any image without a URL blocks saving and submitting. With three images and one
                // missing its URL, the dialog reads "有 1 张图片未上传成功…"; confirming calls checkImgUp,
                // cancelling does nothing, and the user must press the button again.
                if (checkImgNoUrlNum(checkImgList) != 0) {
                    new MyBuilder1Image1Text2Btn(ShopTourActivity.this) {
                        @Override
                        public MyBuilder1Image1Text2BtnData setItemData() {
                            MyBuilder1Image1Text2BtnData data = new MyBuilder1Image1Text2BtnData();
                            data.myContent = "有 " + checkImgNoUrlNum(checkImgList) + " 张图片未上传成功，是否继续上传？";
                            data.myOk = "继续上传";
                            data.myCancel = "取消";
                            return data;
                        }
                    }.setPositiveButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkImgUp(checkImgList);
                        }
                    }).setNegativeButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
                } else {
                    // The collected lists are attached to the order only here, after every image
                    // has a URL, so a blocked attempt leaves orderDetailData's lists unchanged.
                    orderDetailData.setCheckItemList(checkItemList);
                    orderDetailData.setImageList(checkImgList);
                    if (OrderConstants.Type_Save.equals(tag)) {
                        setReportStatus(tag);
                    } else {
                        upReportData(tag, mLl_button);
                    }
                }

            }
        };

    }

    @Override
    public void onInitData() {
        super.onInitData();
    }

    /**
     * 界面跳转回调监听
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A saved edit returns the image and its position (default 0); the image is marked loaded,
        // and only non-fast images are passed to replaceListener to refresh their slot.
        if(requestCode ==IntentManage_Tag.EDIT_IMAGE && resultCode==IntentManage_Tag.EDIT_RESULT_TO_SAVE){
            TourOrderImage_Data img = (TourOrderImage_Data) data.getSerializableExtra("IMG_DATA");
            int position = data.getIntExtra("POSITION", 0);
            img.setLoad(true);
            if(img.getImageType()!=OrderConstants.OrderImgType_Fast){
                if(replaceListener !=null) {
                    replaceListener.refresh(img, position);
                }
            }
        }
        // Result code 106 carries the chosen employees under the IMG_DATA key;
        // BeanUtils.setReciver writes them into the report info, and the receiver label is
        // refreshed from there.
        if (requestCode == IntentManage_Tag.SEARCH_RESULT
                && resultCode == 106) {
            employeeCheckData.clear();
            employeeCheckData.addAll((List<Employee_Data>) data.getSerializableExtra("IMG_DATA"));
            BeanUtils.setReciver(employeeCheckData,orderDetailData);
            mTv_to.setText(orderDetailData.getReportInfo().getReciver());
        } else if (requestCode == IntentManage_Tag.SEARCH_RESULT
                && resultCode == IntentManage_Tag.SEARCH_MODE_RESULT) {
            SelectMode_Data modeCheckData =(SelectMode_Data) data.getSerializableExtra("MODE_DATA");
            String modeCode = orderDetailData.getReportInfo().getTemplateCode();
            // Re-picking the current template returns early, so its loaded items are not fetched
            // again. Otherwise the new code and name are stored and shown, and getModeData reloads
            // with 0.
            if (!StringUtils.isNullOrEmpty(modeCode) && modeCode.equals(modeCheckData.getTemplateCode())) {//所选模板未变化时返回
                return;
            }
            orderDetailData.getReportInfo().setTemplateCode(modeCheckData.getTemplateCode());
            orderDetailData.getReportInfo().setTemplateName(modeCheckData.getTemplateName());
            mTv_mode_name.setText(modeCheckData.getTemplateName());
            getModeData(modeCheckData.getTemplateCode(), 0);
        }
    }

    /**
     * 得到一个新的TourOrderDetail_Data对象
     */
    public void getNewReportData() {
        // A fresh order starts as OrderState_NoSubmit, with the logged-in user from getDBUserModel
        // as both checker and operator; it has no report code, so setReportView hides the
        // order-number row.
        orderDetailData = new TourOrderDetail_Data();
        TourOrder_Data newOrder = new TourOrder_Data();
        newOrder.setType(type);
        newOrder.setStatus(OrderConstants.OrderState_NoSubmit);
        newOrder.setDealerCode(dealerCode);
        newOrder.setCheckUserId(getDBUserModel().getId());
        newOrder.setCheckUser(getDBUserModel().getRealName());
        newOrder.setShopName(dealerName);
        newOrder.setOperatorId(getDBUserModel().getId());
        newOrder.setOperatorName(getDBUserModel().getRealName());
        newOrder.setOperatorImage(getDBUserModel().getHeadPortrait());
        orderDetailData.setReportInfo(newOrder);
    }

    /**
     * 通过网络得到TourOrderDetail_Data对象
     */
    public void getReportData(String orderCode) {
        // On every successful load, the operator fields are overwritten with the current user. For
        // report orders that have no checker yet (checkUserId 0), the current user also becomes
        // the checker.
        ApiUtils.getTour().getReportDetail(orderCode, new JsonCallback<RequestBean<TourOrderDetail_Data>>(getActivity()) {
            @Override
            public void onSuccess(RequestBean<TourOrderDetail_Data> bean, Call call, okhttp3.Response response) {
                mEemptyview.setEmptyViewType(EmptyView_Tag.GONE);
                orderDetailData = bean.getData();
                TourOrder_Data orderData = orderDetailData.getReportInfo();
                orderData.setOperatorId(getDBUserModel().getId());
                orderData.setOperatorName(getDBUserModel().getRealName());
                orderData.setOperatorImage(getDBUserModel().getHeadPortrait());
                if (type == OrderConstants.OrderType_Report && orderData.getCheckUserId() == 0) {
                    orderData.setCheckUserId(getDBUserModel().getId());
                    orderData.setCheckUser(getDBUserModel().getRealName());
                }
                // The shared lists are cleared before refilling, so repeated loads never duplicate
                // entries; null or empty server lists leave them empty.
                checkItemList.clear();
                checkImgList.clear();
                if (!ArrayUtils.listIsNull(orderDetailData.getCheckItemList())) {
                    checkItemList.addAll(orderDetailData.getCheckItemList());
                }
                if (!ArrayUtils.listIsNull(orderDetailData.getImageList())) {
                    checkImgList.addAll(orderDetailData.getImageList());
                }
                // The order stays editable only while unsubmitted and only for its own checker,
                // and dealer-type users can never edit. This callback only ever clears
                // isEditOrder; it never sets it.
                if (orderDetailData.getReportInfo().getStatus() != OrderConstants.OrderState_NoSubmit
                        || getDBUserModel().getId() != orderDetailData.getReportInfo().getCheckUserId()) {
                    isEditOrder = false;//不能编辑工单
                }
                if (getDBUserModel().getType() == OrderConstants.Type_Dealer) {
                    isEditOrder = false;
                }
                // Station and employee lookups are fetched only for editable orders; the template
                // list is fetched only when no template has been chosen yet.
                if (isEditOrder) {
                    getDealerStation(dealerCode);
                    getEmployeeData(dealerCode);
                    if (StringUtils.isNullOrEmpty(orderData.getTemplateCode())) {
                        getTemplateList(dealerCode, orderDetailData.getReportInfo().getType());
                    }
                }
                setReportView(orderDetailData);
                setOperateBut(orderDetailData, mLl_button, buttonListener);
                // Runs after rendering, with whatever template code the order holds, including an
                // empty one.
                getModeData(orderDetailData.getReportInfo().getTemplateCode(), 0);

            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                // On failure the placeholder switches to the data-error state and the order views
                // are never filled.
                mEemptyview.setEmptyViewType(EmptyView_Tag.data_err);
            }
        });
    }

    /**
     * 得到设备监控的数据对象
     */
    private void getDeviceList(String dealerCode) {
        ApiUtils.getTour().getDeviceList(dealerCode, new JsonCallback<RequestBean<List<DeviceCamera_Data>>>(getActivity()) {
            @Override
            public void onSuccess(RequestBean<List<DeviceCamera_Data>> body, Call call, okhttp3.Response response) {
                // Clearing first makes repeated calls replace rather than append. The list is read
                // from the response's page info, and each camera's image is replaced with the
                // result of BeanUtils.CopyCloudImage.
                cameraData.clear();
                if (body.getPageInfo() != null && !ArrayUtils.listIsNull(body.getPageInfo().getList())) {
                    cameraData.addAll(body.getPageInfo().getList());
                    for (int i = 0; i < cameraData.size(); i++) {
                        cameraData.get(i).setImage(BeanUtils.CopyCloudImage(cameraData.get(i).getImage()));
                    }
                }

            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * 设置标题Bar按钮
     */
    public void initTitle(final TourOrder_Data orderData) {

        titleBar = getTitleBar();
        rightImage = titleBar.getRightImage();
        rightTv = titleBar.getRightTextView();
        // There are three outcomes. The delete icon shows for an editable, existing, non-report
        // order. The status text shows for an existing order past OrderState_NoSubmit. Otherwise
        // both are hidden.
        final int state = orderData.getStatus();
        if (isEditOrder && !StringUtils.isNullOrEmpty(orderCode) && type != OrderConstants.OrderType_Report) {
            rightImage.setVisibility(View.VISIBLE);
            rightTv.setVisibility(View.GONE);
            rightImage.setImageResource(R.mipmap.icon_delete);
        } else if (!StringUtils.isNullOrEmpty(orderCode) && orderData != null
                && orderData.getStatus() != OrderConstants.OrderState_NoSubmit) {
            rightImage.setVisibility(View.GONE);
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setText(OrderUtils.getOrderByState(state));

        } else {
            rightImage.setVisibility(View.GONE);
            rightTv.setVisibility(View.GONE);
        }
        // Both listeners are attached whatever the visibility; tapping the status text opens the
        // circulation screen unless the status is OrderState_NoNeedChange.
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetailData.getReportInfo() != null
                        && orderDetailData.getReportInfo().getStatus() != OrderConstants.OrderState_NoNeedChange) {
                    IntentManage.getInstance().toOrderCirculationActivity(orderDetailData);
                }
            }
        });
        rightImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deletion needs confirmation; only the positive button calls setReportStatus with
                // Type_Delete, and the negative button just closes the dialog.
                new MyBuilder1Image1Text2Btn(ShopTourActivity.this) {
                    @Override
                    public MyBuilder1Image1Text2BtnData setItemData() {
                        MyBuilder1Image1Text2BtnData data1 = new MyBuilder1Image1Text2BtnData();
                        data1.myContent = "是否要删除工单？";
                        data1.myOk = "确定";
                        data1.myCancel = "取消";
                        return data1;
                    }
                }.setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setReportStatus(OrderConstants.Type_Delete);
                    }
                }).setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();

            }
        });

    }

    /**
     * 根据不同的类型code设置不同的界面title标记。
     */
    public void setReportView(TourOrderDetail_Data data) {
        // Called from both creation paths, so it must cope with new orders, which have no report
        // code or template name yet.
        TourOrder_Data orderInfo = data.getReportInfo();
        if (orderInfo != null) {
            initTitle(orderInfo);
            mTv_from.setText(orderInfo.getCheckUser());
            // The order-number row is hidden when there is no report code, which is always the
            // case for locally created orders.
            if (!StringUtils.isNullOrEmpty(orderInfo.getReportCode())) {
                mTv_order.setText(orderInfo.getReportCode());
            } else {
                mRl_order.setVisibility(View.GONE);
            }
            mTv_to.setText(orderInfo.getReciver());
            // Read-only orders lose the add-receiver icon and the template arrow, matching the
            // click guards set in onInitClick.
            if (!isEditOrder) {
                mImg_to_add.setVisibility(View.GONE);
                mImg_mode.setVisibility(View.GONE);
            }
            if (!StringUtils.isNullOrEmpty(orderInfo.getTemplateName())) {
                mTv_mode_name.setText(orderInfo.getTemplateName());
            }
            // Shop orders hide the grade field, and report orders swap every label to the
            // evaluation wording.
            if (orderDetailData.getReportInfo().getType() == OrderConstants.OrderType_Shop) {
                mTv_grade.setVisibility(View.GONE);
            }
            if (orderDetailData.getReportInfo().getType() == OrderConstants.OrderType_Report) {
                mTv_from_text.setText("评估人：");
                mTv_title.setText("评估信息");
                mTv_mode.setText("报告任务：");
                mTv_number_title.setText("报告编号：");
            }
        }
        // The bottom description panel shows only when a description exists and the status is
        // OrderState_Pass, OrderState_NoPass or OrderState_Close. In that case its title is the
        // state name from OrderUtils.getOrderByState followed by "描述：".
        if (StringUtils.isNullOrEmpty(orderInfo.getDescription())
                ||
                (!(orderInfo.getStatus() == OrderConstants.OrderState_Pass || orderInfo.getStatus() == OrderConstants.OrderState_NoPass || orderInfo.getStatus() == OrderConstants.OrderState_Close))) {
            mView_botton.setVisibility(View.GONE);
        } else {
            mView_botton.setVisibility(View.VISIBLE);
            mTv_botton_title.setText(OrderUtils.getOrderByState(orderInfo.getStatus()) + "描述：");
            mTv_botton_description.setText(orderInfo.getDescription());
        }
    }
}
