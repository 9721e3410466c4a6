/*
 * Shared base for inspection-order screens: it holds the order, its check items, images, templates
 * and employees, and the helpers that subclasses call to load and change them. Data comes in
 * through ApiUtils callbacks: getDealerStation fills dealerData, getTemplateList and getModeData
 * fill mModes and modeList and then build CheckItemFragment, and getEmployeeData adds receivers.
 * Operation buttons come from a JSON permission table keyed by order status. A button press goes
 * through upReportData, which may open a popup, then setReportStatus changes the status and
 * saveReportData posts it. The status held in oederStatus is put back if the save fails. Most
 * methods read orderDetailData without a null check, so it must be set before they run.
 */
package com.norviria.geely.activity.tour.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.data.apiUtils.ApiUtils;
import com.app.data.bean.api.tour.CheckItem_Data;
import com.app.data.bean.api.tour.CustomerOperatePermission_Data;
import com.app.data.bean.api.tour.CustomerOperate_Data;
import com.app.data.bean.api.tour.DeviceCamera_Data;
import com.app.data.bean.api.tour.Employee_Data;
import com.app.data.bean.api.tour.SelectMode_Data;
import com.app.data.bean.api.tour.TourOrderDetail_Data;
import com.app.data.bean.api.tour.TourOrderImage_Data;
import com.app.data.bean.api.tour.TourOrder_Data;
import com.app.data.bean.api.video.DealerStation_data;
import com.app.data.bean.body.DealerStation_body;
import com.app.data.callback.JsonCallback;
import com.app.framework.activity.BaseActivity;
import com.app.framework.app.AppActivityManager;
import com.app.framework.data.RequestBean;
import com.app.framework.utils.ArrayUtils;
import com.app.framework.utils.StringUtils;
import com.app.framework.utils.toast.ToastUtils;
import com.app.loger.Loger;
import com.app.selectPicture.app.AppConstant;
import com.app.selectPicture.app.SelectPicture_Listener;
import com.norviria.geely.R;
import com.norviria.geely.activity.MainActivity;
import com.norviria.geely.adapter.checkitem.AddImg_Listener;
import com.norviria.geely.adapter.checkitem.Grade_Listener;
import com.norviria.geely.adapter.checkitem.Replace_Listener;
import com.norviria.geely.pop.edittext.EditText_Data;
import com.norviria.geely.pop.edittext.EditText_PopWindow;
import com.norviria.geely.pop.selectpic.SelectPicture_Data;
import com.norviria.geely.pop.selectpic.SelectPicture_PopWindow;
import com.norviria.geely.pop.submititem.SubmitItem_Data;
import com.norviria.geely.pop.submititem.SubmitItem_Pop;
import com.norviria.geely.utils.BeanUtils;
import com.norviria.geely.utils.OrderConstants;
import com.norviria.geely.utils.OrderUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能描述：巡检订单基类
 */
public class TourBaseActivity extends BaseActivity {
    //弹出窗
    public SelectPicture_PopWindow selectPicture_popWindow;     //选图
    /**
     * Rebuilt on every setEditTextPop call; upReportData shows it right after building it.
     */
    public EditText_PopWindow editTextPopWindow;    //编辑框
    /**
     * Rebuilt on every setSubmitPop call; upReportData shows it right after building it.
     */
    public SubmitItem_Pop submitItemPop;    //提交选项

