package com.taobao.message.datasdk.orm.db;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoSession;

import java.util.Map;

/**
 * Told by DatabaseHelper when the IM database is created, upgraded or dropped, so the owner can
 * add its own tables and DAO sessions.
 */
public interface DatabaseChangeListener {

    void onCreate(SQLiteDatabase db);

    void onChange(SQLiteDatabase db, int oldVersion, int newVersion, boolean isFirstCreate);

    void daoSessionPlugin(Map<String, AbstractDaoSession> map, SQLiteDatabase db);

    void onDrop(SQLiteDatabase db, int oldVersion, int newVersion);
}
