/*
 * Column names for the user table, shared by the adapter's queries and by the helper that copies a
 * user model to and from rows.
 */
package com.app.framework.db.model;

public class DBUserDbKey {

    /**
     * Prefix for every column name, so tel becomes "user_tel" and id becomes "user_id".
     */
    private static final String user_ = "user_";

    /**
     * The read path parses this column with Long.parseLong, so the stored value must be a whole
     * number.
     */
    public final static String id = user_ + "id";

    public final static String userName = user_ + "userName";
    public static final String nickname = user_ + "nickname";
    public static final String birthday = user_ + "birthday";
    public final static String realName = user_ + "realName";
    public final static String wxId = user_ + "wxId";
    /**
     * Used as the match key when the last-login row is updated, so it is what selects the row that
     * receives the flag.
     */
    public final static String tel = user_ + "tel";
    public final static String token = user_ + "token";
    public final static String email = user_ + "email";
    public static final String qq = user_ + "qq";
    public final static String gender = user_ + "gender";//性别
    public final static String headPortrait = user_ + "headPortrait";//头像

    public static final String organizationCode = user_ + "organizationCode";
    public static final String organizationPath = user_ + "organizationPath";

    public static final String platform = user_ + "platform";
    /** 账号状态 */
    public static final String accountStatus = user_ + "accountStatus";
    /** 创建时间 */
    public static final String createDate = user_ + "createDate";
    /** 修改时间 */
    public static final String updateDate = user_ + "updateDate";
    /** 状态 */
    public static final String status = user_ + "status";
    /** 用户类型 */
    public static final String type = user_ + "type";
    /** 用户等级 */
    public static final String orgLevel = user_ + "orgLevel";

    /** 每一次登入的登入时间 **/
    public static final String timeLogin = user_ + "timeLogin";
    /** 最后登入标志:1为最后登入用户；0为非最后登入用户 **/
    public static final String lastLogin = user_ + "lastLogin";

}