    /**
     * dealerData and imageType are copied into this only when setSelectPicturePop first builds the
     * popup, so later changes to those fields are not passed on here.
     */
    public SelectPicture_Data selectPictureData = new SelectPicture_Data();    //数据
    /**
     * Receives every photo path and video result from the picture popup; while it is null those
     * results are dropped.
     */
    public AddImg_Listener addImg_listenera;
    public Replace_Listener replaceListener;
    /**
     * Copied into selectPictureData when the picture popup is first built.
     */
    public int imageType;       //关联类型
    /**
     * Filled by getDealerStation with the first station of the first page; null until that request
     * succeeds.
     */
    public DealerStation_data dealerData;    //岗位信息
    /**
     * Template list from getTemplateList; for report-type orders the first template's code is
     * loaded at once.
     */
    public List<SelectMode_Data> mModes;
    /**
     * Items of the chosen template. upReportData refuses every operation while this is null, and
     * initFragment passes it as "ItemMode".
     */
    public List<CheckItem_Data> modeList;
    /**
     * Status read before the latest change; saveReportData writes it back when the save is
     * rejected or fails.
     */
    public int oederStatus;    //修改前的状态
    public FragmentTransaction fragmentTransaction;
    /**
     * Replaced by a new instance on each initFragment call.
     */
    public CheckItemFragment fragment;
    public List<CheckItem_Data> checkItemList = new ArrayList<>();
    /**
     * Merged by addCheckImg so that one entry stands for each uploaded image URL.
     */
    public List<TourOrderImage_Data> checkImgList = new ArrayList<>();
    public List<DeviceCamera_Data> cameraData = new ArrayList<>();
    /**
     * The order being shown and edited; the status methods change it in place before saving it.
     */
    public TourOrderDetail_Data orderDetailData;
    /**
     * Passed to the fragment as "isEditOrder".
     */
    public boolean isEditOrder = true;
    /**
     * Cleared and refilled by getEmployeeData for the requested station.
     */
    public List<Employee_Data> employeeData = new ArrayList<>();

    /**
     * Optional; when set, gradeListener writes the score text into it.
     */
    public TextView mTv_grade;
    /**
     * Optional; shows the receiver names after getEmployeeData adds receivers.
     */
    public TextView mTv_to;
    /**
     * Used by setSubmitPop: shown as is for tag 1, and split into changed and unchanged items for
     * tag 2.
     */
    public List<CheckItem_Data> modeCheckList;  //要求整改的数据

    public void setAddImgListener(AddImg_Listener addImgListener) {
        this.addImg_listenera = addImgListener;
    }

    public void setReplaceListener(Replace_Listener replaceListener) {
        this.replaceListener = replaceListener;
    }

    /**
     * 功能描述：获取评分回调
     */
    public Grade_Listener gradeListener = new Grade_Listener() {
        // Stores the grade in the static CheckItemFragment.totalScore, so it is shared across
        // instances, then shows it against allScore; a grade of 85.0 starts the text as "85.0分/".
        @Override
        public void refresh(double grade) {
            CheckItemFragment.totalScore = grade;
            if (mTv_grade != null) {
                mTv_grade.setText(grade + "分/" + CheckItemFragment.allScore + "分");
            }
        }
    };

    /**
     * 功能描述：照片方法
     */
    public void setSelectPicturePop() {
        // The popup is built only once, so its listener and data are set on the first call and
        // later calls do nothing.
        if (selectPicture_popWindow == null) {
            selectPicture_popWindow = new SelectPicture_PopWindow(this);
            // Background dismissal is switched off by passing false.
            selectPicture_popWindow.setIsBgDismiss(false);
            selectPicture_popWindow.setResultListener(new SelectPicture_Listener() {
                @Override
                public void onErr(String err) {
                    Loger.i("异常了" + err);
                }

                @Override
                public void onTakePhoto(String photo) {
                    // Each callback checks the listener because it can still be null when results
                    // arrive.
                    if (addImg_listenera != null) {
                        addImg_listenera.picPath(photo);
                    }
                }

                @Override
                public void onSelectPhoto(ArrayList<String> photo) {
                    // Each selected path is passed on separately, in the same way as a single
                    // taken photo.
                    for (int i = 0; i < photo.size(); i++) {
                        if (addImg_listenera != null) {
                            addImg_listenera.picPath(photo.get(i));
                        }
                    }
                }

                @Override
                public void onClipPhoto(String path) {
                }

                // Video results reach the listener as the raw Intent, not as a path.
                @Override
                public void onPlayVedio(Activity activity, int requestCode, int resultCode, Intent data) {
                    if (addImg_listenera != null) {
                        addImg_listenera.picVedio(data);
                    }
                }
            });
            // Filled after the listener is set and before the data is handed to the popup.
            selectPictureData.setDealerData(dealerData);
            selectPictureData.setImageType(imageType);
            // Clipping is turned off; the three "not" flags set to false leave taking, selecting
            // and video enabled.
            selectPictureData.setClip(false);
            selectPictureData.setNotTakePhoto(false);
            selectPictureData.setNotSelectPhoto(false);
            selectPictureData.setNotvideoPhoto(false);
            selectPicture_popWindow.setPopData(selectPictureData);
        }
    }

