/*
 * Runs a screen that creates or shows a fast-type tour report. onCreate reads the dealer name,
 * dealer code, optional order code and starting images from the intent. With an order code it
 * fetches the report and builds the view in the server callback. Without one it builds a new,
 * unsubmitted report from the logged-in user. Picked images, edited images, the chosen receiver
 * and the chosen template all return through onActivityResult. The bottom buttons go through
 * saveReportData, which collects items and images from the check fragment before saving or
 * uploading.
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
import com.norviria.geely.R;
import com.norviria.geely.adapter.checkitem.AddImg_Listener;
import com.norviria.geely.intent.IntentManage;
import com.norviria.geely.intent.IntentManage_Tag;
import com.norviria.geely.utils.BeanUtils;
import com.norviria.geely.utils.OrderConstants;
import com.norviria.geely.utils.OrderUtils;
import com.norviria.geely.view.ImageListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * orderDetailData, isEditOrder, checkItemList, checkImgList, fragment, modeList, mModes and
 * imageType are inherited, not declared here. The methods below change them in place, so the order
 * of calls in onCreate and in the load callback decides what each view reads.
 */
public class FastTourActivity extends TourBaseActivity {

    private TitleBarView titleBar;

    private ImageView rightImage;

    private TextView rightTv;

    private EmptyView mEemptyview;

    public ScrollView mScrollView;

    private ImageView mImg_mode;

    private TextView mTv_title, mTv_from;

    private RelativeLayout mRl_order, mRl_select_mode;

    private TextView mTv_order;

    private TextView mTv_mode, mTv_mode_name;

    private ImageView mImg_to_add;

    private LinearLayout mLl_list;

    private View mView_botton;

    private TextView mTv_botton_title, mTv_botton_description;

    private LinearLayout mLl_button;

    private View.OnClickListener buttonListener;

    private ImageListView fastTourImgLv;

    /**
     * Holds the fast-type images shown by fastTourImgLv. It starts as the list passed under
     * IMG_DATA. On load, fast-type server images are appended to it. deleteImg removes from it,
     * and saveReportData feeds it into checkImgList.
     */
    private List<TourOrderImage_Data> fastImgList;

    //员工选择列表
    private List<Employee_Data> employeeCheckData = new ArrayList<>();

