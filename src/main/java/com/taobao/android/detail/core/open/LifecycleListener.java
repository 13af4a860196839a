/*
 * Callback that receives page lifecycle events by name; the constants form before/after pairs
 * around main data parsing, rendering and refreshing.
 */
package com.taobao.android.detail.core.open;

public interface LifecycleListener {


    void onLifecycleEvent(String lifecycleEventName);

    String LIFE_MAIN_DATA_PARSER_BEFORE = "LIFE_MAIN_DATA_PARSER_BEFORE";

    String LIFE_MAIN_DATA_PARSER_AFTER = "LIFE_MAIN_DATA_PARSER_AFTER";

    String LIFE_MAIN_RENDER_BEFORE = "LIFE_MAIN_RENDER_BEFORE";


    String LIFE_MAIN_RENDER_AFTER = "LIFE_MAIN_RENDER_AFTER";

    String LIFE_MAIN_REFRESH_BEFORE = "LIFE_MAIN_REFRESH_BEFORE";


    String LIFE_MAIN_REFRESH_AFTER = "LIFE_MAIN_REFRESH_AFTER";


}
