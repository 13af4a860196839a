/*
 * Trampoline activity: on creation it passes the launching intent's data URI to UrlRouter, records
 * it with Logger4, then closes itself without showing any UI.
 */
package com.taobao.android.ultron.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.core.Logger4;
import app.core.UrlRouter;

public class UltronSwitchActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleSwitchIntent();
        // finish runs even when handleSwitchIntent returned early on a null intent, so the
        // activity never stays open.
        finish();
    }

    private void handleSwitchIntent() {
        Intent intent = getIntent();

        if (intent == null) {
            return;
        }

        Uri uri = intent.getData();
        UrlRouter.route(UltronSwitchActivity.this, uri);
        Logger4.track(this,uri);
    }
}
