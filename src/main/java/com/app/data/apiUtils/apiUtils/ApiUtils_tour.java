/*
 * Builds and sends the shop-inspection requests. Each method puts its arguments and any fixed
 * paging or filter values into a map, serializes the map with GsonConvert into a JSON body, and
 * posts it to the matching endpoint from ApiHost.getTour(). The caller's JsonCallback goes to
 * execute, so the reply arrives there. The methods keep no state and share nothing but this
 * pattern, so they can be called in any order. Report and statistics queries turn day strings into
 * time bounds, and most statistics methods choose between a dealer code and an area-code list by
 * organisation level.
 */
package com.app.data.apiUtils.apiUtils;

import com.app.data.apiUtils.ApiHost;
import com.app.data.bean.api.tour.TourOrderDetail_Data;
import com.app.data.bean.body.ReportQuery_body;
import com.app.data.callback.JsonCallback;
import com.app.framework.http.GsonConvert;
import com.app.framework.okgoUtil.OkGoUtil;
import com.app.framework.utils.StringUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

//巡店作业
public class ApiUtils_tour {

    //获取省市区信息
    public void getDealerList(int type, JsonCallback callBack) {
        Map<String, Object> data = new HashMap<>();
        // type goes into the body unchecked as a JSON number, so the values it may take are
        // whatever the endpoint accepts.
        data.put("type", type);
        PostRequest request = OkGoUtil.getRequest().post(ApiHost.getTour().getDealerList());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        // OkGo's execute with a callback is asynchronous, so this method returns before the reply
        // comes in, and the callback later receives the result or the failure.
        request.requestBody(requestBody).execute(callBack);
    }

    //获取问卷详情
    public void getReportDetail(String reportCode, JsonCallback callBack) {
        Map<String, Object> data = new HashMap<>();
        // reportCode is put in as given; if it is null, GsonConvert decides whether the key
        // appears in the JSON at all.
        data.put("reportCode", reportCode);
        PostRequest request = OkGoUtil.getRequest().post(ApiHost.getTour().getReportDetail());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        request.requestBody(requestBody).execute(callBack);
    }


    //查看问卷列表
    public void getReportList(ReportQuery_body query_body, JsonCallback callBack) {
        Map<String, Object> data = new HashMap<>();
        // The caller picks the page, the page size is fixed at 20, and the order is createDate
        // descending, so page 1 holds the most recently created reports.
        data.put("page", query_body.getPage());
        data.put("pageSize", 20);
        data.put("orderBy", "createDate desc");
        // Each filter below is added only when its value is non-empty, so a blank field leaves
        // that filter out. Start bounds get the start of the day and end bounds 24:00:00, so
        // passing the same day string for both covers that whole day.
        if (!StringUtils.isNullOrEmpty(query_body.getStartSubmitDate()))
            data.put("submitDate.gte", query_body.getStartSubmitDate() + " 00:00:00");
        if (!StringUtils.isNullOrEmpty(query_body.getEndSubmitDate()))
            data.put("submitDate.lte", query_body.getEndSubmitDate() + " 24:00:00");
        if (!StringUtils.isNullOrEmpty(query_body.getStartCreateDate()))
            data.put("createDate.gte", query_body.getStartCreateDate() + " 00:00:00");
        if (!StringUtils.isNullOrEmpty(query_body.getEndCreateDate()))
            data.put("createDate.lte", query_body.getEndCreateDate() + " 24:00:00");
        if (!StringUtils.isNullOrEmpty(query_body.getCheckUserId()))
            data.put("checkUserId", query_body.getCheckUserId());
        if (!StringUtils.isNullOrEmpty(query_body.getStatus()))
            data.put("status", query_body.getStatus());
        // The two keys exclude each other: a non-empty type is sent alone, and otherwise
        // getTypeIn() goes under type.in, even if it is empty or null.
        if (!StringUtils.isNullOrEmpty(query_body.getType()))
            data.put("type", query_body.getType());
        else
            data.put("type.in", query_body.getTypeIn());
        if (!StringUtils.isNullOrEmpty(query_body.getReportCode()))
            data.put("reportCode.like", "%" + query_body.getReportCode() + "%");
        if (!StringUtils.isNullOrEmpty(query_body.getDealerCode()))
            data.put("dealerCode", query_body.getDealerCode());
        if (!StringUtils.isNullOrEmpty(query_body.getTemplateCode()))
            data.put("templateCode", query_body.getTemplateCode());
        PostRequest request = OkGoUtil.getRequest().post(ApiHost.getTour().getReportList());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        request.requestBody(requestBody).execute(callBack);
    }


