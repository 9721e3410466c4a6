/*
 * Keeps the logged-in user consistent across the user table, the application object and the
 * last-login preference, and notifies the app whenever that user changes. Saving a login writes
 * the row and moves the last-login flag to it, then copies tel, token and the model to the
 * application object and the preference. Reading finds the flagged row and refreshes the
 * application object. Logging out deletes all rows and clears both. Saving and logging out end
 * with a broadcast whose extra is re-read from the table, so listeners receive the state actually
 * stored.
 */
package com.app.framework.db.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.app.framework.app.BaseApplication;
import com.app.framework.db.base.BaseDBAdapter;
import com.app.framework.db.util.DbCursorGet;
import com.app.framework.sharedPreferences.MyPreference;
import com.app.framework.sharedPreferences.user.MySPLastLoginUser;
import com.app.loger.Loger;

public class DBUserModelUtil {

    private final String TAG = "DBUserModelUtil";

    /**
     * Application context, so the helper holds nothing tied to a screen and can open the database
     * from anywhere.
     */
    private Context mContext;

    /**
     * Single shared instance, created on the first getInstance call and reused afterwards.
     */
    private static DBUserModelUtil mDBUserModelUtil;

    private DBUserModelUtil() {
        mContext = BaseApplication.getInstance();
    }

    public static DBUserModelUtil getInstance() {
        if (mDBUserModelUtil == null) {
            mDBUserModelUtil = new DBUserModelUtil();
        }

        return mDBUserModelUtil;
    }

