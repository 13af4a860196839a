package com.alibaba.triver;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;

/**
 * The container that runs a mini-app inside a view of another screen (the files that use it name
 * it ProjectUtils): launched with the app's URL and start parameters, told the host screen's
 * lifecycle, back presses, keys and results, and asked by the engine to make the app's context once
 * the app is made. The mini-app engine that makes the app (RVMain) is not rebuilt and starts none,
 * so a launch only records the time it was asked; with no app running,
 * back presses and keys are not taken and the lifecycle calls reach nothing.
 */
public abstract class ProjectUtils {
    protected final FragmentActivity activity;
    /** When the container was made or last launched, in ms. */
    protected long startTime;

    public ProjectUtils(FragmentActivity activity) {
        this.activity = activity;
        this.startTime = System.currentTimeMillis();
    }

    /** The context of the app the engine made for this container, shown in the given screen. */
    public abstract AppContext createAppContext(App launchingApp, FragmentActivity activity);

    public void launch(Uri url, Bundle params) {
        this.startTime = System.currentTimeMillis();
    }

    /** Ends the running app: none runs here. */
    public void finish() {
    }

    /** Whether the running app took the back press; none runs here. */
    public boolean onBackPressed() {
        return false;
    }

    /** Whether the running app took the key; none runs here. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
