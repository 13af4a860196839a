/*
 * Builds the preview screen's views and player. restoreState wires the back, delete and cover-pick
 * buttons and sizes the video container to the screen width at a 2:3 ratio. The presenter's
 * loadVideo then creates a player, attaches it to that container, feeds its progress into the
 * progress bar, and lets a tap toggle playback. Activity lifecycle calls are forwarded to the
 * player. Delete goes through a two-item confirmation dialog before reaching the presenter. Each
 * method defers to the static $ipChange hook when it is set.
 */
package com.taobao.android.publisher.modules.videopreview;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BaseUI;
import com.taobao.android.publisher.common.widget.CommonDialog;
import com.taobao.homeai.R;

import java.util.HashMap;
import java.util.Map;

import app.media.AnalyticsTracker;
import app.media.FullPlayer;
import app.media.LitePlayer;
import app.media.ScreenUtils2;
import app.media.VideoPlayer;
import app.media.VideoPlayerListener;

public class VideoPreviewUI extends BaseUI<VideoPreviewPresenter> implements OnClickListener {

    public static transient volatile IpChange $ipChange;

    /**
     * This is null until loadVideo runs. onResume, onPause and onDestroy use it without a null
     * check, so loadVideo must come first. togglePlayback checks for null.
     */
    private VideoPlayer videoPlayer;
    /**
     * initViews assigns this. The progress listener made in loadVideo writes to it, so initViews
     * must have run before playback reports progress.
     */
    private ProgressBar progressBar;

    public VideoPreviewUI(BaseActivity activity) {
	super(activity);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
	IpChange ipChange = $ipChange;
	if (ipChange != null && ipChange instanceof IpChange) {
	    ipChange.ipc$dispatch("a.(Landroid/os/Bundle;)V", new Object[] { this, savedInstanceState });
	    return;
	}

	super.restoreState(savedInstanceState);
	// Views are looked up only after the base restore, which relies on the activity's layout
	// already being set.
	initViews();
    }

    @Override
    public void onResume() {
	IpChange ipChange = $ipChange;
	if (ipChange != null && ipChange instanceof IpChange) {
	    ipChange.ipc$dispatch("d.()V", new Object[] { this });
	    return;
	}

	super.onResume();
	// The player resumes after the base UI, so playback follows the activity coming to the front.
	videoPlayer.onResume();
    }

    @Override
    public void onPause() {
	IpChange ipChange = $ipChange;
	if (ipChange != null && ipChange instanceof IpChange) {
	    ipChange.ipc$dispatch("e.()V", new Object[] { this });
	    return;
	}

	super.onPause();
	// The player pauses when the activity leaves the front.
	videoPlayer.onPause();
    }

    @Override
    public void onDestroy() {
	IpChange ipChange = $ipChange;
	if (ipChange != null && ipChange instanceof IpChange) {
	    ipChange.ipc$dispatch("f.()V", new Object[] { this });
	    return;
	}

	super.onDestroy();
	// The player is released with the screen. A later resume would use the destroyed player.
	videoPlayer.onDestroy();
    }