    /**
     * All three are set once in onInitIntent. An empty orderCode means a new report is being made
     * rather than an existing one loaded.
     */
    private String dealerName, dealerCode, orderCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_tour);
        // This must run first: the title uses dealerName, and the branch below tests orderCode.
        onInitIntent();
        onInitView();
        onInitClick();
        // For an existing report, nothing is drawn until getReportData's callback, so the loading
        // state stays until then.
        if (!StringUtils.isNullOrEmpty(orderCode)) {
            getReportData(orderCode);
            mEemptyview.setEmptyViewType(EmptyView_Tag.loading);
        } else {
            // orderDetailData is created first because every later call here reads it. initFastImg
            // must run before getTemplateList so that fastTourImgLv exists when template data
            // arrives.
            getNewReportData();
            setOperateBut(orderDetailData, mLl_button, buttonListener);
            setReportView(this.orderDetailData);
            getDealerStation(dealerCode);
            getEmployeeData(dealerCode);
            initFastImg();
            // The report type passed here is the OrderType_Fast that getNewReportData has just
            // set.
            getTemplateList(dealerCode, orderDetailData.getReportInfo().getType());
        }
    }

    @Override
    public void onInitIntent() {
        super.onInitIntent();
        Intent intent = getIntent();
        dealerName = intent.getStringExtra("DEALER_NAME");
        dealerCode = intent.getStringExtra("DEALER_CODE");
        orderCode = intent.getStringExtra("ORDER_CODE");

        fastImgList = (List<TourOrderImage_Data>) intent.getSerializableExtra("IMG_DATA");

        addTitleBar(dealerName);
    }


    @Override
    public void onInitView() {
        super.onInitView();

        mEemptyview = (EmptyView) findViewById(R.id.emptyview);
        mScrollView = (ScrollView) findViewById(R.id.scroll);
        // Letting the scroll view take focus before its children stops an input field inside it
        // from grabbing focus and pulling the view around.
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the scroll area pulls focus away from any focused child. Returning
                // false leaves the event to normal scrolling.
                v.requestFocusFromTouch();
                return false;
            }
        });

        mImg_mode = (ImageView) findViewByIdNoClick(R.id.mode_img);

        mTv_title = (TextView) findViewByIdNoClick(R.id.tour_top_title_tv);
        mTv_from = (TextView) findViewByIdNoClick(R.id.tour_top_from_tv);

        mRl_order = (RelativeLayout) findViewByIdNoClick(R.id.tour_top_order_ll);
        mTv_order = (TextView) findViewByIdNoClick(R.id.tour_top_order_tv);
        // mTv_to and mTv_grade are inherited fields; they are bound here like the local ones.
        mTv_to = (TextView) findViewByIdNoClick(R.id.tour_top_to_tv);
        mImg_to_add = (ImageView) findViewByIdNoClick(R.id.tour_top_to_add_img);

        mRl_select_mode = (RelativeLayout) findViewById(R.id.tour_top_select_mode_rl);
        mTv_mode = (TextView) findViewByIdNoClick(R.id.mode_tv);
        mTv_mode_name = (TextView) findViewByIdNoClick(R.id.tour_mode_name_tv);
        mTv_grade = (TextView) findViewByIdNoClick(R.id.tour_top_item_grade_tv);

        mLl_list = (LinearLayout) findViewById(R.id.activity_shop_tour_ll);

        mView_botton = findViewById(R.id.layout_tour_botton);
        mTv_botton_title = (TextView) findViewById(R.id.text);
        mTv_botton_description = (TextView) findViewById(R.id.tv_content);

        findViewById(R.id.framecontent);
        mLl_button = (LinearLayout) findViewById(R.id.ll_button_but);
    }

    @Override
    public void onInitClick() {
        super.onInitClick();

        // The picker gets the current receiver id and the loaded employee data. Its result comes
        // back to onActivityResult with SEARCH_RESULT and result code 106.
        mImg_to_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManage.getInstance().toSelectEmployeeActivity(
                        orderDetailData.getReportInfo().getReciverId(),
                        employeeData, dealerCode);
            }
        });


        mRl_select_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens unless the report is editable. An existing report that already
                // has a template only shows a toast. Otherwise, if no templates are loaded, it
                // shows a toast and returns; if templates are loaded, it opens the template
                // picker.
                if (isEditOrder) {
                    if (!StringUtils.isNullOrEmpty(orderCode) && !StringUtils.isNullOrEmpty(orderDetailData.getReportInfo().getTemplateCode())) {
                        ToastUtils.show("\u5df2\u9009\u62e9\u9879\u76ee\uff0c\u4e0d\u53ef\u66f4\u6539");
                    } else {
                        if (ArrayUtils.listIsNull(mModes)) {
                            ToastUtils.show("\u6ca1\u6709\u83b7\u53d6\u5230\u53ef\u7528\u7684\u9879\u76ee");
                            return;
                        }
                        IntentManage.getInstance().toSelectModeActivity(mModes, orderDetailData.getReportInfo().getTemplateCode());
                    }
                }
            }
        });

        // Buttons built by setOperateBut carry their action in the tag. That string becomes the
        // save type, which saveReportData compares with OrderConstants.Type_Save.
        buttonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = v.getTag().toString();
                saveReportData(tag);
            }
        };
    }

    @Override
    public void onInitData() {

        super.onInitData();

    }

    /**
     * Sets the right-hand title control. An editable existing report gets a delete icon. A report
     * whose status is not OrderState_NoSubmit gets a status label. A new or still unsubmitted
     * report gets neither.
     */
    public void initTitle(TourOrder_Data order_data) {

        titleBar = this.getTitleBar();
        rightImage = titleBar.getRightImage();
        rightTv = titleBar.getRightTextView();

        int status = order_data.getStatus();
        // Example: a saved draft loaded by its own checker keeps isEditOrder true and has an order
        // code, so it shows the delete icon. The same draft opened by another user goes to the
        // else branch, but its status is NoSubmit, so both controls are hidden.
        if (isEditOrder && !StringUtils.isNullOrEmpty(orderCode)) {
            rightImage.setVisibility(View.VISIBLE);
            rightTv.setVisibility(View.GONE);
            rightImage.setImageResource(R.mipmap.icon_delete);
        } else {
            /**
             * 加传单状态判断
             */
            if (!StringUtils.isNullOrEmpty(orderCode) && orderDetailData.getReportInfo() != null && orderDetailData.getReportInfo().getStatus() !=OrderConstants.OrderState_NoSubmit ) {
                rightImage.setVisibility(View.GONE);
                rightTv.setVisibility(View.VISIBLE);
                rightTv.setText(OrderUtils.getOrderByState(status));
            }else{
                rightImage.setVisibility(View.GONE);
                rightTv.setVisibility(View.GONE);
            }
        }

        // Both listeners are attached whatever the visibility; a hidden view gets no taps. The
        // status label opens the circulation screen unless the status is OrderState_NoNeedChange.
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(orderDetailData.getReportInfo() != null && orderDetailData.getReportInfo().getStatus() !=OrderConstants.OrderState_NoNeedChange){
                    IntentManage.getInstance().toOrderCirculationActivity(orderDetailData);
                }
            }
        });
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog's positive button deletes through
                // setReportStatus(Type_Delete). The negative button only closes the dialog.
                new MyBuilder1Image1Text2Btn(FastTourActivity.this) {
                    @Override
                    public MyBuilder1Image1Text2BtnData setItemData() {
                        MyBuilder1Image1Text2BtnData data = new MyBuilder1Image1Text2BtnData();
                        data.myContent = "\u662f\u5426\u8981\u5220\u9664\u5de5\u5355\uff1f";
                        data.myOk = "\u786e\u5b9a";
                        data.myCancel = "\u53d6\u6d88";
                        return data;
                    }
                }
                        .setPositiveButton(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setReportStatus(OrderConstants.Type_Delete);
                            }
                        })
                        .setNegativeButton(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .create().show();
            }
        });
    }

    /**
     * Opens the picture picker for fast images. Its listener handles both result paths: a single
     * photo path, or a serialized list of images.
     */
    public void showFastSelectPicturePop(View view) {
        setSelectPicturePop();
        setAddImgListener(new AddImg_Listener() {
            @Override
            public void picPath(String str) {
                // If the fragment is absent or reports itself visible, and template modes are
                // loaded, initFragment runs before the image is added. This brings in the check
                // fragment when the first fast picture arrives.
                if (fragment == null || fragment.getUserVisibleHint()) {
                    //fragment没有被添加 ，先执行添加
                    if (modeList != null) {
                        initFragment();
                    }
                }

                addImgData(str);
            }

            @Override
            public void picVedio(Intent data) {
                try {
                    List<TourOrderImage_Data> list = (List<TourOrderImage_Data>) data.getSerializableExtra("IMG_DATA");
                    // The fragment is initialised only when the image list was empty and the
                    // returned list has entries. An empty pick on an empty list returns at once.
                    if (fastTourImgLv.getListDataSize() == 0) {
                        if (ArrayUtils.listIsNull(list)) {
                            return;
                        } else {
                            if (modeList != null) {
                                initFragment();
                            }
                        }
                    }
                    for (int i = 0; i < list.size(); i++) {
                        fastTourImgLv.addItemData(list.get(i));
                    }
                } catch (Exception e) {
                }
            }
        });
        // The picker's limit is the remaining room. For example, if the list allows 6 and holds 2,
        // at most 4 more can be picked.
        selectPictureData.setMax(fastTourImgLv.getImgNum() - fastTourImgLv.getListDataSize());
        selectPicture_popWindow.setPopData(selectPictureData);
        selectPicture_popWindow.showAtLocation(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IntentManage_Tag.EDIT_IMAGE && resultCode == IntentManage_Tag.EDIT_RESULT_TO_SAVE) {
            TourOrderImage_Data imgData = (TourOrderImage_Data) data.getSerializableExtra("IMG_DATA");
            int position = data.getIntExtra("POSITION", 0);
            imgData.setLoad(true);
            // Images that are not fast-type belong to check items, so they go to replaceListener
            // with their position. Fast images replace their entry in fastTourImgLv.
            if (imgData.getImageType() != OrderConstants.OrderImgType_Fast) {
                if (replaceListener != null) {
                    replaceListener.refresh(imgData, position);
                }
            } else if (imgData.getImageType() == OrderConstants.OrderImgType_Fast) {
                fastTourImgLv.replaceItemData(imgData);
            }
        } else if (requestCode == IntentManage_Tag.SEARCH_RESULT && resultCode == 106) {
            //员工选择回调
            employeeCheckData.clear();
            // The employee picker also returns its list under the IMG_DATA key.
            // BeanUtils.setReciver writes the selection into the report before the label reads the
            // receiver back.
            employeeCheckData.addAll((List<Employee_Data>) data.getSerializableExtra("IMG_DATA"));
            BeanUtils.setReciver(employeeCheckData, orderDetailData);
            mTv_to.setText(orderDetailData.getReportInfo().getReciver());
        } else if (requestCode == IntentManage_Tag.SEARCH_RESULT && resultCode == IntentManage_Tag.SEARCH_MODE_RESULT) {
            SelectMode_Data mode_data = (SelectMode_Data) data.getSerializableExtra("MODE_DATA");
            String code = orderDetailData.getReportInfo().getTemplateCode();
            // Picking the template already set does nothing. A new template is stored with its
            // code and name, and then its modes are loaded with the current fast image count.
            if (!StringUtils.isNullOrEmpty(code) && code.equals(mode_data.getTemplateCode())) {
                return;
            }
            orderDetailData.getReportInfo().setTemplateCode(mode_data.getTemplateCode());
            orderDetailData.getReportInfo().setTemplateName(mode_data.getTemplateName());
            mTv_mode_name.setText(mode_data.getTemplateName());
            getModeData(mode_data.getTemplateCode(), fastTourImgLv.getListDataSize());
        }
    }


    /**
     * Builds a new image record from a local photo path. It is marked modifiable and to be loaded,
     * and its type comes from imageType, which addImage sets to the fast type. A report code is
     * set only for an existing report.
     */
    private void addImgData(String photoPath) {
        TourOrderImage_Data fastImg = new TourOrderImage_Data();
        if (!StringUtils.isNullOrEmpty(orderCode)) {
            fastImg.setReportCode(orderCode);
        }
        fastImg.setImagePath(photoPath);
        fastImg.setModifiable(1);
        fastImg.setLoad(true);
        fastImg.setImageType(imageType);
        fastTourImgLv.addItemData(fastImg);
    }


    /**
     * Creates a blank fast report with status OrderState_NoSubmit. The logged-in user is both the
     * checker and the operator, and the shop comes from the intent's dealer fields.
     */
    public void getNewReportData() {
        orderDetailData = new TourOrderDetail_Data();

        TourOrder_Data tourOrder = new TourOrder_Data();
        tourOrder.setType(OrderConstants.OrderType_Fast);

        tourOrder.setStatus(OrderConstants.OrderState_NoSubmit);
        tourOrder.setDealerCode(dealerCode);
        tourOrder.setCheckUserId(getDBUserModel().getId());
        tourOrder.setCheckUser(getDBUserModel().getRealName());
        tourOrder.setShopName(dealerName);

        tourOrder.setOperatorId(getDBUserModel().getId());
        tourOrder.setOperatorName(getDBUserModel().getRealName());
        tourOrder.setOperatorImage(getDBUserModel().getHeadPortrait());

        orderDetailData.setReportInfo(tourOrder);
    }

    /**
     * 保存上传工单数据
     */
    private void saveReportData(String type) {
        // When the check fragment exists, its current items, images and mode list replace the
        // cached ones. checkImgList is cleared before the fragment's images are re-added.
        if (fragment != null) {
            checkItemList.clear();
            checkItemList.addAll(fragment.getCheckItemFrag());
            List<TourOrderImage_Data> checkImgFrag = fragment.getCheckImgFrag();
            checkImgList.clear();
            addCheckImg(checkImgFrag);
            modeCheckList = fragment.getModeList();
        }

        orderDetailData.setCheckItemList(checkItemList);

        // Fast images are appended to checkImgList so that one list carries every image for the
        // no-URL count and the save.
        addCheckImg(fastImgList);

        // An image counts here by checkImgNoUrlNum. For example, if 2 images have no URL, the
        // dialog offers to upload them. Its positive button only calls checkImgUp, and this call
        // returns without saving.
        if (checkImgNoUrlNum(checkImgList) != 0) {
            new MyBuilder1Image1Text2Btn(FastTourActivity.this) {
                @Override
                public MyBuilder1Image1Text2BtnData setItemData() {
                    MyBuilder1Image1Text2BtnData data = new MyBuilder1Image1Text2BtnData();
                    data.myContent = "\u6709" + checkImgNoUrlNum(checkImgList) + "\u5f20\u56fe\u7247\u672a\u4e0a\u4f20\u6210\u529f\uff0c\u662f\u5426\u7ee7\u7eed\u4e0a\u4f20\uff1f";
                    data.myOk = "\u7ee7\u7eed\u4e0a\u4f20";
                    data.myCancel = "\u53d6\u6d88";
                    return data;
                }
            }
                    .setPositiveButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkImgUp(checkImgList);
                        }
                    })
                    .setNegativeButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create().show();
        } else {
            orderDetailData.setImageList(checkImgList);
            // Example: when the tag equals Type_Save, the report is saved through setReportStatus
            // with no checks. Any other tag needs at least one uploaded fast image and a non-empty
            // check item list before upReportData runs; otherwise a toast is shown and the method
            // returns.
            if (OrderConstants.Type_Save.equals(type)) {
                setReportStatus(type);
            } else {
                if (!isHaveFast()) {
                    ToastUtils.show("\u8bf7\u9009\u62e9\u5de1\u68c0\u56fe\u7247");
                    return;
                }
                if (ArrayUtils.listIsNull(checkItemList)) {
                    ToastUtils.show("\u8bf7\u9009\u62e9\u6574\u6539\u9879");
                    return;
                }
                upReportData(type, mLl_button);
            }
        }
    }


    /**
     * 获取工单数据
     */
    public void getReportData(String reportCode) {
        // Loads an existing report, decides whether it is editable, and then builds the views.
        // Views are built only after isEditOrder is settled, because setReportView and initFastImg
        // both read it.
        ApiUtils.getTour().getReportDetail(reportCode, new JsonCallback<RequestBean<TourOrderDetail_Data>>(getActivity()) {
            @Override
            public void onSuccess(RequestBean<TourOrderDetail_Data> models, Call call, Response response) {
                mEemptyview.setEmptyViewType(EmptyView_Tag.GONE);
                orderDetailData = models.getData();

                TourOrder_Data order_data = orderDetailData.getReportInfo();
                // The operator is overwritten with the current user, because the next action on
                // the report is theirs, not the earlier operator's.
                order_data.setOperatorId(getDBUserModel().getId());
                order_data.setOperatorName(getDBUserModel().getRealName());
                order_data.setOperatorImage(getDBUserModel().getHeadPortrait());

                // Both caches are cleared and refilled from the server copy, so nothing from an
                // earlier load stays behind.
                checkItemList.clear();
                checkImgList.clear();
                if (!ArrayUtils.listIsNull(orderDetailData.getCheckItemList())) {
                    checkItemList.addAll(orderDetailData.getCheckItemList());
                }
                if (!ArrayUtils.listIsNull(orderDetailData.getImageList())) {
                    checkImgList.addAll(orderDetailData.getImageList());
                }

                if ((orderDetailData.getReportInfo() != null && orderDetailData.getReportInfo().getStatus() != OrderConstants.OrderState_NoSubmit) ||
                        getDBUserModel().getId() != orderDetailData.getReportInfo().getCheckUserId()) {
                    isEditOrder = false;
                }

                if (getDBUserModel().getType() == OrderConstants.Type_Dealer) {
                    isEditOrder = false;
                }

                // Station, employee and template lookups are needed only for editing. Templates
                // are fetched only when none has been chosen yet.
                if (isEditOrder) {
                    getDealerStation(dealerCode);
                    getEmployeeData(dealerCode);
                    if (StringUtils.isNullOrEmpty(order_data.getTemplateCode())) {
                        getTemplateList(dealerCode, orderDetailData.getReportInfo().getType());
                    }
                }

                setReportView(orderDetailData);
                setOperateBut(orderDetailData, mLl_button, buttonListener);
                // Fast-type images are copied out of the combined image list into fastImgList, so
                // that initFastImg shows them in the fast image list.
                if (!ArrayUtils.listIsNull(checkImgList)) {
                    for (int i = 0; i < checkImgList.size(); i++) {
                        TourOrderImage_Data imgData = checkImgList.get(i);
                        if (imgData.getImageType() == OrderConstants.OrderImgType_Fast) {
                            fastImgList.add(imgData);
                        }
                    }
                }
                initFastImg();
                // When the first fast image has a non-zero type, the template's modes are loaded
                // using the current fast image count.
                if (!ArrayUtils.listIsNull(fastImgList) && fastImgList.get(0).getImageType() != 0) {
                    getModeData(orderDetailData.getReportInfo().getTemplateCode(), fastTourImgLv.getListDataSize());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // If the load fails, the empty view switches to its error state, and the form
                // stays unbuilt.
                mEemptyview.setEmptyViewType(EmptyView_Tag.data_err);
            }
        });

    }

    /**
     * 小巡检的原始数据放入
     */
    public void setReportView(TourOrderDetail_Data reportDetail) {

        // Fills the header from the report info. The order row is hidden when there is no report
        // code yet, as on a new report.
        TourOrder_Data data = reportDetail.getReportInfo();

        if (data != null) {
            initTitle(data);

            mTv_from.setText(data.getCheckUser());
            if (!StringUtils.isNullOrEmpty(data.getReportCode())) {
                mTv_order.setText(data.getReportCode());
            } else {
                mRl_order.setVisibility(View.GONE);
            }

            mTv_to.setText(data.getReciver());


            //模板
            if (!isEditOrder) {
                mImg_to_add.setVisibility(View.GONE);
                mImg_mode.setVisibility(View.GONE);
            }
            if (!StringUtils.isNullOrEmpty(data.getTemplateName())) {
                mTv_mode_name.setText(data.getTemplateName());
            }
        }

        mTv_grade.setVisibility(View.GONE);

        // The bottom description panel appears only for a pass, no-pass or closed report that has
        // a description. Its title is the status text with a suffix.
        if (!StringUtils.isNullOrEmpty(data.getDescription()) && (data.getStatus() == OrderConstants.OrderState_Pass ||
                data.getStatus() == OrderConstants.OrderState_NoPass ||
                data.getStatus() == OrderConstants.OrderState_Close)) {
            mView_botton.setVisibility(View.VISIBLE);
            mTv_botton_title.setText(OrderUtils.getOrderByState(data.getStatus()) + "\u63cf\u8ff0\uff1a");
            mTv_botton_description.setText(data.getDescription());
        } else {
            mView_botton.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a new ImageListView and appends it to mLl_list. setCanAdd and setImgNum are set
     * before initAdapter, and the list data is set afterwards.
     */
    private void initFastImg() {
        fastTourImgLv = new ImageListView(this);
        mLl_list.addView(fastTourImgLv.getConvertView());
        fastTourImgLv.setCanAdd(isEditOrder);
        fastTourImgLv.setImgNum(OrderConstants.FastImg_Num);
        fastTourImgLv.initAdapter();
        fastTourImgLv.setListData(fastImgList);

        fastTourImgLv.setListener(new ImageListView.ImageList_Listener() {
            @Override
            public void addImage() {
                //添加图片
                imageType = OrderConstants.OrderImgType_Fast;
                showFastSelectPicturePop(mLl_list);
            }

            @Override
            public void editImage(int position) {
                // The editor gets the image, the fast type and the position. The edited image
                // comes back through the EDIT_IMAGE route in onActivityResult.
                imageType = OrderConstants.OrderImgType_Fast;
                IntentManage.getInstance().toEditImageActivity(fastImgList.get(position), imageType, position);
            }

            @Override
            public void deleteImg(int position) {
                if (!ArrayUtils.listIsNull(fastImgList)) {
                    // Deleting the last fast image also detaches the check fragment, if one was
                    // added (it is not before a template is loaded). The next picture then adds it
                    // again.
                    if (fastTourImgLv.getListDataSize() >= 2) {
                        fastImgList.remove(position);
                    } else {
                        fastImgList.remove(position);
                        //移除fragment
                        if (fragment != null) {
                            fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.detach(fragment);
                            fragmentTransaction.commit();
                        }
                    }
                }
            }

            @Override
            public void checkImg(int position) {

            }
        });
    }

    /**
     * Returns true when at least one fast-type image in checkImgList has a non-empty URL. For
     * example, two fast images with no URL and one check image with a URL give false.
     */
    private boolean isHaveFast(){
        boolean hasFast = false;
        if(!ArrayUtils.listIsNull(checkImgList)){
            for (int i = 0; i < checkImgList.size(); i++) {
                TourOrderImage_Data imgData = checkImgList.get(i);
                if(imgData.getImageType() == OrderConstants.OrderImgType_Fast && !StringUtils.isNullOrEmpty(imgData.getImgUrl())){
                    hasFast = true;
                }
            }
        }
        return hasFast;
    }
}
