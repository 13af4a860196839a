/*
 * Hosts the tag detail screen. On first creation it copies every query parameter of the launching
 * intent's data URI into a Bundle as strings, builds a UserTagDetailFragment from that Bundle and
 * loads it into the fragment container. After creation it makes the status bar transparent with
 * dark icons on API 23 and above.
 */
package com.taobao.homeai.tag.ui.usertag;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import com.taobao.homeai.R;

import me.yokeyword.fragmentation.SupportActivity;

public class UserTagActivity extends SupportActivity {
    /*
     * 标签详情页 入口类
     */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_content);

        UserTagDetailFragment fragment = findFragment(UserTagDetailFragment.class);
        // A UserTagDetailFragment restored by the fragment manager is reused and no second one is
        // added; that fragment rebuilds its parameters from its own saved state.
        if (fragment == null) {
            Bundle bundle = new Bundle();
            // Without a data URI the bundle stays empty, so the fragment starts with no tag id or
            // name.
            if (getIntent().getData() != null) {
                for (String key:getIntent().getData().getQueryParameterNames()) {
                    bundle.putString(key, getIntent().getData().getQueryParameter(key));
                }
            }
            UserTagDetailFragment contentFragment = UserTagDetailFragment.newInstance(bundle);
            loadRootFragment(R.id.fl_fragment_container, contentFragment);
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setStatusBarTransparent();
    }

    private void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){//状态栏使用深色图标
            Window window = getWindow();
            View decorView = window.getDecorView();
            // The light-status-bar flag is OR-ed into the current flags so the other system UI
            // flags stay set.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
