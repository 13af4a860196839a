/*
 * Drives the video preview screen. On restore it picks a video source from the post's UgcVideo and
 * tells the UI to load it. It hides the cover-pick and delete controls when the local file is
 * missing. It logs page and button events, and ends the activity in one of three ways: back with
 * no result, delete with RESULT_OK and no data, or a picked cover with RESULT_OK and the cover
 * paths. Each method first defers to the static $ipChange hook when that hook is set.
 */
package com.taobao.android.publisher.modules.videopreview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BasePresenter;
import com.taobao.android.publisher.base.data.UgcVideo;

import app.media.AnalyticsTracker;
import app.media.MediaFileUtils;

public class VideoPreviewPresenter extends BasePresenter<VideoPreviewUI, VideoPreviewModel> {

    public static transient volatile IpChange $ipChange;
    /**
     * This code launches the cover picker, and handleActivityResult matches it to recognise the
     * picker's reply.
     */
    public static final int REQUEST_CODE_COVERPICK = 20003;

    public VideoPreviewPresenter(BaseActivity activity, VideoPreviewUI ui, VideoPreviewModel model) {
	super(activity, ui, model);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
	IpChange ipChange = $ipChange;
	if (ipChange != null && ipChange instanceof IpChange) {
	    ipChange.ipc$dispatch("a.(Landroid/os/Bundle;)V", new Object[] { this, savedInstanceState });
	    return;
	}

	super.restoreState(savedInstanceState);
	
	// A non-empty editDraftPath wins and is loaded with true, which makes the UI build a
	// FullPlayer. Otherwise the path from getVideoPath is loaded with false, which builds a
	// LitePlayer.
	String editDraftPath = getModel().getUgcPost().getVideo().editDraftPath;
	if (!TextUtils.isEmpty(editDraftPath)) {
	    getUi().loadVideo(editDraftPath, true);
	} else {
	    getUi().loadVideo(getVideoPath(), false);
	}
	// This check always looks at localPath, even when a remote or compressed copy is the one
	// playing. So a post with only remotePath and no local file still loses both controls.
	if (!MediaFileUtils.fileExists(getModel().getUgcPost().getVideo().localPath)) {
	    getUi().setCoverPickVisible(false);
	    getUi().setDeleteVisible(false);
	}
    }

    @Override
    public void onResume2() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("x_.()V", new Object[] {this });
            return;
        }

        super.onResume2();
        // This runs on every resume, so returning from the cover picker logs another page
        // appearance.
        AnalyticsTracker.trackPageAppear(activity, "Page_iHomeAPP_NewPostVideo_Preview", "a212qk.14007290");
    }

    public void goBack() {
	IpChange ipChange = $ipChange;
	if (ipChange != null && ipChange instanceof IpChange) {
	    ipChange.ipc$dispatch("g.()V", new Object[] { this });
	    return;
	}

	// The Back button event is logged before finishing. No result is set here.
	AnalyticsTracker.commitControlEvent("Page_iHomeAPP_NewPostVideo_Preview", "Button", "Back", null);

	activity.finish();
    }

    private String getVideoPath() {
	IpChange ipChange = $ipChange;
	if (ipChange != null && ipChange instanceof IpChange) {
	    return (String) ipChange.ipc$dispatch("j.()Ljava/lang/String;", new Object[] { this });
	}

	UgcVideo video = getModel().getUgcPost().getVideo();
	// Paths are tried in order: remotePath if it is non-empty, then compressPath if that file
	// exists, then localPath with no check. For example, an empty remotePath and a missing
	// compressed file fall through to localPath.
	if (!TextUtils.isEmpty(video.remotePath)) {
	    return video.remotePath;
	} else if (MediaFileUtils.fileExists(video.compressPath)) {
	    return video.compressPath;
	} else {
	    return video.localPath;
	}
    }
    
    public void deleteVideo() {
	IpChange ipChange = $ipChange;
	if (ipChange != null && ipChange instanceof IpChange) {
	    ipChange.ipc$dispatch("h.()V", new Object[] { this });
	    return;
	}

        // Deletion is reported as RESULT_OK with no data Intent. A picked cover also returns
        // RESULT_OK, but with cover-path extras.
        activity.setResult(Activity.RESULT_OK, null);
        activity.finish();
    }

    public void openCoverPick() {
	IpChange ipChange = $ipChange;
	if (ipChange != null && ipChange instanceof IpChange) {
	    ipChange.ipc$dispatch("i.()V", new Object[] { this });
	    return;
	}

	// The current activity extras go to the cover picker page, which is opened for a result under
	// REQUEST_CODE_COVERPICK.
	Bundle bundle = activity.buildExtras();
        Nav.from(activity).withExtras(bundle).forResult(REQUEST_CODE_COVERPICK).toUri("http://m.taobao.com/ihome/flipped_video_coverpick.html");
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
	IpChange ipChange = $ipChange;
	if (ipChange != null && ipChange instanceof IpChange) {
	    ipChange.ipc$dispatch("a.(IILandroid/content/Intent;)V",
		    new Object[] { this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent });
	    return;
	}

	// The base class sees every result first, including ones this presenter then ignores.
	super.handleActivityResult(requestCode, resultCode, intent);

	// Cancelled or failed replies leave the preview open and unchanged.
	if (resultCode != Activity.RESULT_OK) {
	    return;
	}

	switch (requestCode) {
	case REQUEST_CODE_COVERPICK:
	    // The data Intent is expected to be non-null whenever the picker reports RESULT_OK. Only
	    // the two cover path extras are copied, and a missing extra is stored as null.
	    Intent localIntent = new Intent();
	    localIntent.putExtra("localCoverPath", intent.getStringExtra("localCoverPath"));
	    localIntent.putExtra("remoteCoverPath", intent.getStringExtra("remoteCoverPath"));
	    activity.setResult(Activity.RESULT_OK, localIntent);
	    activity.finish();
	    break;
	}
    }

    public static Object ipc$super(VideoPreviewPresenter presenter, String methodSignature, Object... args)
            throws InstantReloadException {
	// Three parent methods are routed by signature hash, to onResume2, restoreState and
	// handleActivityResult, with their args unboxed. Any other hash throws.
	switch (methodSignature.hashCode()) {
	case -770324498:
	    presenter.super$onResume2();
	    return null;
	case 1265012588:
	    presenter.super$restoreState((Bundle) args[0]);
	    return null;
	case 2045969029:
	    presenter.super$handleActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(), (Intent) args[2]);
	    return null;
	default:
	    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
		    methodSignature, Integer.valueOf(methodSignature.hashCode()),
		    "com/taobao/android/publisher/modules/videopreview/VideoPreviewPresenter"));
	}
    }

    /**
     * These private bridges let the static ipc$super call the parent versions of the overridden
     * methods.
     */
    private void super$handleActivityResult(int requestCode, int resultCode, Intent intent) {
	super.handleActivityResult(requestCode, resultCode, intent);
    }

    private void super$restoreState(Bundle savedInstanceState) {
	super.restoreState(savedInstanceState);
    }

    private void super$onResume2() {
	super.onResume2();
    }
    
}
