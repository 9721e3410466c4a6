/*
 * Reads string values by column name from the row the wrapped Cursor currently points at; the
 * caller positions the cursor beforehand and closes it through close().
 */
package com.app.framework.db.util;

import android.database.Cursor;

/**
 * 按列名从 Cursor 当前行取值
 */
public class DbCursorGet {

    private final Cursor cursor;

    public DbCursorGet(Cursor cursor) {
        this.cursor = cursor;
    }

    /** 当前行 column 列的字符串值 */
    public String getStrFromDb(String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }

    public void close() {
        cursor.close();
    }
}
