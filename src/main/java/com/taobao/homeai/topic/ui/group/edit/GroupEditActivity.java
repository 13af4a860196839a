/*
 * Hosts a group editing screen. onCreate inflates a container layout and registers the topic
 * routes if needed. Unless a GroupEditFragment already exists, it builds one from the launching
 * URI's query parameters and loads it as the root fragment. onPostCreate then turns the status bar
 * transparent with dark icons, and a static helper opens a group info page by URI. Every method
 * first checks the static $ipChange field and, when it holds an IpChange, forwards its call there
 * instead of running its own body.
 */
package com.taobao.homeai.topic.ui.group.edit;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.topic.common.TopicRouteRegistrar;

import java.util.Set;

import me.yokeyword.fragmentation.SupportActivity;


public class GroupEditActivity extends SupportActivity {
    /**
     * When this holds an IpChange, each method passes its signature string and arguments to
     * ipc$dispatch and returns at once.
     */
    public static transient volatile IpChange $ipChange;

    private static String groupIdKey = "groupId";

    public static final void openGroupInfo(Context context, String groupId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{context, groupId});
            return;
        }
        // The group id is appended to the query string exactly as given, and Nav resolves the
        // resulting URI from the caller's context.
        Nav.from(context).toUri("https://m.app.example/groupInfo?groupId=" + groupId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liquid);
        // The topic routes (the notice dialog the page opens) are registered here, before the
        // fragment is created, and only if they were not already.
        if (!TopicRouteRegistrar.getInstance().isRegistered()) {
            TopicRouteRegistrar.getInstance().registerRoutes();
        }
        // After a configuration change or a restore, the fragment manager may already hold the
        // fragment, so a new root is made only when none is found, which avoids stacking a
        // duplicate.
        GroupEditFragment fragment = findFragment(GroupEditFragment.class);
        if (fragment == null) {
            Bundle bundle = new Bundle();
            // Each query parameter becomes a string argument, so ?groupId=42&tab=1 gives groupId
            // "42" and tab "1". A repeated key keeps only its first value, and a launch without a
            // data URI gives an empty bundle.
            if (getIntent().getData() != null) {
                Set<String> keys = getIntent().getData().getQueryParameterNames();
                for (String key : keys) {
                    String value = getIntent().getData().getQueryParameter(key);
                    bundle.putString(key, value);
                }
            }
            fragment = GroupEditFragment.newInstance(bundle);
            loadRootFragment(R.id.fl_fragment_container, fragment);
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPostCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onPostCreate(savedInstanceState);
        setLightStatusBar();
    }

    private void setLightStatusBar(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            // Dark status bar icons on a transparent status bar (API 23+)
            int option = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            // OR-ing keeps any visibility flags already set on the decor view instead of replacing
            // them.
            window.getDecorView().setSystemUiVisibility(option);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        // Adds nothing to the base teardown beyond the dispatch check.
        super.onDestroy();
    }
}
