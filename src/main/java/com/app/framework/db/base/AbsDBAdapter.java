/*
 * Base for database access on the single file app.db: a private SQLiteOpenHelper creates each
 * table from the subclass's getTableList() when the file is first made or its version rises.
 * Callers call open() before any query, since mDb stays null until then, and close() when done.
 */
package com.app.framework.db.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * 数据库操作基类：建库时创建 getTableList() 中的所有表；用前 open()，用完 close()。
 */
public abstract class AbsDBAdapter {

    private static final String DB_NAME = "app.db";

    private static final int DB_VERSION = 1;

    private final DatabaseHelper mDbHelper;

    protected SQLiteDatabase mDb;

    public AbsDBAdapter(Context context) {
        mDbHelper = new DatabaseHelper(context);
    }

    /** 所有的表 */
    protected abstract List<AbsDBTable> getTableList();

    public void open() throws SQLException {
        mDb = mDbHelper.getWritableDatabase();
    }

    public void close() {
        mDbHelper.close();
    }

    /**
     * 更新符合条件的行；没有更新到任何行且 insertIfNone 为 true 时插入一行。
     *
     * @return 更新的行数，或插入行的 rowId(失败为 -1)
     */
    public long update(String table, ContentValues values, String whereClause, String[] whereArgs, boolean insertIfNone) throws SQLException {
        long count = mDb.update(table, values, whereClause, whereArgs);
        if (count == 0 && insertIfNone) {
            // Returns the insert's rowId, so the result alone does not tell an update of 1 row
            // from an insert that got rowId 1.
            return mDb.insert(table, null, values);
        }
        return count;
    }

    private class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // IF NOT EXISTS leaves existing tables as they are, so an upgrade only adds tables
            // that are missing.
            createTables(db);
        }

        private void createTables(SQLiteDatabase db) {
            for (AbsDBTable table : getTableList()) {
                // For table user with items "id INTEGER, name TEXT" this runs CREATE TABLE IF NOT
                // EXISTS user (id INTEGER, name TEXT).
                db.execSQL("CREATE TABLE IF NOT EXISTS " + table.getTableName() + " (" + table.getTableItems() + ")");
            }
        }
    }
}
