/*
 * Holds two JSON objects, page info and view info, each stored in its own file under
 * <filesDir>/pop/, named from getDirName() plus "_page" or "_view". The integer file types 2 and 3
 * select the object in getJsonByType and the path in getFilePath, so both methods must use the
 * same constants. readAndSetup loads both files, in place off the main thread or through a
 * LoadFilesTask on it, and saveAsync writes one file through a SaveFilesTask. The static runLoad
 * and runSave let those task classes reach the private loading and saving methods.
 */
package com.alibaba.poplayer.info;

import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.utils.DataFormatter;
import com.alibaba.poplayer.utils.PopLogger;

import java.io.File;

/**
 * Info stored in file.
 */
public abstract class PopMiscInfoFileBase {
    public JSONObject pageInfo;
    public JSONObject viewInfo;

    public static final int FILE_TYPE_PAGE_CONFIG_PERSISTENT_INFO = 2;
    public static final int FILE_TYPE_VIEW_CONFIG_PERSISTENT_INFO = 3;
    public boolean loaded = false;

    public abstract String getDirName();

    public void readAndSetup() {
        try {
            // Reading in place off the main thread means callers on worker threads see the loaded
            // data as soon as this returns.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                this.readFiles();
            } else {
                DataFormatter.runInBackground(new LoadFilesTask(this));
            }
        } catch (Throwable throwable) {
            PopLogger.logError("PopMiscInfoFileHelper.readAndSetup.error.", throwable);
        }
    }

    private void loadFiles() {
        this.readFiles();
    }

    private void readFiles() {
        try {

            String pageInfoJsonData = DataFormatter.readFileToString(
                getFilePath(FILE_TYPE_PAGE_CONFIG_PERSISTENT_INFO));
            String viewInfoJsonData = DataFormatter.readFileToString(
                getFilePath(FILE_TYPE_VIEW_CONFIG_PERSISTENT_INFO));

            // Empty text leaves the existing object untouched rather than clearing it;
            // getJsonByType later supplies an empty one if it is still null.
            if (!TextUtils.isEmpty(pageInfoJsonData)) {
                this.pageInfo =JSON.parseObject(pageInfoJsonData);
            }
            if (!TextUtils.isEmpty(viewInfoJsonData)) {
                this.viewInfo =JSON.parseObject(viewInfoJsonData);
            }
            // Set only when both reads and both parses finished without throwing.
            this.loaded = true;

        } catch (Throwable throwable) {
            PopLogger.logError("PopMiscInfoFileHelper.readFile.error.", throwable);
        }

    }

    public void saveAsync(final int fileType) {
        try {
            DataFormatter.runInBackground(new SaveFilesTask(this, fileType));
        } catch (Throwable throwable) {
            PopLogger.logError("PopMiscInfoFileHelper.readAndSetup.error.", throwable);
        }
    }

    private void saveFile(int fileType) {
        try {
            // Unknown types give null, so nothing is written; known types never give null, because
            // an empty object is created on demand.
            JSONObject saveData = getJsonByType(fileType);
            if (saveData == null) {
                return;
            }
            DataFormatter.saveStringToFile( getFilePath(fileType), JSON.toJSONString(saveData));
        } catch (Throwable e) {
            PopLogger.logError("WriteJsonFileTask.saveStringToFile.error.",e);
        }
    }

    /**
     * For example, ("config_persistent_info", true) gives "config_persistent_info_incremental";
     * with false the key comes back unchanged.
     */
    public static String getPersistentKey(String key, boolean toB){
        return key + (toB ? "_incremental" : "");
    }

    public String getFilePath(int fileType) {
        if (fileType == FILE_TYPE_PAGE_CONFIG_PERSISTENT_INFO) {
            return PopLayer.getReference().getApp().getFilesDir().getAbsolutePath() + File.separator + "pop"
                + File.separator + getDirName() + "_page";
        } else if (fileType == FILE_TYPE_VIEW_CONFIG_PERSISTENT_INFO) {
            return PopLayer.getReference().getApp().getFilesDir().getAbsolutePath() + File.separator + "pop"
                + File.separator + getDirName() + "_view";
        }

        // Unknown types give an empty path.
        return "";
    }

    public JSONObject getJsonByType(int fileType) {
        if (fileType == FILE_TYPE_PAGE_CONFIG_PERSISTENT_INFO) {
            if (pageInfo == null) {
                pageInfo = new JSONObject();
            }
            return pageInfo;
        } else if (fileType == FILE_TYPE_VIEW_CONFIG_PERSISTENT_INFO) {
            if (viewInfo == null) {
                viewInfo = new JSONObject();
            }
            return viewInfo;
        }
        return null;
    }

    public static void runLoad(PopMiscInfoFileBase helper) {
        helper.loadFiles();
    }

    public static void runSave(PopMiscInfoFileBase helper, int fileType) {
        helper.saveFile(fileType);
    }
}
