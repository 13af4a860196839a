/*
 * Keeps one JSON object in memory and mirrors it to <filesDir>/<getDirName()>/<getFileName()>,
 * with both names supplied by a subclass. readAndSetup parses the file into data: in place when
 * called off the main thread, or through a ReadFileTask when called on it. saveToFile queues a
 * WriteFileTask unless the Context is null. Both tasks come back through the static loadFrom and
 * saveTo bridges to reach the private read and write methods.
 */
package com.alibaba.poplayer.info;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.utils.DataFormatter;
import com.alibaba.poplayer.utils.PopLogger;

import java.io.File;

abstract public class JsonFileSyncHelper {

    /**
     * Parsed file contents; each read replaces it wholesale and each save writes it out as it is.
     */
    public JSONObject data;
    public boolean dataLoaded = false;

    public abstract String getDirName();
    public abstract String getFileName();

    public void readAndSetup(final Context context) {
        try {
            // Off the main thread the file is read in place, so data is ready when this returns;
            // on the main thread the read is queued and data keeps its old value until the task
            // runs.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                this.readFile(context);
            } else {
                AsyncTask.execute(new ReadFileTask(this, context));
            }
        } catch (Throwable throwable) {
            PopLogger.logError("JsonFileSyncHelper.readAndSetup.error.", throwable);
        }
    }

    private void readSync(Context context) {
        this.readFile(context);
    }

    private void readFile(Context context) {
        try {
            this.data = JSON.parseObject(DataFormatter.readFileToString( getFilePath(context)));

            // A null parse result becomes an empty object, so data is non-null after a successful
            // read.
            if (this.data == null) {
                this.data = new JSONObject();
            }
            this.dataLoaded = true;
        } catch (Throwable throwable) {
            PopLogger.logError("JsonFileSyncHelper.readFile.error.", throwable);
            // On failure dataLoaded stays false, and data becomes an empty object only if it was
            // null; earlier contents are kept.
            try {
                if (this.data == null) {
                    this.data = new JSONObject();
                }
            } catch (Throwable t) {

            }
        }

    }

    public void saveToFile(final Context context) {
        if (context == null) {
            PopLogger.log("JsonFileSyncHelper.saveToFile.context == null.");
            return;
        }
        try {
            AsyncTask.execute(new WriteFileTask(this, context));
        } catch (Throwable t){
            PopLogger.logError("JsonFileSyncHelper.saveToFile.error.",t);
        }

    }

    private void writeToFile(Context context) {

        try {
            if (this.data == null) {
                return;
            }
            DataFormatter.saveStringToFile( getFilePath(context), JSON.toJSONString(this.data));
        } catch (Throwable e) {
            PopLogger.logError("WriteJsonFileTask.saveStringToFile.error.",e);
        }
    }

    public String getFilePath(final Context context) {
        if (context == null) {
            return "";
        }

        return context.getFilesDir().getAbsolutePath() + File.separator + getDirName() + File.separator + getFileName();
    }

    public static void loadFrom(JsonFileSyncHelper helper, Context context) {
        helper.readSync(context);
    }

    public static void saveTo(JsonFileSyncHelper helper, Context context) {
        helper.writeToFile(context);
    }
}
