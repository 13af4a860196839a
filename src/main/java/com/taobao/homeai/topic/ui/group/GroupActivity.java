/*
 * Hosts a group page fragment in full screen, built from the launch URI's query parameters.
 * onCreate starts a page-timing record, registers the topic routes once, and creates the fragment
 * only when none is present. onPostCreate then adds a light status bar with a transparent color.
 * onDestroy releases the comment component held for this activity.
 */
package com.taobao.homeai.topic.ui.group;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.PageStatsManager;
import com.taobao.android.community.comment.CommentBizComponent;
import com.taobao.homeai.R;
import com.taobao.homeai.topic.common.TopicRouteRegistrar;

import me.yokeyword.fragmentation.SupportActivity;


public class GroupActivity extends SupportActivity {
    public static transient volatile IpChange $ipChange;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        // This is recorded before super.onCreate, so the groupHeader timing includes the
        // activity's own setup.
        PageStatsManager.getInstance().recordStart("groupHeader");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liquid);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This assigns the flags rather than ORing them, so it clears earlier flags and leaves
            // only fullscreen layout. applyStatusBarStyle adds the light flag later.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (!TopicRouteRegistrar.getInstance().isRegistered()) {
            TopicRouteRegistrar.getInstance().registerRoutes();
        }
        // An existing GroupFragment, for example one present after the activity is recreated, is
        // kept. A new fragment is built and loaded only when none exists, which avoids a second
        // root.
        GroupFragment fragment = findFragment(GroupFragment.class);
        if (fragment == null) {
            Bundle bundle = new Bundle();
            if (getIntent().getData() != null) {
                for (String paramName : getIntent().getData().getQueryParameterNames()) {
                    bundle.putString(paramName, getIntent().getData().getQueryParameter(paramName));
                }
            }

            fragment = GroupFragment.newInstance(bundle);

            loadRootFragment(R.id.fl_fragment_container, fragment);
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onPostCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }

        super.onPostCreate(savedInstanceState);

        // This runs after onCreate, so the light flag is ORed onto the fullscreen flag set there
        // instead of being overwritten by it.
        applyStatusBarStyle();
    }

    private void applyStatusBarStyle() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        // Below API 23 nothing changes, because the light status bar flag is unavailable there.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            int flags = window.getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(flags);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onDestroy() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }

        super.onDestroy();
        // Frees the comment component obtained for this activity, after the framework's own
        // teardown.
        CommentBizComponent.getInstance(this).release(this);
    }
}
