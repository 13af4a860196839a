/*
 * Declares onInit, onStart and onStop, each receiving the engine instance.
 */
package app.core;

public interface DxEngineLifecycle {

    void onInit(com.taobao.android.dinamicx.v engine);

    void onStart(com.taobao.android.dinamicx.v engine);

    void onStop(com.taobao.android.dinamicx.v engine);
}
