/*
 * Hosts the video edit screen. onCreate starts the Marvel SDK if needed, inflates the layout, pads
 * its inner frame by the status bar height and hands that frame to a VideoEditContainer, which
 * does the editing work. Every later lifecycle, result and back-press callback is forwarded to
 * that container, so they all rely on onCreate having created it. onActivityResult and
 * onBackPressed never call the superclass, which leaves both entirely to the container.
 */
package com.taobao.android.publisher.modules.newedit.video;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.alibaba.marvel.Marvel;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.homeai.R;

import app.media.VideoEditContainer;

public class IHomeVideoEditActivity extends BaseActivity {

    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;
    /**
     * Assigned once in onCreate; the forwarding methods below assume it is already set.
     */
    private VideoEditContainer presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }

        super.onCreate(savedInstanceState);
        registerActivity();
        // Skips initialisation when Marvel reports it is already done, so reopening the screen
        // does not repeat it.
        if (!Marvel.isInit()) {
            Marvel.initSDK(this);
        }
        FrameLayout rootView = (FrameLayout) getLayoutInflater().inflate(
                R.layout.activity_image_edit_new, null);
        FrameLayout fl = rootView.findViewById(R.id.fl_rootview);
        // A top padding of getStatusBarHeight(this) keeps the editor content from starting under
        // the status bar; the other sides stay at 0.
        fl.setPadding(0, getStatusBarHeight(this), 0, 0);
        setContentView(rootView);

        // The container gets the padded inner frame, not the root. init must follow construction
        // before any lifecycle call reaches the container.
        presenter = new VideoEditContainer(this, fl);
        presenter.init();

    }

    @Override
    public void onResume() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }

        super.onResume();
        // Runs on every resume, not only at creation, and before the container's own onResume.
        applyStatusBarStyle();
        presenter.onResume();
    }

    @Override
    public void onDestroy() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }

        // The superclass is torn down first, so the container's onDestroy runs after
        // BaseActivity's.
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onPause() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }

        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }

        // With no super call, results reach only the container, with the request and result codes
        // unchanged.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
            return;
        }

        // Without a super call the activity does not finish on back by itself; closing is left to
        // the container.
        presenter.onBackPressed();
    }

    /**
     * Routes a method-name string, by hash code, to the superclass onResume, onDestroy, onCreate
     * or onPause through the private super$ helpers. Any other name throws InstantReloadException
     * naming this class.
     */
    public static Object ipc$super(IHomeVideoEditActivity activity, String s, Object... os)
            throws InstantReloadException {
        switch (s.hashCode()) {
            case -1512649357:
                activity.super$onResume();
                return null;
            case -1504501726:
                activity.super$onDestroy();
                return null;
            case -641568046:
                activity.super$onCreate((Bundle) os[0]);
                return null;
            case 797441118:
                activity.super$onPause();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()),
                        "com/taobao/android/publisher/modules/newedit/video/IHomeVideoEditActivity"));
        }
    }

    @Override
    public boolean isLightStatusBar() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
        }

        return false;
    }

    @Override
    public int getDarkStatusColor() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Number) ipChange.ipc$dispatch("i.()I", new Object[]{this})).intValue();
        }

        // As an ARGB colour, 0x00000000 has zero alpha, meaning fully transparent.
        return 0x00000000;
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onPause() {
        super.onPause();
    }
}
