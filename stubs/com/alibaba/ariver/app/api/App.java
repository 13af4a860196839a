// Stand-in for the mini-app kernel's running app (com.alibaba.ariver.app.api.App): a node of the mini-app engine, which is not rebuilt, with the context it runs in, the parameters of the scene it was opened in the data it holds by type, its start parameters, whether it shows its first page, its id, its app model and name, its engine, the registry of its extensions, its page on top (none here) and whether it has exited.
package com.alibaba.ariver.app.api;

import com.alibaba.ariver.kernel.api.node.Node;

public interface App extends Node {
    void exit();

    AppContext getAppContext();

    /** The parameters of the scene the app was opened in. */
    android.os.Bundle getSceneParams();

    /** The data of the given type the app holds (its app model, its config), or null. */
    <T> T getData(Class<T> type);

    /** The parameters the app was started with. */
    android.os.Bundle getStartParams();

    /** Whether the app shows its first page. */
    boolean isFirstPage();

    String getAppId();

    /** The token of the launch that started the app, by which what was preloaded for it is taken; -1 when none is known (no engine starts an app here). */
    default long getStartToken() {
        return -1;
    }

    /** Its app model: the data of that type it holds. */
    default com.alibaba.ariver.resource.api.models.AppModel getAppModel() {
        return getData(com.alibaba.ariver.resource.api.models.AppModel.class);
    }

    /** Keeps a flag on the app (a snapshot hit); the kernel's value store is not rebuilt and no built file reads it back. */
    default void putBooleanValue(String key, boolean value) {
    }

    /** Its name, as its app model's info gives it. */
    default String getAppName() {
        return getAppModel().getAppInfoModel().getName();
    }

    /** The engine its pages render in and call native actions through. */
    com.alibaba.ariver.engine.api.RVEngine getEngineProxy();

    com.alibaba.ariver.kernel.api.extension.ExtensionManager getExtensionManager();
    /** The page on top of the app's page stack; no engine runs a page here, so none. */
    default Page getActivePage() {
        return null;
    }

    /** Whether the app has exited; a running app has not. */
    default boolean isExited() {
        return false;
    }
    /** Keeps data of a type on the app, which getData answers. */
    <T> void setData(Class<T> type, T data);
    /** The place of a page in the app's page stack; no engine runs a page here, so none (-1). */
    default int getIndexOfChild(Page page) {
        return -1;
    }
}
