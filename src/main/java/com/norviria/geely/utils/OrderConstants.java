/*
 * Holds app-wide codes: numeric order types, order states, item flags and image kinds, menu codes,
 * action keys, and JSON tables keyed by those same numbers and strings. A state such as 13 or an
 * action such as "pass" must therefore change in its constant and in every table together. All
 * fields are public static and not final, so an assignment anywhere changes the value every reader
 * sees.
 */
package com.norviria.geely.utils;

public class OrderConstants {

    public static String ImgLoad = "https://upload.example/upload?d=demo";

    /**
     * Order types 11 to 15 reuse the numbers of order states 11 to 15, so a bare int cannot tell a
     * type from a state. The field the value came from decides which set applies.
     */
    public static int OrderType_Fast = 11; // 门店快速巡店
    public static int OrderType_Shop = 12; // 门店巡检
    public static int OrderType_Report = 13; // 巡检工单
    public static int OrderType_Train = 14; // 转训
    public static int OrderType_Approve = 15;

    /**
     * States run from 11 to 20 without gaps. They appear as the numeric keys in OPERATE_DATA and
     * as the first part of the keys in both ORDER_ITEM tables; for example, 13 appears as "13" and
     * as "13-0" and "13-1".
     */
    public static int OrderState_NoSubmit = 11; // 草稿
    public static int OrderState_InChange = 12; // 待整改
    public static int OrderState_ToCheck = 13; // 待审核
    public static int OrderState_Turn = 14; // 转训
    public static int OrderState_Pass = 15; // 合格
    public static int OrderState_NoPass = 16; // 不合格
    public static int OrderState_TwoInChange = 17; // 二次整改
    public static int OrderState_Timeout = 18; // 超时
    public static int OrderState_Close = 19; // 关闭
    public static int OrderState_NoNeedChange = 20;

    /**
     * Item flags start at 0, unlike the type and state codes, which start at 11.
     */
    public static int OrderItemType_NoNeed = 0; // 正常
    public static int OrderItemType_Need = 1; // 需整改
    public static int OrderItemType_End = 2; // 已整改，未关闭

    /**
     * Image kinds start at 1, so 0 is never a valid image kind here.
     */
    public static int OrderImgType_Fast = 1; // 快速巡检图
    public static int OrderImgType_Shop = 2; // 门店巡检图
    public static int OrderImgType_Report = 3; // 巡检工单上报图/整改工单、转训工单整改图
    public static int OrderImgType_Second_Report = 4; // 巡检工单上报图/整改工单、转训工单二次整改图

    /**
     * Each matches the code of a second-level entry under "1" in MAIN_SHOW_DATA, for example
     * "1-1". The third-level codes such as "1-1-1" have no constant here.
     */
    public static String Tour_1 = "1-1";
    public static String Tour_2 = "1-2";
    public static String Tour_3 = "1-3";
    public static String Tour_4 = "1-4";

    /**
     * Each matches one of the child codes under "4" in MAIN_SHOW_DATA, which has no third level.
     */
    public static String Me_1 = "4-1";
    public static String Me_2 = "4-2";
    public static String Me_3 = "4-3";
    public static String Me_4 = "4-4";

    /**
     * These action keys equal the "k" values in OPERATE_DATA, so a button entry with k "save"
     * corresponds to Type_Save.
     */
    public static  String Type_Submit = "submit"; // 提交
    public static  String Type_Save = "save"; // 保存
    public static  String Type_Close = "close"; // 关闭
    public static String Type_Pass = "pass"; // 合格

    /**
     * "report" is also a key in OPERATE_DATA's main section, beside the numeric states. "delete"
     * appears in none of the tables here.
     */
    public static  String Type_Report = "report"; // 上报
    public static  String Type_Nopass = "nopass"; // 不合格
    public static  String Type_Back = "back"; // 驳回
    public static  String Type_Delete = "delete"; // 删除

    /**
     * Shares the number 2 with OrderImgType_Shop and OrderItemType_End, so its meaning comes only
     * from where it is used.
     */
    public static int Type_Dealer = 2; // 经销商


    public static int FastImg_Num =9; // 快速巡检图片限制个数


