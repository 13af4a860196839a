/*
 * Hosts the user home page. It styles the status bar, reads the target userId from the launching
 * intent's URI query, and attaches a MyHomeFragment as the root unless one was restored. The
 * public dataArray and dataObject are dropped on destroy, and finish tells the fragment through
 * onFinish before closing.
 */
package com.taobao.homeai.myhome;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;

import me.yokeyword.fragmentation.SupportActivity;

public class MyHomeActivity extends SupportActivity {
    static {
        // the user page bundle's Application, started with the first of its classes used
        com.android.tools.ir.runtime.b.a("com.taobao.homeai.myhome").a("com.taobao.homeai.myhome.MyHomeApplication", null);
    }

    /**
     * Set only when this activity creates the fragment; after a restore it stays null and finish
     * skips onFinish.
     */
    private MyHomeFragment homeFragment;

    public JSONArray dataArray = new JSONArray();
    public JSONObject dataObject = new JSONObject();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Light status bar icons need API 23; older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = this.getWindow();
            int vis = window.getDecorView().getSystemUiVisibility();
            // light status bar (dark icons)
            vis |= 8192;
            window.getDecorView().setSystemUiVisibility(vis);
            window.setStatusBarColor(Color.parseColor("#F2FEFEFE"));
        }
        setContentView(R.layout.activity_liquid);
        // Stays null when there is no data URI or the query has no userId.
        String userId = null;
        if (getIntent().getData() != null) {
            userId = getIntent().getData().getQueryParameter("userId");
        }
        // A fragment restored by the fragment manager is reused, so a recreated activity does not
        // add a second root.
        MyHomeFragment resumeFragment = findFragment(MyHomeFragment.class);
        if (resumeFragment == null) {
            homeFragment = MyHomeFragment.newInstance(userId,true);
            loadRootFragment(R.id.fl_fragment_container, homeFragment);
        }
    }

    @Override
    public void onDestroy() {
        dataArray = null;
        dataObject = null;
        super.onDestroy();
    }

    @Override
    public void finish() {
        if(homeFragment != null){
            homeFragment.onFinish();
        }
        super.finish();
    }
}
