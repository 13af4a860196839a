/*
 * Default storage operation: serializes a DataEvent into the dc_raw table and owns the lazily
 * created Database that every operation reaches through getDatabase. Database creation needs the
 * Context stored by DataCollector2.init.
 */
package app.media;

import android.content.ContentValues;

import com.alibaba.fastjson.JSON;
import com.tmall.android.dai.DaiState;
import com.tmall.android.dai.internal.config.ConfigManager2;
import com.tmall.android.dai.internal.database.Database;

public class DbOperation extends Operation {
    private static String rawTableName = "dc_raw";

    /**
     * Static cache shared by all operations; it stays null until DaiState reports state 1.
     */
    public static Database database = null;
    public static Database getDatabase() {
        if (database != null) {
            return database;
        }
        try {
            // While no database exists, each call reruns config init and the state check, so a
            // later call can succeed; an exception is printed and null is returned.
            ConfigManager2.getInstance().init(DataCollector2.getInstance().getContext());
            if (DaiState.getState() == 1) {
                database = new Database();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return database;
    }

    @Override
    public long execute() {
        // -2 and -3 become err_codes 1012 and 1013 in DataCollector2.
        if (event == null) {
            return -2;
        }
        if (getDatabase() == null) {
            return -3;
        }
        ContentValues values = new ContentValues();
        values.put("type", event.type);
        values.put("subtype", event.subtype);
        values.put("collect_time", event.collectTime);
        // The whole data map is stored as a single JSON string, and create_time is the wall-clock
        // milliseconds at insert.
        values.put("data", JSON.toJSONString(event.data));
        values.put("create_time", System.currentTimeMillis());
        long ret = getDatabase().insert(
                rawTableName,
                "",
                values,
                0);
        return ret;
    }

    public int update(String whereClause, String[] args) {
        if (event == null) {
            return -2;
        }
        if (getDatabase() == null) {
            return -3;
        }
        // -4 and -5 become err_codes 1014 and 1015; the update rewrites every column, create_time
        // included.
        if (whereClause == null) {
            return -4;
        }
        if (args == null) {
            return -5;
        }
        ContentValues values = new ContentValues();
        values.put("type", event.type);
        values.put("subtype", event.subtype);
        values.put("collect_time", event.collectTime);
        values.put("data", JSON.toJSONString(event.data));
        values.put("create_time", System.currentTimeMillis());
        int ret = getDatabase().update(
                rawTableName,
                values,
                whereClause,
                args, 0);
        return ret;
    }
}
