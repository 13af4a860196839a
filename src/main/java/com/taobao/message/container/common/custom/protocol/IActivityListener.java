package com.taobao.message.container.common.custom.protocol;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

/**
 * What a page's container hears of its activity: the lifecycle, results, permissions and keys.
 */
public interface IActivityListener {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    void onBackPressed();

    /** true: the key was handled */
    boolean onKeyDown(int keyCode, KeyEvent event);
}
