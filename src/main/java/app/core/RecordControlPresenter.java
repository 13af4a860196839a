/*
 * Drives the record screen's control bar: it binds the record button, preview, upload, confirm,
 * delete-last-clip and timeline views, and turns presses on them into actions sent through
 * RecordCallback.putParam. The record button's touch listener picks start, pause or complete from
 * the recording state of the shared RecordModel and the capturing flag, with an optional
 * hold-to-record mode that starts after one second. Mode changes fill the upload icon with the
 * newest gallery image or a video thumbnail, loaded in the background and cached in fields so
 * later switches reuse them. release() stops those loaders. Every method first checks its class's
 * static $ipChange and, when it is set, hands the call to it instead of running its own body.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.SocialRecordVideoActivityV2;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.taopai.business.util.DensityUtil2;
import com.taobao.taopai.business.record.RecordModel;
import com.taobao.taopai.business.record.model.VideoInfo;
import com.taobao.taopai.business.record.videopicker.LocalVideoLoadTask;
import com.taobao.taopai.business.record.videopicker.ThumbnailLoadTask;
import com.taobao.taopai.business.ui.common.AlertDialogFragment;
import com.taobao.taopai.clip.ClipManager;
import com.taobao.taopai.container.record.RecordCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Holds no recording logic itself; each press becomes a named action for the RecordCallback owner
 * to carry out, and that owner reports back through the public state methods such as startCapture
 * and resetRecordButton.
 */
public class RecordControlPresenter extends RecordPanelBase implements View.OnClickListener{
    /**
     * When non-null, each method of this class forwards its call here with a signature string and
     * its arguments and skips its own body; each anonymous inner class has a separate field of the
     * same kind.
     */
    public static transient volatile IpChange $ipChange;
    private View addLocalVideoView;
    private View previewView;
    private View okImage;
    private View timelineContainer;
    private ImageView localVideoIcon;
    private ClipTimelineAdapter timeline;
    private TextView deleteLastClipView;
    /**
     * Its recording state decides between start and pause on a press, and what the button's
     * checked state is set to on reset.
     */
    private RecordModel recordSession;
    private ClipManager clipManager;
    private CheckedTextView recordButton;
    private RecordCallback recordActionCallback;
    /**
     * The root view's context; loadImageFromGallery casts it to FragmentActivity, so in picture
     * mode it must be one.
     */
    private Context context2;
    private TaopaiParams params;

