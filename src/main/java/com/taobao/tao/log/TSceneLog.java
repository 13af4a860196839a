package com.taobao.tao.log;

import android.util.Log;

/**
 * The scene log: page events of a scene, each written as one line of the log under its module and tag, with the
 * scene that is current for the whole app.
 */
public class TSceneLog {

    private static volatile String globalSceneID;

    public static void setGlobalSceneID(String sceneId) {
        globalSceneID = sceneId;
    }

    public static void pageEvent(String module, String tag, String sceneId, String sceneUrl, String refUrl, int pageType,
                                 int pageEvent, String pageName, String extData) {
        Log.i(module + "." + tag, "scene global=" + globalSceneID + " id=" + sceneId + " url=" + sceneUrl + " ref=" + refUrl
                + " type=" + pageType + " event=" + pageEvent + " page=" + pageName + " ext=" + extData);
    }
}
