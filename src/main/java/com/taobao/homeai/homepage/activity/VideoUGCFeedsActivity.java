/*
 * Hosts a single video feed fragment and configures its request from the launching URI. onCreate
 * records the page start, inflates the container layout and calls initFragment. That method builds
 * the request parameters and hands them to the fragment before it is loaded as the root fragment.
 * Back presses, finish and the pause animation all consult the same fragment, which gets first say
 * on back and is told before the activity closes. A successful result with data for request code
 * 11111 opens the comment component.
 */
package com.taobao.homeai.homepage.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.android.tools.ir.runtime.b;
import com.taobao.android.cmykit.liquid.PageStatsManager;
import com.taobao.android.community.comment.CommentBizComponent;
import com.taobao.homeai.R;
import com.taobao.homeai.homepage.fragment.videougc.VideoUgcFeedsFragment;
import com.taobao.homeai.view.HomeToast;
import com.taobao.tao.TaobaoApplication;

import java.util.HashMap;
import java.util.Set;

import me.yokeyword.fragmentation.SupportActivity;

public class VideoUGCFeedsActivity extends SupportActivity {
    public static transient volatile IpChange $ipChange;

    /**
     * Created in initFragment and kept for the activity's lifetime; the lifecycle methods below
     * check it for null before use.
     */
    private VideoUgcFeedsFragment feedsFragment = null;

    static {
        b.a("com.taobao.homeai.homepage")
                .a("com.taobao.homeai.homepage.HAHomePageApplication", TaobaoApplication.sApplication);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange _ipChange = $ipChange;
        if (_ipChange != null && _ipChange instanceof IpChange) {
            _ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }

        // Timing starts before super.onCreate, so the recorded start also covers layout and
        // fragment setup.
        PageStatsManager.getInstance().recordStart("videoUGCFeeds");
        super.onCreate(savedInstanceState);

        // Forces a 32-bit RGBA window surface before the content view is set.
        getWindow().setFormat(PixelFormat.RGBA_8888);
        setContentView(R.layout.activity_video_ugc_feeds);

        // Order matters: initFragment must run first so loadRootFragment receives a non-null
        // fragment with its request map already set.
        initFragment();
        loadRootFragment(R.id.fl_fragment_container, feedsFragment);

    }

    private void initFragment() {
        IpChange _ipChange = $ipChange;
        if (_ipChange != null && _ipChange instanceof IpChange) {
            _ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        if (null == feedsFragment) {
            feedsFragment = new VideoUgcFeedsFragment();
        }

        // Defaults go in first; any URI query parameter with the same name overwrites them because
        // it is put afterwards.
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("contentType", "2");
        reqMap.put("requestSource","videoFullScreen");
        String msCode = "";
        if (getIntent().getData() != null) {
            Set<String> keys = getIntent().getData().getQueryParameterNames();
            for (String k : keys) {
                reqMap.put(k, getIntent().getData().getQueryParameter(k));
                Log.e("Page_iHomeAPP_Video_UGCFeeds", "KEY:" + k + " VALUE:" + getIntent().getData().getQueryParameter(k));
                // Either spelling is accepted; if both appear, whichever the key iteration visits
                // last wins.
                if ("msCode".equals(k) || "msCodes".equals(k)) {
                    msCode = getIntent().getData().getQueryParameter(k);
                }
            }
        }
        // Without a msCode the user is told and finish is called; finish only schedules closing,
        // so control returns and onCreate still goes on to load the fragment.
        if (!TextUtils.isEmpty(msCode)) {
            feedsFragment.setRequestMap(msCode, "videoUGCFeeds", reqMap);

        } else {
            HomeToast.makeText(this, "没有传msCode", 0).show();
            finish();
        }

        // Applied in both branches, so the fragment instance is retained across configuration
        // changes.
        feedsFragment.setRetainInstance(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        IpChange _ipChange = $ipChange;
        if (_ipChange != null && _ipChange instanceof IpChange) {
            _ipChange.ipc$dispatch("onConfigurationChanged.(Landroid/content/res/Configuration;)V", new Object[]{this, newConfig});
            return;
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        IpChange _ipChange = $ipChange;
        if (_ipChange != null && _ipChange instanceof IpChange) {
            _ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }

        super.onPause();

        // When the fragment reports a full-screen video view, the exit has no animation; otherwise
        // the activity slides out to the right.
        if (null != feedsFragment && null != feedsFragment.getFullVideoView()) {
            overridePendingTransition(0,0);
        } else {
            overridePendingTransition(0, R.anim.activity_push_right_out);
        }
    }

    @Override
    public void onBackPressedSupport() {
        IpChange _ipChange = $ipChange;
        if (_ipChange != null && _ipChange instanceof IpChange) {
            _ipChange.ipc$dispatch("onBackPressedSupport.()V", new Object[]{this});
            return;
        }

        // The fragment gets the back press first; the activity closes only when it does not
        // consume it or there is no fragment.
        if (null == feedsFragment || !feedsFragment.onBackPressed()) {
            finish();
        }

    }

    @Override
    public void finish() {
        IpChange _ipChange = $ipChange;
        if (_ipChange != null && _ipChange instanceof IpChange) {
            _ipChange.ipc$dispatch("finish.()V", new Object[]{this});
            return;
        }

        // The fragment is told first, while the activity is still live, and super.finish runs
        // afterwards.
        if (null != feedsFragment) {
            feedsFragment.onFinish();
        }
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange _ipChange = $ipChange;
        if (_ipChange != null && _ipChange instanceof IpChange) {
            _ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold, so a cancelled or data-less result is ignored.
        if (requestCode == 11111 && resultCode == Activity.RESULT_OK && data != null) {
            CommentBizComponent.getInstance(this).show(this);
        }
    }

    @Override
    public void onDestroy() {
        IpChange _ipChange = $ipChange;
        if (_ipChange != null && _ipChange instanceof IpChange) {
            _ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }

        super.onDestroy();
    }

}