    private void initViews() {
	IpChange ipChange = $ipChange;
	if (ipChange != null && ipChange instanceof IpChange) {
	    ipChange.ipc$dispatch("g.()V", new Object[] { this });
	    return;
	}

	View btnBack = activity.findViewById(R.id.btn_back);
	View btnDelete = activity.findViewById(R.id.btn_delete);
	progressBar = activity.findViewById(R.id.pb_video_progress);
	ViewGroup container = activity.findViewById(R.id.fl_videoview_container);

	// The cast requires the container's parent to be a FrameLayout.
	FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
	params.width = ScreenUtils2.getScreenWidth(activity);
	// The height is 1.5 times the width, with integer division truncating. For example, a 1080 px
	// screen gives a 1080 by 1620 box, and 1081 gives 1621.
	params.height = params.width * 3 / 2;
	container.setLayoutParams(params);
	// The bar starts empty until the player reports progress.
	progressBar.setProgress(0);

	btnBack.setOnClickListener(this);
	btnDelete.setOnClickListener(this);
	// The cover-pick button is looked up again by id, here and in setCoverPickVisible, rather than
	// kept in a field.
	activity.findViewById(R.id.tv_pickcover).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
	IpChange ipChange = $ipChange;
	if (ipChange != null && ipChange instanceof IpChange) {
	    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, v });
	    return;
	}

	// Ids other than these three buttons are ignored. The player view has its own listener, set in
	// loadVideo.
	if (R.id.btn_back == v.getId()) {
	    getPresenter().goBack();
	} else if (R.id.btn_delete == v.getId()) {
	    confirmDeleteVideo();
	} else if (R.id.tv_pickcover == v.getId()) {
	    // The cover-select event is logged before the picker opens.
	    AnalyticsTracker.commitControlEvent("Page_iHomeAPP_NewPostVideo_Preview", "Button", "CoverSelect", null);
	    getPresenter().openCoverPick();
	}
    }

    private void confirmDeleteVideo() {
	IpChange ipChange = $ipChange;
	if (ipChange != null && ipChange instanceof IpChange) {
	    ipChange.ipc$dispatch("h.()V", new Object[] { this });
	    return;
	}

        // The dialog event is logged as soon as the confirmation is requested, before the user
        // chooses.
        AnalyticsTracker.commitControlEvent("Page_iHomeAPP_NewPostVideo_Preview", "Button", "ShowDeleteVideoConfirm", null);

        // The cancel text becomes item 0 and the confirm text item 1 of the dialog.
        showConfirmDialog("确定要删除这个视频吗？", "取消", "确定", new OnClickListener() {

	    public static transient volatile IpChange $ipChange;

	    @Override
	    public void onClick(View v) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
		    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, v });
		    return;
		}

		// Cancel only logs. showConfirmDialog dismisses the dialog afterwards.
		AnalyticsTracker.commitControlEvent("Page_iHomeAPP_NewPostVideo_Preview", "Button", "CancelDeleteVideo", null);

	    }
        }, new OnClickListener() {

	    public static transient volatile IpChange $ipChange;

	    @Override
	    public void onClick(View v) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
		    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, v });
		    return;
		}

		// The delete event is logged before the presenter finishes the activity with RESULT_OK.
		AnalyticsTracker.commitControlEvent("Page_iHomeAPP_NewPostVideo_Preview", "Button", "DeleteVideo", null);

		getPresenter().deleteVideo();
            }
        });
    }

    
    /**
     * Pausing records mode "0" and resuming records mode "1". Both are sent under the same "Pause"
     * event name.
     */
    private void togglePlayback() {
	IpChange ipChange = $ipChange;
	if (ipChange != null && ipChange instanceof IpChange) {
	    ipChange.ipc$dispatch("i.()V", new Object[] { this });
	    return;
	}

	if (null == videoPlayer) {
	    return;
	}
	Map<String, String> map = new HashMap<>();
	if (videoPlayer.isPlaying()) {
	    map.put("mode", "0");
            videoPlayer.pause();
        } else {
	    map.put("mode", "1");
	    videoPlayer.play();
        }
	AnalyticsTracker.commitControlEvent("Page_iHomeAPP_NewPostVideo_Preview", "Button", "Pause", map);
    }

    public void loadVideo(String url, boolean isLiteVersion) {
	IpChange ipChange = $ipChange;
	if (ipChange != null && ipChange instanceof IpChange) {
	    ipChange.ipc$dispatch("a.(Ljava/lang/String;Z)V", new Object[] { this, url, Boolean.valueOf(isLiteVersion) });
	    return;
	}

	// true builds a FullPlayer and false a LitePlayer. Each call creates a new player and adds its
	// view to the container.
	videoPlayer = isLiteVersion ? new FullPlayer(activity) : new LitePlayer(activity);
	videoPlayer.setProgressListener(new VideoPlayerListener.ProgressListener() {
	    public static transient volatile IpChange $ipChange;

	    @Override
	    public void onProgress(float progress) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
		    ipChange.ipc$dispatch("a.(F)V", new Object[] { this, Float.valueOf(progress) });
		    return;
		}

		// The value is multiplied by 100 and truncated toward zero, so 0.456 shows as 45.
		progressBar.setProgress((int) (progress * 100));
	    }
        });
	// Tapping anywhere on the player view pauses or resumes it through togglePlayback.
	videoPlayer.getView().setOnClickListener(new View.OnClickListener() {
	    public static transient volatile IpChange $ipChange;

	    @Override
	    public void onClick(View v) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
		    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, v });
		    return;
		}

		togglePlayback();
	    }
	});
	ViewGroup container = activity.findViewById(R.id.fl_videoview_container);
	// The player fills the 2:3 container.
	container.addView(videoPlayer.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	    // Loading starts only after the listeners are set and the view is attached, so early
	    // progress reaches the bar.
	    videoPlayer.load(url);

    }

    public void setCoverPickVisible(boolean visible) {
	IpChange ipChange = $ipChange;
	if (ipChange != null && ipChange instanceof IpChange) {
	    ipChange.ipc$dispatch("a.(Z)V", new Object[] { this, Boolean.valueOf(visible) });
	    return;
	}

	// GONE also frees the button's layout space, unlike INVISIBLE.
	activity.findViewById(R.id.tv_pickcover).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    public void setDeleteVisible(boolean visible) {
	IpChange ipChange = $ipChange;
	if (ipChange != null && ipChange instanceof IpChange) {
	    ipChange.ipc$dispatch("b.(Z)V", new Object[] { this, Boolean.valueOf(visible) });
	    return;
	}

	activity.findViewById(R.id.btn_delete).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    /**
     * leftListener handles item 0 and leftBtnListener handles item 1. Both must be non-null and
     * are called with a null View.
     */
    private void showConfirmDialog(String message, String leftText, String rightText, final OnClickListener leftListener,
            final OnClickListener leftBtnListener) {

	IpChange ipChange = $ipChange;
	if (ipChange != null && ipChange instanceof IpChange) {
	    ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/view/View$OnClickListener;Landroid/view/View$OnClickListener;)V", new Object[] { this, message, leftText, rightText, leftListener, leftBtnListener });
	    return;
	}

	CommonDialog.CommonDialogBuilder commonDialogBuilder = new CommonDialog.CommonDialogBuilder(activity);
        commonDialogBuilder.setMessage(message);

        commonDialogBuilder.setItems(new String[] { leftText, rightText }, new DialogInterface.OnClickListener() {

	    public static transient volatile IpChange $ipChange;

	    @Override
	    public void onClick(DialogInterface dialog, int which) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
		    ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[] { this, dialog, Integer.valueOf(which) });
		    return;
		}

		// which is the tapped item's position: 1 is the second item, rightText, and any other
		// value goes to the first listener.
		if (which == 1) {
		    leftBtnListener.onClick(null);

                } else {
		    leftListener.onClick(null);
                }
                // The dialog closes after either choice, once the listener has returned.
                dialog.dismiss();

            }
        });

        commonDialogBuilder.create().show();
    }

    /**
     * Four parent methods are routed by signature hash: onResume, onPause, onDestroy and
     * restoreState. Any other hash throws, naming the signature and this class.
     */
    public static Object ipc$super(VideoPreviewUI ui, String methodSignature, Object... args) throws InstantReloadException {
	switch (methodSignature.hashCode()) {
	case 93762283:
	    ui.super$onResume();
	    return null;
	case 94685804:
	    ui.super$onPause();
	    return null;
	case 95609325:
	    ui.super$onDestroy();
	    return null;
	case 1265012588:
	    ui.super$restoreState((Bundle) args[0]);
	    return null;
	default:
	    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
		    methodSignature, Integer.valueOf(methodSignature.hashCode()),
		    "com/taobao/android/publisher/modules/videopreview/VideoPreviewUI"));
	}
    }

    /**
     * These bridges give the static ipc$super access to the parent implementations that the
     * overrides replace.
     */
    private void super$onResume() {
	super.onResume();
    }

    private void super$onPause() {
	super.onPause();
    }

    private void super$onDestroy() {
	super.onDestroy();
    }

    private void super$restoreState(Bundle savedInstanceState) {
	super.restoreState(savedInstanceState);
    }

}
