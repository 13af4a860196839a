/*
 * Hosts the video picking screen: it supplies the layout from getLayoutId and passes back presses
 * and permission results on to the VideoPickUI held by the base activity. Every method first
 * checks $ipChange and, when it is set, hands its arguments to ipc$dispatch instead of running its
 * own body.
 */
package com.taobao.android.publisher.modules.videopick;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseMVPActivity;
import com.taobao.homeai.R;

public class IHomeVideoPickActivity extends BaseMVPActivity<VideoPickModel, VideoPickUI, VideoPickPresenter> {
    /**
     * When non-null, each method below forwards its call through this object; while it is null the
     * normal bodies run.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("l.()I", new Object[]{this})).intValue();
        }
        // The base activity inflates this layout, which VideoPickUI works on.
        return R.layout.activity_video_pick;
    }

    @Override
    public void onCreate(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        // The base builds the model, UI and presenter and starts them (restoreState).
        super.onCreate(bundle);
    }

    public int getEnterAnimation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("h.()I", new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
        } else {
            // Only the UI handles the back key here; super.onBackPressed is not called, so closing
            // the page is left to the UI.
            getUi().onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V", new Object[]{this, new Integer(i), strArr, iArr});
            return;
        }
        // The UI receives the permission result first, and the base class gets it afterwards.
        getUi().onRequestPermissionsResult(i, strArr, iArr);
        super.onRequestPermissionsResult(i, strArr, iArr);
    }
}
