/*
 * Writes a draft-state integer to the app's default SharedPreferences under one fixed key.
 */
package com.taobao.android.publisher.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.media.AppContext3;

public class DraftPrefs {

    /**
     * 标记有草稿
     */
    public static void saveDraftFlag(int state) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AppContext3.getApplication())
                .edit();
        editor.putInt("ihome_new_publish_draft", state);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

}
