/*
 * Names one table and its column definitions, which AbsDBAdapter pastes into a CREATE TABLE
 * statement.
 */
package com.app.framework.db.base;

/**
 * 数据库表：表名和列定义("列名 类型,...")
 */
public abstract class AbsDBTable {

    protected abstract String getTableName();

    protected abstract String getTableItems();
}
