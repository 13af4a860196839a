/*
 * Base for collectors that supply a named value to rules, using a content-provider table as a
 * time-limited cache. setup stores the context and runs the subclass init. fetchData then looks up
 * the row whose name matches the rule. A fresh, non-empty value goes to onFetchDataSucceed;
 * otherwise onFetchData must get the value from its own source. updateDatabase writes a value back
 * with the current time, and later freshness checks compare against that time.
 */
package com.tmall.awareness_sdk.rule;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.core.AwarenessContract;
import tb.DataRule;
import tb.AwarenessLog;

/**
 * Description :conllectors collect datas such as userInfo、 loacations for the rules.
 * they should cached the data in case that they run slow.
 */
@Keep
public abstract class AbsCollector {
    private static final String TAG = "AbsCollector";
    protected Context mContext;

    /**
     * Result channel for a fetch; fetchData itself only calls onFailure, with an empty code and
     * -1, when the rule is null.
     */
    public interface FetchCallback {
        /**
         * @param ruleName 规则名
         * @param value    实际内容值
         */
        void onSuccess(String ruleName, Object value);

        void onFailure(String errCode, int errSubCode);
    }

    /**
     * @param context context
     */
    public void setup(Context context) {
        // setup must run before fetchData or updateDatabase, because both dereference mContext.
        mContext = context;
        init();
    }

    public abstract void init();

    public void fetchData(@Nullable DataRule dataRule, @Nullable AbsCollector.FetchCallback callback) {
        if (dataRule == null) {
            if (callback != null) {
                callback.onFailure("", -1);
            }
            return;
        }
        Context context = mContext.getApplicationContext();
        Cursor cursor = context.getContentResolver().query(AwarenessContract.AwarenessColumns.CONTENT_URI, new String[]{"name", "value", "period", "modified"}, "name=?", new String[]{dataRule.name}, null);
        boolean hasDatabaseResult = false;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // A row counts as fresh when its age is under getDefaultPeriod, in the same
                // millisecond units as System.currentTimeMillis: with a period of 600000 and a row
                // written 1000 ms ago, the stored value is reused.
                long modified = cursor.getLong(cursor.getColumnIndexOrThrow("modified"));

                // 缓存未过期时直接使用数据库中的数据
                if (System.currentTimeMillis() - modified < getDefaultPeriod()) {
                    String value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
                    if (!TextUtils.isEmpty(value)) {
                        hasDatabaseResult = true;
                        onFetchDataSucceed(dataRule, value, callback);
                        AwarenessLog.info(TAG, "fetchData use database data : " + value);
                    }
                }
            }
            cursor.close();
        }
        // A missing row, an expired row or an empty stored value all fall through to the subclass
        // fetch with the same callback, which may be null.
        if (!hasDatabaseResult) {
            onFetchData(dataRule, callback);//从不同地方获取到不同的数据
        }
    }

    protected void updateDatabase(String dataRule, Object value) {
        if (value != null) {
            ContentValues values = new ContentValues();
            ContentResolver contentResolver = mContext.getApplicationContext().getContentResolver();
            values.put("name", dataRule);
            values.put("value", value.toString());
            values.put("modified", System.currentTimeMillis());
            // Update first and insert only when no row matched, so each name keeps a single row; a
            // null value writes nothing, and non-null values are stored as their toString text.
            if (contentResolver.update(AwarenessContract.AwarenessColumns.CONTENT_URI, values, "name=?", new String[]{dataRule}) <= 0) {
                contentResolver.insert(AwarenessContract.AwarenessColumns.CONTENT_URI, values);
            }
        }
    }

    public abstract void onFetchData(DataRule dataRule, FetchCallback callback);

    public abstract void onFetchDataSucceed(DataRule dataRule, String value, FetchCallback callback);

    public abstract long getDefaultPeriod();
}
