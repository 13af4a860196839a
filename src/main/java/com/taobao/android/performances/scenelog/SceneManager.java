/*
 * A singleton that holds one SceneContext, created in the private constructor when ManagerHolder
 * is first loaded by getInstance.
 */
package com.taobao.android.performances.scenelog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * scene管理器
 */
public class SceneManager {
    private AtomicBoolean initialized = new AtomicBoolean(false);

    private SceneContext sceneContext;

    public static class ManagerHolder {
        public static SceneManager instance;
        static{
           instance = new SceneManager();
        }
    }
    
    public static SceneManager getInstance() {
        return ManagerHolder.instance;
    }
    
    private SceneManager() {
        sceneContext = new SceneContext();
    }

    public SceneContext getSceneContext() {
        return sceneContext;
    }

}