    /** 更新最后登入用户 */
    public boolean updateLastLoginUserModel(DBUserModel dbUserModel) {
        Loger.d(TAG, "更新当前登入用户");

        // Null input returns false without touching the table, globals or preference.
        if (dbUserModel == null)
            return false;


        boolean isUpdate = false;
        try {
            BaseDBAdapter dbHelper = new BaseDBAdapter(mContext);
            dbHelper.open();

            ContentValues values = new ContentValues();
            // getId comes from the parent bean and is stored under user_id, which the read path
            // parses back with Long.parseLong.
            values.put(DBUserDbKey.id, dbUserModel.getId());
            values.put(DBUserDbKey.userName, dbUserModel.getUserName());
            values.put(DBUserDbKey.nickname, dbUserModel.getNickname());
            values.put(DBUserDbKey.realName, dbUserModel.getRealName());
            values.put(DBUserDbKey.wxId, dbUserModel.getWxId());
            values.put(DBUserDbKey.tel, dbUserModel.getTel());
            values.put(DBUserDbKey.email, dbUserModel.getEmail());
            values.put(DBUserDbKey.token, dbUserModel.getToken());
            values.put(DBUserDbKey.qq, dbUserModel.getQq());
            values.put(DBUserDbKey.gender, dbUserModel.getGender());
            values.put(DBUserDbKey.birthday, dbUserModel.getBirthday());

            values.put(DBUserDbKey.headPortrait, dbUserModel.getHeadPortrait());
            values.put(DBUserDbKey.organizationCode, dbUserModel.getOrganizationCode());
            values.put(DBUserDbKey.organizationPath, dbUserModel.getOrganizationPath());
            values.put(DBUserDbKey.platform, dbUserModel.getPlatform());
            values.put(DBUserDbKey.accountStatus, dbUserModel.getAccountStatus());
            values.put(DBUserDbKey.createDate, dbUserModel.getCreateDate());
            values.put(DBUserDbKey.updateDate, dbUserModel.getUpdateDate());
            values.put(DBUserDbKey.status, dbUserModel.getStatus());
            values.put(DBUserDbKey.type, dbUserModel.getType());
            values.put(DBUserDbKey.orgLevel, dbUserModel.getOrgLevel());

            // One timestamp feeds both the timeLogin column and the preference, so the two agree.
            long lastLoginTime = System.currentTimeMillis();
            values.put(DBUserDbKey.timeLogin, lastLoginTime);
            // Flag "1" makes this row the one searchLastLoginUser returns, after updateLastLogin
            // clears the flag on other rows.
            values.put(DBUserDbKey.lastLogin, "1");

            // The return value is ignored, so success here only means no exception was thrown.
            dbHelper.updateLastLogin(values);
            dbHelper.close();

            // 更新全局变量；SP数据
             BaseApplication.getInstance().setAccount(dbUserModel.getTel());
             BaseApplication.getInstance().setToken(dbUserModel.getToken());
             BaseApplication.getInstance().setUserInfo_model(dbUserModel);
            // defaultPwd goes only to the preference, since it has no column in the table.
            MySPLastLoginUser.getInstance().setLastLoginUser(dbUserModel.getTel(), dbUserModel.getToken(), lastLoginTime, dbUserModel.getDefaultPwd());


            // 广播最后登入用户
            sendBroadcast();

            // Set only after the database, globals, preference and broadcast have all completed;
            // any exception above leaves it false.
            isUpdate = true;
            values.clear();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isUpdate;
    }

    /** 获取最后登入用户 */
    public DBUserModel getLastLoginUserModel() {
        DBUserModel dbUserModel = null;

        try {
            BaseDBAdapter dbHelper = new BaseDBAdapter(mContext);
            dbHelper.open();

            // 获取最后登入用户的信息
            Cursor cur = dbHelper.searchLastLoginUser();

            // The row count is the number of rows flagged "1"; zero means nobody is logged in, and
            // the method then returns null.
            Log.d("-----------", "cursor.getCount: " + cur.getCount());

            if (cur.getCount() > 0) {
                dbUserModel = new DBUserModel();
                DbCursorGet db = new DbCursorGet(cur);

                cur.moveToFirst();
                // Each flagged row overwrites the same model, so if several rows carried the flag,
                // the last one read wins.
                while (!cur.isAfterLast()) {
                    dbUserModel.setId(Long.parseLong(db.getStrFromDb(DBUserDbKey.id)));
                    dbUserModel.setUserName(db.getStrFromDb(DBUserDbKey.userName));
                    dbUserModel.setNickname(db.getStrFromDb(DBUserDbKey.nickname));
                    dbUserModel.setBirthday(db.getStrFromDb(DBUserDbKey.birthday));
                    dbUserModel.setRealName(db.getStrFromDb(DBUserDbKey.realName));
                    dbUserModel.setWxId(db.getStrFromDb(DBUserDbKey.wxId));
                    dbUserModel.setTel(db.getStrFromDb(DBUserDbKey.tel));
                    dbUserModel.setToken(db.getStrFromDb(DBUserDbKey.token));
                    dbUserModel.setEmail(db.getStrFromDb(DBUserDbKey.email));
                    dbUserModel.setQq(db.getStrFromDb(DBUserDbKey.qq));
                    dbUserModel.setGender(db.getStrFromDb(DBUserDbKey.gender));
                    dbUserModel.setHeadPortrait(db.getStrFromDb(DBUserDbKey.headPortrait));
                    // Integer.valueOf throws on a null or non-numeric column; the generic catch
                    // below swallows the exception, leaving the model filled only up to the
                    // failing field.
                    dbUserModel.setOrgLevel(Integer.valueOf(db.getStrFromDb(DBUserDbKey.orgLevel)));
                    dbUserModel.setOrganizationCode(db.getStrFromDb(DBUserDbKey.organizationCode));
                    dbUserModel.setOrganizationPath(db.getStrFromDb(DBUserDbKey.organizationPath));
                    dbUserModel.setType(Integer.valueOf(db.getStrFromDb(DBUserDbKey.type)));
                    dbUserModel.setStatus(Integer.valueOf(db.getStrFromDb(DBUserDbKey.status)));
                    dbUserModel.setCreateDate(db.getStrFromDb(DBUserDbKey.createDate));
                    dbUserModel.setUpdateDate(db.getStrFromDb(DBUserDbKey.updateDate));
                    dbUserModel.setAccountStatus(Integer.valueOf(db.getStrFromDb(DBUserDbKey.accountStatus)));
                    dbUserModel.setPlatform(db.getStrFromDb(DBUserDbKey.platform));

                    dbUserModel.setTimeLogin(db.getStrFromDb(DBUserDbKey.timeLogin));
                    dbUserModel.setLastLogin(db.getStrFromDb(DBUserDbKey.lastLogin));

                    cur.moveToNext();
                }
                db.close();

                // 每次获取最后登入用户之后，更新一下全局变量
                 BaseApplication.getInstance().setAccount(dbUserModel.getTel());
                 BaseApplication.getInstance().setToken(dbUserModel.getToken());
                 BaseApplication.getInstance().setUserInfo_model(dbUserModel);
            }

            // The cursor is closed whether or not a row was found; with zero rows, the globals
            // keep whatever they held before.
            cur.close();
            dbHelper.close();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (dbUserModel != null) {
            // 不输出 token 等用户信息
            Loger.d(TAG, "获取最后登录:DBUserModel = " + dbUserModel.getUserName());
        } else {
            // Here the model is null, so the log shows "null".
            Loger.d(TAG, "获取最后登录:DBUserModel = " + dbUserModel);
        }

        return dbUserModel;
    }

    /** 清空登入记录 */
    public boolean cleanLoginRecord() {
        Loger.d(TAG, "清空最后登录记录");

        boolean isClean = false;

        try {
            BaseDBAdapter dbHelper = new BaseDBAdapter(mContext);
            dbHelper.open();

            // Deletes every user row, so the later broadcast re-reads an empty table and sends a
            // null extra.
            dbHelper.logOutUser();
            dbHelper.close();

            // 清除全局变量；SP数据
             BaseApplication.getInstance().setAccount(null);
             BaseApplication.getInstance().setToken(null);
             BaseApplication.getInstance().setUserInfo_model(null);
            MySPLastLoginUser.getInstance().cleanLastLoginUser();
            isClean = true;
            // Also resets the guide-page preference to false as part of logging out.
            MyPreference.getInstance().setGuidePage(false);

            // 广播最后登入用户
            sendBroadcast();

            isClean = true;
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isClean;
    }

    /** 最后登入用户修改广播；要么是登入的用户改变；要么是登入的用户清空 */
    private void sendBroadcast() {
        // The same string serves as both the action and the extra key, so receivers must use it
        // for both.
        Intent intent = new Intent("com.norviria.geely.dataChanged.mDBUserModel");
        // Restricting the intent to this app's package keeps the broadcast from reaching receivers
        // in other apps.
        intent.setPackage(mContext.getPackageName());

        // Reading the row back also refreshes the application object's account, token and model as
        // a side effect.
        DBUserModel dbUserModel = getLastLoginUserModel();// 再次动态获取登入用户
        intent.putExtra("com.norviria.geely.dataChanged.mDBUserModel", dbUserModel);

        if (dbUserModel != null) {
            // 不输出 token 等用户信息
            Loger.d(TAG, "写入数据库后刷新数据的广播:DBUserModel = " + dbUserModel.getUserName());
        } else {
            Loger.d(TAG, "写入数据库后刷新数据的广播:DBUserModel = " + dbUserModel);
        }

        // The system delivers the broadcast asynchronously, so this returns before any receiver
        // runs.
        mContext.sendBroadcast(intent);
    }

}
