/*
 * Shows a training or certification assessment work order, or builds a new one, depending on
 * whether the launching intent carries an order code. onCreate runs intent parsing, view lookup
 * and click wiring in that order, then either fetches the order detail from the tour API or
 * creates a blank order locally and loads dealer stations, employees and templates. Both paths
 * fill the form from the shared orderDetailData through setReportView and build the bottom buttons
 * through setOperateBut. User edits are written back into orderDetailData by the button listener
 * and by onActivityResult before any save or submit, and isEditOrder decides which controls stay
 * usable.
 */
package com.norviria.geely.activity.tour.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.api.tour.Employee_Data;
import com.app.data.bean.api.tour.SelectMode_Data;
import com.app.data.bean.api.tour.TourOrderDetail_Data;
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
import com.norviria.geely.activity.video.act.PlayVideoActivity;
import com.norviria.geely.intent.IntentManage;
import com.norviria.geely.intent.IntentManage_Tag;
import com.norviria.geely.utils.BeanUtils;
import com.norviria.geely.utils.OrderConstants;
import com.norviria.geely.utils.OrderUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @describe 测评
 * @project geely
 */
public class AssessActivity extends TourBaseActivity {

    /**
     * View references assigned in onInitView; mRl_video opens the live station video and
     * mRl_select_mode opens the template picker.
     */
    private RelativeLayout mRl_video, mRl_select_mode;
    private ImageView mImg_mode, mImg_to_add;
    private TextView mTv_from, mTv_order, mTv_phone, mTv_mode_name;
    private TextView mTv_mode, mTv_title, mTv_name;
    private EditText mEt_name, mEt_phone;
    private LinearLayout mLl_button;
    private RelativeLayout mRl_order;
    private TitleBarView titleBar;
    private View mView_botton;
    private TextView mTv_botton_title, mTv_botton_description;
    private TextView rightTv;
    private ImageView rightImage;
    private EmptyView mEemptyview;

    public ScrollView mScrollView;

    /**
     * dealerName becomes the title and the shop name of a new order; dealerCode keys the station,
     * employee and template requests.
     */
    private String dealerName, dealerCode;
    private String orderCode;    //单号
    /**
     * Order type from the intent, defaulting to OrderType_Train; it picks the label wording and
     * stops the delete icon from appearing for OrderType_Report.
     */
    private int type;
    /**
     * Created in onInitClick, so onInitClick must run before setOperateBut receives it, otherwise
     * the buttons would get a null listener.
     */
    private View.OnClickListener buttonListener; //底部按钮的监听

    //分配的人员
    private List<Employee_Data> employeeCheckData = new ArrayList<Employee_Data>();

