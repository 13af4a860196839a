/*
 * Hosts the topic screen. On creation it makes sure topic routes are registered, then builds a
 * TopicFragment from the launch URI's query parameters and loads it as the root fragment. After
 * creation it switches the status bar to dark icons on a transparent background. Each overridden
 * method first checks $ipChange, and when it is set, forwards the call there with the activity and
 * its arguments. ipc$super lets that replacement reach the superclass versions.
 */
package com.taobao.homeai.topic.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.topic.common.TopicRouteRegistrar;

import me.yokeyword.fragmentation.SupportActivity;

public class TopicActivity extends SupportActivity {
    public static transient volatile IpChange $ipChange;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[] { this, savedInstanceState });
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_topic_content);
            // Registration is checked first so that repeated launches of the activity do not
            // register the routes again.
            if (!TopicRouteRegistrar.getInstance().isRegistered())
                TopicRouteRegistrar.getInstance().registerRoutes();
            // When the activity is recreated, the fragment manager may already hold a
            // TopicFragment, so a new root is built only when none is found, which avoids a
            // duplicate.
            TopicFragment topicFragment = findFragment(TopicFragment.class);
            if (topicFragment == null) {
                Bundle bundle = new Bundle();
                // Each query parameter is copied as a string, e.g. ?id=42&tab=hot gives bundle
                // keys id and tab. With no URI the bundle stays empty, and for a repeated key
                // getQueryParameter keeps only the first value.
                if (getIntent().getData() != null)
                    for (String queryParName : getIntent().getData().getQueryParameterNames())
                        bundle.putString(queryParName, getIntent().getData().getQueryParameter(queryParName));
                topicFragment = TopicFragment.newInstance(bundle);
                loadRootFragment(R.id.fl_fragment_container, topicFragment);
            }
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPostCreate.(Landroid/os/Bundle;)V", new Object[] { this, savedInstanceState });
        } else {
            super.onPostCreate(savedInstanceState);
            setLightStatusBar();
        }
    }

    private void setLightStatusBar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[] { this });
        } else if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            int i = window.getDecorView().getSystemUiVisibility();
            // OR-ing keeps the flags already set.
            i |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(i);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[] { this });
        } else {
            super.onDestroy();
        }
    }

    // Lets a patched implementation call the superclass versions of the overridden methods.
    public static Object ipc$super(TopicActivity activity, String s, Object... args) throws InstantReloadException {
        // The hashCode of the method name selects which superclass method to call. An unrecognized
        // name throws InstantReloadException giving the string, its hash and this class.
        switch (s.hashCode()) {
            case -1504501726:
                activity.super$onDestroy();
                break;
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                break;
            case 1835627922:
                activity.super$onPostCreate((Bundle) args[0]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/taobao/homeai/topic/ui/TopicActivity"));
        }
        return null;
    }

    /**
     * These bridges expose super calls to ipc$super, which as a static method cannot call super
     * itself.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void super$onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
    }
}
