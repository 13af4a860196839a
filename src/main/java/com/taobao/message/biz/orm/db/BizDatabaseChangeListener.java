package com.taobao.message.biz.orm.db;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoSession;

import java.util.Map;

/**
 * Told by BizDatabaseHelper when the business database is created, when an upgrade drops its
 * tables, and when its version changes.
 */
public interface BizDatabaseChangeListener {
    void onCreate(SQLiteDatabase db);

    void onChange(SQLiteDatabase db, int oldVersion, int newVersion, boolean isDowngrade);

    void onDrop(SQLiteDatabase db, int oldVersion, int newVersion);

    /** Lets the listener add DAO sessions of its own (as the data SDK's DatabaseChangeListener does). */
    void daoSessionPlugin(Map<String, AbstractDaoSession> map, SQLiteDatabase db);
}
