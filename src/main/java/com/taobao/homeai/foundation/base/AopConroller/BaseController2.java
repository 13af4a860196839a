/*
 * Base for controllers bound to a host object: it stores that object and offers empty lifecycle
 * hooks that subclasses override and ControllerGroup calls.
 */
package com.taobao.homeai.foundation.base.AopConroller;

import android.os.Bundle;

public class BaseController2 {

    public Object activity;
    public BaseController2(Object activity) {
        this.activity = activity;
    }
    public void onCreate(Bundle savedInstanceState) {}
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}
    public void onRestart() {}
    public void onDestroy() {}
    public void onVisibilityChanged(boolean isVisibity) {}
}
