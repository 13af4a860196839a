/*
 * Implements TriverDBProxy on top of AppInfoDbHelper, using the application context from
 * RVEnvironmentService. isReady and execSQL use the writable database. querySQL runs a raw query
 * on the readable one and turns each row into an AppInfoDao, parsing the appInfo column from JSON
 * into an AppModel.
 */
package com.alibaba.triver.center.storage;

import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class DefDBProxy implements TriverDBProxy {

    private AppInfoDbHelper dbHelper;

    public DefDBProxy() {
        RVEnvironmentService environmentService = RVProxy.get(RVEnvironmentService.class);
        dbHelper = new AppInfoDbHelper(environmentService.getApplicationContext());
    }

    @Override
    public boolean isReady() {
        // Opening the writable database creates the file and runs onCreate on first use, so the
        // table exists before any statement runs.
        return dbHelper.getWritableDatabase() != null;
    }

    @Override
    public boolean execSQL(String sql) {
        if (dbHelper.getWritableDatabase() != null) {
            // Statements run exactly as given with no bind arguments, so callers must escape
            // values themselves.
            dbHelper.getWritableDatabase().execSQL(sql);
            return true;
        }
        return false;
    }

    @Override
    public Map<String, AppInfoDao> querySQL(String sql) {
        if (dbHelper.getReadableDatabase() != null) {
            Cursor cursor = null;
            try {
                cursor = dbHelper.getReadableDatabase().rawQuery(sql, null);
                // Rows are keyed by appId, so a later row with the same id replaces an earlier
                // one.
                Map<String, AppInfoDao> result = new HashMap<>();
                //遍历结果
                while (cursor.moveToNext()) {
                    AppInfoDao cachedAppInfo = new AppInfoDao();
                    cursor.move(0);
                    cachedAppInfo.appId = cursor.getString(cursor.getColumnIndex("appId"));
                    cachedAppInfo.lastUsedTimeStamp = cursor.getLong(cursor.getColumnIndex("lastUsedTimeStamp"));
                    cachedAppInfo.lastRequestTimeStamp = cursor.getLong(cursor.getColumnIndex("lastRequestTimeStamp"));
                    cachedAppInfo.version = cursor.getString(cursor.getColumnIndex("version"));
                    String appInfoStr = cursor.getString(cursor.getColumnIndex("appInfo"));
                    // An empty or missing appInfo column leaves appInfo null instead of failing
                    // the parse.
                    if (!TextUtils.isEmpty(appInfoStr)) {
                        cachedAppInfo.appInfo = JSONObject.parseObject(appInfoStr, AppModel.class);
                    }
                    cachedAppInfo.type = cursor.getString(cursor.getColumnIndex("type"));
                    cachedAppInfo.extra = cursor.getString(cursor.getColumnIndex("extra"));
                    result.put(cachedAppInfo.appId, cachedAppInfo);
                }
                // No matching rows yields an empty map, while null means the query failed or the
                // database was unavailable.
                return result;
            } catch (Exception e) {
                RVLogger.e("AriverTriver:AppInfoCenter", "DefDBProxy querySQL error", e);
            } finally {
                // The cursor is closed on both the success and the error path.
                if (cursor != null && ! cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