    /**
     * On API 18 and above the result is whether READ_EXTERNAL_STORAGE is granted to context2;
     * below 18 it is true.
     */
    private boolean hasStoragePermission() {
        boolean granted;
        IpChange $ipChange = RecordControlPresenter.$ipChange;
        if($ipChange != null) {
            granted = ((Boolean)$ipChange.ipc$dispatch("n.()Z", new Object[]{this})).booleanValue();
            return granted;
        } else {
            // Runtime permissions apply from API 23. API 18 to 22
            // goes through PermissionHelper. Below 18 access is assumed.
            if(Build.VERSION.SDK_INT >= 23) {
                granted = ActivityCompat.checkSelfPermission(this.context2, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
                return granted;
            } else if(Build.VERSION.SDK_INT >= 18) {
                String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
                granted = ActivityCompat.checkSelfPermission(this.context2, permissions[0]) == PackageManager.PERMISSION_GRANTED;
                return granted;
            } else {
                return true;
            }
        }
    }
    private final View.OnTouchListener recordTouchListener =new View.OnTouchListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            IpChange change = $ipChange;
            if(change != null) {
                return ((Boolean)change.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, v, event})).booleanValue();
            } else {
                // Returning true consumes every event, so the button's own click handling never
                // runs and all record control goes through this listener.
                switch(event.getActionMasked()) {
                    // A non-clickable button, as set by disableRecordButton, ignores the press
                    // entirely, though the UP and CANCEL branch below still runs.
                    case MotionEvent.ACTION_DOWN:
                        if(!v.isClickable()) {
                            break;
                        }
                        // Hold mode while idle: the start is deferred by 1000 ms, so a touch
                        // lifted sooner is removed on ACTION_UP and never starts.
                        if(longPressEnabled && !RecordControlPresenter.this.recordSession.isRecordingState()) {
                            handler.postDelayed(longPressRunnable, 1000L);
                        } else {
                            // Tap mode, or hold mode while already recording: capturing sends
                            // complete, an idle session sends start, a recording one sends pause.
                            if(capturing) {
                                if(recordActionCallback != null){
                                    recordActionCallback.putParam("record_action_cap_complate",null);
                                }
                            } else if(!RecordControlPresenter.this.recordSession.isRecordingState()){
                                if(recordActionCallback != null){
                                    recordActionCallback.putParam("record_action_cap_start",null);
                                }
                            } else {
                                if(recordActionCallback != null){
                                    recordActionCallback.putParam("record_action_cap_pause",null);
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Only hold mode reacts to lifting: the pending start is dropped and a
                        // recording started by the hold is paused. In tap mode lifting does
                        // nothing.
                        if(longPressEnabled) {
                            handler.removeCallbacks(longPressRunnable);
                            if(RecordControlPresenter.this.recordSession.isRecordingState()) {
                                if(recordActionCallback != null){
                                    recordActionCallback.putParam("record_action_cap_pause",null);
                                }
                            }
                        }
                }

                return true;
            }
        }
    };
    /**
     * Set by startCapture and cleared by stopCapture; while true, a tap sends complete instead of
     * start or pause.
     */
    private boolean capturing = false;
    /**
     * Last mode passed to onModeChanged; the async loader callbacks compare against it so results
     * that arrive after a mode switch only update their cache, not the icon.
     */
    private String currentMode;
    /**
     * Chooses hold-to-record over tap-to-toggle in the touch listener.
     */
    private boolean longPressEnabled;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built this
     * presenter; longPressRunnable runs there.
     */
    private Handler handler;
    /**
     * Checks the recording state again when it fires, so a session that began recording during the
     * one-second delay is not started twice.
     */
    private final Runnable longPressRunnable = new Runnable() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void run() {
            IpChange change = $ipChange;
            if(change != null) {
                change.ipc$dispatch("run.()V", new Object[]{this});
            } else if(!RecordControlPresenter.this.recordSession.isRecordingState()) {
                if(recordActionCallback != null){
                    recordActionCallback.putParam("record_action_cap_start",null);
                }
            }
        }
    };
    private MediaImageLoader imageLoader;
    /**
     * Path of the newest gallery image; once set, picture mode shows it again without a new query.
     */
    private String imagePath;
    private LocalVideoLoadTask videoImportTask;
    private ThumbnailLoadTask videoThumbTask;
    /**
     * Cached video thumbnail; once set, video mode shows it without a new import.
     */
    private Bitmap thumbnail;

    /**
     * Fields are assigned before initViews because the timeline adapter built there takes
     * clipManager and recordSession.
     */
    public RecordControlPresenter(View rootView, TaopaiParams params, RecordModel recordModel, ClipManager clipManager, RecordCallback listener) {
        super(rootView.getContext(), rootView);
        this.context2 = rootView.getContext();
        this.params = params;
        this.recordSession = recordModel;
        this.clipManager = clipManager;
        this.recordActionCallback = listener;
        this.handler = new Handler();
        this.initViews();
    }
    /**
     * Looks up the control views in the root view and wires them up; the record button gets only
     * the touch listener, and the other four views send their clicks to onClick.
     */
    private void initViews() {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("m.()V", new Object[]{this});
        } else {
            addLocalVideoView = this.findView(R.id.v_add_local_video);
            previewView = this.findView(R.id.taopai_recorder_preview);
            okImage = this.findView(R.id.taopai_record_video_ok_img);
            timelineContainer = this.findView(R.id.taopai_social_timeline_container);
            localVideoIcon = (ImageView) this.findView(R.id.v_add_local_video_icon);
            recordButton = (CheckedTextView) this.findView(R.id.btn_record);
            this.recordButton.setOnTouchListener(this.recordTouchListener);
            this.deleteLastClipView = (TextView) this.findView(R.id.taopai_recorder_video_delete_last_clip_cb);
            this.deleteLastClipView.setActivated(true);
            // The timeline shares the same ClipManager and RecordModel as this presenter.
            this.timeline = new ClipTimelineAdapter(this.findView(R.id.taopai_record_video_timeline), this.clipManager, this.recordSession);
            this.addLocalVideoView.setOnClickListener(this);
            this.previewView.setOnClickListener(this);
            this.okImage.setOnClickListener(this);
            this.deleteLastClipView.setOnClickListener(this);
        }
    }

    /**
     * Without storage permission it shows the upload placeholder. Otherwise it queries at most one
     * image and keeps the first result's path.
     */
    private void loadImageFromGallery() {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("o.()V", new Object[]{this});
        } else if(!this.hasStoragePermission()) {
            this.loadImageUrl("");
        } else {
            this.imageLoader = new MediaImageLoader((FragmentActivity)this.context2, new MediaImageLoader.ImageListCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onLoadFinished(List<MediaImage> list) {
                    IpChange change = $ipChange;
                    if(change != null) {
                        change.ipc$dispatch("onLoadFinished.(Ljava/util/List;)V", new Object[]{this, list});
                    } else if(list != null && list.size() > 0) {
                        RecordControlPresenter.this.imagePath = list.get(0).getPath();
                        // The path is cached whatever the mode, but the icon changes only while
                        // still in picture mode.
                        if(RecordControlPresenter.this.currentMode.equals("record_mode_pic")) {
                            RecordControlPresenter.this.loadImageUrl(RecordControlPresenter.this.imagePath);
                        }
                    }

                }

                @Override
                public void onLoaderReset() {
                    IpChange change = $ipChange;
                    if(change != null) {
                        change.ipc$dispatch("onLoaderReset.()V", new Object[]{this});
                    } else if(RecordControlPresenter.this.currentMode.equals("record_mode_pic")) {
                        RecordControlPresenter.this.loadImageUrl("");
                    }

                }
            });
            this.imageLoader.setLimit(1);
            this.imageLoader.start(null);
        }
    }


    /**
     * Without storage permission it shows the placeholder; otherwise it imports at most one local
     * video no shorter than the configured minimum and hands it on for a thumbnail.
     */
    private void loadVideoFromGallery() {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("p.()V", new Object[]{this});
        } else if(!this.hasStoragePermission()) {
            this.loadImageUrl("");
        } else {
            // Cancels an import still running, so only the latest task can report.
            if(this.videoImportTask != null) {
                this.videoImportTask.cancel(true);
            }
            this.videoImportTask = new LocalVideoLoadTask(this.context2) {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onProgressUpdate(VideoInfo ... values) {
                    IpChange change = $ipChange;
                    if(change != null) {
                        change.ipc$dispatch("onProgressUpdate.([Ljava/lang/Object;)V", new Object[]{this, values});
                    } else {
                        // Each progress report is wrapped as a list and passed on;
                        // loadVideoThumbnail uses only its first entry.
                        List<VideoInfo> videos = java.util.Arrays.asList(values);
                        RecordControlPresenter.this.loadVideoThumbnail(videos, 0);
                    }
                }
            };
            // The limit is given in seconds and the task takes milliseconds, e.g. 3 becomes 3000.
            int minDurationSeconds = this.params.getVideoImportMinDurationS();
            this.videoImportTask.setMaxCount(1);
            this.videoImportTask.setMinDuration(TimeUnit.SECONDS.toMillis((long)minDurationSeconds));
            // Runs on the thread pool executor so it does not wait behind other AsyncTasks on the
            // default serial executor.
            this.videoImportTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    /**
     * Starts a thumbnail task for the first video only. A null or empty list shows the placeholder
     * if video mode is still active.
     */
    private void loadVideoThumbnail(List<VideoInfo> videos, int targetWidth) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("a.(Ljava/util/List;I)V", new Object[]{this, videos, new Integer(targetWidth)});
        } else {
            if(videos != null && !videos.isEmpty()) {
                videos = videos.subList(0, 1);
                this.videoThumbTask = new ThumbnailLoadTask(this.context2, videos) {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onProgressUpdate(Object... values) {
                        IpChange change = $ipChange;
                        if(change != null) {
                            change.ipc$dispatch("onProgressUpdate.([Ljava/lang/Object;)V", new Object[]{this, values});
                        } else {
                            // The bitmap is the second progress value; it is cached regardless of
                            // mode and shown only in video mode.
                            RecordControlPresenter.this.thumbnail = (Bitmap)values[1];
                            if(RecordControlPresenter.this.currentMode.equals("record_mode_video")) {
                                RecordControlPresenter.this.displayThumbnail(RecordControlPresenter.this.thumbnail);
                            }

                        }
                    }
                };
                this.videoThumbTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else if(this.currentMode.equals("record_mode_video")) {
                this.loadImageUrl("");
            }

        }
    }

    /**
     * A null bitmap restores the upload placeholder; a non-null one is set on the icon if the icon
     * exists.
     */
    private void displayThumbnail(Bitmap bitmap) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("a.(Landroid/graphics/Bitmap;)V", new Object[]{this, bitmap});
        } else if(bitmap == null) {
            this.localVideoIcon.setImageDrawable(this.context2.getResources().getDrawable(R.drawable.taopai_social_upload));
        } else if(this.localVideoIcon != null) {
            this.localVideoIcon.setImageBitmap(bitmap);
        }

    }

    /**
     * A null or empty path shows the upload placeholder, which is how callers reset the icon. Any
     * other path is loaded into the icon as a centre-cropped square of 30 dp converted to pixels
     * on each side.
     */
    private void loadImageUrl(String imagePath) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, imagePath});
        } else if(TextUtils.isEmpty(imagePath)) {
            this.localVideoIcon.setImageDrawable(this.context2.getResources().getDrawable(R.drawable.taopai_social_upload));
        } else {
            ImageOptions.Builder builder = new ImageOptions.Builder();
            int size = DensityUtil2.dpToPx(this.context2, 30.0F);
            ImageOptions option = builder.centerCrop().size(size, size).build();
            ImageConfigManager.getEditor().loadIntoView(com.taobao.phenix.request.d.a(imagePath), option, this.localVideoIcon);

        }
    }

    /**
     * Stops the image loader and cancels both background tasks with interruption, nulling each
     * field so a second call does nothing.
     */
    public void release() {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("l.()V", new Object[]{this});
        } else {
            if(this.imageLoader != null) {
                this.imageLoader.stop();
                this.imageLoader = null;
            }

            if(this.videoImportTask != null) {
                this.videoImportTask.cancel(true);
                this.videoImportTask = null;
            }

            if(this.videoThumbTask != null) {
                this.videoThumbTask.cancel(true);
                this.videoThumbTask = null;
            }

        }
    }
    public void onEvent(StringKey key, JSONObject data) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("a.(Ltb/dxj;Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, key, data});
        } else {
            // no event key is handled yet
            String name = key.name;
            // A case added here matches the hash of the key name, so it must also compare the
            // string itself, as different names can share a hash.
            switch(name.hashCode()) {
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        } else {
            // Preview and upload both send the same callactivity action, told apart by the class
            // entry in the map.
            if(v.getId() == R.id.taopai_recorder_preview) {
                VideoTrackers.trackRecordPreviewClick(this.params);
                if(recordActionCallback != null){
                    Map<String, Object> map = new ArrayMap<>();
                    map.put("class","activity_preview");
                    recordActionCallback.putParam("record_action_callactivity",map);
                }
            } else if(v.getId() == R.id.v_add_local_video) {
                if(recordActionCallback != null){
                    Map<String, Object> map = new ArrayMap<>();
                    map.put("class","activity_upload");
                    recordActionCallback.putParam("record_action_callactivity",map);
                }
            } else if(v.getId() == R.id.taopai_record_video_ok_img) {
                // Confirm sends the same complete action as pressing the record button while
                // capturing.
                if(recordActionCallback != null){
                    recordActionCallback.putParam("record_action_cap_complate",null);
                }
            }

            // Deletion is not done here: a confirmation dialog is created for a result with
            // request code 3 on the host activity, which handles the answer. getActivity must
            // return SocialRecordVideoActivityV2, or the cast throws.
            if(v.getId() == R.id.taopai_recorder_video_delete_last_clip_cb) {
                AlertDialogFragment.Builder controller = (new AlertDialogFragment.Builder()).setMessage(R.string.taopai_delete_last_clip_query).setPositiveButton(R.string.taopai_delete_last_confirm).setNegativeButton(R.string.taopai_delete_last_cancel).setCanceledOnTouchOutside(true).setWindowFeature(1);
                SocialRecordVideoActivityV2 activity = (SocialRecordVideoActivityV2)this.getActivity();
                AlertDialogFragment dialogFragment = (AlertDialogFragment)controller.createForResult(activity, 3);
                // showAllowingStateLoss lets the dialog appear even after the activity has saved
                // its state.
                dialogFragment.showAllowingStateLoss(((SocialRecordVideoActivityV2)this.getActivity()).getSupportFragmentManager(), null);
            }

        }
    }

    private void setViewVisible(View view, boolean visible) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("a.(Landroid/view/View;Z)V", new Object[]{this, view, new Boolean(visible)});
        } else {
            // Hidden views also give up their layout space.
            view.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }

    /**
     * Each setter below shows or hides one control through setViewVisible.
     */
    public void setLocalVideoVisible(boolean visible) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(visible)});
        } else {
            this.setViewVisible(this.addLocalVideoView, visible);
        }
    }

    public void setPreviewVisible(boolean visible) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("b.(Z)V", new Object[]{this, new Boolean(visible)});
        } else {
            this.setViewVisible(this.previewView, visible);
        }
    }


    public void setOkImageVisible(boolean visible) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("c.(Z)V", new Object[]{this, new Boolean(visible)});
        } else {
            this.setViewVisible(this.okImage, visible);
        }
    }

    public void setTimelineVisible(boolean visible) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("d.(Z)V", new Object[]{this, new Boolean(visible)});
        } else {
            this.setViewVisible(this.timelineContainer, visible);
        }
    }

    public void setDeleteLastClipVisible(boolean visible) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("e.(Z)V", new Object[]{this, new Boolean(visible)});
        } else {
            this.setViewVisible(this.deleteLastClipView, visible);
        }
    }

    /**
     * Enabling is separate from visibility; a visible but disabled delete view stays on screen
     * without reacting.
     */
    public void setDeleteLastClipEnabled(boolean enabled) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("f.(Z)V", new Object[]{this, new Boolean(enabled)});
        } else {
            this.deleteLastClipView.setEnabled(enabled);
        }
    }

    /**
     * The touch listener still gets events and skips ACTION_DOWN, but ACTION_UP and ACTION_CANCEL
     * still run, so a hold in progress can still pause.
     */
    public void disableRecordButton() {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("d.()V", new Object[]{this});
        } else {
            this.recordButton.setClickable(false);
        }
    }

    public void enableRecordButton() {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("e.()V", new Object[]{this});
        } else {
            this.recordButton.setClickable(true);
        }
    }

    /**
     * Cancel and finish both only bring the button back to its idle look.
     */
    public void onRecordCancel() {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("f.()V", new Object[]{this});
        } else {
            this.resetRecordButton();
        }
    }

    public void onRecordFinish() {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("g.()V", new Object[]{this});
        } else {
            this.resetRecordButton();
        }
    }

    /**
     * Clears the selected and activated looks set by startCapture and activateRecordButton, and
     * sets checked to whether the session is still recording.
     */
    public void resetRecordButton() {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("h.()V", new Object[]{this});
        } else {
            boolean active = this.recordSession.isRecordingState();
            this.recordButton.setSelected(false);
            this.recordButton.setChecked(active);
            this.recordButton.setActivated(false);
        }
    }

    /**
     * The next press on the record button will then send complete; the selected state marks this
     * on the button.
     */
    public void startCapture() {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("i.()V", new Object[]{this});
        } else {
            this.capturing = true;
            this.recordButton.setSelected(true);
        }
    }

    /**
     * Presses go back to start or pause from the recording state.
     */
    public void stopCapture() {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("j.()V", new Object[]{this});
        } else {
            this.capturing = false;
            this.recordButton.setSelected(false);
        }
    }

    /**
     * Only resetRecordButton clears this activated state again.
     */
    public void activateRecordButton() {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("k.()V", new Object[]{this});
        } else {
            this.recordButton.setActivated(true);
        }
    }

    /**
     * Does nothing, not even store the mode, unless params is set and isOnionOrRate is true.
     * Picture mode shows the cached image path or queries one; video mode shows the cached
     * thumbnail or imports one; any other mode shows the placeholder. Switching picture, video,
     * picture reuses imagePath the second time without a new query.
     */
    public void onModeChanged(String mode) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, mode});
        } else if(this.params != null && this.params.isOnionOrRate()) {
            this.currentMode = mode;
            if(mode.equals("record_mode_pic")) {
                if(TextUtils.isEmpty(this.imagePath)) {
                    this.loadImageFromGallery();
                } else {
                    this.loadImageUrl(this.imagePath);
                }
            } else if(mode.equals("record_mode_video")) {
                if(this.thumbnail == null) {
                    this.loadVideoFromGallery();
                } else {
                    this.displayThumbnail(this.thumbnail);
                }
            } else {
                this.loadImageUrl("");
            }

        }
    }


}
