/*
 * Drives a video preview screen: it wires the back, confirm and preview views, plays the clip at
 * videoPath in a loop on a surface, and shows progress and exit dialogs at the presenter's
 * request. Playback follows the surface: creating the surface builds a MediaPlayer plus a
 * one-thread scheduler that updates the progress bar, and destroying it releases both. Clicks go
 * to the presenter (back, next) or toggle playback locally, and each toggle is recorded with
 * AnalyticsTracker. Every method first checks the static $ipChange; when it is set, the call is
 * forwarded there with a signature string and arguments, and the method's own body does not run.
 */
package com.taobao.android.publisher.modules.videotranscoding;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.taobao.windvane.util.l;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BaseUI;
import com.taobao.android.publisher.common.DynamicString;
import com.taobao.android.publisher.modules.videotranscoding.ui.RatioSurfaceView;
import com.taobao.android.publisher.modules.videotranscoding.ui.TransingLoadingDialog;
import com.taobao.homeai.R;
import com.taobao.homeai.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.media.AnalyticsTracker;

public class VideoTransCodingUI extends BaseUI<VideoTransCodingPresenter> implements View.OnClickListener {
    /**
     * When non-null, every method hands its call to this object instead of running its own body;
     * ipc$super lets that object reach the superclass methods.
     */
    public static transient volatile IpChange $ipChange;
    private RatioSurfaceView previewView;
    /**
     * Non-null only between a startPlayback call and the next releasePlayer call; togglePlayback
     * and pausePlayback do nothing while it is null.
     */
    private MediaPlayer mediaPlayer;
    private ProgressBar progressBar;
    private String videoPath;
    /**
     * Runs the progress-bar ticks; it is created with the player and shut down with it, so each
     * surface lifecycle gets a fresh one.
     */
    private ScheduledExecutorService progressExecutor;
    /**
     * Built lazily by showExitDialog and cleared by dismissExitDialog, so each show after a
     * dismiss uses a new dialog.
     */
    private LoadingDialog exitDialog;
    private TransingLoadingDialog loadingDialog4;

    public VideoTransCodingUI(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        // Views are looked up and wired here, so no other method of this class may touch the view
        // fields before restoreState has run.
        super.restoreState(savedInstanceState);
        initViews();
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Second release path for a surface that was never destroyed; releasePlayer checks each
        // field for null, so running it twice is harmless.
        releasePlayer();
    }

