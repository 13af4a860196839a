/*
 * Hosts the video publish screen as a BaseMVPActivity wired to VideoPublishModel, VideoPublishUI
 * and VideoPublishPresenter, and supplies the common publish layout. On creation it runs the base
 * setup, calls finishAllActivities and then registerActivity, applies the status bar style and
 * records two page values. Back presses go to the presenter's onCloseClick. Each method first
 * checks the static $ipChange: when one is installed, the call is forwarded to it by method key
 * and the method body is skipped.
 */
package com.taobao.android.publisher.modules.publish.video;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseMVPActivity;
import com.taobao.homeai.R;

public class IHomeVideoPublishActivity extends BaseMVPActivity<VideoPublishModel, VideoPublishUI, VideoPublishPresenter> {
    public static transient volatile IpChange $ipChange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 检测InstantRun
        IpChange ipChange = $ipChange;
        // $ipChange stays null unless a replacement is installed, and instanceof is false for
        // null, so by default the normal body below runs.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }

        super.onCreate(savedInstanceState);

        finishAllActivities();
        registerActivity();
        applyStatusBarStyle();

        setValues("Page_neirongbianji", "a212qk.25935149");
    }

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("m.()I", new Object[]{this})).intValue();
        }
        return R.layout.activity_publish_common;
    }

    @Override
    public int getLightStatusColor() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("h.()I", new Object[]{this})).intValue();
        }
        return -1;
    }

    @Override
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
            return;
        }
        // The base onBackPressed is never called, so leaving the screen is up to
        // the presenter's onCloseClick.
        getPresenter().onCloseClick();
    }

    /**
     * Lets a forwarded implementation reach the superclass's onCreate. The single accepted key,
     * matched by its hash, calls super$onCreate with os[0] as the Bundle and returns null. Every
     * other key throws InstantReloadException naming the key, its hash and this class.
     */
    public static Object ipc$super(IHomeVideoPublishActivity activity, String s, Object... os)
            throws InstantReloadException {
        if (s.hashCode() != -641568046) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/taobao/android/publisher/modules/publish/video/IHomeVideoPublishActivity"));
        }
        activity.super$onCreate((Bundle) os[0]);
        return null;
    }

    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }
}
