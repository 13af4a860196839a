/*
 * Static entry points that forward scene records and the global scene id to the one shared
 * SceneLogger.
 */
package com.taobao.android.performances.scenelog;

public class SceneLogHelper {
    private static final SceneLogger logger = SceneLogger.LoggerHolder.LOGGER;

    public static void log(SceneRecord record) {
        logger.log(record);
    }

    public static void setGlobalSceneId(String sceneId) {
        logger.setGlobalSceneId(sceneId);
    }
}
