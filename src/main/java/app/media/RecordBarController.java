/*
 * Runs the recording bar of a capture screen. It wires the record button, preview, import, done
 * and delete-last-clip views to the record status module taken from the editor view model, and
 * reflects capture state back onto the button. Record-button touches either start or pause capture
 * at once, or, when recordPressed is set, start after a one-second hold and pause on release. In
 * pic and video modes, when isOnionOrRate holds, the import icon shows a thumbnail of a stored
 * image or video, loaded in the background only with storage read permission; release stops those
 * loads.
 */
package app.media;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.edit.entities.MediaImage;

import android.support.v4.content.PermissionChecker;
import com.taobao.taopai.business.record.RecordModel;
import com.taobao.taopai.business.record.SelfTimerController;
import com.taobao.taopai.business.record.model.VideoInfo;
import com.taobao.taopai.business.record.videopicker.LocalVideoScanner;
import com.taobao.taopai.business.ui.common.AlertDialogFragment;
import com.taobao.taopai.business.ut.VideoRecordingTracker;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RecordBarController extends ModuleView implements View.OnClickListener {
    /**
     * Request code given to the delete-last-clip dialog; the host must pass the result back
     * through handleActivityResult with this code.
     */
    public static final int REQUEST_CODE_DELETE_CLIP_BACK = 3;

    /**
     * Posted on ACTION_DOWN in hold mode and cancelled on ACTION_UP/CANCEL, so it runs only if the
     * finger stays down for 1000 ms; capture state is checked again because it may have changed
     * during the wait.
     */
    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (!recordAction.isCaptureActive()) {
                tryStartRecording();
            }
        }
    };

    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getActionMasked();
            // Order matters: when recordPressed is set and capture is idle, the long press is
            // scheduled and the timelineFull check is never reached.
            if (action == MotionEvent.ACTION_DOWN) {
                if (recordPressed && !recordAction.isCaptureActive()) {
                    handler.postDelayed(longPressRunnable, 1000);
                } else if (timelineFull) {
                    // With a full timeline, a tap finishes recording instead of starting another
                    // clip.
                    recordAction.setCaptureState("record_cap_complate");
                } else if (!recordAction.isCaptureActive()) {
                    tryStartRecording();
                } else {
                    // In tap mode a second tap while capturing pauses, so taps toggle between
                    // start and pause.
                    recordAction.setCaptureState("record_cap_pause");
                }
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && recordPressed) {
                // Lifting before the hold delay cancels the pending start; lifting after capture
                // began pauses it.
                handler.removeCallbacks(longPressRunnable);
                if (recordAction.isCaptureActive()) {
                    recordAction.setCaptureState("record_cap_pause");
                }
            }
            // Returning true keeps the rest of the gesture coming to this listener and bypasses
            // the button's default touch handling.
            return true;
        }
    };

    /**
     * Cached thumbnail URIs; once set, setRecordMode shows them again without a new media query.
     */
    private Uri pickedImageUri;
    private Uri pickedVideoUri;

    private ImageView addLocalVideoIcon;
    private View addLocalVideoView;
    private View previewView;
    private View recordOkButton;
    private View socialTimelineContainer;
    private ClipTimelineView timelineView;

    private TextView deleteLastClipButton;

    private Context context3;
    private TaopaiParams params;
    private CheckedTextView recordButton;
    /**
     * When true the button works as hold-to-record; when false each tap toggles capture.
     */
    private boolean recordPressed;
    private Fragment fragment;

    private Handler handler;
    private TrimModel clipEditor;
    private RecordModel recordConfig;
    private SelfTimerController capture;
    private RecordController recordAction;
    private EditorViewModel pageContext;
    private MediaImageLoader imageLoader;
    private LocalVideoScanner videoImportTask;
    /**
     * Last mode passed to setRecordMode; load callbacks compare against it so a late result does
     * not replace the icon of another mode.
     */
    private String mode;

    /**
     * Set by setTimelineFull and cleared by clearTimelineFull; it turns a tap into completion.
     */
    private boolean timelineFull = false;

    /**
     * Status and source modules both come from pageContext, so this bar shares capture state with
     * whatever else uses that view model.
     */
    public RecordBarController(View view, TaopaiParams params, Fragment f,
                               RecordModel recordConfig, EditorViewModel pageContext) {
        super(view.getContext(), view);
        context3 = view.getContext();
        this.params = params;
        this.recordConfig = recordConfig;
        this.fragment = f;
        this.pageContext = pageContext;
        this.recordAction = this.pageContext.getRecordStatusModule();
        this.clipEditor = this.pageContext.getSourceModule();
        this.capture = new SelfTimerController(this.recordConfig, view);
        // The self-timer's finish is what actually enters the start state after a countdown begun
        // by startCapture.
        this.capture.setListener(new SelfTimerController.SelfTimerListener() {
            @Override
            public void onFinished() {
                recordAction.setCaptureState("record_cap_start");
            }
        });
        // Created on the constructing thread's looper, which is where the long-press runnable
        // runs.
        this.handler = new Handler();
        bindViews();
    }

    private void bindViews() {
        addLocalVideoView = findView(R.id.v_add_local_video);
        previewView = findView(R.id.taopai_recorder_preview);
        recordOkButton = findView(R.id.taopai_record_video_ok_img);
        socialTimelineContainer = findView(R.id.taopai_social_timeline_container);
        addLocalVideoIcon = (ImageView) findView(R.id.v_add_local_video_icon);
        recordButton = (CheckedTextView) findView(R.id.btn_record);
        recordButton.setOnTouchListener(touchListener);
        deleteLastClipButton = (TextView) findView(R.id.taopai_recorder_video_delete_last_clip_cb);
        deleteLastClipButton.setActivated(true);

        timelineView = new ClipTimelineView(
                findView(R.id.taopai_record_video_timeline),
                recordConfig
        );

        addLocalVideoView.setOnClickListener(this);
        previewView.setOnClickListener(this);
        recordOkButton.setOnClickListener(this);
        deleteLastClipButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Preview and import do not start activities here; they post a plugin_callactivity command
        // naming the activity class to the view model.
        if (v.getId() == R.id.taopai_recorder_preview) {
            RecordTracker.recordPreviewClicked(params);
            Map<String,Object> args = new ArrayMap<>();
            args.put("class", "activity_preview");
            pageContext.postCommand("plugin_callactivity", args);
        } else if (v.getId() == R.id.v_add_local_video) {
            Map<String,Object> args = new ArrayMap<>();
            args.put("class", "activity_upload");
            pageContext.postCommand("plugin_callactivity", args);
        } else if (v.getId() == R.id.taopai_record_video_ok_img) {
            recordAction.setCaptureState("record_cap_complate");
        }
        // Checked separately from the chain above; view ids differ, so at most one branch runs per
        // click.
        if (v.getId() == R.id.taopai_recorder_video_delete_last_clip_cb) {
            ((AlertDialogFragment) new AlertDialogFragment.Builder()
                .setMessage(R.string.taopai_delete_last_clip_query)
                .setPositiveButton(R.string.taopai_delete_last_confirm)
                .setNegativeButton(R.string.taopai_delete_last_cancel)
                .setCanceledOnTouchOutside(true)
                .setWindowFeature(Window.FEATURE_NO_TITLE)
                .createForTargetFragment(fragment, REQUEST_CODE_DELETE_CLIP_BACK))
                .showAllowingStateLoss(fragment.getFragmentManager(), null)
            ;
        }
    }

    /**
     * Only RESULT_OK acts; cancelling the dialog or any other request code leaves the clips
     * untouched.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case REQUEST_CODE_DELETE_CLIP_BACK:
            // 删除最后剪辑
            if (Activity.RESULT_OK == resultCode) {
                // Confirmation resets the source module and records the delete in the tracker.
                this.clipEditor.reset();
                VideoRecordingTracker.TRACKER.trackDelete();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Capture calls delegate to the self-timer controller, which decides whether a countdown
     * precedes the start.
     */
    public void setCaptureEnabled(boolean enabled) {
        capture.setSelfTimerEnabled(enabled);
    }

    public void startCapture() {
        capture.startRecording();
    }

    public void stopCapture() {
        capture.cancelRecording();
    }

    private void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置“添加本地视频”图标状态
     *
     * @param visible 图标是否可显示
     */
    public void setAddLocalVideoVisible(boolean visible) {
        setViewVisible(addLocalVideoView, visible);
    }

    public void setPreviewVisible(boolean visible) {
        setViewVisible(previewView, visible);
    }

    /**
     * 设置“录制完成”图标状态
     * <p>
     * 如果 params.recordMaxLimited 为 true，则无论visible为true还是false，
     * “录制完成”图标都不可见；否则该按钮图标显示状态由visible决定。
     *
     * @param visible 希望显示的图标状态
     */
    public void setRecordOkVisible(boolean visible) {
        // For example visible=true with recordMaxLimited=true hides the button; visible=false
        // hides it whatever the flag.
        boolean show = visible;
        if (show && params.recordMaxLimited) {
            show = false;
        }
        setViewVisible(recordOkButton, show);
    }

    /**
     * 设置"社区发布"图标状态
     *
     * @param visible 希望显示的图标状态
     */
    public void setSocialTimelineVisible(boolean visible) {
        // The container follows visible, but the timeline inside it shows only when enableTimeLine
        // is also true, e.g. visible=true and enableTimeLine=false shows an empty container.
        setViewVisible(socialTimelineContainer, visible);
        boolean show = visible;
        if (visible && !params.enableTimeLine)
            show = false;
        setViewVisible(findView(R.id.taopai_record_video_timeline), show);
    }

    /**
     * 设置“删除上一段”图标状态
     *
     * @param visible 希望显示的图标状态
     */
    public void setDeleteLastClipVisible(boolean visible) {
        setViewVisible(deleteLastClipButton, visible);
    }

    /**
     * 设置“删除上一段”按钮是否可用
     *
     * @param enabled “删除上一段”按钮是否可用
     */
    public void setDeleteLastClipEnabled(boolean enabled) {
        deleteLastClipButton.setEnabled(enabled);
    }

    /**
     * The self-timer path is used only when idle, torch on, clips not editable and in video mode;
     * every other case sets the start state directly, skipping any countdown.
     */
    private void tryStartRecording() {
        if (!recordAction.isCaptureActive()
                && recordConfig.isTorchOn() && !recordConfig.canEditClip() && recordAction.isVideoMode()) {
            startCapture();
        } else {
            recordAction.setCaptureState("record_cap_start");
        }
    }

    public void enableRecordButton() {
        recordButton.setClickable(true);
    }

    /**
     * Both resetRecordButton and refreshRecordButton only call updateRecordButton.
     */
    public void resetRecordButton() {
        updateRecordButton();
    }

    public void refreshRecordButton() {
        updateRecordButton();
    }

    /**
     * Checked mirrors capture; setSelected(false) also drops the highlight from setTimelineFull
     * while the timelineFull flag stays set.
     */
    public void updateRecordButton() {
        boolean capturing = recordAction.isCaptureActive();
        recordButton.setSelected(false);
        recordButton.setChecked(capturing);
        recordButton.setActivated(false);
    }

    public void setTimelineFull() {
        timelineFull = true;
        recordButton.setSelected(true);
    }

    public void clearTimelineFull() {
        timelineFull = false;
        recordButton.setSelected(false);
    }

    public void activateRecordButton() {
        recordButton.setActivated(true);
    }

    /**
     * 根据录制模式，设置“添加本地视频”图标显示的缩略图
     *
     * @param recordMode 录制模式
     */
    public void setRecordMode(String recordMode) {
        // Outside isOnionOrRate the mode is not even stored, and the icon is left as it is.
        if (this.params == null || !this.params.isOnionOrRate()) {
            return;
        }

        this.mode = recordMode;
        // Pic and video modes reuse a cached URI or start a load; any other mode shows the
        // placeholder.
        if (recordMode.equals("record_mode_pic")) {
            if (pickedImageUri == null) {
                loadRecentImages();
            } else {
                showThumbnail(pickedImageUri);
            }
        } else if (recordMode.equals("record_mode_video")) {
            if (pickedVideoUri == null) {
                loadRecentVideos();
            } else {
                showThumbnail(pickedVideoUri);
            }
        } else {
            showThumbnail((Uri) null);
        }
    }

    private boolean hasStoragePermission() {
        // Android M and later check the runtime grant; API 18 to 22 use PermissionChecker; older
        // versions return true without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ActivityCompat.checkSelfPermission(context3,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            String[] permisisons = new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE };
            return PermissionChecker.checkSelfPermission(context3, permisisons[0]) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    private void loadRecentImages() {
        // Without permission the placeholder is shown and nothing is queried.
        if (!hasStoragePermission()) {
            showThumbnail((Uri) null);
            return;
        }

        // context3 must be a FragmentActivity, or this cast throws.
        imageLoader = new MediaImageLoader((FragmentActivity) context3,
            new MediaImageLoader.ImageLoadCallback() {
                @Override
                public void onLoadFinished(List<MediaImage> data) {
                    if (data != null && data.size() > 0) {
                        // Only the first entry of the result is used, and its id is turned into a
                        // thumbnail URI.
                        pickedImageUri = ImageLoader8.getImageThumbnailUri(context3, data.get(0).getId());
                        if (mode.equals("record_mode_pic")) {
                            showThumbnail(pickedImageUri);
                        }
                    }
                }

                @Override
                public void onLoaderReset() {
                    if (mode.equals("record_mode_pic")) {
                        showThumbnail(null);
                    }
                }
            }
        );
        // One item is enough for a single thumbnail.
        imageLoader.setLimit(1);
        imageLoader.startLoader(null);
    }

    @SuppressLint("StaticFieldLeak")
    private void loadRecentVideos() {
        if (!hasStoragePermission()) {
            showThumbnail((Uri) null);
            return;
        }

        // A running import is cancelled before being replaced, so at most one task from this bar
        // is active.
        if (videoImportTask != null) {
            videoImportTask.cancel(true);
        }
        videoImportTask = new VideoImportTask(this, context3);
        int limit = 1; // 只需要加载一段视频
        int duration = this.params.getVideoImportMinDurationS();
        videoImportTask.setMaxCount(limit);
        // The minimum is configured in seconds and passed in milliseconds; 3 becomes 3000.
        videoImportTask.setMinDuration(TimeUnit.SECONDS.toMillis(duration));
        // The shared thread pool keeps this task from queueing behind other AsyncTasks on the
        // serial executor.
        videoImportTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A null or empty list resets the icon to the placeholder, but only while still in video mode.
     */
    void handleVideoList(List<VideoInfo> data, int sortType) {
        if (data != null && !data.isEmpty()) {
            VideoInfo videoInfo = data.get(0);
            pickedVideoUri = ImageLoader8.getVideoThumbnailUri(context3, videoInfo.videoId);
            if (mode.equals("record_mode_video")) {
                showThumbnail(pickedVideoUri);
            }
        } else {
            if (mode.equals("record_mode_video")) {
                showThumbnail((Uri) null);
            }
        }
    }

    /**
     * Options are built on every call, yet only their placeholder is used, for a null URI; the URI
     * path loads without them.
     */
    private void showThumbnail(@Nullable Uri thumbUri) {
        if (addLocalVideoIcon != null) {
            DisplayOptions2 options = new DisplayOptions2.Builder()
                .setNoCache()
                .setSizeLegacy(
                    DimenUtil.dipToPx(context3, 30.0F),
                    DimenUtil.dipToPx(context3, 30.0F)
                )
                .build();

            if (thumbUri != null) {
                ImageLoader8.loadUri(addLocalVideoIcon, thumbUri);
            } else {
                ImageLoader8.loadResource(addLocalVideoIcon, options.placeholder);
            }
        }
    }

    /**
     * Fields are nulled after stopping, so calling release again does nothing.
     */
    public void release() {
        if (imageLoader != null) {
            imageLoader.destroy();
            imageLoader = null;
        }
        if (videoImportTask != null) {
            videoImportTask.cancel(true);
            videoImportTask = null;
        }
    }
}
