package com.taobao.message.kit.provider;

import android.app.Activity;

import java.util.Map;

/**
 * Page and click tracking of the message module.
 */
public interface UserTrackProvider {
    void enterPage(Activity activity, String name);

    void leavePage(Activity activity);

    void ctrlClick(String name, String control);

    void ctrlClick(String name, String control, Map<String, String> args);
}
