/*
 * Drives the recording screen's UI. It takes the record, camera, filter, ratio and overlay modules
 * from the editor state holder, listens for their string-keyed change events and turns each one
 * into view updates on a toolbar, a bottom control panel and a record-bar controller that it
 * builds itself. Swipes on the camera overlay cycle the selected filter. A main-thread handler
 * hides the filter name 1.5 seconds after it is shown or after a touch ends. A sticker property
 * change starts an asynchronous preload, and the result is accepted in onPasterLoaded only if it
 * still matches the current item. releaseRecorder unregisters the editor listener and releases the
 * child controllers.
 */
package app.media;

import android.content.Intent;
import android.databinding.Observable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.orange.OrangeConfig;
import com.taobao.taopai.business.beautyfilter.BeautyFilterManager2;
import com.taobao.taopai.business.beautysticker.StickerDocumentLoader;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.record.CameraOverlayBinding;
import com.taobao.taopai.business.record.RecordModel;
import com.taobao.taopai.business.record.RecordTimeController;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.business.ui.common.AlertDialogFragment;
import com.taobao.taopai.business.ut.VideoRecordingTracker;
import com.taobao.taopai.business.util.FileUtils2;
import com.taobao.taopai.business.util.TaopaiOrangeConfig;
import com.taobao.tixel.dom.v1.StickerTrack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Also acts as the main-thread Handler callback for the delayed filter-name hide and as the click
 * listener for the back button.
 */
public class RecordPresenter extends ModuleView implements Handler.Callback, View.OnClickListener {
    private View topFunctionLayout;
    private RecordModel recordController;
    /**
     * 录制
     */
    private RecordTimeController captureController;
    /**
     * 录制状态
     */
    private RecordController recordState;
    /**
     * 相机预览
     */
    private CameraViewModel flashlightState;
    /**
     * 滤镜
     */
    private EffectListModel dataStore;
    /**
     * Its getMaxValue() feeds the ratio icon and frame tracking, and pose-enabled picture mode
     * overwrites it with setProgress(8).
     */
    private TrimModel aspectRatioState;
    /**
     * Same object as recordController.getBeautyFilter() at construction; the constructor empties
     * its filter list, and applyFilterAt looks up the selected filter's position in it.
     */
    private BeautyFilterManager2 filterManager;
    private OverlayTrackController pasterState;
    private EditorViewModel stateManager;
    private RecordToolbarPresenter topToolbar;
    private RecordControlPanel bottomBar;
    private RecordBarController recordControls;

    private CameraOverlayBinding filterPanel;

    /**
     * Bound to the main looper with this presenter as callback, so handleMessage runs on the UI
     * thread; the only message sent is what 1, the filter-name hide.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper(), this);

    private Fragment hostFragment;
    private TaopaiParams params;


    private View hudView;
    private ImageView backButton;
    private TextView filterNameText;
    private View landscapeTips;
    /**
     * True when mediaType is null, exactly "photo" or "video", or unrecognised; false for other
     * values that merely start with "photo" or "video". True selects switchRecordMode on mode
     * change, false selects switchModeQuiet.
     */
    private boolean videoMode;
    /**
     * Null until applyModeUi or updateControls(true) sets it; refreshRecordUi and
     * onRecordStateChanged call equals on it, so a mode must be applied before those events
     * arrive.
     */
    private String currentMode;
    /**
     * Mode tag from the last permission check; reused when the camera opens to choose the video or
     * image disk threshold.
     */
    private String permissionTag;
    /**
     * Latest sticker item read from the capture module; onPasterLoaded compares tid and name
     * against it to discard results of superseded loads.
     */
    private PasterItemBean pasterItem;
    //mode变化时候，记录录制模式提供给上次按拍照按钮时候锁定的ratio
    private int savedPoseValue = 0;