    //问卷统计
    public void getReportStatistics(JsonCallback callBack) {
        // No parameters are added, but the empty map is still serialized and sent as the body.
        HashMap<String, Object> data = new HashMap<>();
        PostRequest request = OkGoUtil.getRequest().post(ApiHost.getTour().getReportStatistics());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        request.requestBody(requestBody).execute(callBack);
    }

    //待处理问题
    public void getAssessStatistics(JsonCallback callBack) {
        // This is the same empty-body request as getReportStatistics, aimed at the assess
        // statistics endpoint.
        HashMap<String, Object> data = new HashMap<>();
        PostRequest request = OkGoUtil.getRequest().post(ApiHost.getTour().getAssessStatistics());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        request.requestBody(requestBody).execute(callBack);
    }

    //问卷传阅信息
    public void getCirculation(String reportCode, JsonCallback callBack) {
        Map<String, Object> data = new HashMap<>();
        // Only the report code is sent; the circulation entries for that report come back through
        // the callback.
        data.put("reportCode", reportCode);
        PostRequest request = OkGoUtil.getRequest().post(ApiHost.getTour().getCirculation());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        request.requestBody(requestBody).execute(callBack);
    }

    //查看某个模板下的指标
    public void getModeItem(String templateCode, JsonCallback callBack) {
        Map<String, Object> data = new HashMap<>();
        // The template code is the only filter, so all items under that template are asked for in
        // one request with no paging.
        data.put("templateCode", templateCode);
        PostRequest request = OkGoUtil.getRequest().post(ApiHost.getTour().getModeItem());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        request.requestBody(requestBody).execute(callBack);
    }