    /**
     * onInitView and onInitClick depend on the type and codes read by onInitIntent, so the order
     * of these calls matters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess);
        onInitIntent();
        onInitView();
        onInitClick();
        // A non-empty order code means an existing order: the loading view covers the form until
        // the detail callback swaps it out.
        if (!StringUtils.isNullOrEmpty(orderCode)) {
            getReportData(orderCode);
            mEemptyview.setEmptyViewType(EmptyView_Tag.loading);
        } else {
            // getNewReportData must come first because every following call reads orderDetailData,
            // and getTemplateList uses the type it just stored.
            getNewReportData();
            setOperateBut(orderDetailData, mLl_button, buttonListener);
            setReportView(orderDetailData);
            getDealerStation(dealerCode);
            getEmployeeData(dealerCode);
            getTemplateList(dealerCode, orderDetailData.getReportInfo().getType());
        }
    }

    /**
     * Reads the dealer, type and order code that the caller put into the intent.
     */
    @Override
    public void onInitIntent() {
        super.onInitIntent();
        Intent intent = getIntent();
        dealerName = intent.getStringExtra("DEALER_NAME");
        type = intent.getIntExtra("TYPE", OrderConstants.OrderType_Train);
        dealerCode = intent.getStringExtra("DEALER_CODE");
        orderCode = intent.getStringExtra("ORDER_CODE");//有单号就是查看
        // Writes the resolved type back, so a missing extra becomes the training default for
        // anything that reads this intent later.
        intent.putExtra("TYPE", type);
        addTitleBar(dealerName);
        Loger.i("type" + type + "dealerCode:" + dealerCode + " orderCode:" + orderCode);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        mEemptyview = (EmptyView) findViewById(R.id.emptyview);
        mScrollView = (ScrollView) findViewById(R.id.scroll);
        mImg_mode = findViewByIdNoClick(R.id.mode_img);
        mTv_title = findViewByIdNoClick(R.id.tour_top_title_tv);
        mTv_from = findViewByIdNoClick(R.id.tour_top_from_tv);
        mRl_order = findViewByIdNoClick(R.id.tour_top_order_ll);
        mTv_order = findViewByIdNoClick(R.id.tour_top_order_tv);
        mTv_to = findViewByIdNoClick(R.id.tour_top_to_tv);
        mImg_to_add = findViewByIdNoClick(R.id.tour_top_to_add_img);
        mRl_video = findViewById(R.id.tour_top_video_rl);
        mTv_name = findViewByIdNoClick(R.id.assess_name_tv);
        mEt_name = findViewById(R.id.tour_top_assess_name_et);
        mTv_phone = findViewByIdNoClick(R.id.assess_phone_tv);
        mEt_phone = findViewById(R.id.tour_top_assess_phone_et);
        mRl_select_mode = findViewById(R.id.tour_top_select_mode_rl);
        mTv_mode = findViewByIdNoClick(R.id.mode_title_tv);
        mTv_mode_name = findViewByIdNoClick(R.id.tour_mode_name_tv);
        mTv_grade = findViewByIdNoClick(R.id.tour_top_item_grade_tv);
        mView_botton = findViewById(R.id.layout_tour_botton);
        mTv_botton_title = (TextView) findViewById(R.id.text);
        mTv_botton_description = (TextView) findViewById(R.id.tv_content);
        findViewById(R.id.framecontent);
        mLl_button = (LinearLayout) findViewById(R.id.ll_button);

        // Only the training type gets the training wording; every other type, including report,
        // gets the certification wording.
        if (type == OrderConstants.OrderType_Train) {
            mTv_title.setText("转训信息");
            mTv_mode.setText("转训任务：");
            mTv_name.setText("转训人姓名：");
            mTv_phone.setText("转训人手机号：");
        } else {
            mTv_title.setText("认证信息");
            mTv_mode.setText("认证任务：");
            mTv_name.setText("认证人姓名：");
            mTv_phone.setText("认证人手机号：");
        }
    }

