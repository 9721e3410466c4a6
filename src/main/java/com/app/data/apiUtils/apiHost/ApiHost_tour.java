/*
 * Builds URLs for the check, report, assessment, task and service-center statistics endpoints.
 * Each getter puts ApiHost.getInstance().getApiUrlHost() in front of a literal path at call time,
 * so a host set later is picked up. The paths do not use ApiHostConstants, so changing a constant
 * there leaves these URLs as they are.
 */
package com.app.data.apiUtils.apiHost;

import com.app.data.apiUtils.ApiHost;

/** 
 * ApiHost_tour
 */
public class ApiHost_tour {

    /**
     * Read once when this object is built, which happens during ApiHost's static setup; the
     * getters below do not read this field and fetch the host on every call.
     */
    private String host = ApiHost.getInstance().getApiUrlHost();
    public String getDealerList(){
        return ApiHost.getInstance().getApiUrlHost()+"/check/report/dealer/list";
    }

    public String getReportDetail(){
        return ApiHost.getInstance().getApiUrlHost()+"/check/report/reportDetail";
    }

    public String getReportList(){
        return ApiHost.getInstance().getApiUrlHost()+"/check/report/reportList";
    }

    public String getReportStatistics(){
        return ApiHost.getInstance().getApiUrlHost()+"/check/report/reportStatistics";
    }

    public String getAssessStatistics() {
        return ApiHost.getInstance().getApiUrlHost() + "/check/assess/statistics";
    }

    public String getCirculation() {
        return ApiHost.getInstance().getApiUrlHost() + "/check/report/circulation";
    }

    public String getModeItem() {
        return ApiHost.getInstance().getApiUrlHost() + "/check/checkItem/list";
    }

    public String getSaveReport() {
        return ApiHost.getInstance().getApiUrlHost() + "/check/report/add";
    }

    /**
     * These three endpoints sit under /sso, the same area as login and user info in ApiHost_user,
     * and not under /check.
     */
    public String getSelectEmployee() {
        return ApiHost.getInstance().getApiUrlHost() + "/sso/user/getOrgUserList";
    }

    public String getDictionary() {
        return ApiHost.getInstance().getApiUrlHost() + "/sso/dictionary/dictCodeList";
    }

    public String getPositionOrgUsers() {
        return ApiHost.getInstance().getApiUrlHost() + "/sso/user/getPositionOrgUsers";
    }

    /**
     * The device list sits directly under the host, outside both the check area and the
     * service-center area.
     */
    public String getDeviceList() { return ApiHost.getInstance().getApiUrlHost() + "/device/deviceList";}

    public String getAssessList() { return ApiHost.getInstance().getApiUrlHost() + "/check/assess/list";}

    public String getTemplateList() { return ApiHost.getInstance().getApiUrlHost() + "/check/dealer/templateList";}

    public String getTemplate() { return ApiHost.getInstance().getApiUrlHost() + "/check/template/list";}

    public String getTaskStatistic() { return ApiHost.getInstance().getApiUrlHost() + "/check/task/statistic";}

    public String getTaskDetail() { return ApiHost.getInstance().getApiUrlHost() + "/check/task/detail";}

    public String getStatistics() { return ApiHost.getInstance().getApiUrlHost() + "/check/user/statistics";}

    public String getAssessCheckStatistics() { return ApiHost.getInstance().getApiUrlHost() + "/check/assessCheck/statistics";}

    /**
     * Most service-center getters come in pairs: one under /service-center/passenger and a
     * Batch-named one under /service-center/batch. The paths differ by more than that prefix; for
     * stay time it is .../passenger/statistics/stayTime against .../batch/passenger/stayTime. Each
     * path in a pair must therefore be edited on its own.
     */
    public String getStatisticsToday() { return ApiHost.getInstance().getApiUrlHost() + "/service-center/passenger/statistics/today";}

    public String getStatisticsTodayOverview() { return ApiHost.getInstance().getApiUrlHost() + "/service-center/batch/overview";}

    public String getStatisticsCondition() { return ApiHost.getInstance().getApiUrlHost() + "/service-center/passenger/statistics/condition";}

    public String getBatchComparison() { return ApiHost.getInstance().getApiUrlHost() + "/service-center/batch/comparison";}

    public String getStatisticsConditionBatch() { return ApiHost.getInstance().getApiUrlHost() + "/service-center/batch/passenger/statistics";}

    public String getStatisticsStayTime() { return ApiHost.getInstance().getApiUrlHost() + "/service-center/passenger/statistics/stayTime";}

    public String getStatisticsStayTimeBatch() { return ApiHost.getInstance().getApiUrlHost() + "/service-center/batch/passenger/stayTime";}

    public String getStatisticsHostDetail() { return ApiHost.getInstance().getApiUrlHost() + "/service-center/passenger/host/detail";}

    public String getStatisticsHostDetailBatch() { return ApiHost.getInstance().getApiUrlHost() + "/service-center/batch/host/detail";}

    public String getStatisticsDealerDetail() { return ApiHost.getInstance().getApiUrlHost() + "/service-center/passenger/dealer/detail";}

    public String getStatisticsDealerDetailBatch() { return ApiHost.getInstance().getApiUrlHost() + "/service-center/batch/dealer/detail";}

    /**
     * This path is getBatchComparison's path with /detail added.
     */
    public String getComparisonDetail() { return ApiHost.getInstance().getApiUrlHost() + "/service-center/batch/comparison/detail";}

}
