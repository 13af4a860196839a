/*
 * Sets a light status bar on Android 6.0 and later, inflates activity_liquid, reads an optional
 * userId from the launching URI, and places a MyHomeNewFragment in fl_fragment_container unless
 * one is already present.
 */
package com.taobao.homeai.myhomev2;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import me.yokeyword.fragmentation.SupportActivity;

public class MyHomeNewActivity extends SupportActivity {

    public static transient volatile IpChange $ipChange;

    /**
     * Assigned only when this activity creates the fragment; stays null when an existing fragment
     * is found.
     */
    private MyHomeNewFragment homeFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }

        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // Dark status bar icons on the light status bar
            int uiOptions = window.getDecorView().getSystemUiVisibility();
            // OR-ing keeps the flags already set while adding the light-status-bar flag.
            uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(uiOptions);
            // The colour is ARGB with alpha F2, so the bar is slightly translucent.
            window.setStatusBarColor(Color.parseColor("#F2FEFEFE"));
        }
        setContentView(R.layout.activity_liquid);
        // Stays null when the activity starts without a data URI or the URI has no userId
        // parameter.
        String userId = null;
        if (getIntent().getData() != null) {
            userId = getIntent().getData().getQueryParameter("userId");
        }
        MyHomeNewFragment myhomenewFragment = findFragment(MyHomeNewFragment.class);
        // Checking first avoids a duplicate fragment when the fragment manager has restored one,
        // for example after the activity is recreated.
        if (myhomenewFragment == null) {
            homeFragment = MyHomeNewFragment.newInstance(userId, true);
            loadRootFragment(R.id.fl_fragment_container, homeFragment);
        }

    }

}
