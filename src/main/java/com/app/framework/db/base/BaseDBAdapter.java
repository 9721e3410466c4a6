/*
 * Database adapter for the user table. It registers that table with the base adapter and wraps the
 * queries that mark, read and delete the logged-in user, whose row carries "1" in the last-login
 * column.
 */
package com.app.framework.db.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.app.framework.db.model.DBUserDbKey;
import com.app.framework.db.table.TableUser;

import java.util.ArrayList;
import java.util.List;

public class BaseDBAdapter extends AbsDBAdapter {

    @Override
    protected List<AbsDBTable> getTableList() {
        List<AbsDBTable> databases = new ArrayList<AbsDBTable>();

        // 复写此方法，添加所有的文件表即可
        databases.add(new TableUser());

        return databases;
    }

    public BaseDBAdapter(Context mContext) {
		super(mContext);
	}

    /** 更新登入用户 */
    public long updateLastLogin(ContentValues values) throws SQLException {
        // 先讲之前表中的登入用户改为未登入
        ContentValues cv = new ContentValues();
        cv.put(DBUserDbKey.lastLogin, "0");
        // Runs before the second update so that rows still flagged from earlier logins lose the
        // flag before the row whose tel matches values gets it; values must therefore hold a tel
        // entry.
        update("USER", cv, DBUserDbKey.lastLogin + " = ?", new String[] {"1"}, false);

        // 根据手机号 更新最后登入用户的信息
        return update("USER", values, DBUserDbKey.tel + " = ?", new String[] {values.getAsString(DBUserDbKey.tel)}, true);
    }

    /** 获取最后登入用户 */
    public Cursor searchLastLoginUser() throws SQLException {
        // The caller owns the returned cursor and must close it.
        return mDb.query("USER", null, DBUserDbKey.lastLogin + " = ?", new String[] {"1"}, null, null, null);
    }

    /** 退出登入：清空用户表 */
    public void logOutUser() throws SQLException {
        // A null selection deletes every row, not only the flagged one.
        mDb.delete("USER", null, null);
    }

}
