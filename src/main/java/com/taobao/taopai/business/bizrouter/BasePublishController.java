package com.taobao.taopai.business.bizrouter;

import android.app.Activity;
import android.content.Intent;

/**
 * Receives the result of a page the router opened, with the activity now on top.
 */
public interface BasePublishController {
    void onResult(int requestCode, int resultCode, Intent intent, Activity topActivity);
}