    public static String DealerCEO = "dyk@DealerCEO";
    /**
     * A JSON array of menu nodes, each with code, isValid, name and optional children. A child's
     * code extends its parent's with "-n", so "1-2-1" sits under "1-2", which sits under "1".
     * Top-level nodes "2" and "3" have no children.
     */
    public static String MAIN_SHOW_DATA = "[{\"code\":\"1\",\"isValid\":true,\"name\":\"首页\",\"children\":[{\"code\":\"1-1\",\"isValid\":true,\"name\":\"远程巡店\",\"children\":[{\"code\":\"1-1-1\",\"isValid\":true,\"name\":\"快速巡检\"},{\"code\":\"1-1-2\",\"isValid\":true,\"name\":\"门店巡检\"},{\"code\":\"1-1-3\",\"isValid\":true,\"name\":\"巡检工单\"},{\"code\":\"1-1-4\",\"isValid\":true,\"name\":\"巡检统计\"}]},{\"code\":\"1-2\",\"isValid\":true,\"name\":\"远程评估\",\"children\":[{\"code\":\"1-2-1\",\"isValid\":true,\"name\":\"远程评估\"},{\"code\":\"1-2-2\",\"isValid\":true,\"name\":\"评估统计\"}]},{\"code\":\"1-3\",\"isValid\":true,\"name\":\"转训认证\",\"children\":[{\"code\":\"1-3-1\",\"isValid\":true,\"name\":\"转训考核\"},{\"code\":\"1-3-2\",\"isValid\":true,\"name\":\"认证考核\"},{\"code\":\"1-3-3\",\"isValid\":true,\"name\":\"转训报告\"},{\"code\":\"1-3-4\",\"isValid\":true,\"name\":\"认证报告\"}]},{\"code\":\"1-4\",\"isValid\":true,\"name\":\"客流统计\",\"children\":[{\"code\":\"1-4-1\",\"isValid\":true,\"name\":\"客流统计\"}]}]},{\"code\":\"2\",\"isValid\":true,\"name\":\"视频\"},{\"code\":\"3\",\"isValid\":true,\"name\":\"设备\"},{\"code\":\"4\",\"isValid\":true,\"name\":\"我的\",\"children\":[{\"code\":\"4-1\",\"isValid\":true,\"name\":\"我的权限\"},{\"code\":\"4-2\",\"isValid\":true,\"name\":\"修改密码\"},{\"code\":\"4-3\",\"isValid\":true,\"name\":\"问题反馈\"},{\"code\":\"4-4\",\"isValid\":true,\"name\":\"版本号\"}]}]";

    /**
     * A JSON object with "main" and "dealer" sections. Each section maps a state number, or
     * "report", to an ordered list of buttons, where v is the label and k an action key. main
     * covers states 11, 12, 13, 14 and 17, and dealer covers only 12 and 14, so any other state
     * finds no entry.
     */
    public static String OPERATE_DATA = "{\"main\":{\"11\":[{\"v\":\"保存\",\"k\":\"save\"},{\"v\":\"提交\",\"k\":\"submit\"}],\"12\":[{\"v\":\"整改关闭\",\"k\":\"close\"}],\"13\":[{\"v\":\"整改关闭\",\"k\":\"close\"},{\"v\":\"整改驳回\",\"k\":\"back\"},{\"v\":\"保存\",\"k\":\"save\"},{\"v\":\"整改通过\",\"k\":\"pass\"}],\"14\":[{\"v\":\"整改关闭\",\"k\":\"close\"}],\"17\":[{\"v\":\"整改关闭\",\"k\":\"close\"},{\"v\":\"整改通过\",\"k\":\"pass\"},{\"v\":\"整改不通过\",\"k\":\"nopass\"}],\"report\":[{\"v\":\"保存\",\"k\":\"save\"},{\"v\":\"考核通过\",\"k\":\"pass\"},{\"v\":\"考核不通过\",\"k\":\"nopass\"}]},\"dealer\":{\"12\":[{\"v\":\"保存\",\"k\":\"save\"},{\"v\":\"提交\",\"k\":\"submit\"}],\"14\":[{\"v\":\"保存\",\"k\":\"save\"},{\"v\":\"提交\",\"k\":\"submit\"}]}}";

