/*
 * Turns order state and type codes from OrderConstants into Chinese labels, uploads order images,
 * checks whether the last logged-in user may edit an order, and formats numbers. Image upload runs
 * in two layers: the bean overload filters, then hands a path to the path overload, which builds
 * the multipart POST; its callback writes the server URL back onto the bean. updateData orders
 * tree points using TreeUtils levels and parent lookups over one shared ID-to-point map.
 */
package com.norviria.geely.utils;

import com.app.data.bean.api.tour.TourOrderDetail_Data;
import com.app.data.bean.api.tour.TourOrderImage_Data;
import com.app.data.bean.api.video.TreePoint;
import com.app.data.callback.JsonCallback;
import com.app.framework.data.RequestBean;
import com.app.framework.db.model.DBUserModel;
import com.app.framework.db.model.DBUserModelUtil;
import com.app.framework.okgoUtil.OkGoUtil;
import com.app.framework.utils.StringUtils;
import com.app.framework.utils.imageViewAuto.ImageUtils;
import com.app.loger.Loger;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OrderUtils {
    /**
     * Unmatched codes give an empty string, so the result can be shown without a null check.
     */
    public static String getOrderByState(int state) {
        String orderStatus = "";
        if (state == OrderConstants.OrderState_NoSubmit) {
            orderStatus = "未提交";
        } else if (state == OrderConstants.OrderState_InChange) {
            orderStatus = "整改中";
        } else if (state == OrderConstants.OrderState_ToCheck) {
            orderStatus = "待审核";
        } else if (state == OrderConstants.OrderState_Turn) {
            orderStatus = "整改驳回";
        } else if (state == OrderConstants.OrderState_Pass) {
            orderStatus = "整改通过";
        } else if (state == OrderConstants.OrderState_NoPass) {
            orderStatus = "整改不通过";
        } else if (state == OrderConstants.OrderState_TwoInChange) {
            orderStatus = "二次待审核";
        } else if (state == OrderConstants.OrderState_Timeout) {
            orderStatus = "整改超时";
        } else if (state == OrderConstants.OrderState_Close) {
            orderStatus = "整改关闭";
        } else if (state == OrderConstants.OrderState_NoNeedChange) {
            orderStatus = "无需整改";
        }
        return orderStatus;
    }

    /**
     * Compares the text with the decimal form of three state constants and uses assessment
     * wording, e.g. the text of OrderState_Pass gives "考核通过". Any other text gives an empty
     * string, and a null state throws NullPointerException from equals.
     */
    public static String getOrderByState(String state) {
        String orderStatus = "";
        if (state.equals("" + OrderConstants.OrderState_NoSubmit)) {
            orderStatus = "未考核";
        } else if (state.equals("" + OrderConstants.OrderState_Pass)) {
            orderStatus = "考核通过";
        } else if (state.equals("" + OrderConstants.OrderState_NoPass)) {
            orderStatus = "考核不通过";
        }
        return orderStatus;
    }

    public static String getOrderByType(int orderType) {
        String orderStatus = "";
        if (orderType == OrderConstants.OrderType_Fast) {
            orderStatus = "快速巡检";
        } else if (orderType == OrderConstants.OrderType_Shop) {
            orderStatus = "门店巡检";
        } else if (orderType == OrderConstants.OrderType_Report) {
            orderStatus = "评估报告";
        } else if (orderType == OrderConstants.OrderType_Train) {
            orderStatus = "转训报告";
        } else if (orderType == OrderConstants.OrderType_Approve) {
            orderStatus = "认证报告";
        }
        return orderStatus;
    }

    /**
     * 是否是考核类
     */
    public static boolean isAssessByType(int orderType) {
        // True only for the Train and Approve types.
        return orderType == OrderConstants.OrderType_Train || orderType == OrderConstants.OrderType_Approve;
    }

    /**
     * Does nothing when the bean has no image path or its load flag is false. On success both
     * flags are cleared and the URL is the response's file field, or its link when file is empty;
     * on error only loading is cleared, so load stays true and a later call uploads again.
     */
    public static void uploadImage(final TourOrderImage_Data bean) {
        if (StringUtils.isNullOrEmpty(bean.getImagePath()) || !bean.isLoad()) {
            return;
        }
        String path = ImageUtils.compressionFiller(bean.getImagePath());
        uploadImage(path, new JsonCallback<RequestBean<String>>() {
            @Override
            public void onSuccess(RequestBean<String> requestBean, Call call, Response response) {
                bean.setLoad(false);
                bean.setLoading(false);
                bean.setImgUrl(StringUtils.isNullOrEmpty(requestBean.getFile()) ? requestBean.getLink() : requestBean.getFile());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                bean.setLoading(false);
            }
        });
    }

    /**
     * An empty path is only logged and the callback is never invoked. Otherwise the file goes as
     * the single form part named "file" under its own file name.
     */
    public static void uploadImage(String imagePath, JsonCallback jsonCallback) {
        if (StringUtils.isNullOrEmpty(imagePath)) {
            Loger.e("data is null");
            return;
        }
        PostRequest request = OkGoUtil.getRequest().post(OrderConstants.ImgLoad);
        File file = new File(imagePath);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), body)
                .build();

        request.requestBody(multipartBody);
        request.execute(jsonCallback);
    }

    /**
     * 是否可以编辑或选择
     */
    public static boolean isEditOrderItem(TourOrderDetail_Data data) {
        // Dealers may edit when their id is an exact element of the comma-split receiver list:
        // with "12,34" an id of 34 matches, but "12, 34" would not because of the space. Other
        // users may edit only as the report's check user.
        DBUserModel bean = DBUserModelUtil.getInstance().getLastLoginUserModel();
        if (bean.getType() == OrderConstants.Type_Dealer) {
            // The user id is turned into its decimal text and looked up among the comma-joined ids.
            return Arrays.asList(data.getReportInfo().getReciverId().split(",")).contains("" + bean.getId());
        } else {
            return data.getReportInfo().getCheckUserId() == bean.getId();
        }
    }

    /**
     * Sorts data in place so parents precede descendants and siblings follow DISPLAY_ORDER; a
     * deeper point climbs toward the other, and equal-level points under different parents compare
     * their parents. Example: roots A (order 1), B (order 2), A1 under A: A1 vs B climbs to A vs
     * B, giving -1, and A vs A1 gives -1, so A, A1, B.
     */
    public static void updateData(List<TreePoint> data,final HashMap<String, TreePoint> orgTreePoints){
        Collections.sort(data, new Comparator<TreePoint>() {
            @Override
            public int compare(TreePoint d1, TreePoint d2) {
                int ld1 = TreeUtils.getLevel(d1,orgTreePoints);
                int ld2 = TreeUtils.getLevel(d2,orgTreePoints);
                if(ld1 == ld2) {  //层级一样
                    if (d1.getPARENTID().equals(d2.getPARENTID())) {//显示顺序判断
                        return Integer.compare(d1.getDISPLAY_ORDER(), d2.getDISPLAY_ORDER());
                    }else{
                        return compare(TreeUtils.getTreePoint(d1.getPARENTID(),orgTreePoints),TreeUtils.getTreePoint(d2.getPARENTID(),orgTreePoints));
                    }
                }else{ //层级不一样
                    if(ld1>ld2){
                        if(d1.getPARENTID().equals(d2.getID())){
                            return 1;
                        }else{
                            return compare(TreeUtils.getTreePoint(d1.getPARENTID(),orgTreePoints),d2);
                        }
                    }else{
                        if(d2.getPARENTID().equals(d1.getID())){
                            return -1;
                        }else{
                            return compare(d1,TreeUtils.getTreePoint(d2.getPARENTID(),orgTreePoints));
                        }
                    }
                }
            }
        });
    }

    /**
     * Rounds to two decimals in the default locale, e.g. 3.14159 gives "3.14" and 2.5 gives
     * "2.50".
     */
    public static String setDoubleStr(double value){
        return  String.format("%.2f", value);
    }
}
