/*
 * Hosts the group edit fragment for the group id given to start. It registers topic routes first
 * if they are not yet registered. It adds the fragment only when none is already attached, and on
 * API 23 and up it switches the status bar to dark icons on a transparent background.
 */
package com.taobao.homeai.topic.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import com.taobao.homeai.R;
import com.taobao.homeai.topic.common.TopicRouteRegistrar;

import me.yokeyword.fragmentation.SupportActivity;

public class TopicEditActivity extends SupportActivity {

    private static String GROUP_ID_KEY = "groupId";

    public static final void start(Context context, String groupId) {
        Intent intent = new Intent(context, TopicEditActivity.class);
        intent.putExtra(GROUP_ID_KEY, groupId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_edit);

        // Registration is checked first, so repeated launches do not register the routes twice.
        if (!TopicRouteRegistrar.getInstance().isRegistered()) {
            TopicRouteRegistrar.getInstance().registerRoutes();
        }

        // After the activity is recreated, the restored fragment is found here and reused instead
        // of a second one being stacked on it.
        TopicEditFragment editFragment = findFragment(TopicEditFragment.class);
        if (editFragment == null) {
            Bundle args = new Bundle();
            // Relies on the extras that start always supplies; the same group id goes both as the
            // factory argument and inside args.
            args.putString(GROUP_ID_KEY, getIntent().getExtras().getString(GROUP_ID_KEY));
            editFragment = TopicEditFragment.newInstance(getIntent().getExtras().getString(GROUP_ID_KEY), args);
            loadRootFragment(R.id.fl_fragment_container, editFragment);
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setLightStatusBar();
    }

    private void setLightStatusBar() {
        // Light status-bar icons and setStatusBarColor need API 23 and 21 respectively, so older
        // devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            int flag = window.getDecorView().getSystemUiVisibility();
            //设置状态栏字体颜色
            flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(flag);
            //状态栏颜色
            window.setStatusBarColor(0x0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