    /**
     * Maps "state-n" keys, with n being 0 or 1, to objects of flags set to true. A flag missing
     * from an object is absent rather than false. States 11 and 12 have only a "-0" entry, and
     * "20-0" maps to an empty object.
     */
    public static String ORDER_ITEM_MAIN_DATA = "{\"11-0\":{\"isNeedReformCb\":true},\"12-0\":{\"problemDesRg\":true},\"13-0\":{\"problemDesRg\":true,\"reportImgRg\":true,\"reformDesRg\":true,\"isRejectRg\":true,\"rejectDesEt\":true},\"13-1\":{\"problemDesRg\":true,\"reportImgRg\":true,\"reformDesRg\":true,\"isRejectRg\":true,\"rejectDesEt\":true},\"14-0\":{\"problemDesRg\":true,\"reportImgRg\":true,\"reformDesRg\":true},\"14-1\":{\"problemDesRg\":true,\"reportImgRg\":true,\"reformDesRg\":true,\"rejectDesRg\":true},\"15-0\":{\"problemDesRg\":true,\"reportImgRg\":true,\"reformDesRg\":true},\"15-1\":{\"problemDesRg\":true,\"reportImgRg\":true,\"reformDesRg\":true,\"rejectDesRg\":true,\"secondReportImgRg\":true,\"secondReformDesRg\":true},\"16-0\":{\"problemDesRg\":true,\"reportImgRg\":true,\"reformDesRg\":true},\"16-1\":{\"problemDesRg\":true,\"reportImgRg\":true,\"reformDesRg\":true,\"rejectDesRg\":true,\"secondReportImgRg\":true,\"secondReformDesRg\":true},\"17-0\":{\"problemDesRg\":true,\"reportImgRg\":true,\"reformDesRg\":true},\"17-1\":{\"problemDesRg\":true,\"reportImgRg\":true,\"reformDesRg\":true,\"rejectDesRg\":true,\"secondReportImgRg\":true,\"secondReformDesRg\":true},\"18-0\":{\"problemDesRg\":true},\"18-1\":{\"problemDesRg\":true,\"reportImgRg\":true,\"reformDesRg\":true,\"rejectDesRg\":true},\"19-0\":{\"problemDesRg\":true,\"reportImgRg\":true,\"reformDesRg\":true},\"19-1\":{\"problemDesRg\":true,\"reportImgRg\":true,\"reformDesRg\":true,\"rejectDesRg\":true,\"secondReportImgRg\":true,\"secondReformDesRg\":true},\"20-0\":{}}";

    /**
     * Same shape as ORDER_ITEM_MAIN_DATA, but with no "11-0" or "13-1" key. Only this table has
     * the reportImgAdd, secondReportImgAdd, reformDesEt and secondReformDesEt flags.
     */
    public  static String ORDER_ITEM_DEALER_DATA = "{\"12-0\":{\"problemDesRg\":true,\"reportImgRg\":true,\"reportImgAdd\":true,\"reformDesEt\":true},\"13-0\":{\"problemDesRg\":true,\"reportImgRg\":true,\"reformDesRg\":true},\"14-0\":{\"problemDesRg\":true,\"reportImgRg\":true,\"reformDesRg\":true},\"14-1\":{\"problemDesRg\":true,\"reportImgRg\":true,\"reformDesRg\":true,\"rejectDesRg\":true,\"secondReportImgRg\":true,\"secondReportImgAdd\":true,\"secondReformDesEt\":true},\"15-0\":{\"problemDesRg\":true,\"reportImgRg\":true,\"reformDesRg\":true},\"15-1\":{\"problemDesRg\":true,\"reportImgRg\":true,\"reformDesRg\":true,\"rejectDesRg\":true,\"secondReportImgRg\":true,\"secondReformDesRg\":true},\"16-0\":{\"problemDesRg\":true,\"reportImgRg\":true,\"reformDesRg\":true},\"16-1\":{\"problemDesRg\":true,\"reportImgRg\":true,\"reformDesRg\":true,\"rejectDesRg\":true,\"secondReportImgRg\":true,\"secondReformDesRg\":true},\"17-0\":{\"problemDesRg\":true,\"reportImgRg\":true,\"reformDesRg\":true},\"17-1\":{\"problemDesRg\":true,\"reportImgRg\":true,\"reformDesRg\":true,\"rejectDesRg\":true,\"secondReportImgRg\":true,\"secondReformDesRg\":true},\"18-0\":{\"problemDesRg\":true},\"18-1\":{\"problemDesRg\":true,\"reportImgRg\":true,\"reformDesRg\":true,\"rejectDesRg\":true},\"19-0\":{\"problemDesRg\":true,\"reportImgRg\":true,\"reformDesRg\":true},\"19-1\":{\"problemDesRg\":true,\"reportImgRg\":true,\"reformDesRg\":true,\"rejectDesRg\":true,\"secondReportImgRg\":true,\"secondReformDesRg\":true},\"20-0\":{}}";

}