    /**
     * 功能描述：流程操作栏
     */
    public void setOperateBut(TourOrderDetail_Data data, LinearLayout line, View.OnClickListener clickListener) {
        // Old buttons are removed first so that repeated calls do not stack rows.
        line.removeAllViews();
        Map<String, List<CustomerOperate_Data>> datas = null;
        // The permission table is parsed from the OrderConstants.OPERATE_DATA JSON on every call;
        // its dealer and main maps are keyed by status text.
        CustomerOperatePermission_Data mData = new Gson().fromJson(OrderConstants.OPERATE_DATA, CustomerOperatePermission_Data.class);
        TourOrder_Data order = data.getReportInfo();
        // Returning here leaves the row empty but does not change its visibility.
        if (order == null) {
            return;
        }
        if (getDBUserModel().getType() == OrderConstants.Type_Dealer) {  //经销商
            // A dealer gets the dealer button set only if their id is one of the ids in the
            // comma-joined receiver id string.
            if (!StringUtils.isNullOrEmpty(order.getReciverId()) && Arrays.asList(order.getReciverId().split(",")).contains(getDBUserModel().getId() + "")) {
                datas = mData.getDealer();
            }
        } else {
            // A non-dealer gets the main button set only if they are the order's check user.
            if (order.getCheckUserId() == getDBUserModel().getId()) {
                datas = mData.getMain();
            }
        }
        // With no button set the row stays empty and its visibility is left as it was.
        if (datas == null || datas.size() == 0) {
            return;
        }
        // The status is looked up as decimal text, so a status of 3 reads the entry "3".
        List<CustomerOperate_Data> operates = datas.get(data.getReportInfo().getStatus() + "");
        // For assessment-type orders that are not yet submitted, the Type_Report entry replaces
        // the status entry.
        if (OrderUtils.isAssessByType(order.getType())) {
            if (order.getStatus() == OrderConstants.OrderState_NoSubmit) {
                operates = datas.get(OrderConstants.Type_Report);
            }
        }
        // An empty or missing list hides the whole row.
        if (!ArrayUtils.listIsNull(operates)) {
            line.setVisibility(View.VISIBLE);
            for (int i = 0; i < operates.size(); i++) {
                View mView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_order_button, null);
                TextView mTextView = (TextView) mView.findViewById(R.id.tv_button);
                // Each button gets weight 1.0, so buttons share the row.
                mView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                line.addView(mView);
                mTextView.setText(operates.get(i).getValue());
                // The operation key is kept as the view's tag; all buttons share the one
                // clickListener.
                mTextView.setTag(operates.get(i).getKey());
                // Only the Save, Submit, Close, Back, Pass and Nopass keys get a style and the
                // click listener; any other key shows its text with no listener.
                if (OrderConstants.Type_Save.equals(operates.get(i).getKey())) {
                    mTextView.setBackgroundResource(R.drawable.bg_jiaonang_d_appcolor_r5);
                    mTextView.setTextColor(getActivity().getResources().getColor(R.color.white));
                    mTextView.setOnClickListener(clickListener);
                }
                if (OrderConstants.Type_Submit.equals(operates.get(i).getKey())) {
                    mTextView.setBackgroundResource(R.drawable.bg_jiaonang_d_yellow_r5);
                    mTextView.setTextColor(getActivity().getResources().getColor(R.color.white));
                    mTextView.setOnClickListener(clickListener);
                }
                if (OrderConstants.Type_Close.equals(operates.get(i).getKey())) {
                    mTextView.setBackgroundResource(R.drawable.bg_jiaonang_k_appcolor_r5);
                    mTextView.setTextColor(getActivity().getResources().getColor(R.color.app_color));
                    mTextView.setOnClickListener(clickListener);
                }
                if (OrderConstants.Type_Back.equals(operates.get(i).getKey())) {
                    mTextView.setBackgroundResource(R.drawable.bg_jiaonang_k_yellow_r5);
                    mTextView.setTextColor(getActivity().getResources().getColor(R.color.oldyellow));
                    mTextView.setOnClickListener(clickListener);
                }
                if (OrderConstants.Type_Pass.equals(operates.get(i).getKey())) {
                    mTextView.setBackgroundResource(R.drawable.bg_jiaonang_d_yellow_r5);
                    mTextView.setTextColor(getActivity().getResources().getColor(R.color.white));
                    mTextView.setOnClickListener(clickListener);
                }
                if (OrderConstants.Type_Nopass.equals(operates.get(i).getKey())) {
                    mTextView.setBackgroundResource(R.drawable.bg_jiaonang_k_yellow_r5);
                    mTextView.setTextColor(getActivity().getResources().getColor(R.color.oldyellow));
                    mTextView.setOnClickListener(clickListener);
                }
            }
        } else {
            line.setVisibility(View.GONE);
        }
    }

    /**
     * 功能描述：照片回调（选图弹窗的请求码交给弹窗处理）
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the take-photo, album and video request codes are passed to the popup, and only
        // once it exists; other results go only to super.
        super.onActivityResult(requestCode, resultCode, data);
        if (selectPicture_popWindow != null && (requestCode == AppConstant.requestCode_Take_Photo
                || requestCode == AppConstant.requestCode_AlbumsActivity || requestCode == AppConstant.requestCode_Video_Photo)) {
            selectPicture_popWindow.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 功能描述：编辑框（不通过、关闭等输入框）
     */
    public void setEditTextPop(final String type) {
        // A new popup replaces the previous one on each call.
        editTextPopWindow = new EditText_PopWindow(this);
        editTextPopWindow.setIsBgDismiss(false);
        EditText_Data popData = new EditText_Data();
        // Titles and hints are set only for Nopass, Pass and Close; any other type leaves popData
        // blank.
        if (OrderConstants.Type_Nopass.equals(type)) {
            popData.setTitle("不通过说明");
            popData.setHide("请输入不通过说明");
        } else if (OrderConstants.Type_Pass.equals(type)) {
            popData.setTitle("通过说明");
            popData.setHide("请输入通过说明");
        } else if (OrderConstants.Type_Close.equals(type)) {
            popData.setTitle("关闭说明");
            popData.setHide("请输入关闭说明");
        }
        editTextPopWindow.setPopData(popData);
        editTextPopWindow.setListener(new EditText_PopWindow.BackListener() {

            @Override
            public void sure(String content) {
                // Without an order or report the confirmed text is ignored and nothing is saved.
                if (orderDetailData == null || orderDetailData.getReportInfo() == null) {
                    return;
                }
                // The typed text becomes the report description before the status change and the
                // save.
                orderDetailData.getReportInfo().setDescription(content);
                setReportStatus(type);
            }
        });
    }

    /**
     * 功能描述：提交选项查看打开pop框
     */
    public void setSubmitPop(final String type, final int tag) {
        // Tag 1 is used for non-dealer submits and tag 2 for dealer submits (see upReportData).
        submitItemPop = new SubmitItem_Pop(this);
        submitItemPop.setIsBgDismiss(false);
        final SubmitItem_Data submitItemData = new SubmitItem_Data();
        submitItemData.setType(tag);
        // Tag 1 lists the items that must be changed.
        if (tag == 1) {      //整改
            submitItemData.setNeedChangItem(modeCheckList);
        }
        if (tag == 2) { //整改完成
            // Tag 2 splits modeCheckList into changed and unchanged items, based on the current
            // report status.
            submitItemData.setChangItem(BeanUtils.getCheckItemChangeToMode(orderDetailData.getReportInfo().getStatus(), modeCheckList));
            submitItemData.setNoChangItem(BeanUtils.getCheckItemNoChangeToMode(orderDetailData.getReportInfo().getStatus(), modeCheckList));
        }
        submitItemPop.setPopData(submitItemData);
        submitItemPop.setListener(new SubmitItem_Pop.BackListener() {  //弹框返回
            @Override
            public void sure() {
                // A dealer submit is blocked while any item is still unchanged; tag 1 always goes
                // on to change the status.
                if (tag == 2 && !ArrayUtils.listIsNull(submitItemData.getNoChangItem())) {
                    ToastUtils.show("还有项目没有整改完成，不能提交");
                } else {
                    setReportStatus(type);
                }
            }
        });
    }

    /**
     * 功能描述：操作修改报告的状态
     */
    public void upReportData(String type, View view) {
        // The receiver and template checks run before any operation type is looked at.
        if (StringUtils.isNullOrEmpty(orderDetailData.getReportInfo().getReciver())) {
            ToastUtils.show("请选择接收人");
            return;
        }
        if (modeList == null) {
            ToastUtils.show("请选择检查模板");
            return;
        }
        // setReportStatus stores this again before it changes the status.
        oederStatus = orderDetailData.getReportInfo().getStatus();
        // Nopass and Close first ask for a note; the status changes only when the note is
        // confirmed.
        if (OrderConstants.Type_Nopass.equals(type) || OrderConstants.Type_Close.equals(type)) {
            setEditTextPop(type);
            editTextPopWindow.showAtLocation(view);
        } else if (OrderConstants.Type_Pass.equals(type)) {
            // Pass is blocked only when the order is in ToCheck and has at least one rejected
            // item; otherwise the note popup opens.
            if (ArrayUtils.listIsNull(BeanUtils.getRejectItem(orderDetailData.getCheckItemList())) || orderDetailData.getReportInfo()
                    .getStatus() != OrderConstants.OrderState_ToCheck) {
                setEditTextPop(type);
                editTextPopWindow.showAtLocation(view);
            } else {
                ToastUtils.show("您有的项目已选为驳回，不能通过");
            }
        }
        else if (OrderConstants.Type_Back.equals(type)) {
            // Back needs at least one rejected item and then changes the status with no popup.
            if (!ArrayUtils.listIsNull(BeanUtils.getRejectItem(orderDetailData.getCheckItemList()))) {
                setReportStatus(type);
            } else {
                ToastUtils.show("您还没有选择驳回项，不能驳回");
            }
        }
        else if (OrderConstants.Type_Submit.equals(type)) {
            // Dealers get tag 2 (changed and unchanged lists), everyone else tag 1.
            if (getDBUserModel().getType() == OrderConstants.Type_Dealer) {
                setSubmitPop(type, 2);
            } else {
                setSubmitPop(type, 1);
            }
            submitItemPop.showAtLocation(view);
        } else {
            // Other keys such as Save go straight to setReportStatus; a key it does not handle
            // keeps the status and only saves.
            setReportStatus(type);
        }
    }

    /**
     * Maps an operation key to a new status on the shared order, then saves it. Changing the order
     * in place is why saveReportData has to restore oederStatus when the save fails.
     */
    public void setReportStatus(String type) {
        // Kept for saveReportData, which puts it back when the save fails (Save and Delete come
        // here without passing upReportData).
        oederStatus = orderDetailData.getReportInfo().getStatus();
        // Dealer submit: InChange becomes ToCheck and Turn becomes TwoInChange, and any other
        // status is left as it is. Non-dealer submit: InChange if any check item needs a change,
        // otherwise NoNeedChange.
        if (OrderConstants.Type_Submit.equals(type)) {
            if (getDBUserModel().getType() == OrderConstants.Type_Dealer) {
                if (orderDetailData.getReportInfo().getStatus() == OrderConstants.OrderState_InChange) {//待整改--》待复核
                    orderDetailData.getReportInfo().setStatus(OrderConstants.OrderState_ToCheck);
                } else if (orderDetailData.getReportInfo().getStatus() == OrderConstants.OrderState_Turn) {//驳回--》二次整改
                    orderDetailData.getReportInfo().setStatus(OrderConstants.OrderState_TwoInChange);
                }
            } else {
                if (BeanUtils.isHaveChange(orderDetailData.getCheckItemList())) {
                    orderDetailData.getReportInfo().setStatus(OrderConstants.OrderState_InChange);
                } else {
                    orderDetailData.getReportInfo().setStatus(OrderConstants.OrderState_NoNeedChange);
                }
            }
        }
        if (OrderConstants.Type_Back.equals(type)) {
            orderDetailData.getReportInfo().setStatus(OrderConstants.OrderState_Turn);
        }
        if (OrderConstants.Type_Close.equals(type)) {
            orderDetailData.getReportInfo().setStatus(OrderConstants.OrderState_Close);
        }
        if (OrderConstants.Type_Nopass.equals(type)) {
            orderDetailData.getReportInfo().setStatus(OrderConstants.OrderState_NoPass);
        }
        if (OrderConstants.Type_Pass.equals(type)) {
            orderDetailData.getReportInfo().setStatus(OrderConstants.OrderState_Pass);
        }
        // Delete writes status 0 and then saves like the other keys.
        if (OrderConstants.Type_Delete.equals(type)) {
            orderDetailData.getReportInfo().setStatus(0);
        }
        // Logs the whole order as JSON before sending it.
        Loger.i("orderDetailData:" + new Gson().toJson(orderDetailData));
        saveReportData(orderDetailData);
    }

    /**
     * 功能描述：检查图片是否上传
     */
    public int checkImgNoUrlNum(List<TourOrderImage_Data> checkImg) {
        // Counts images that have a local path but no URL yet. For example, three images with path
        // and URL, path only, and neither give 1.
        int count = 0;
        if (!ArrayUtils.listIsNull(checkImg)) {
            for (int i = 0; i < checkImg.size(); i++) {
                if (!StringUtils.isNullOrEmpty(checkImg.get(i).getImagePath()) && StringUtils.isNullOrEmpty(checkImg.get(i).getImgUrl())) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 功能描述：执行上传图片,有本地路径但没有图片地址的都要执行上传
     */
    public void checkImgUp(List<TourOrderImage_Data> savecheckImg) {
        // Uses the same test as checkImgNoUrlNum, so that count equals the number of uploads
        // started here; each image is marked as loading before its upload begins.
        if (!ArrayUtils.listIsNull(savecheckImg)) {
            for (int i = 0; i < savecheckImg.size(); i++) {
                if (!StringUtils.isNullOrEmpty(savecheckImg.get(i).getImagePath()) && StringUtils.isNullOrEmpty(savecheckImg.get(i).getImgUrl())) {
                    savecheckImg.get(i).setLoad(true);
                    OrderUtils.uploadImage(savecheckImg.get(i));
                }
            }
        }
    }

    /**
     * 功能描述：保存检查项
     */
    public void saveReportData(TourOrderDetail_Data mdetail) {
        // The whole order is sent; the callback is tied to getActivity().
        ApiUtils.getTour().getSaveReport(mdetail, new JsonCallback<RequestBean<TourOrderDetail_Data>>(getActivity()) {

            @Override
            public void onSuccess(RequestBean<TourOrderDetail_Data> respdata, Call call, Response response) {
                // Only the exact result "success" counts. Anything else shows the result and
                // message together and restores the status kept in setReportStatus.
                if (respdata.getResult().equals("success")) {
                    ToastUtils.show("保存成功");
                    // On success MainActivity.class is handed to finishOthersActivity.
                    AppActivityManager.getAppManager().finishOthersActivity(MainActivity.class);
                } else {
                    ToastUtils.show(respdata.getResult() + respdata.getMessage());
                    orderDetailData.getReportInfo().setStatus(oederStatus);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The save failed, so the status goes back as for an answer other than success.
                orderDetailData.getReportInfo().setStatus(oederStatus);
            }
        });
    }

    /**
     * 功能描述：岗位信息
     */
    public void getDealerStation(String stationCode) {
        // The body is built before the empty check, but an empty code returns without any request.
        DealerStation_body body = new DealerStation_body();
        if (TextUtils.isEmpty(stationCode)) {
            return;
        }
        body.setDealerCode(stationCode);
        // Only page 1 with 10 entries is requested, and only the first entry is kept.
        body.setPage(1);
        body.setPageSize(10);
        ApiUtils.getVideo().getDealerStation(body, new JsonCallback<RequestBean<List<DealerStation_data>>>(getActivity()) {

            @Override
            public void onSuccess(RequestBean<List<DealerStation_data>> respdata, Call call, Response response) {
                // When the list is empty, dealerData keeps its earlier value.
                if (!ArrayUtils.listIsNull(respdata.getPageInfo().getList())) {
                    dealerData = respdata.getPageInfo().getList().get(0);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * 功能描述：获取模板数据
     */
    public void getTemplateList(String templateCode, final int type) {
        // The templates are stored, and only report-type orders load the first template's items at
        // once.
        ApiUtils.getTour().getTemplateList(templateCode, type, new JsonCallback<RequestBean<List<SelectMode_Data>>>(getActivity()) {

            @Override
            public void onSuccess(RequestBean<List<SelectMode_Data>> respDate, Call call, Response response) {
                if (!ArrayUtils.listIsNull(respDate.getData())) {
                    mModes = respDate.getData();
                    if (orderDetailData.getReportInfo().getType() == OrderConstants.OrderType_Report) {//检查
                        // Tag 0 marks this automatic load; getModeData builds the fragment for it
                        // unless the order is a fast check.
                        getModeData(mModes.get(0).getTemplateCode(), 0);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * 功能描述：获取Mode项数据
     */
    public void getModeData(String templateCode, final int fransferTag) {
        // An empty template code sends no request and leaves modeList unchanged.
        if (StringUtils.isNullOrEmpty(templateCode)) {
            return;
        }
        ApiUtils.getTour().getModeItem(templateCode, new JsonCallback<RequestBean<List<CheckItem_Data>>>(getActivity()) {
            @Override
            public void onSuccess(RequestBean<List<CheckItem_Data>> respDate, Call call, Response response) {
                // modeList is replaced by the response list before the fragment is built, so the
                // fragment receives the new items.
                modeList = respDate.getPageInfo().getList();
                // Fast-check orders build the fragment only for a nonzero tag; every other order
                // type builds it on each load.
                if (orderDetailData.getReportInfo().getType() == OrderConstants.OrderType_Fast) {//快速检查
                    if (fransferTag != 0) {
                        initFragment();
                    }
                } else {
                    initFragment();
                }
            }
        });
    }

    /**
     * 功能描述：加载碎片
     */
    public void initFragment() {
        // Each call builds a new fragment that replaces framecontent and receives the current
        // order, lists and edit flag as arguments.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        final Bundle data = new Bundle();
        data.putSerializable("ORDER_DATA", orderDetailData);
        data.putSerializable("CHECK_ITEM_DATA", (Serializable) checkItemList);
        data.putSerializable("CHECK_IMG_DATA", (Serializable) checkImgList);
        data.putSerializable("CAMERA_IMG_DATA", (Serializable) cameraData);
        data.putSerializable("ItemMode", (Serializable) modeList);
        data.putBoolean("isEditOrder", isEditOrder);
        fragment = new CheckItemFragment();
        fragment.setArguments(data);// 传递参数
        fragmentTransaction.replace(R.id.framecontent, fragment);
        fragmentTransaction.commit();
    }

    /**
     * 功能描述：添加检查项图片
     */
    public void addCheckImg(List<TourOrderImage_Data> images) {
        // Merges the images into checkImgList; entries with neither a local path nor a URL are
        // skipped.
        if (ArrayUtils.listIsNull(images)) {
            return;
        }
        for (int i = 0; i < images.size(); i++) {
            TourOrderImage_Data temData = images.get(i);
            if (StringUtils.isNullOrEmpty(temData.getImagePath()) && StringUtils.isNullOrEmpty(temData.getImgUrl())) {
                continue;
            }
            // Matching is by image URL only. Existing entries without a URL are passed over, so a
            // new image that has only a local path never matches and is always appended.
            if (!ArrayUtils.listIsNull(checkImgList)) {
                boolean init = true;
                for (int j = 0; j < checkImgList.size(); j++) {
                    TourOrderImage_Data mData = checkImgList.get(j);
                    if (StringUtils.isNullOrEmpty(mData.getImgUrl())) {
                        continue;
                    }
                    // On a URL match the image is not added again; its check item code is merged
                    // into the existing entry.
                    if (mData.getImgUrl().equals(temData.getImgUrl())) {
                        init = false;
                        if (StringUtils.isNullOrEmpty(mData.getCheckItemCode())) {
                            mData.setCheckItemCode(temData.getCheckItemCode());
                        } else {
                            // Codes build up as a comma list, e.g. "A1" then "B2" gives "A1,B2". A
                            // code already in the list is not appended again.
                            if (!Arrays.asList(mData.getCheckItemCode().split(",")).contains(temData.getCheckItemCode())) {
                                mData.setCheckItemCode(mData.getCheckItemCode() + "," + temData.getCheckItemCode());
                            }
                        }
                        break;
                    }
                }
                // No entry with the same URL was found, so the image is added as a new entry.
                if (init) {
                    checkImgList.add(temData);
                }
            } else {
                checkImgList.add(temData);
            }
        }
    }


    /**
     * 功能描述：获取员工数据
     */
    public void getEmployeeData(final String station) {
        // A blank station shows a toast and sends no request.
        if (StringUtils.isNullOrEmpty(station)) {
            ToastUtils.show("经销商信息为空");
            return;
        }
        ApiUtils.getTour().getSelectEmployee(station, new JsonCallback<RequestBean<HashMap<String, List<Employee_Data>>>>(this) {
            @Override
            public void onSuccess(RequestBean<HashMap<String, List<Employee_Data>>> respData, Call call, Response response) {
                // The list is cleared before the response is checked, so an empty or missing reply
                // leaves it empty.
                employeeData.clear();
                HashMap<String, List<Employee_Data>> data = respData.getData();
                if (data == null || data.size() == 0) {
                    return;
                }
                // Only the employees listed under the requested station key are used.
                List<Employee_Data> mdata = data.get(station);
                if (ArrayUtils.listIsNull(mdata)) {
                    return;
                }
                employeeData.addAll(mdata);
                for (int i = 0; i < mdata.size(); i++) {
                    // Each employee whose role codes contain DealerCEO is added as a receiver; the
                    // name text is refreshed after the loop.
                    if (mdata.get(i).getRoleCodes() != null && mdata.get(i).getRoleCodes().contains(OrderConstants.DealerCEO)) {
                        addReciver(mdata.get(i));
                    }
                }
                if (mTv_to != null) {
                    mTv_to.setText(orderDetailData.getReportInfo().getReciver());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * 功能描述：添加接收人
     */
    public void addReciver(Employee_Data user) {
        // Receiver ids and names are kept as two comma-joined strings in the same order. For
        // example, ids "5" and names "A", plus user 7 named "B", give "5,7" and "A,B"; adding user
        // 5 again changes nothing.
        String mUserId = orderDetailData.getReportInfo().getReciverId();
        String mName = orderDetailData.getReportInfo().getReciver();
        if (StringUtils.isNullOrEmpty(mUserId)) {
            mUserId = user.getId() + "";
            mName = user.getRealName();
        } else {
            // An id already in the id list is not added again. When it is added, its name is
            // appended as well.
            if (!Arrays.asList(mUserId.split(",")).contains(user.getId() + "")) {
                mUserId = mUserId + "," + user.getId();
                mName = mName + "," + user.getRealName();
            }
        }
        orderDetailData.getReportInfo().setReciverId(mUserId);
        orderDetailData.getReportInfo().setReciver(mName);
    }
}
