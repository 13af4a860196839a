/*
 * A WindVane JS bridge plugin that lets web pages call the scene and debugScene actions. execute
 * matches the action name and passes the params and callback to a handler. Each handler answers
 * the callback with success and an empty WVResult.
 */
package com.taobao.android.performances.scenelog;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

/**
 * JsBridge for the scene log actions.
 * <p/>
 */
public class SceneLogJSBridge extends WVApiPlugin {

    private static final SceneLogger sLogger = SceneLogger.LoggerHolder.LOGGER;

    private static final String SCENE_ACTION = "scene";

    private static final String DEBUG_SCENE_ACTION = "debugScene";

    public SceneLogJSBridge() {
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callBackContext) {
        // Returns true only for the two known action names, after the callback has been answered;
        // any other name returns false and the callback is not touched.
        if (SCENE_ACTION.equals(action)) {
            sceneLog(params, callBackContext);
            return true;
        } else if (DEBUG_SCENE_ACTION.equals(action)) {
            debugSceneLog(params, callBackContext);
            return true;
        }
        return false;
    }

    private void debugSceneLog(String params, WVCallBackContext callBackContext) {
        WVResult result = new WVResult();
        callBackContext.success(result);
    }

    private void sceneLog(String params, WVCallBackContext callBackContext) {
        WVResult result = new WVResult();
        callBackContext.success(result);
    }

}