    /**
     * Chooses one of three right-side title states: a delete icon, no icon or text, or the order
     * status as text.
     */
    public void initTitle(TourOrder_Data order) {
        titleBar = getTitleBar();
        rightImage = titleBar.getRightImage();
        rightTv = titleBar.getRightTextView();
        int state = order.getStatus();
        // Delete is offered only for an existing order that is still editable and is not a
        // report-type order.
        if (isEditOrder  && !StringUtils.isNullOrEmpty(orderCode)
                &&  type!= OrderConstants.OrderType_Report) {//新单子 评估单 不显示删除按钮
            rightImage.setVisibility(View.VISIBLE);
            rightTv.setVisibility(View.GONE);
            rightImage.setImageResource(R.mipmap.icon_delete);
        } else {
            // New or unsubmitted orders show nothing; anything else shows its state name, e.g. a
            // passed order viewed by another user shows the text that getOrderByState gives for
            // its status.
            if (StringUtils.isNullOrEmpty(orderCode) || order == null || order.getStatus() == OrderConstants.OrderState_NoSubmit) {//新单子
                rightImage.setVisibility(View.GONE);
                rightTv.setVisibility(View.GONE);
            } else {
                rightImage.setVisibility(View.GONE);
                rightTv.setVisibility(View.VISIBLE);
                rightTv.setText(OrderUtils.getOrderByState(state + ""));
            }
        }
        // The listener is attached in every state but can only fire while the icon is visible;
        // confirming sends Type_Delete through setReportStatus, and cancelling just closes the
        // dialog.
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new MyBuilder1Image1Text2Btn(AssessActivity.this) {
                    @Override
                    public MyBuilder1Image1Text2BtnData setItemData() {
                        MyBuilder1Image1Text2BtnData data = new MyBuilder1Image1Text2BtnData();
                        data.myContent = "是否要删除工单？";
                        data.myOk = "确定";
                        data.myCancel = "取消";
                        return data;
                    }
                }.setPositiveButton(new DialogInterface.OnClickListener() {   //点击确定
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

    @Override
    public void onInitClick() {
        super.onInitClick();

        // Passes the current receiver id, the loaded employee list and the dealer code to the
        // staff picker; onActivityResult handles result code 106 as a staff selection.
        mImg_to_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManage.getInstance()
                        .toSelectEmployeeActivity(orderDetailData.getReportInfo().getReciverId(), employeeData, dealerCode);
            }
        });
        // Needs dealerData from getDealerStation; only the first station is checked for being
        // online and played, at position 0.
        mRl_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dealerData == null) {
                    ToastUtils.showNoticeToast("没有获取到设备信息!", Gravity.CENTER, 0, 0);
                    return;
                }
                // IMG_TYPE -2 and position 0 are passed to the player as they stand.
                if (dealerData.getStationList().get(0).isOnLine()) {
                    Intent intent = new Intent(getContext(), PlayVideoActivity.class);
                    intent.putExtra("dealer", dealerData);
                    intent.putExtra("stationList", (Serializable) dealerData.getStationList());
                    intent.putExtra("position", 0);
                    intent.putExtra("IMG_TYPE", -2);
                    startActivity(intent);
                } else {
                    ToastUtils.showNoticeToast("当前设备离线，请联系管理员!", Gravity.CENTER, 0, 0);
                }
            }
        });
        // Taps do nothing when the order is read-only. An existing order that already has a
        // template is locked, while a new order may change its template any number of times.
        mRl_select_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditOrder) {
                    if (!StringUtils.isNullOrEmpty(orderCode) &&
                            !StringUtils.isNullOrEmpty(orderDetailData.getReportInfo().getTemplateCode())) {
                        ToastUtils.show("已选择项目，不可更改");
                    } else {
                        // The picker needs the template list from getTemplateList; if that list is
                        // empty or not loaded, a toast is shown instead.
                        if (ArrayUtils.listIsNull(mModes)) {
                            ToastUtils.show("没有获取到可用的项目");
                            return;
                        }
                        IntentManage.getInstance()
                                .toSelectModeActivity(mModes, orderDetailData.getReportInfo().getTemplateCode());
                    }

                }
            }
        });
        // The button's tag names the action, so every button built by setOperateBut must carry a
        // tag or toString fails.
        buttonListener = new View.OnClickListener() {//底部的按钮监听
            @Override
            public void onClick(View v) {//判断按钮
                String tag = v.getTag().toString();
                // When the check-item fragment exists, its items, its static total score and its
                // mode list are copied into the order before any action, so saving stores the
                // current edits.
                if (fragment != null) {
                    checkItemList.clear();
                    checkItemList.addAll(fragment.getCheckItemFrag());
                    //更新工单的分数
                    orderDetailData.getReportInfo().setScore(CheckItemFragment.totalScore);
                    modeCheckList = fragment.getModeList();
                }
                // Name and phone are copied into the order even when empty, so a save keeps
                // whatever was typed.
                String examinee = mEt_name.getText().toString();
                orderDetailData.getReportInfo().setExaminee(examinee);
                orderDetailData.getReportInfo().setExamineeTel(mEt_phone.getText().toString());
                //保存数据
                orderDetailData.setCheckItemList(checkItemList);
                // A save goes through without checks; any other action needs both name and phone
                // before upReportData sends the order.
                if (OrderConstants.Type_Save.equals(tag)) {
                    setReportStatus(tag);
                } else {
                    if (StringUtils.isNullOrEmpty(mEt_name.getText().toString())) {
                        ToastUtils.show("请输入姓名");
                        return;
                    }
                    if (StringUtils.isNullOrEmpty(mEt_phone.getText().toString())) {
                        ToastUtils.show("请输入手机号码");
                        return;
                    }
                    upReportData(tag, mLl_button);
                }

            }
        };
    }

    /**
     * Adds nothing to the base data setup.
     */
    @Override
    public void onInitData() {
        super.onInitData();

    }

    /**
     * Handles two results from the same request code: staff selection and template selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IntentManage_Tag.SEARCH_RESULT
                && resultCode == 106) {//选择了人员的时候
            // Replaces the previous selection instead of appending, then BeanUtils writes the
            // receivers into the order and the receiver text is refreshed from it.
            employeeCheckData.clear();
            employeeCheckData.addAll((List<Employee_Data>) data.getSerializableExtra("IMG_DATA"));
            BeanUtils.setReciver(employeeCheckData, orderDetailData);
            mTv_to.setText(orderDetailData.getReportInfo().getReciver());
        } else if (requestCode == IntentManage_Tag.SEARCH_RESULT && resultCode == IntentManage_Tag.SEARCH_MODE_RESULT) {

            // Selecting the same template again returns early, so check items already scored are
            // not reloaded and lost.
            SelectMode_Data modeData = (SelectMode_Data) data.getSerializableExtra("MODE_DATA");
            String templateCode = orderDetailData.getReportInfo().getTemplateCode();

            if (!StringUtils.isNullOrEmpty(templateCode) && templateCode.equals(modeData.getTemplateCode())) {
                return;
            }
            //更新工单
            orderDetailData.getReportInfo().setTemplateCode(modeData.getTemplateCode());
            orderDetailData.getReportInfo().setTemplateName(modeData.getTemplateName());
            //更新界面
            mTv_mode_name.setText(modeData.getTemplateName());
            getModeData(modeData.getTemplateCode(), 0);
        }
    }

    /**
     * 新建的单据数据
     */
    public void getNewReportData() {
        // Builds a blank order in memory: the current user is both checker and operator, and the
        // status is OrderState_NoSubmit, so initTitle shows no right-side icon or text.
        orderDetailData = new TourOrderDetail_Data();
        TourOrder_Data orderData = new TourOrder_Data();
        orderData.setType(type);
        orderData.setStatus(OrderConstants.OrderState_NoSubmit);
        orderData.setDealerCode(dealerCode);
        orderData.setCheckUserId(getDBUserModel().getId());
        orderData.setCheckUser(getDBUserModel().getRealName());
        orderData.setShopName(dealerName);
        orderData.setOperatorId(getDBUserModel().getId());
        orderData.setOperatorName(getDBUserModel().getRealName());
        orderData.setOperatorImage(getDBUserModel().getHeadPortrait());
        orderDetailData.setReportInfo(orderData);
    }

    /**
     * 获取工单详情
     *
     * @param orderCode 工单Code
     */
    public void getReportData(String orderCode) {
        // Loads an order by code; on success it fills orderDetailData and the check-item list,
        // sets edit rights, and draws the form.
        ApiUtils.getTour().getReportDetail(orderCode, new JsonCallback<RequestBean<TourOrderDetail_Data>>(getActivity()) {
            @Override
            public void onSuccess(RequestBean<TourOrderDetail_Data> bean, Call call, Response response) {
                mEemptyview.setEmptyViewType(EmptyView_Tag.GONE);
                orderDetailData = bean.getData();
                TourOrder_Data orderData = orderDetailData.getReportInfo();
                // The current user becomes the operator so that any later status change or upload
                // carries who acted.
                orderData.setOperatorId(getDBUserModel().getId());
                orderData.setOperatorName(getDBUserModel().getRealName());
                orderData.setOperatorImage(getDBUserModel().getHeadPortrait());
                // Both lists are cleared before refilling, so a repeated load does not duplicate
                // items; a null or empty item list leaves them empty.
                checkItemList.clear();
                checkImgList.clear();
                if (!ArrayUtils.listIsNull(orderDetailData.getCheckItemList())) {
                    checkItemList.addAll(orderDetailData.getCheckItemList());
                }
                //  正在处理 且 是 创建人
                if (orderDetailData.getReportInfo().getStatus() == OrderConstants.OrderState_NoSubmit
                        && getDBUserModel().getId() == orderDetailData.getReportInfo().getCheckUserId()) {
                } else {
                    isEditOrder = false;
                }
                if (getDBUserModel().getType() == OrderConstants.Type_Dealer) {
                    isEditOrder = false;
                }
                // Stations, employees and templates are fetched only for editable orders, and the
                // template list only while no template is chosen, because the picker is locked
                // otherwise.
                if (isEditOrder) {
                    getDealerStation(dealerCode);
                    getEmployeeData(dealerCode);
                    if (StringUtils.isNullOrEmpty(orderData.getTemplateCode())) {//没有项目时获取项目列表
                        getTemplateList(dealerCode, orderDetailData.getReportInfo().getType());
                    }
                }
                // The view and buttons are built after edit rights are settled, since both read
                // isEditOrder.
                setReportView(orderDetailData);
                setOperateBut(orderDetailData, mLl_button, buttonListener);
                //获取项目详情
                getModeData(orderDetailData.getReportInfo().getTemplateCode(), 0);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On failure the empty view shows the error state instead of the form.
                mEemptyview.setEmptyViewType(EmptyView_Tag.data_err);
            }
        });
    }

    /**
     * Fills the form from the order; called both for a fresh order and after a detail load.
     */
    public void setReportView(TourOrderDetail_Data data) {
        TourOrder_Data orderData = data.getReportInfo();
        if (orderData != null) {
            //标题栏
            initTitle(orderData);

            //转训人
            mTv_from.setText(orderData.getCheckUser());
            // New orders have no report code yet, so the order number row is hidden.
            if (!StringUtils.isNullOrEmpty(orderData.getReportCode())) {
                mTv_order.setText(orderData.getReportCode());
            } else {
                mRl_order.setVisibility(View.GONE);
            }
            mTv_to.setText(orderData.getReciver());

            // In read-only mode the staff picker, video, template arrow and both text fields are
            // disabled or hidden.
            if (!isEditOrder) {
                mImg_to_add.setVisibility(View.GONE);
                mRl_video.setVisibility(View.GONE);
                mImg_mode.setVisibility(View.GONE);
                mEt_name.setEnabled(false);
                mEt_phone.setEnabled(false);
            }
            // Saved template, name and phone overwrite the fields only when present, so empty
            // server values keep the labels already shown.
            if (!StringUtils.isNullOrEmpty(orderData.getTemplateName())) {
                mTv_mode_name.setText(orderData.getTemplateName());
            }
            if (!StringUtils.isNullOrEmpty(orderData.getExaminee())) {
                mEt_name.setText(orderData.getExaminee());
            }
            if (!StringUtils.isNullOrEmpty(orderData.getExamineeTel())) {
                mEt_phone.setText(orderData.getExamineeTel());
            }
        }
        //有描述且已通过、未通过或已关闭时显示描述
        if (!StringUtils.isNullOrEmpty(orderData.getDescription()) &&
                (orderData.getStatus() == OrderConstants.OrderState_Pass ||
                        orderData.getStatus() == OrderConstants.OrderState_NoPass ||
                        orderData.getStatus() == OrderConstants.OrderState_Close)) {
            mView_botton.setVisibility(View.VISIBLE);
            mTv_botton_title.setText(OrderUtils.getOrderByState(orderData.getStatus() + "") + "描述：");
            mTv_botton_description.setText(orderData.getDescription());
        } else {
            mView_botton.setVisibility(View.GONE);
        }
    }
}
