/*
 * Hosts the user home page as the root fragment of a fragmentation SupportActivity. onCreate
 * styles the status bar, reads the user to show from the launching URI and loads a
 * MyHomeNewFragment for that user unless one is already present.
 */
package com.taobao.homeai.myhome;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import com.android.tools.ir.runtime.b;
import com.taobao.homeai.R;

import me.yokeyword.fragmentation.SupportActivity;

public class MyHomeNewActivity extends SupportActivity{

    private MyHomeNewFragment fragment;

    static {
        // loads the homepage bundle's application class
        b.a("com.taobao.homeai.homepage").a("com.taobao.homeai.homepage.HAHomePageApplication", null);
        // and the user page bundle's own
        b.a("com.taobao.homeai.myhome").a("com.taobao.homeai.myhome.MyHomeApplication", null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int currentApiVersion = Build.VERSION.SDK_INT;
        // The light status bar flag and setStatusBarColor are applied only on API 23 and above.
        if (currentApiVersion >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            // OR-ing the light status bar flag into the current flags keeps any system UI flags
            // that are already set.
            int option = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            window.setStatusBarColor(Color.parseColor("#F2FEFEFE"));
        }
        setContentView(R.layout.activity_liquid);


        // Stays null when the intent has no data URI or the URI has no userId parameter, and null
        // is passed on as is.
        String showUserId = null;
        if (getIntent().getData() != null) {
            showUserId = getIntent().getData().getQueryParameter("userId");
        }

        MyHomeNewFragment fragment = findFragment(MyHomeNewFragment.class);
        // A fragment restored after recreation is found here, so a second root fragment is not
        // stacked on top of it.
        if (fragment == null) {
            this.fragment = MyHomeNewFragment.newInstance(showUserId, true);
            loadRootFragment(R.id.fl_fragment_container, this.fragment);
        }
    }
}
