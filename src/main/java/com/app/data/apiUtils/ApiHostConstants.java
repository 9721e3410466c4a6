/*
 * Path segments that are joined by string concatenation after the API host to form endpoint URLs.
 * Each value starts with a slash, so segments chain directly: ApiHost_app joins sso, config and
 * lastApp into /sso/config/lastApp after the host.
 */
package com.app.data.apiUtils;

public class ApiHostConstants {

    /**
     * This is a bare separator; putting it in front of another segment would double the slash,
     * because every segment already starts with one.
     */
    public static final String _line="/";

    public static final String api = "/api";

    //sso相关
    public static final String sso = "/sso";

    //app相关
    public static final String app = "/app";

    //问题相关
    public static final String problem = "/problem";

    //获取电子站信息相关
    public static final String dealer = "/dealer";

    //用户相关
    public static final String user = "/user";

    //指向相关
    public static final String history = "/history";

    //登陆
    public static final String login = "/login";

    /**
     * This is a path segment, unlike ApiParamsKey.token, which names the request header.
     */
    public static final String token = "/token";

    //检查最新版本
    public static final String lastApp = "/lastApp";

    //问题保存
    public static final String updateProblem = "/updateProblem";

    //获取组织
    public static final String getOrgTreeHasPermit = "/getOrgTreeHasPermit";

    //保存指向
    public static final String saveMark = "/saveMark";

    //获取指向列表
    public static final String markList = "/markList";

    //电子站搜索
    public static final String serviceList = "/serviceList";

    //获取用户信息
    public static final String userInfo = "/userInfo";

    //修改用户信息
    public static final String changeUserInfo = "/changeUserInfo";

    //修改密码
    public static final String changePassword = "/changePassword";

    //消息相关
    public static final String message = "/message";

    //查看消息详情相关
    public static final String info = "/info";

    //导购走访
    public static final String check = "/check";

    //导购报告
    public static final String report = "/report";
    public static final String modify = "/modify";
    //更新报告状态（传阅）
    public static final String circulation = "/circulation";

    //获取报告走访的列表
    public static final String checkItem = "/checkItem";
    public static final String type = "/type";


    //获取导购报告统计
    public static final String reportStatistics = "/reportStatistics";

    /**
     * ApiHost_tour writes /check/report/reportList and /check/report/reportDetail as literals, so
     * changing these two values does not move those endpoints.
     */
    public static final String reportList = "/reportList";

    public static final String reportDetail = "/reportDetail";

    //获取电子站导购报告统计信息
    public static final String dealerList = "/dealerList";

    public static final String template = "/template";
    public static final String member = "/member";

    //获取考核列表
    public static final String searchList = "/searchList";

    /**
     * This is the middle segment of the version check URL that ApiHost_app builds.
     */
    public static final String config = "/config";

    //获取组织树列表
    public static final String getOrgTree = "/getOrgTree";

    public static final String organization = "/organization";

    public static final String logout = "/logout";

    /**
     * ApiHost_tour's report save path also ends in /add, but it is written inline and not built
     * from this value.
     */
    public static final String add = "/add";
}
