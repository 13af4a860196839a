/*
 * Sends each scene record to up to three sinks: logcat while a debug switch is on, the device
 * reporter as the record's text, and TSceneLog as a page event with its fields passed one by one.
 * It also passes the global scene id through to TSceneLog.
 */
package com.taobao.android.performances.scenelog;

import android.util.Log;

import com.taobao.android.launcher.common.DebugSwitch;
import com.taobao.tao.log.TSceneLog;

import app.media.DeviceReporter;

public class SceneLogger {
    public void log(SceneRecord record) {
        if (DebugSwitch.isOpen(".scene_open_log")) {
            Log.e("SceneLogger", record.toString());
        }
        
        DeviceReporter.getInstance().reportMessage(record.toString());
        
        TSceneLog.pageEvent("Session", "Session",
        record.getSceneId(),
        record.getSceneUrl(),
        record.getRefUrl(),
        record.getPageType(),
        record.getPageEvent(),
        record.getPageName(),
        record.getExtData());
    }

    public void setGlobalSceneId(String sceneId) {
        TSceneLog.setGlobalSceneID(sceneId);
    }

    /**
     * The static field creates one shared logger when this class is first loaded; SceneLogHelper
     * and the JS bridge both use it.
     */
    public static class LoggerHolder {
        public static final SceneLogger LOGGER = new SceneLogger();
    }
}