    //保存并提交问卷
    public void getSaveReport(TourOrderDetail_Data data, JsonCallback callBack) {
        PostRequest request = OkGoUtil.getRequest().post(ApiHost.getTour().getSaveReport());
        // The body comes from the report object's own toJSONString rather than GsonConvert, so its
        // shape is whatever that method writes. A null data throws NullPointerException here,
        // before anything is sent.
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, data.toJSONString());
        request.requestBody(requestBody).execute(callBack);
    }


    //根据经销商首级编码查询该下面的用户信息
    public void getSelectEmployee(String dealerCode, JsonCallback callBack) {
        Map<String, Object> data = new HashMap<>();
        // The dealer code travels under the key orgCode, not dealerCode.
        data.put("orgCode", dealerCode);
        PostRequest request = OkGoUtil.getRequest().post(ApiHost.getTour().getSelectEmployee());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        request.requestBody(requestBody).execute(callBack);
    }


    //获取数据字典
    public void getDictionary(String categorys, JsonCallback callBack) {
        Map<String, Object> data = new HashMap<>();
        // categorys is passed through as a single string; this method neither splits nor checks
        // it.
        data.put("categorys", categorys);
        PostRequest request = OkGoUtil.getRequest().post(ApiHost.getTour().getDictionary());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        request.requestBody(requestBody).execute(callBack);
    }


    //依据当前用户的部门关系去获取所在部门的相关信息。下级部门、上级部门等及其归属下属
    public void getPositionOrgUsers(int type, JsonCallback callBack) {
        Map<String, Object> data = new HashMap<>();
        // As in getDealerList, the integer type is sent as a JSON number without any range check.
        data.put("type", type);
        PostRequest request = OkGoUtil.getRequest().post(ApiHost.getTour().getPositionOrgUsers());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        request.requestBody(requestBody).execute(callBack);
    }

    /**
     * 获取经销商的所有设备
     */
    public void getDeviceList(String dealerCode, JsonCallback callBack) {
        Map<String, Object> data = new HashMap<>();
        // Only cameras are requested, on page 1 with a page size of 100. The method takes no page
        // argument, so it cannot ask for a later page.
        data.put("deviceType", "camera");
        data.put("pageSize", 100);
        data.put("page", 1);
        data.put("dealerCode", dealerCode);
        PostRequest request = OkGoUtil.getRequest().post(ApiHost.getTour().getDeviceList());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        request.requestBody(requestBody).execute(callBack);
    }


    /**
     * 获取评估互查列表
     */
    public void getAssessList(int page, JsonCallback callBack) {
        Map<String, Object> data = new HashMap<>();
        data.put("page", page);
        // The page size is fixed at 20, as in getReportList, so callers page through the results
        // by raising page.
        data.put("pageSize", 20);
        PostRequest request = OkGoUtil.getRequest().post(ApiHost.getTour().getAssessList());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        request.requestBody(requestBody).execute(callBack);
    }

    /**
     * 获取模板类型数据
     */
    public void getTemplateList(String dealerCode, int checkType, JsonCallback callBack) {
        Map<String, Object> data = new HashMap<>();
        // Concatenation turns checkType into a string, so 2 is sent as "2" rather than as a JSON
        // number, unlike type in getDealerList.
        data.put("type", checkType + "");
        data.put("dealerCode", dealerCode);
        PostRequest request = OkGoUtil.getRequest().post(ApiHost.getTour().getTemplateList());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        request.requestBody(requestBody).execute(callBack);
    }

    /**
     * 巡店作业模板数据
     */
    public void getTemplate(String type, JsonCallback callBack) {
        Map<String, Object> data = new HashMap<>();
        // A page size of 9999 on page 1 fetches the templates in one request. type is wrapped as
        // "%type%" under type.like, and because of string concatenation a null type is sent as
        // "%null%".
        data.put("pageSize", 9999);
        data.put("page", 1);
        data.put("type.like", "%" + type + "%");
        PostRequest request = OkGoUtil.getRequest().post(ApiHost.getTour().getTemplate());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        request.requestBody(requestBody).execute(callBack);
    }

    //个人任务统计
    public void getTaskStatistic(JsonCallback callBack) {
        // This is another parameterless statistics request whose body is an empty map.
        HashMap<String, Object> data = new HashMap<>();
        PostRequest request = OkGoUtil.getRequest().post(ApiHost.getTour().getTaskStatistic());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        request.requestBody(requestBody).execute(callBack);
    }


    /**
     * 获取问卷下有问卷填写权限的用户
     */
    public void getTaskDetail(String templateCode, JsonCallback callBack) {
        Map<String, Object> data = new HashMap<>();
        // Only the template code is sent, and the users come back through the callback.
        data.put("templateCode", templateCode);
        PostRequest request = OkGoUtil.getRequest().post(ApiHost.getTour().getTaskDetail());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        request.requestBody(requestBody).execute(callBack);
    }

    /**
     * 巡店统计
     */
    public void getStatistics(JsonCallback callBack) {
        HashMap<String, Object> data = new HashMap<>();
        PostRequest request = OkGoUtil.getRequest().post(ApiHost.getTour().getStatistics());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        request.requestBody(requestBody).execute(callBack);
    }


    /**
     * 评估互查统计
     */
    public void getAssessCheckStatistics(JsonCallback callBack) {
        HashMap<String, Object> data = new HashMap<>();
        PostRequest request = OkGoUtil.getRequest().post(ApiHost.getTour().getAssessCheckStatistics());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        request.requestBody(requestBody).execute(callBack);
    }


    /**
     * 今日统计
     */
    public void getStatisticsToday(JsonCallback callBack) {
        // No date is sent, so the server alone decides which day counts as today.
        HashMap<String, Object> data = new HashMap<>();
        PostRequest request = OkGoUtil.getRequest().post(ApiHost.getTour().getStatisticsToday());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        request.requestBody(requestBody).execute(callBack);
    }

    /**
     * 日常巡检VS评估互查
     */
    public void getBatchComparison(JsonCallback callBack) {
        HashMap<String, Object> data = new HashMap<>();
        PostRequest request = OkGoUtil.getRequest().post(ApiHost.getTour().getBatchComparison());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        request.requestBody(requestBody).execute(callBack);
    }

    public void getStatisticsTodayOverview(String areaCode, JsonCallback callBack) {//区域，经销商编码
        Map<String, Object> data = new HashMap<>();
        // The area or dealer code is sent under organizationCode. Unlike the dated statistics
        // calls, no orgLevel or date range goes with it.
        data.put("organizationCode", areaCode);
        PostRequest request = OkGoUtil.getRequest().post(ApiHost.getTour().getStatisticsTodayOverview());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        request.requestBody(requestBody).execute(callBack);
    }

    public void getStatisticsCondition(String dealerCode, int orgLevel, String startTime, String endTime, boolean removeEmployee, JsonCallback callBack) {
        Map<String, Object> data = new HashMap<>();
        // The bounds span whole days: the start day gets 00:00:00 and the end day 23:59:59, so
        // equal startTime and endTime cover one full day. Both should be day strings without a
        // time part, since a time is appended.
        data.put("beginDate", startTime + " 00:00:00");
        data.put("endDate", endTime + " 23:59:59");
        // The Batch variants of these statistics calls never send removeEmployee.
        data.put("removeEmployee", removeEmployee);
        // With orgLevel 0 the code is sent as dealerCode, even when it is empty or null. Any other
        // level sends orgLevel and, if the code is non-empty, a one-element areaCodes list. For
        // example, level 2 with "A1" sends orgLevel 2 and areaCodes ["A1"], while level 2 with an
        // empty code sends orgLevel 2 alone.
        if (orgLevel != 0) {
            if (!StringUtils.isNullOrEmpty(dealerCode)) {
                List<String> areaCodes = new ArrayList<>();
                areaCodes.add(dealerCode);
                data.put("areaCodes", areaCodes);
            }
            data.put("orgLevel", orgLevel);
        } else {
            data.put("dealerCode", dealerCode);
        }
        PostRequest request = OkGoUtil.getRequest().post(ApiHost.getTour().getStatisticsCondition());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        request.requestBody(requestBody).execute(callBack);
    }

    /**
     * Builds the same day bounds and orgLevel branching as getStatisticsCondition, but posts to
     * the batch endpoint.
     */
    public void getStatisticsConditionBatch(String dealerCode, int orgLevel, String startTime, String endTime, JsonCallback callBack) {
        Map<String, Object> data = new HashMap<>();
        data.put("beginDate", startTime + " 00:00:00");
        data.put("endDate", endTime + " 23:59:59");
        if (orgLevel != 0) {
            if (!StringUtils.isNullOrEmpty(dealerCode)) {
                List<String> areaCodes = new ArrayList<>();
                areaCodes.add(dealerCode);
                data.put("areaCodes", areaCodes);
            }
            data.put("orgLevel", orgLevel);
        } else {
            data.put("dealerCode", dealerCode);
        }
        PostRequest request = OkGoUtil.getRequest().post(ApiHost.getTour().getStatisticsConditionBatch());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        request.requestBody(requestBody).execute(callBack);
    }

    /**
     * Uses the same request shape as getStatisticsCondition, removeEmployee included, and posts it
     * to the stay-time endpoint.
     */
    public void getStatisticsStayTime(String dealerCode, int orgLevel, String startTime, String endTime, boolean removeEmployee, JsonCallback callBack) {
        Map<String, Object> data = new HashMap<>();
        data.put("beginDate", startTime + " 00:00:00");
        data.put("endDate", endTime + " 23:59:59");
        data.put("removeEmployee", removeEmployee);
        if (orgLevel != 0) {
            if (!StringUtils.isNullOrEmpty(dealerCode)) {
                List<String> areaCodes = new ArrayList<>();
                areaCodes.add(dealerCode);
                data.put("areaCodes", areaCodes);
            }
            data.put("orgLevel", orgLevel);
        } else {
            data.put("dealerCode", dealerCode);
        }
        PostRequest request = OkGoUtil.getRequest().post(ApiHost.getTour().getStatisticsStayTime());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        request.requestBody(requestBody).execute(callBack);
    }

    /**
     * The stay-time request without removeEmployee; its date and orgLevel handling match
     * getStatisticsConditionBatch.
     */
    public void getStatisticsStayTimeBatch(String dealerCode, int orgLevel, String startTime, String endTime, JsonCallback callBack) {
        Map<String, Object> data = new HashMap<>();
        data.put("beginDate", startTime + " 00:00:00");
        data.put("endDate", endTime + " 23:59:59");
        if (orgLevel != 0) {
            if (!StringUtils.isNullOrEmpty(dealerCode)) {
                List<String> areaCodes = new ArrayList<>();
                areaCodes.add(dealerCode);
                data.put("areaCodes", areaCodes);
            }
            data.put("orgLevel", orgLevel);
        } else {
            data.put("dealerCode", dealerCode);
        }
        PostRequest request = OkGoUtil.getRequest().post(ApiHost.getTour().getStatisticsStayTimeBatch());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        request.requestBody(requestBody).execute(callBack);
    }

    /**
     * The host detail request, with the shared day bounds, removeEmployee and the same orgLevel
     * branching as getStatisticsCondition.
     */
    public void getStatisticsHostDetail(String dealerCode, int orgLevel, String startTime, String endTime, boolean removeEmployee, JsonCallback callBack) {
        Map<String, Object> data = new HashMap<>();
        data.put("beginDate", startTime + " 00:00:00");
        data.put("endDate", endTime + " 23:59:59");
        data.put("removeEmployee", removeEmployee);
        if (orgLevel != 0) {
            if (!StringUtils.isNullOrEmpty(dealerCode)) {
                List<String> areaCodes = new ArrayList<>();
                areaCodes.add(dealerCode);
                data.put("areaCodes", areaCodes);
            }
            data.put("orgLevel", orgLevel);
        } else {
            data.put("dealerCode", dealerCode);
        }
        PostRequest request = OkGoUtil.getRequest().post(ApiHost.getTour().getStatisticsHostDetail());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        request.requestBody(requestBody).execute(callBack);
    }

    /**
     * The batch form of getStatisticsHostDetail: the same dates and orgLevel branching, without
     * removeEmployee.
     */
    public void getStatisticsHostDetailBatch(String dealerCode, int orgLevel, String startTime, String endTime, JsonCallback callBack) {
        Map<String, Object> data = new HashMap<>();
        data.put("beginDate", startTime + " 00:00:00");
        data.put("endDate", endTime + " 23:59:59");
        if (orgLevel != 0) {
            if (!StringUtils.isNullOrEmpty(dealerCode)) {
                List<String> areaCodes = new ArrayList<>();
                areaCodes.add(dealerCode);
                data.put("areaCodes", areaCodes);
            }
            data.put("orgLevel", orgLevel);
        } else {
            data.put("dealerCode", dealerCode);
        }
        PostRequest request = OkGoUtil.getRequest().post(ApiHost.getTour().getStatisticsHostDetailBatch());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        request.requestBody(requestBody).execute(callBack);
    }

    /**
     * Takes no dealer or organisation filter; only the day range and removeEmployee are sent.
     */
    public void getStatisticsDealerDetail(String startTime, String endTime, boolean removeEmployee, JsonCallback callBack) {
        Map<String, Object> data = new HashMap<>();
        data.put("beginDate", startTime + " 00:00:00");
        data.put("endDate", endTime + " 23:59:59");
        data.put("removeEmployee", removeEmployee);
        PostRequest request = OkGoUtil.getRequest().post(ApiHost.getTour().getStatisticsDealerDetail());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        request.requestBody(requestBody).execute(callBack);
    }

    /**
     * The batch form of getStatisticsDealerDetail, which sends only the day range.
     */
    public void getStatisticsDealerDetailBatch(String startTime, String endTime, JsonCallback callBack) {
        Map<String, Object> data = new HashMap<>();
        data.put("beginDate", startTime + " 00:00:00");
        data.put("endDate", endTime + " 23:59:59");
        PostRequest request = OkGoUtil.getRequest().post(ApiHost.getTour().getStatisticsDealerDetailBatch());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        request.requestBody(requestBody).execute(callBack);
    }

    public void getComparisonDetail(JsonCallback callBack) {
        // The body is an empty map, so nothing narrows the comparison details this request
        // returns.
        HashMap<String, Object> data = new HashMap<>();
        PostRequest request = OkGoUtil.getRequest().post(ApiHost.getTour().getComparisonDetail());
        RequestBody requestBody = RequestBody.create(HttpParams.MEDIA_TYPE_JSON, GsonConvert.toJSONString(data));
        request.requestBody(requestBody).execute(callBack);
    }

}
