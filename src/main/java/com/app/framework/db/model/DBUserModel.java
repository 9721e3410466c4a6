/*
 * Plain user record that mirrors the user table's columns. It is filled field by field from a
 * cursor when the last-login user is read, and copied into ContentValues when a login is saved.
 * Each setter returns the same instance, so calls can be chained, as in new
 * DBUserModel().setTel(t).setToken(k). The id accessors used with these fields come from the
 * parent class. The int fields default to 0 when never set.
 */
package com.app.framework.db.model;

import com.app.framework.data.AbsJavaBean;

public class DBUserModel extends AbsJavaBean {

    /**
     * Fixed version number for Java serialization, so a serialized instance reads back only while
     * this value stays the same.
     */
    private static final long serialVersionUID = -4387546872464049440L;

    private String userName;
    private String nickname;
    private String realName;
    private String wxId;
    /**
     * Also used as the account value set on the application object, and as the key that selects
     * which row the login update marks.
     */
    private String tel;
    /**
     * Copied to the application object and the last-login preference along with tel.
     */
    private String token;
    private String email;
    private String qq;
    private String birthday;
    private String gender;
    private String organizationCode;
    private String organizationPath;
    /**
     * Written to its column as an int; on reading, the column string is parsed with
     * Integer.valueOf, so a non-numeric value fails the whole read.
     */
    private int accountStatus;
    private String createDate;
    private String updateDate;
    /**
     * Same int round trip as accountStatus.
     */
    private int status;
    private int type;
    private int orgLevel;
    private String headPortrait;
    /** 平台（平台code） **/
    private String platform;
    /** 登入时间 **/
    private String timeLogin;
    /** 最后登入标志 **/
    private String lastLogin;
    /**
     * Not written to the user table; it is passed to the last-login preference instead, so a model
     * loaded from the table leaves it false.
     */
    private boolean defaultPwd;

    public String getUserName() {
        return userName;
    }

    public DBUserModel setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public DBUserModel setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public String getRealName() {
        return realName;
    }

    public DBUserModel setRealName(String realName) {
        this.realName = realName;
        return this;
    }

    public String getWxId() {
        return wxId;
    }

    public DBUserModel setWxId(String wxId) {
        this.wxId = wxId;
        return this;
    }

    public String getTel() {
        return tel;
    }

    public DBUserModel setTel(String tel) {
        this.tel = tel;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public DBUserModel setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getToken() {
        return token;
    }

    public DBUserModel setToken(String token) {
        this.token = token;
        return this;
    }

    public String getQq() {
        return qq;
    }

    public DBUserModel setQq(String qq) {
        this.qq = qq;
        return this;
    }

    public String getGender() {
        return gender;
    }

    public DBUserModel setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public String getBirthday() {
        return birthday;
    }

    public DBUserModel setBirthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public DBUserModel setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
        return this;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public DBUserModel setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
        return this;
    }

    public String getOrganizationPath() {
        return organizationPath;
    }

    public DBUserModel setOrganizationPath(String organizationPath) {
        this.organizationPath = organizationPath;
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public DBUserModel setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public DBUserModel setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
        return this;
    }

    public String getCreateDate() {
        return createDate;
    }

    public DBUserModel setCreateDate(String createDate) {
        this.createDate = createDate;
        return this;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public DBUserModel setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public DBUserModel setStatus(int status) {
        this.status = status;
        return this;
    }

    public int getType() {
        return type;
    }

    public DBUserModel setType(int type) {
        this.type = type;
        return this;
    }

    public int getOrgLevel() {
        return orgLevel;
    }

    public DBUserModel setOrgLevel(int orgLevel) {
        this.orgLevel = orgLevel;
        return this;
    }

    /**
     * Holds the login time as the string read from the column, which the save path fills with
     * milliseconds from System.currentTimeMillis.
     */
    public String getTimeLogin() {
        return timeLogin;
    }

    public DBUserModel setTimeLogin(String timeLogin) {
        this.timeLogin = timeLogin;
        return this;
    }

    /**
     * Holds the flag as read from the table; a model loaded by the last-login query carries "1".
     */
    public String getLastLogin() {
        return lastLogin;
    }

    public DBUserModel setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
        return this;
    }

    public boolean getDefaultPwd() {
        return defaultPwd;
    }

    public DBUserModel setDefaultPwd(boolean defaultPwd) {
        this.defaultPwd = defaultPwd;
        return this;
    }

    /**
     * Static accessor for the serialization version; returns the same constant as the field.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
