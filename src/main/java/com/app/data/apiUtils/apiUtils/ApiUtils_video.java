/*
 * Sends the video module's HTTP calls through the shared OkGo request object. Each method builds
 * one request to an address from ApiHost.getVideo() and passes the caller's JsonCallback to
 * execute. Five of the six calls post a JSON body, taken from a body object's toJSONString or from
 * a map passed through GsonConvert. Only test uses a GET with query parameters. No state is kept,
 * so the methods can be called in any order.
 */
package com.app.data.apiUtils.apiUtils;

import com.app.data.apiUtils.ApiHost;
import com.app.data.bean.body.DealerStation_body;
import com.app.data.bean.body.SaveMark_body;
import com.app.data.bean.body.UserId_body;
import com.app.data.callback.JsonCallback;
import com.app.framework.http.GsonConvert;
import com.app.framework.okgoUtil.OkGoUtil;
import com.app.loger.Loger;
import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class ApiUtils_video {
    //测试网络请求
    public void test(int pageNum, JsonCallback callback) {
        // pageNum is sent as pn, alongside a fixed rn of 10.
        OkGoUtil.getRequest().get(ApiHost.getVideo().video_test())
                .params("menu", "青菜")
                .params("key", "YOUR_API_KEY")
                .params("rn", 10)
                .params("pn", pageNum)
                .execute(callback);
    }

    //获取有经销商的组织机构节点
    public void getDealerStation(DealerStation_body data, JsonCallback callback) {
        // A null body is logged and the method returns before sending, so the callback is never
        // invoked.
        if (data == null) {
            Loger.e("data is null");
            return;
        }
        OkGoUtil.getRequest().post( ApiHost.getVideo().getDealerStation())
                .requestBody(RequestBody.create(HttpParams.MEDIA_TYPE_JSON, data.toJSONString()))
                .execute(callback);
    }

    //获取经销商的视频标签列表
    public void getMarkList(UserId_body data, JsonCallback callback) {
        // There is no null guard here, so a null data throws NullPointerException at toJSONString
        // before any request is built.
        OkGoUtil.getRequest().post(ApiHost.getVideo().getMarkList())
                .requestBody(RequestBody.create(HttpParams.MEDIA_TYPE_JSON, data.toJSONString()))
                .execute(callback);
    }

    //获得组织机构树
    public void getOrgTree( JsonCallback callback) {
        // All three flags are true, so the body is a JSON object such as
        // {"hasDealer":true,"showTree":true,"onlyValid":true}, in HashMap order.
        Map<String, Object> param = new HashMap<>();
        param.put("hasDealer",true);
        param.put("showTree",true);
        param.put("onlyValid",true);
        OkGoUtil.getRequest().post(ApiHost.getVideo().getOrgTree())
                .requestBody(RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(param)))
                .execute(callback);
    }


    //经销商列表检索（按名称模糊匹配）
    public void searchDealerList(String dealerName, JsonCallback callback) {
        Map<String, Object> param = new HashMap<>();
        // The name is wrapped for a contains-style match: "east" becomes "%east%". A null name
        // becomes "%null%" through string concatenation.
        param.put("organizationName.like","%"+dealerName+"%");
        param.put("onlyValid",true);
        OkGoUtil.getRequest().post(ApiHost.getVideo().searchDealerList())
                .requestBody(RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(param)))
                .execute(callback);
    }

    //保存标签
    public void saveMark(SaveMark_body data, JsonCallback callback) {
        // Same null handling as getDealerStation: the null is logged, nothing is sent and the
        // callback is not called.
        if (data == null) {
            Loger.e("data is null");
            return;
        }
        OkGoUtil.getRequest().post(ApiHost.getVideo().setSaveMark())
                .requestBody(RequestBody.create(HttpParams.MEDIA_TYPE_JSON, data.toJSONString()))
                .execute(callback);
    }
}