    /**
     * Reacts only to property id 15 of the capture module, reloading the sticker; other ids are
     * ignored.
     */
    private Observable.OnPropertyChangedCallback propertyCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (propertyId == 15) {
                loadPaster();
            }
        }
    };

    private EditorStateCallback editorCallback = new EditorStateCallback() {
        @Override
        public void onEditorDataChanged(String type) {
            switch (type) {
                // videoMode decides the layout here: true hides the other mode's layout and
                // centres the remaining button, false only swaps visibility and colours.
                case "state_data_recordModeChange":
                    if (videoMode) {
                        switchRecordMode(recordState.getMode());
                    } else {
                        switchModeQuiet(recordState.getMode());
                    }
                    //刷新topToolbar的viewmode
                    updateControls(false);
                    break;
                case "state_data_recordListChange":
                    refreshRecordUi();
                    break;
                case "state_data_recordMaxTimeChange":
                    // Changing the maximum time only redraws the time text; capture state is
                    // untouched.
                    resetCapture();
                    break;
                case "state_data_recordStateChange":
                    onRecordStateChanged();
                    break;
                case "state_data_flashlightEnableChange":
                    bottomBar.setFlashEnabled(flashlightState.isRecording());
                    break;
                // No break, so this falls through to cameraFacingChange, which only breaks; any
                // other facing change does nothing here.
                case "state_data_hasFontCameraFacing":
                    bottomBar.updateCameraRotateVisible(true);
                case "state_data_cameraFacingChange":
                    break;
                case "state_data_flashlightStateChange":
                    bottomBar.setFlashChecked(flashlightState.isPreviewing());
                    break;
                case "state_data_cameraStateChange":
                    // Only these three camera states are handled; any other state leaves the UI as
                    // it is.
                    switch (flashlightState.getCameraState()) {
                        case "camera_state_previewStart":
                            hideFilterPanel();
                            break;
                        case "camera_state_configure":
                            recordControls.enableRecordButton();
                            break;
                        case "camera_state_open":
                            // Runs on each camera-open event, so the low-storage dialog can appear
                            // again whenever the camera reopens.
                            checkStorage(permissionTag);
                            bottomBar.setFlashEnabled(flashlightState.isRecording());
                            break;
                    }
                    break;
                case "state_data_filterchange":
                   // The first type_filter item is the current filter; with none, the method
                   // returns and the name label keeps its current visibility.
                   List<EffectListModel.EffectItem> items = dataStore.getItems("type_filter");
                    if (items == null || items.isEmpty()) {
                        return;
                    }
                    // The cast depends on type_filter items carrying a FilterRes1, which
                    // applyFilterAt is the code here that writes them.
                    FilterRes1 filter = (FilterRes1) items.get(0).data;
                    showFilterName(filter);
                    break;
                case "state_data_videoSpeedChange":
                    {
                        // The time text is redrawn first because a speed change alters the
                        // remaining record time shown.
                        resetCapture();
                        bottomBar.setSpeedLevel(recordState.getLevel());
                    }
                    break;
                case "state_data_videoAspectratiochange":
                    {
                        RecordTracker.frameSwitched(aspectRatioState.getMaxValue(), params);
                        bottomBar.setRatioIcon(aspectRatioState.getMaxValue());
                    }
                    break;
                case "state_data_timerModeChange":
                    {
                        // The capture button's enabled state follows recordController.isTorchOn()
                        // after a timer-mode change.
                        recordControls.setCaptureEnabled(recordController.isTorchOn());
                    }
                    break;
                // Unknown keys are ignored.
                default:
            }
        }

        @Override
        public void onPlayStateChanged(String state, Object params) {

        }

        @Override
        public void onCommandResponse(String state, Object params) {

        }
    };

    /**
     * Injected. The order matters: modules are cached before the views and child controllers that
     * read them, the filter panel needs the camera from flashlightState, and initRecordMode runs
     * last, after the child controllers that the mode-change handler calls into have been built.
     */
    @Inject
    public RecordPresenter(View rootView, Fragment fragment, TaopaiParams params, RecordModel recordController,
                    EditorViewModel stateManager) {
        super(rootView.getContext(), rootView);
        this.hostFragment = fragment;
        this.params = params;
        this.recordController = recordController;
        this.stateManager = stateManager;

        // The modules are fetched once and kept for the presenter's lifetime; later state reads go
        // through these cached instances.
        recordState = this.stateManager.getRecordStatusModule();
        flashlightState = this.stateManager.getRecordModule();
        dataStore = this.stateManager.getVolumeModule();
        aspectRatioState = this.stateManager.getSourceModule();
        pasterState = this.stateManager.getExternalModule();

        captureController = new RecordTimeController(rootView, recordController);
        // The end callback holds this presenter, so the time controller keeps a reference to it.
        captureController.setEndCallback(new FileTaskRunnable(this));

        bindViews();

        this.stateManager.addListener(editorCallback);

        // Registered on the capture module so sticker changes reach loadPaster; no matching
        // removal appears in releaseRecorder.
        this.recordController.getCaptureModule().addOnPropertyChangedCallback(propertyCallback);

        filterManager = this.recordController.getBeautyFilter();
        // Resets the beauty filter list to empty, so any later lookups by index depend on it being
        // filled again.
        filterManager.setFilters(new ArrayList<>());

        this.topToolbar = new RecordToolbarPresenter(rootView, hostFragment, params, this.recordController, stateManager);

        this.bottomBar = new RecordControlPanel(getContext(), rootView, params, stateManager);

        this.recordControls = new RecordBarController(getRootView(), params, hostFragment, this.recordController, stateManager);

        // Needs flashlightState, which is set above, because the overlay binds to its camera.
        initFilterPanel();
        initRecordMode();
    }

    /**
     * 录制模式
     */
    private void initRecordMode() {
        // A missing mediaType behaves like plain "video": video mode with the single-mode layout.
        if(params.mediaType == null) {
            applyRecordMode("record_mode_video", true);
            checkPermission("record_mode_video");
            return;
        }
        // Exact matches are tested before the prefix checks because "photo" also satisfies
        // startsWith("photo"). For example, "photo" gives picture mode with videoMode true, while
        // "photoX" gives picture mode with videoMode false and still passes the video tag to
        // checkPermission.
        if(params.mediaType.equals("photo")) {
            applyRecordMode("record_mode_pic", true);
            checkPermission("record_mode_pic");
        } else if (params.mediaType.equals("video")) {
            applyRecordMode("record_mode_video", true);
            checkPermission("record_mode_video");
        } else if (params.mediaType.startsWith("photo")) {
            applyRecordMode("record_mode_pic", false);
            checkPermission("record_mode_video");
        } else if(params.mediaType.startsWith("video")) {
            applyRecordMode("record_mode_video", false);
            checkPermission("record_mode_video");
        } else {
            applyRecordMode("record_mode_video", true);
            checkPermission("record_mode_video");
        }
    }

    /**
     * Tracker state is 1 for picture mode and 0 otherwise. videoMode is set before setMode so that
     * any mode-change handling after this point reads the new flag.
     */
    private void applyRecordMode(String record_mode, boolean isPhotoVideo) {
        RecordTracker.setState(record_mode.equals("record_mode_pic") ? 1 : 0);
        videoMode = isPhotoVideo;
        recordState.setMode(record_mode);
    }

    /**
     * The tag is stored before the command is posted, so the storage check on camera open reads
     * the mode requested here.
     */
    private void checkPermission(String tag) {
        permissionTag = tag;
        stateManager.postCommand("plugin_checkpermision", permissionTag);
    }

    /**
     * The overlay view is looked up in the host activity, not under this presenter's root, and
     * swipes are locked when recordFilterOff is set.
     */
    public void initFilterPanel() {
        View filterPanelView = hostFragment.getActivity().findViewById(R.id.camera_overlay);
        filterPanel = new CameraOverlayBinding((BaseActivity) hostFragment.getActivity(), filterPanelView, flashlightState.getCamera());
        filterPanel.setTouchLocked(params.recordFilterOff);
        filterPanel.setGestureListener(new CameraOverlayBinding.OnGestureListener() {
            @Override
            public void onSwitch(int nextOrPrev) {
                if(recordController.getBeautyFilter() != null && !recordState.isCaptureActive() && params.hasRecordFilterEntry()) {
                    List<EffectListModel.EffectItem> items = dataStore.getItems("type_filter");
                    if (items == null || items.isEmpty()) {
                        return;
                    }
                    FilterRes1 filter = (FilterRes1) items.get(0).data;
                    // filterIndex indexes the beauty filter list, so it must lie within 0..len-1;
                    // the get below fails otherwise.
                    int index = filter.filterIndex;
                    int len = recordController.getBeautyFilter().getFilters().size();
                    // filter is replaced by the list entry at the current index, and that entry is
                    // the one whose choosed flag applyFilterAt clears.
                    filter = recordController.getBeautyFilter().getFilters().get(index);
                    if (nextOrPrev == 0) {
                        if (index < len - 1) {
                            applyFilterAt(filter, index + 1);
                        } else if (index == len - 1) {
                            applyFilterAt(filter, 0);
                        }
                    } else {
                        if (index > 0) {
                            applyFilterAt(filter, index - 1);
                        } else if (index == 0) {
                            applyFilterAt(filter, len - 1);
                        }
                    }
                }
                // Tracked on every swipe, including ones the guard above skipped.
                RecordTracker.filterSlideClicked(params);
            }

            @Override
            public void onTouchEvent(MotionEvent event) {
                // Only finger-up restarts the hide timer; pending hides are removed first so
                // exactly one is queued, which fires 1500 ms after the last lift.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    uiHandler.removeMessages(1);
                    uiHandler.sendEmptyMessageDelayed(1, 1500);
                }
            }
        });
    }

    public void hideFilterPanel() {
        filterPanel.hide();
    }

    /**
     * All views are looked up under this presenter's root; only the back button gets a click
     * listener here.
     */
    private void bindViews() {
        hudView = findView(R.id.hud);
        backButton = (ImageView) findView(R.id.btn_back);
        landscapeTips = findView(R.id.ll_169_landscape_tips);
        topFunctionLayout = findView(R.id.taopai_recorder_video_topfunction_layout);
        filterNameText = (TextView) findView(R.id.taopai_filter_name_txt);
        backButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
        }
    }

    /**
     * The back key (the hub's) and the back button: the quit dialog, unless a close interceptor is
     * active.
     */
    public void onBackPressed() {
        boolean interceptor = false;
        // Every registered close interceptor is checked; one active state is enough to suppress
        // the dialog, and null entries or null states count as inactive.
        for (Interceptor2 in : InterceptorRegistry.getInstance().closeInterceptors) {
            if (in != null) {
                InterceptorState state = in.getState();
                if (state != null && state.active) {
                    interceptor = true;
                }
            }
        }
        if (!interceptor) {
            // The error reporter is created only when the quit dialog is actually about to be
            // shown.
            VideoRecordingTracker.TRACKER.createErrorReporter();
            showQuitDialog();
        }
    }

    /**
     * The message depends on picture mode. The result returns to the host fragment under request
     * code 258 and is handled in onActivityResult, where result -1 finishes the activity.
     */
    public void showQuitDialog() {
        ((AlertDialogFragment) new AlertDialogFragment.Builder()
                .setMessage(recordState.isPicMode() ? R.string.taopai_recorder_dlg_record_quit_image_message : R.string.taopai_recorder_dlg_record_quit_message)
                .setPositiveButton(R.string.taopai_recorder_dlg_record_quit_confirm)
                .setNegativeButton(R.string.taopai_cancel)
                .setCanceledOnTouchOutside(false)
                .setWindowFeature(1)
                .createForTargetFragment(hostFragment, 258))
                .showAllowingStateLoss(hostFragment.getFragmentManager(), null);
    }

    /**
     * Compares the available external space from FileUtils2 with a configured threshold that
     * depends on the mode. The dialog appears when available is at or below the threshold, so with
     * threshold 500 and 500 available it is shown.
     */
    private void checkStorage(String mode) {
        OrangeConfig config = OrangeConfig.getInstance();
        long maxProperties = 0;
        long maxCapacity = (long) FileUtils2.getExternalAvailableMegabytes();
        if ("record_mode_video".equals(mode)) {
            maxProperties = TaopaiOrangeConfig.getVideoEditDiskCapacity(config);
        } else {
            maxProperties = TaopaiOrangeConfig.getImageEditDiskCapacity(config);
        }
        if (maxCapacity <= maxProperties) {
            // Uses request code 258 like the quit dialog, so its result goes through the same
            // branch of onActivityResult.
            AlertDialogFragment dialogFragment = (AlertDialogFragment) new AlertDialogFragment.Builder()
                    .setTitle(R.string.taopai_storage_aviable_title)
                    .setMessage(R.string.taopai_storage_aviable_detail)
                    .setPositiveButton(R.string.taopai_storage_aviable_cancel)
                    .setNegativeButton(R.string.taopai_storage_aviable_confim)
                    .setCanceledOnTouchOutside(false)
                    .setWindowFeature(1)
                    .createForTargetFragment(hostFragment, 258);
            dialogFragment.showAllowingStateLoss(hostFragment.getFragmentManager(), null);
        }
    }

    private void switchModeQuiet(String current_mode) {
        applyModeUi(current_mode, false, false);
    }

    private void switchRecordMode(String current_mode) {
        applyModeUi(current_mode, true, true);
    }

    /**
     * reposition hides the other mode's layout and centres this mode's button; hideControls hides
     * this mode's own layout. switchRecordMode passes both as true, and switchModeQuiet passes
     * neither.
     */
    private void applyModeUi(String current_mode, boolean reposition, boolean hideControls) {
        currentMode = current_mode;
        topToolbar.onModeChanged(current_mode);
        recordControls.setRecordMode(current_mode);
        if (current_mode.equals("record_mode_pic")) {
            recordControls.activateRecordButton();
            bottomBar.setPicModeVisible(true);
            bottomBar.setVideoModeVisible(false);
            bottomBar.setPicTextColor(R.color.white);
            bottomBar.setVideoTextColor(R.color.taopai_white_60percent);
            topToolbar.setMusicVisible(false);
            bottomBar.updateShiftSpeedVisible(false);
            // With pose active, the current value is saved before being forced to 8 and the ratio
            // control is hidden, so video mode can restore it later.
            if (params.isPoseActive()) {
                savedPoseValue = aspectRatioState.getMaxValue();
                bottomBar.setRatioIcon(8);
                bottomBar.updateRatioVisible(false);
                aspectRatioState.setProgress(8);
            } else {
                bottomBar.updateRatioVisible(true);
            }
            bottomBar.updateShiftSpeedVisible(false);
            bottomBar.updateSelfTimerVisible(false);
            //选择照片模式后，播放倍速外部入口消失
            bottomBar.hideShiftSpeed();
            if (hideControls) {
                bottomBar.setPicLayoutVisible(false);
            }
            if (reposition) {
                bottomBar.setVideoLayoutVisible(false);
                //也没有照片选项，拍照挪到屏幕中间
                if (bottomBar.getPicModeView().getVisibility() != View.GONE) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomBar.getVideoModeView().getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                    bottomBar.getPicModeView().setLayoutParams(params);
                }
            }
        } else if (current_mode.equals("record_mode_video")) {
            recordControls.updateRecordButton();
            bottomBar.setPicModeVisible(false);
            bottomBar.setVideoModeVisible(true);
            bottomBar.setPicTextColor(R.color.taopai_white_60percent);
            bottomBar.setVideoTextColor(R.color.white);
            bottomBar.updateRatioVisible(true);
            // Music is offered only when not capturing, recordController.isClipUnavailable() is
            // true and music is not switched off.
            topToolbar.setMusicVisible(!recordState.isCaptureActive()
                    && recordController.isClipUnavailable() && !params.recordMusicOff);
            // savedPoseValue is not cleared after restoring, so each later switch to video
            // reapplies the saved value through setAspectMode.
            if (savedPoseValue != 0) {
                recordController.setAspectMode(savedPoseValue);
                bottomBar.setRatioIcon(savedPoseValue);
            }
            bottomBar.updateShiftSpeedVisible(true);
            bottomBar.updateSelfTimerVisible(true);
            if (hideControls) {
                bottomBar.setVideoLayoutVisible(false);
            }
            if(reposition) {
                bottomBar.setPicLayoutVisible(false);
                //视频模式下调整下视频按钮的位置，为唯一按钮，并放在中间
                if(bottomBar.getVideoModeView().getVisibility() != View.GONE) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomBar.getPicModeView().getLayoutParams();
                    params.setMargins(0,0,0,0);
                    bottomBar.getVideoModeView().setLayoutParams(params);
                }
            }
        }
        RecordTracker.setState(current_mode.equals("record_mode_pic") ? 1 : 0);
    }

    /**
     * viewMode true marks the template mode and then hides both the local import entry and the
     * side entrance.
     */
    private void updateControls(boolean viewMode) {
        if (viewMode) {
            this.currentMode = "record_mode_template";
        }
        if (landscapeTips != null) {
            // Landscape tips are shown only when no relayout is needed, capture is idle, the
            // aspect is nine-sixteen and the view is not rotated.
            landscapeTips.setVisibility(
                    !recordController.needsRelayout() && !recordState.isCaptureActive() && recordController.isAspectNineSixteen() && !recordController.isRotated()
                            ? View.VISIBLE : View.INVISIBLE);

        }
        if (topFunctionLayout != null) {
            // The top function row is hidden while capturing and also when the aspect is
            // nine-sixteen and rotated together.
            topFunctionLayout.setVisibility(
                    !recordState.isCaptureActive() && ( !recordController.isAspectNineSixteen() || !recordController.isRotated() ) ? View.VISIBLE : View.INVISIBLE);
        }
        recordControls.setAddLocalVideoVisible(
                this.params.isEnableImport() && !TaopaiOrangeConfig.isImportBlackListedModel()
                        && !recordState.isCaptureActive()
                        && recordController.isClipUnavailable() && !viewMode);

        recordControls.setPreviewVisible(!recordState.isCaptureActive()
                && !recordController.isClipUnavailable() && params.hasFeatureBit(1024));


        topToolbar.setFilterVisible(!recordState.isCaptureActive() && params.hasRecordFilterEntry());
        topToolbar.setPasterVisible(!recordState.isCaptureActive() && !params.pasterEntryOff);
        topToolbar.setMusicVisible(!"record_mode_pic".equals(currentMode)
                && !recordState.isCaptureActive()
                && recordController.isClipUnavailable()
                && !params.recordMusicOff);

        // In template mode the side entrance is always hidden and the video-mode rule below is
        // skipped.
        if (viewMode) {
            topToolbar.setSideEntranceVisible(false);
            return;
        }



        // The side entrance is updated only in video mode; in picture mode it keeps its previous
        // visibility.
        if ("record_mode_video".equals(currentMode)) {
            topToolbar.setSideEntranceVisible(recordController.isClipUnavailable()
                    && !recordState.isCaptureActive());
        }
    }

    /**
     * Three layouts. When there are no clip frames and the clip is not finished, the mode bar
     * returns (except in template mode) if recordController.isClipUnavailable() is true, and the
     * OK button shows otherwise. When there are frames or the clip is finished, the timeline is
     * marked full. currentMode must be non-null here.
     */
    public void refreshRecordUi() {
        if (!recordController.hasClipFrames() && !recordController.isClipFinished()) {
            if (recordController.isClipUnavailable()) {
                recordControls.setDeleteLastClipVisible(false);
                if (!currentMode.equals("record_mode_template")) {
                    bottomBar.setModeLayoutVisible(true);
                    bottomBar.updateRatioVisible(true);
                }
               recordControls.setSocialTimelineVisible(false);
                bottomBar.updateShiftSpeedVisible(true);
                recordControls.setRecordOkVisible(false);
                recordControls.clearTimelineFull();
            } else {
                recordControls.setRecordOkVisible(true);
                bottomBar.updateShiftSpeedVisible(false);
                recordControls.clearTimelineFull();
            }
        } else {
            recordControls.setTimelineFull();
            recordControls.setRecordOkVisible(false);
        }
        // The toolbar refresh and music entry run after every clip-list change, whichever branch
        // ran.
        updateControls(currentMode.equals("record_mode_template"));
        refreshMusicEntry();
    }

    /**
     * Only start and pause are handled; any other capture state leaves the UI unchanged.
     */
    private void onRecordStateChanged() {
        String capState = recordState.getCaptureState();
        switch (capState) {
            case "record_cap_start":
                topToolbar.onCaptureEvent("record_cap_start");
                recordControls.setSocialTimelineVisible(true);
                updateControls(currentMode.equals("record_mode_template"));
                recordControls.setRecordOkVisible(false);
                recordControls.setDeleteLastClipVisible(false);
                recordControls.setDeleteLastClipEnabled(false);
                recordControls.resetRecordButton();
                // The timer starts ticking after the controls are switched to their recording
                // state.
                captureController.startTicking();
                //开始录制隐藏底部IconMd
                bottomBar.setModeLayoutVisible(false);
                break;
            case "record_cap_pause":
                recordControls.setDeleteLastClipEnabled(true);
                // Delete, HUD and OK appear on pause only when
                // recordController.isClipUnavailable() is false; deletion is enabled in either
                // case.
                if (!recordController.isClipUnavailable()) {
                    recordControls.setDeleteLastClipVisible(true);
                    hudView.setVisibility(View.VISIBLE);
                    recordControls.setRecordOkVisible(true);
                }
                updateControls(currentMode.equals("record_mode_template"));
                bottomBar.updateRatioVisible(false);
                bottomBar.updateShiftSpeedVisible(false);
                recordControls.refreshRecordButton();
                captureController.stopTicking();
                break;
        }
    }

    private void refreshMusicEntry() {
        boolean musicSelected = !"record_mode_pic".equals(currentMode)
                && recordController.isClipUnavailable() && !params.recordMusicOff;
        topToolbar.setMusicVisible(musicSelected);
    }

    /**
     * Any message hides the filter-name layout. Returning false lets the Handler's own
     * handleMessage run as well, as the platform's Handler.Callback contract defines.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (null != filterNameText) {
            findView(R.id.taopai_filter_name_layout).setVisibility(View.INVISIBLE);
        }
        return false;
    }

    /**
     * Clears the old filter's flag and marks the new one. The manager is notified only if the new
     * filter is in its list (indexOf is not -1). The item is pushed to the filter store even when
     * the entry is null, and showFilterName then shows the no-filter label.
     */
    private void applyFilterAt(FilterRes1 filter, int index) {
        filter.choosed = false;
        FilterRes1 selectedFilter = recordController.getBeautyFilter().getFilters().get(index);
        if (selectedFilter != null) {
            selectedFilter.choosed = true;
            int position = filterManager.getFilters().indexOf(selectedFilter);
            if(position != -1) {
                filterManager.notifySelected(selectedFilter, position);
            }
        }
        EffectListModel.EffectItem item = new EffectListModel.EffectItem();
        item.type = "type_filter";
        item.data = selectedFilter;
        dataStore.applyItem(item);

    }

    /**
     * Shows the layout, then restarts the single 1500 ms hide timer, so quick successive changes
     * keep the name visible.
     */
    private void showFilterName(@Nullable FilterRes1 filter) {
        String name = null;
        if(filter != null) {
            name = filter.name;
        }
        findView(R.id.taopai_filter_name_layout).setVisibility(View.VISIBLE);
        if (null == name) {
            //当前采用的Filter为null时，显示无滤镜。
            filterNameText.setText(R.string.taopai_null_filter_name);
        } else {
            filterNameText.setText(name);
        }
        uiHandler.removeMessages(1);
        uiHandler.sendEmptyMessageDelayed(1, 1500);
    }

    public void resetCapture() {
        captureController.updateTimeText();
    }

    /**
     * 258 is the request code of the quit and storage dialogs; any other code is forwarded to both
     * child controllers. For 258, only result -1 (the platform's RESULT_OK) acts: it pauses an
     * active capture, then finishes the activity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (258 != requestCode) {
            topToolbar.onActivityResult(requestCode, resultCode, data);
            recordControls.handleActivityResult(requestCode, resultCode, data);
        } else if (-1 == resultCode) {
            String capState = recordState.getCaptureState();
            if (capState.equals("record_cap_start")) {
                recordState.setCaptureState("record_cap_pause");
            }
            getActivity().finish();
        }
    }

    /**
     * Releases the child controllers and removes the editor listener, so no further state events
     * reach this presenter.
     */
    public void releaseRecorder() {
        bottomBar.unregisterListener();
        topToolbar.release();
        recordControls.release();
        if(stateManager != null) {
            stateManager.removeListener(editorCallback);
        }
    }

    public void onStop() {
        recordControls.stopCapture();
    }

    /**
     * Only sets the state; the visible changes come from the editor's recordStateChange event.
     */
    void pauseRecording() {
        recordState.setCaptureState("record_cap_pause");
    }

    /**
     * tid and name are copied to locals before the asynchronous preload starts. A null item
     * removes all paster tracks instead of loading.
     */
    private void loadPaster() {
        pasterItem = recordController.getCaptureModule().getPasterItem();
        if (pasterItem != null) {
            final String tid = pasterItem.tid;
            final String name = pasterItem.name;
            StickerDocumentLoader.preload(pasterItem.zipPath, isPasterAllowed())
                    .subscribe(new FileResultConsumer(this, tid, name));
        } else {
            pasterState.deleteTracks("type_paster");
        }
    }

    /**
     * Results are applied only when a file arrived and the current item still has the same tid and
     * name (TextUtils.equals treats two nulls as equal); error is not read.
     */
    void onPasterLoaded(String tid, String name, File file, Throwable error) throws Exception {
        if (file != null && pasterItem != null
                && TextUtils.equals(pasterItem.tid, tid)
                && TextUtils.equals(pasterItem.name, name)) {
            StickerTrack track = pasterState.addSticker(file, tid, name);
            OverlayTrackController.TrackItem item = new OverlayTrackController.TrackItem();
            item.type = "type_paster";
            item.track = track;
            pasterState.enableItem(item);
        }
    }

    /**
     * Returns true only when the config flag parses as true, the level string is non-empty and
     * numeric, and field a of the fetched value is non-zero and at most that level. For example,
     * flag "true", level "3" and a=2 give true, while a=0 gives false. Any exception, including a
     * non-numeric level, yields false.
     */
    private boolean isPasterAllowed() {
        try {
            String memoryStr = TaopaiOrangeConfig.getHdStickerEnable();
            String level = TaopaiOrangeConfig.getHdStickerMemLevel();
            if (TextUtils.isEmpty(memoryStr) || !Boolean.parseBoolean(memoryStr) || TextUtils.isEmpty(level)) {
                return false;
            }
            com.ali.alihadeviceevaluator.b.d memoryInfo = com.ali.alihadeviceevaluator.b.a().g();
            int l = Integer.parseInt(level);
            if (memoryInfo.a <= l && memoryInfo.a != 0){
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }
}