    private void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("l.()V", new Object[]{this});
            return;
        }
        View btnBack = activity.findViewById(R.id.btn_back);
        View btnConfirm = activity.findViewById(R.id.btn_confirm);
        previewView = (RatioSurfaceView) activity.findViewById(R.id.sv_video_preview);
        progressBar = (ProgressBar) activity.findViewById(R.id.pb_video_progress);
        loadingDialog4 = new TransingLoadingDialog();
        // Cancelling the transcoding dialog hides it, resets its progress so the next show starts
        // at 0, asks the presenter to cancel the export, and then toggles playback, which resumes
        // the preview if it was paused while exporting.
        loadingDialog4.setCancelListener(new View.OnClickListener() {

            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                loadingDialog4.dismiss();
                loadingDialog4.updateProgress(0);
                getPresenter().cancelExport();
                togglePlayback();
            }
        });
        progressBar.setProgress(0);
        btnBack.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        previewView.setOnClickListener(this);
        // The player exists only while the surface does, because the surface must be valid before
        // setSurface and prepare are called.
        previewView.getHolder().addCallback(new SurfaceHolder.Callback() {

            public void surfaceCreated(SurfaceHolder holder) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("surfaceCreated.(Landroid/view/SurfaceHolder;)V", new Object[]{this, holder});
                    return;
                }
                startPlayback();
            }

            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    // This callback has no body of its own, so it needs no early return.
                    ipChange.ipc$dispatch("surfaceChanged.(Landroid/view/SurfaceHolder;III)V", new Object[]{this, holder, new Integer(format), new Integer(width), new Integer(height)});
                }
            }

            public void surfaceDestroyed(SurfaceHolder holder) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("surfaceDestroyed.(Landroid/view/SurfaceHolder;)V", new Object[]{this, holder});
                    return;
                }
                releasePlayer();
            }

        });
        // The confirm label comes from DynamicString at runtime instead of a fixed resource
        // string.
        setConfirmText();
    }


    private void setConfirmText() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("m.()V", new Object[]{this});
            return;
        }
        TextView tvTrans = (TextView) activity.findViewById(R.id.tv_trans_confirm);
        tvTrans.setText(DynamicString.getDynamicString(DynamicString.Key.VIDEO_TRANSCODING_COMFIRM));
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        } else if (R.id.btn_back == v.getId()) {
            getPresenter().onBack();
        } else if (R.id.btn_confirm == v.getId()) {
            getPresenter().onNextClick();
        } else if (R.id.sv_video_preview == v.getId()) {
            togglePlayback();
        }
    }

    private void togglePlayback() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("n.()V", new Object[]{this});
        } else if (mediaPlayer == null) {
        } else {
            Map<String, String> argus = new HashMap<>();
            // The mode argument records the action taken: "0" when the tap paused a playing clip,
            // "1" when it started a paused one.
            if (mediaPlayer.isPlaying()) {
                argus.put("mode", "0");
                mediaPlayer.pause();
            } else {
                argus.put("mode", "1");
                mediaPlayer.start();
            }
            AnalyticsTracker.commitControlEvent("Page_iHomeAPP_NewPostVideo_Edit", "Button", "Pause", argus);
        }
    }

    public void setVideoPath(String videoPath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, videoPath});
            return;
        }
        // Must be set before the preview surface is created, since startPlayback reads this path
        // once as the player's data source.
        this.videoPath = videoPath;
    }

    /**
     * Unlike togglePlayback this only pauses, never restarts, and records no analytics event.
     */
    public void pausePlayback() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    //显示弹窗
    public void showLoadingDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
        } else {
            // The tag names the fragment in the activity's support FragmentManager.
            loadingDialog4.show(activity.getSupportFragmentManager(), "transing_loading");
        }
    }

    //关闭弹窗
    public void dismissLoadingDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
        } else {
            // Dismissing with state loss allowed keeps this call from failing if the activity has
            // already saved its state, e.g. when export finishes in the background.
            loadingDialog4.dismissAllowingStateLoss();
        }
    }

    public void setProgress2(float progress) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(F)V", new Object[]{this, new Float(progress)});
        } else {
            // The float is truncated toward zero, so 57.9 becomes 57 on the dialog.
            this.loadingDialog4.updateProgress((int) progress);
        }
    }

    public void setProgressText(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, title});
        } else {
            this.loadingDialog4.updateProgressText(title);
        }
    }


    private void startPlayback() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("o.()V", new Object[]{this});
            return;
        }
        try {
            // A new player is made on every surface creation; releasePlayer has already cleared
            // the previous one when the old surface was destroyed.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setSurface(previewView.getHolder().getSurface());

            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {

                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onVideoSizeChanged.(Landroid/media/MediaPlayer;II)V", new Object[]{this, mp, new Integer(width), new Integer(height)});
                    } else {
                        // The preview keeps the clip's aspect ratio, e.g. 1080 by 1920 gives a
                        // ratio of 0.5625.
                        previewView.setRatio(width / (float) height);
                    }
                }

            });
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setLooping(true);
            // prepare is synchronous, so start can follow at once; it runs on the caller's thread,
            // the surface callback's.
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Each tick reads position and duration off the main thread and turns them into a
            // percentage for the bar.
            progressExecutor = Executors.newScheduledThreadPool(1);
            progressExecutor.scheduleAtFixedRate(new Runnable() {

                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    try {
                        int duration = mediaPlayer.getDuration();
                        int current = mediaPlayer.getCurrentPosition();
                        float percent = (float) current / duration;
                        // Example: 2500 ms into a 10000 ms clip gives 0.25 and then progress 25;
                        // the cast truncates, so 99.9 percent shows as 99.
                        int progress = (int) (percent * 100);
                        progressBar.setProgress(progress);
                    } catch (Throwable throwable) {
                    }
                }
            }, 0, 16, TimeUnit.MILLISECONDS);
        } catch (Throwable throwable) {
            l.e("VideoPreviewUI", Log.getStackTraceString(throwable));
        }
    }

    private void releasePlayer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("p.()V", new Object[]{this});
            return;
        }
        if (mediaPlayer != null) {
            // The player is released before the executor is stopped; shutdown does not interrupt a
            // tick already running, and such a tick's errors are caught above.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (progressExecutor != null) {
            progressExecutor.shutdown();
            progressExecutor = null;
        }
    }

    public void showExitDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
            return;
        }
        // The dialog cannot be dismissed by the user, by touch or by the back key; only
        // dismissExitDialog closes it.
        if (exitDialog == null) {
            exitDialog = new LoadingDialog(activity);
            exitDialog.setCanceledOnTouchOutside(false);
            exitDialog.setCancelable(false);
        }
        try {
            // Checking isShowing keeps repeated calls from showing the same dialog twice.
            if (!exitDialog.isShowing()) {
                exitDialog.show();
            }
        } catch (WindowManager.BadTokenException e) {

        }

    }

    public void dismissExitDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("k.()V", new Object[]{this});
            return;
        }
        if (null == exitDialog) {
            return;
        }
        try {
            exitDialog.dismiss();
            // The field is cleared only after a dismiss that did not throw; if dismiss throws, the
            // old dialog stays stored and is reused by the next show.
            exitDialog = null;
        } catch (Throwable throwable) {
        }
    }

    // Routes patched code's super calls by signature hash
    public static Object ipc$super(VideoTransCodingUI ui, String methodSignature, Object... args) throws InstantReloadException {
        // Each case calls one of the super$ helpers; the switch uses the hash of the signature
        // string, so the signatures passed in must be ones the helpers cover.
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
                // An unknown signature is an error rather than a no-op, and the message carries
                // the signature, its hash and the class path.
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodSignature, Integer.valueOf(methodSignature.hashCode()),
                        "com/taobao/android/publisher/modules/videotranscoding/VideoTransCodingUI"));
        }
    }

    /**
     * These helpers exist because a static method such as ipc$super cannot call super directly on
     * the instance it is given.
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
