/*
 * Hosts the topic-creation screen. onCreate forces the simplified Chinese locale before inflating
 * the layout. Unless a CreateTopicFragment is already attached, it copies the query parameters of
 * the launching Intent's data URI into a Bundle and loads a new fragment with them as the root.
 * onPostCreate then switches to dark status bar icons over a transparent status bar. Each method
 * first reads the static $ipChange field; when it is set, the call is forwarded to it and the
 * local body is skipped.
 */
package com.taobao.homeai.topic.ui.topic.createTopic;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.util.Locale;

import me.yokeyword.fragmentation.SupportActivity;

public class CreateTopicActivity extends SupportActivity {

    /**
     * Static hook read at the top of every method here; while it is null, the local method bodies
     * run.
     */
    public transient static volatile IpChange $ipChange;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the layout inflated next resolves its resources with the
        // updated configuration.
        forceChineseLocale();
        setContentView(R.layout.activity_liquid);
        // A non-null result means the fragment was restored with the activity, so loading another
        // root fragment is skipped.
        CreateTopicFragment mainFragment = findFragment(CreateTopicFragment.class);
        if (mainFragment == null) {
            Bundle param = new Bundle();
            if (getIntent().getData() != null) {
                // For example, a data URI ending in ?groupId=42 yields a Bundle mapping "groupId"
                // to "42". The fragment needs that key before it will send a request.
                for (String key : getIntent().getData().getQueryParameterNames()) {
                    param.putString(key, getIntent().getData().getQueryParameter(key));
                }
            }
            mainFragment = CreateTopicFragment.newInstance(param);
            loadRootFragment(R.id.fl_fragment_container, mainFragment);
        }
    }

    private void forceChineseLocale() {
        IpChange ipChange = $ipChange;
        if (!(ipChange != null && (ipChange instanceof IpChange))) {
            try {
                Locale locale = getResources().getConfiguration().locale;
                // This is a reference comparison, so the update below runs unless the
                // configuration holds that exact Locale instance.
                if (locale != Locale.SIMPLIFIED_CHINESE) {
                    Resources res = getResources();
                    Configuration config = res.getConfiguration();
                    Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
                    // API 24+ sets a LocaleList, API 17–23 calls setLocale, and older versions
                    // write the public locale field.
                    if (Build.VERSION.SDK_INT >= 24) {
                        config.setLocales(new LocaleList(Locale.SIMPLIFIED_CHINESE));
                    } else if (Build.VERSION.SDK_INT >= 17) {
                        config.setLocale(Locale.SIMPLIFIED_CHINESE);
                    } else {
                        config.locale = Locale.SIMPLIFIED_CHINESE;
                    }
                    res.updateConfiguration(config, res.getDisplayMetrics());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onPostCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onPostCreate(savedInstanceState);
        applyLightStatusBar();
    }

    private void applyLightStatusBar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            // ORs the flag in, so existing system UI flags are kept. Devices below API 23 skip
            // this whole branch.
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
    }
}
