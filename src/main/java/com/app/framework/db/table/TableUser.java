/*
 * Describes the local USER table to the AbsDBTable base class by returning the table name and one
 * string of column definitions, one per user field, with every column typed as text.
 */
package com.app.framework.db.table;

import com.app.framework.db.base.AbsDBTable;

//用户表。记录用户信息
public class TableUser extends AbsDBTable {
    @Override
    protected String getTableName() {
        return "USER";
    }

    @Override
    protected String getTableItems() {
        // Builds a single string of the form "user_tel text,user_id text,...,user_lastLogin text".
        // Each entry ends with a comma except the last, so a column appended at the end needs a
        // comma added to the entry before it, and a column inserted in the middle needs its own
        // trailing comma.
        return new StringBuilder()
                .append("user_tel").append(" text,")//用户记录登陆账号
                .append("user_id").append(" text,")//用户记录ID
                .append("user_userName").append(" text,") // 用户名
                .append("user_nickname").append(" text,")//昵称
                .append("user_realName").append(" text,")//真实姓名
                .append("user_wxId").append(" text,")//微信号
                .append("user_email").append(" text,")//电子邮箱
                .append("user_qq").append(" text,")//QQ
                .append("user_token").append(" text,") // 登陆签名
                .append("user_gender").append(" text,")//性别
                .append("user_birthday").append(" text,")//生日
                .append("user_headPortrait").append(" text,") // 头像
                .append("user_organizationCode").append(" text,") // 用户所属公司
                .append("user_organizationPath").append(" text,") // 用户所属架构路径
                .append("user_platform").append(" text,")//用户平台身份
                .append("user_accountStatus").append(" text,")//用户账号状态
                .append("user_createDate").append(" text,")//创建时间

                .append("user_updateDate").append(" text,")//最后修改时间
                .append("user_status").append(" text,")//状态
                .append("user_type").append(" text,")//身份类型
                .append("user_orgLevel").append(" text,")//组织机构级别
                .append("user_timeLogin").append(" text,")//登陆时间
                .append("user_lastLogin").append(" text")//上次登陆时间
                .toString();
    }
}
