/*
 * Shows the video preview screen on a base activity typed by model, UI and presenter. It supplies
 * the layout, keeps the screen on, applies the status bar style after the base setup, and hands
 * the back key to the presenter. Every method first checks the static $ipChange hook. When the
 * hook is set, the method forwards the call with its signature string and arguments, and returns
 * what that call gives instead of running its own body.
 */
package com.taobao.android.publisher.modules.videopreview;

import android.os.Bundle;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseMVPActivity;
import com.taobao.homeai.R;

public class IHomeVideoPreviewActivity extends BaseMVPActivity<VideoPreviewModel, VideoPreviewUI, VideoPreviewPresenter> {

    /**
     * While this is null, each method runs its own body. Once it is assigned, every method's body
     * is bypassed.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public int getLayoutId() {
	IpChange ipChange = $ipChange;
	if (ipChange != null && ipChange instanceof IpChange) {
	    return ((Number) ipChange.ipc$dispatch("m.()I", new Object[] { this })).intValue();
	}

	return R.layout.activity_video_preview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	IpChange ipChange = $ipChange;
	if (ipChange != null && ipChange instanceof IpChange) {
	    ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[] { this, savedInstanceState });
	    return;
	}

	// The flag is added before the base onCreate runs, so it is in place for the whole life of the
	// window.
	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	super.onCreate(savedInstanceState);

	applyStatusBarStyle();
    }

    @Override
    public void onBackPressed() {
	IpChange ipChange = $ipChange;
	if (ipChange != null && ipChange instanceof IpChange) {
	    ipChange.ipc$dispatch("onBackPressed.()V", new Object[] { this });
	    return;
	}

	// The presenter finishes without calling setResult, so the caller gets Android's default
	// RESULT_CANCELED unless a result was set earlier.
	getPresenter().goBack();
    }

    public static Object ipc$super(IHomeVideoPreviewActivity activity, String methodSignature, Object... args)
            throws InstantReloadException {
	// Only one signature hash is routed, to the parent onCreate with args[0] as the Bundle. Any
	// other hash throws, naming the signature, its hash and this class.
	if (methodSignature.hashCode() != -641568046) {
	    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
		    methodSignature, Integer.valueOf(methodSignature.hashCode()),
		    "com/taobao/android/publisher/modules/videopreview/IHomeVideoPreviewActivity"));
	}
	activity.super$onCreate((Bundle) args[0]);
	return null;
    }

    @Override
    public boolean isLightStatusBar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[] { this })).booleanValue();
        }

        return false;
    }

    /**
     * This bridge lets the static ipc$super reach the parent's onCreate.
     */
    private void super$onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
    }

}
