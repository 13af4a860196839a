/*
 * Drives the on-screen controls of a camera recording screen: it builds sub-panels for the
 * toolbar, control bar and capture bar, then shows, hides and reconfigures them as the record
 * mode, recording state and camera settings change. Inputs arrive through public entry points
 * (applyMode, onRecordState, handleAction, showElement/hideElement, onBindView), and user actions
 * leave as named events put on the RecordCallback sink. After the constructor, the init methods
 * (initToolbar, initControlBar, initCaptureBar, initMask, initFilterOverlay) must run before mode
 * or state updates. Those updates dereference the sub-panels and the mask listener without null
 * checks. The shared state is the current mode name, the saved aspect mode, and the last margin
 * array given to layoutMask.
 */
package app.core;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.module.capture.PasterItemAdapter.PasterSelectListener;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.record.CameraTouchHandler;
import com.taobao.taopai.business.record.CurtainInsetListener;
import com.taobao.taopai.business.record.RecordModel;
import com.taobao.taopai.business.record.RecordTimeController;
import com.taobao.taopai.business.record.SelfTimerController;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.business.request.paster.PasterType;
import com.taobao.taopai.business.util.DisplayUtils2;
import com.taobao.taopai.business.util.TaopaiConfig;
import com.taobao.taopai.business.view.AspectRatioLayoutListener;
import com.taobao.taopai.clip.ClipManager;
import com.taobao.taopai.container.record.RecordCallback;
import com.taobao.tixel.dom.v1.AudioTrack;

import java.util.ArrayList;
import java.util.Map;

/**
 * Implements Handler.Callback so that delayed message 1 from its own main-thread handler can hide
 * the filter-name banner, and OnClickListener for the back button.
 */
public class RecordPanel extends RecordPanelBase implements Handler.Callback, View.OnClickListener {

    /**
     * Bound to the main looper with this class as callback, so handleMessage runs on the UI
     * thread; message 1 is posted 1500 ms after a touch release or a filter-name display.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), this);
    /**
     * Aspect mode that was active before picture mode forced mode 8 under an active pose; 0 means
     * nothing is saved. Restored on the switch back to video mode and cleared by restoreDefaults.
     */
    private int savedMode = 0;
    /**
     * Last display rotation received through record_state_orientation_changed; it is also pushed
     * to the camera.
     */
    private int orientation = 0;

    private TaopaiParams params;

    private RecordModel recorder;
    private RecordCallback eventSink;
    private ClipManager clip;
    private CameraDevice2 camera;

    private RecordControlPresenter captureBar;
    private RecordTimeController capture;

    private ImageView backButton;
    private View hud;
    private View landscapeTips;
    private View topFunctionLayout;

    private AspectRatioLayoutListener maskOverlay;
    private CameraTouchHandler filterOverlay;
    private TextView filterNameText;
    private FilterManager beautyFilter;

    private RecordPanel3 controlBar;
    private RecordPanel2 toolbar;
    /**
     * Most recent sticker chosen in the toolbar, re-sent to the event sink by restoreDefaults.
     */
    private PasterItemBean paster;
    private Project project;

    // top margins of the preview mask, indexed by aspect ratio
    private int[] rotations;
    /**
     * current record mode
     */
    private String modeName;
    /**
     * Receives mask resize and finish notifications. It is read when each event fires, so setting
     * it after initMask still takes effect.
     */
    public RecordListener listener;

    private TextView recordTimeText;

    /**
     * Only wires the time controller and the views found directly in rootView; the sub-panels are
     * created later by the separate init methods.
     */
    public RecordPanel(View rootView, TaopaiParams params, RecordModel recorder, ClipManager clip, CameraDevice2 camera,
                       RecordCallback eventSink) {
        super(rootView.getContext(), rootView);

        this.params = params;
        this.recorder = recorder;
        this.eventSink = eventSink;
        this.clip = clip;
        this.camera = camera;

        // The time controller ticks between record_state_cap_start and record_state_cap_pause. Its
        // end callback wraps this panel.
        this.capture = new RecordTimeController(rootView, recorder);
        this.capture.setEndCallback(new CallbackRunnable(this));

        initViews();
    }

    /**
     * Looks up views that belong to this panel's own layout. The back button is the only one that
     * gets a listener here.
     */
    private void initViews() {
        hud = findView(R.id.hud);
        backButton = (ImageView) findView(R.id.btn_back);
        landscapeTips = findView(R.id.ll_169_landscape_tips);
        topFunctionLayout = findView(R.id.taopai_recorder_video_topfunction_layout);

        filterNameText = (TextView) findView(R.id.taopai_filter_name_txt);
        recordTimeText = (TextView) findView(R.id.taopai_record_video_recordtime_txt);

        backButton.setOnClickListener(this);
    }

    /**
     * Creates the toolbar panel and keeps the project for filter swipes and music lookup in
     * restoreDefaults.
     */
    public void initToolbar(View toolbarRoot, Project project) {
        this.project = project;
        toolbar = new RecordPanel2(toolbarRoot, params, project, recorder, camera, eventSink);
        toolbar.setStickerListener(new PasterSelectListener() {
            @Override
            public void onPasterChosen(PasterItemBean paster, PasterType type, int revocable) {
                // The chosen sticker is stored even when there is no sink, so restoreDefaults can
                // still report it later.
                RecordPanel.this.paster = paster;
                if (null == eventSink) {
                    return;
                }
                eventSink.putParam("record_action_changepaster", paster);
            }
        });

        // beautyFilter keeps this filter manager for selectFilter, which looks up positions in its
        // list. The manager is given a new, empty filter list at this point.
        beautyFilter = toolbar.getFilterChannel();
        ArrayList<FilterRes1> filterList = new ArrayList<FilterRes1>();
        beautyFilter.setFilterList(filterList);
    }

    /**
     * The self-timer listener turns a finished countdown into the record_action_cap_confim_start
     * event, which starts capture elsewhere.
     */
    public void initControlBar(View controlHost) {
        controlBar = new RecordPanel3(getContext(), controlHost, recorder, camera, params, eventSink);
        controlBar.setRecordListener(new SelfTimerController.SelfTimerListener() {
            @Override
            public void onFinished() {
                if (eventSink == null) {
                    return;
                }
                eventSink.putParam("record_action_cap_confim_start", null);
            }
        });
    }

    public void initCaptureBar() {
        captureBar = new RecordControlPresenter(getView(), params, recorder, clip, eventSink);
    }

    /**
     * Listens to layout changes of the preview mask view and feeds each resize to two callbacks:
     * one adjusts the viewfinder curtain, the other forwards the same values to the panel
     * listener.
     */
    public void initMask() {
        ViewGroup layout = (ViewGroup) findView(R.id.taopai_record_video_mask_view);

        maskOverlay = new AspectRatioLayoutListener(layout);

        View curtain = findView(R.id.viewfinder_curtain);
        CurtainInsetListener listener = new CurtainInsetListener(curtain);
        maskOverlay.addCallback(listener);
        maskOverlay.addCallback(new AspectRatioLayoutListener.ResizeCallback() {
            @Override
            public void onResize(View view, int deltaW, int deltaH, int newW, int newH) {
                if (RecordPanel.this.listener != null) {
                    RecordPanel.this.listener.onMaskLayout(view, deltaW, deltaH, newW, newH);
                }
            }
        });
    }

    /**
     * Attaches the touch handler to the camera overlay inside the mask view. Touches are disabled
     * when params.recordFilterOff is set. Touch release and horizontal swipes drive the filter
     * banner and filter cycling.
     */
    public void initFilterOverlay(CameraDevice2 camera, Project project) {
        ViewGroup filterLayout = (ViewGroup) findView(R.id.taopai_record_video_mask_view);
        View overlay = filterLayout.findViewById(R.id.camera_overlay);
        filterOverlay = new CameraTouchHandler((BaseActivity) getActivity(), overlay, camera);
        filterOverlay.setTouchDisabled(params.recordFilterOff);
        filterOverlay.setGestureCallback(new CameraTouchHandler.GestureCallback() {

            @Override
            public void onTouchEvent(MotionEvent event) {
                // Masking with ACTION_MASK drops the pointer index, so a release is recognised for
                // any finger. Each release restarts the 1500 ms timer that hides the filter-name
                // banner.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        handler.removeMessages(1);
                        handler.sendEmptyMessageDelayed(1, 1500);
                        break;
                }
            }

            @Override
            public void onSwipe(int direction) {
                // Swipes are ignored without a project, without a filter channel, or while
                // recording. The tracking call below still runs in all of those cases.
                if (project != null && toolbar.getFilterChannel() != null && !recorder.isRecordingState()) {
                    int index = ProjectDocumentHelper.getFilterIndex(project);
                    FilterRes1 selected = toolbar.getFilterChannel().getFilterList().get(index);
                    // Direction 0 steps forward and any other value steps back, wrapping at both
                    // ends. Example with 5 filters: index 4 with direction 0 selects 0, and index
                    // 0 with direction 1 selects 4.
                    if (direction == 0) {
                        if (index < toolbar.getFilterChannel().getFilterList().size() - 1) {
                            selectFilter(selected, index + 1);
                        } else if (index == toolbar.getFilterChannel().getFilterList().size() - 1) {
                            selectFilter(selected, 0);
                        }
                    } else if (index > 0) {
                        selectFilter(selected, index - 1);
                    } else if (index == 0) {
                        selectFilter(selected, toolbar.getFilterChannel().getFilterList().size() - 1);
                    }
                }
                VideoTrackers.trackFilterSlideClick(params);
            }
        });
    }

    /**
     * Requires initFilterOverlay to have run first, because filterOverlay is only created there.
     */
    public void focusAtCenter() {
        filterOverlay.focusAtCenter();
    }

    public RecordPanel2 getToolbar() {
        return toolbar;
    }

    public RecordPanel3 getControlBar() {
        return controlBar;
    }

    public RecordControlPresenter getCaptureBar() {
        return captureBar;
    }

    /*************************************************************************
     * ACTION callbacks
     ************************************************************************/

    @Override
    public void onClick(View view) {
        // Only the back button is handled; clicks on any other view fall through with no effect.
        switch (view.getId()) {
            case R.id.btn_back:
                boolean isIntercept = false;
                // Runs every registered close interceptor, with no early exit. If any of them
                // returns a result with proceed set, the close request below is suppressed.
                for (Interceptor interceptor : InterceptorRegistry.getInstance().closeInterceptors) {
                    if (interceptor != null) {
                        InterceptResult result = interceptor.execute();
                        if (result != null && result.proceed) {
                            isIntercept = true;
                        }
                    }
                }
                // With no interceptor claiming the click, the return is tracked and the
                // finish-confirmation event goes to the sink. Nothing happens when there is no
                // sink.
                if (!isIntercept) {
                    if (eventSink != null) {
                        VideoRecordingTracker.TRACKER.trackReturn();
                        eventSink.putParam("record_action_finishvcalert", null);
                    }
                }
                break;
        }
    }

    /**
     * Plain switch: neither the animated margin reset nor the layout-hiding step in applyMode
     * runs.
     */
    public void switchMode(String modeName) {
        applyMode(modeName, false, false);
    }

    public void switchModeAnimated(String modeName) {
        applyMode(modeName, true, true);
    }

    /**
     * Records the mode, tells the toolbar and capture bar about it, then sets control visibility
     * and colours for picture or video mode. Other names, such as record_mode_template, only reach
     * the tracker update at the end. Requires toolbar, captureBar and controlBar to be
     * initialised.
     */
    public void applyMode(String modeName, boolean animate, boolean updateLayout) {
        this.modeName = modeName;
        toolbar.onRecordModeChanged(modeName);
        captureBar.onModeChanged(modeName);

        if (modeName.equals("record_mode_pic")) {
            captureBar.activateRecordButton();
            controlBar.setPicViewVisible(true);
            controlBar.setVideoViewVisible(false);
            controlBar.setPicTextColor(R.color.white);
            controlBar.setVideoTextColor(R.color.taopai_white_60percent);
            toolbar.setMusicVisible(false);
            controlBar.updateShiftSpeedVisible(false);

            // Under an active pose, picture mode remembers the current aspect mode and forces mode
            // 8 with the ratio control hidden. Example: mode 2 becomes savedMode = 2, and a later
            // switch to video re-applies 2.
            if (params.isPoseActive()) {
                savedMode = recorder.getAspectMode();
                controlBar.setRatioIcon(8);
                controlBar.updateRatioVisible(false);
                recorder.applyAspectMode(8, false);
            } else {
                controlBar.updateRatioVisible(true);
            }
            controlBar.updateShiftSpeedVisible(false);
            controlBar.setSelfTimerVisible(false);
            controlBar.hideShiftSpeed();

            if (updateLayout) {
                controlBar.setPicLayoutVisible(false);
            }

            // The video view's layout params get zero margins and are then assigned to the picture
            // view, so the picture view takes the video view's params with no margins.
            if (animate) {
                controlBar.setVideoLayoutVisible(false);
                if (controlBar.getPicView().getVisibility() != View.GONE) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) controlBar.getVideoView().getLayoutParams();
                    lp.setMargins(0, 0, 0, 0);
                    controlBar.getPicView().setLayoutParams(lp);
                }
            }

        } else if (modeName.equals("record_mode_video")) {
            captureBar.resetRecordButton();
            controlBar.setPicViewVisible(false);
            controlBar.setVideoViewVisible(true);
            controlBar.setPicTextColor(R.color.taopai_white_60percent);
            controlBar.setVideoTextColor(R.color.white);
            controlBar.updateRatioVisible(true);
            // Music is offered in video mode only while idle, with no recorded clips, and when
            // music is not turned off in params.
            toolbar.setMusicVisible(!recorder.isRecordingState() && clip.isEmpty() && !params.recordMusicOff);

            // Re-applies the aspect mode saved when picture mode forced mode 8. savedMode is not
            // cleared here, so later switches back to video apply it again until restoreDefaults
            // resets it.
            if (savedMode != 0) {
                recorder.applyAspectMode(savedMode, false);
                controlBar.setRatioIcon(savedMode);
            }
            findView(R.id.img_add_music).setVisibility(View.VISIBLE);

            controlBar.updateShiftSpeedVisible(true);
            controlBar.setSelfTimerVisible(true);

            if (updateLayout) {
                controlBar.setVideoLayoutVisible(false);
            }

            // Mirror of the picture branch: the picture view's params are zeroed and assigned to
            // the video view.
            if (animate) {
                controlBar.setPicLayoutVisible(false);
                if (controlBar.getVideoView().getVisibility() != View.GONE) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) controlBar.getPicView().getLayoutParams();
                    lp.setMargins(0, 0, 0, 0);
                    controlBar.getVideoView().setLayoutParams(lp);
                }
            }
        }
        // Tracker state is 1 for picture mode and 0 for any other mode, including template.
        VideoTrackers.setState(modeName.equals("record_mode_pic") ? 1 : 0);
    }

    /**
     * Recomputes the visibility of every recording-dependent entry from the current recorder, clip
     * and params state. Passing true also overwrites modeName with record_mode_template.
     */
    public void updateVisibility(boolean isMutiView) {
        if (isMutiView) {
            modeName = "record_mode_template";
        }
        if (landscapeTips != null) {
            // The landscape hint shows only for a fixed widescreen aspect held in non-portrait
            // rotation while not recording. Otherwise it becomes INVISIBLE, not GONE, so it keeps
            // its space.
            if (!recorder.isFreeAspect() && !recorder.isRecordingState() && recorder.isWidescreen() && !recorder
                .isPortraitRotation()) {
                landscapeTips.setVisibility(View.VISIBLE);
            } else {
                landscapeTips.setVisibility(View.INVISIBLE);
            }
        }

        if (topFunctionLayout != null) {
            // The top functions are hidden during recording and for widescreen in portrait
            // rotation.
            if (recorder.isRecordingState() || (recorder.isWidescreen() && recorder.isPortraitRotation())) {
                topFunctionLayout.setVisibility(View.INVISIBLE);
            } else {
                topFunctionLayout.setVisibility(View.VISIBLE);
            }
        }

        // The local-video entry needs the idle state and recorder.isClipUnavailable() to be true,
        // the global config must not hide it, and the screen must not be multi-view.
        boolean visible = !recorder.isRecordingState() && recorder.isClipUnavailable() && !TaopaiConfig.isLocalVideoEntryHidden() && !isMutiView;

        captureBar.setLocalVideoVisible(visible);

        visible = !recorder.isRecordingState() && !clip.isEmpty();
        captureBar.setPreviewVisible(visible);

        visible = !recorder.isRecordingState() && !params.recordFilterOff;
        toolbar.setFilterVisible(visible);

        visible = !recorder.isRecordingState() && !params.pasterEntryOff;
        toolbar.setPasterVisible(visible);

        // Uses the constant-first equals, so a null modeName counts as "not picture" here and does
        // not throw.
        visible = !"record_mode_pic".equals(modeName) && !recorder.isRecordingState() && clip.isEmpty() && !params.recordMusicOff;
        toolbar.setMusicVisible(visible);

        visible = !recorder.isRecordingState() && !params.hideItemEntry && params.isOnionBizType();
        toolbar.setGoodsVisible(visible);

        // The side entrance is forced off in multi-view, recomputed in video mode, and left
        // unchanged in any other mode.
        if (isMutiView) {
            toolbar.setSideEntranceVisible(false);
        } else if ("record_mode_video".equals(modeName)) {
            visible = recorder.isClipUnavailable() && !recorder.isRecordingState();
            toolbar.setSideEntranceVisible(visible);
        }
    }

    /**
     * Reacts to recorder state names. modeName must already be set, because the capture cases call
     * equals on it. Unknown states are ignored.
     */
    public void onRecordState(String state, Object object) {
        switch (state) {
            case "record_state_orientation_changed":
                orientation = (int) object;
                camera.setDisplayRotation(orientation);
                // Re-lays out the mask with the last margins stored by layoutMask. Before any
                // non-null call, rotations is null and layoutMask returns at once.
                layoutMask(rotations);
                break;

            // Recording start: the timeline becomes visible, the finish, delete-last-clip and
            // other idle-only entries are hidden, and the recording timer starts.
            case "record_state_cap_start":
                toolbar.onRecordStateChanged(state, object);
                captureBar.setTimelineVisible(true);
                updateVisibility(modeName.equals("record_mode_template"));
                captureBar.setOkImageVisible(false);
                captureBar.setDeleteLastClipVisible(false);
                captureBar.setDeleteLastClipEnabled(false);
                controlBar.updateFlashEnabled();
                captureBar.onRecordCancel();
                capture.startTicking();
                break;

            case "record_state_list_change":
                // If the clip manager reports its limit reached or room for more, capture is
                // resumed. Otherwise the bar stops and shows either the empty layout or the finish
                // arrow.
                if (clip.isLimitReached() || clip.canRecordMore()) {
                    captureBar.startCapture();
                    captureBar.setOkImageVisible(false);

                } else {
                    // With no clips left, the mode and ratio controls return unless in template
                    // mode, and the timeline is hidden.
                    if (clip.isEmpty()) {
                        captureBar.setDeleteLastClipVisible(false);
                        if (!modeName.equals("record_mode_template")) {
                            controlBar.setModeLayoutVisible(true);
                            controlBar.updateRatioVisible(true);
                        }
                        captureBar.setTimelineVisible(false);
                        controlBar.updateShiftSpeedVisible(true);
                        captureBar.setOkImageVisible(false);
                        captureBar.stopCapture();
                    } else {
                        captureBar.setOkImageVisible(true);
                        controlBar.updateShiftSpeedVisible(false);
                        captureBar.stopCapture();
                    }
                }
                updateVisibility(modeName.equals("record_mode_template"));
                // Runs after updateVisibility, so its clip-and-mode rule decides the final music
                // visibility, even when recordMusicOff is set.
                updateMusicEntry();
                break;

            // Pause: deleting the last clip is enabled. The delete and finish controls and the HUD
            // only appear when at least one clip exists. The timer stops.
            case "record_state_cap_pause":
                captureBar.setDeleteLastClipEnabled(true);
                if (!clip.isEmpty()) {
                    captureBar.setDeleteLastClipVisible(true);
                    hud.setVisibility(View.VISIBLE);
                    captureBar.setOkImageVisible(true);
                }

                updateVisibility(modeName.equals("record_mode_template"));
                controlBar.updateRatioVisible(false);
                controlBar.updateShiftSpeedVisible(false);
                captureBar.onRecordFinish();
                capture.stopTicking();
                break;
        }
    }

    /**
     * Hidden in picture mode, else depends only on whether clips exist; recordMusicOff is not
     * checked here.
     */
    private void updateMusicEntry() {
        if (clip.isEmpty() && !"record_mode_pic".equals(modeName)) {
            toolbar.setMusicVisible(true);
        } else {
            toolbar.setMusicVisible(false);
        }
    }

    /**
     * Resets savedMode and the aspect mode to the params default. It switches the camera only when
     * the current facing differs from the default. It re-posts the current sticker, the project's
     * music track and the no-filter resource to the sink, then reapplies the default control
     * states.
     */
    public void restoreDefaults() {
        savedMode = 0;
        recorder.applyAspectMode(params.defaultAspectRatio, false);
        if (params.getDefaultLensFacing() != recorder.getCameraFacing()) {
            resetCameraState();
        }
        if (eventSink != null) {
            eventSink.putParam("record_action_changepaster", paster);
            // Requires initToolbar to have stored a project, because the music track is read from
            // it.
            AudioTrack track = ProjectDocumentHelper.getMusicTrack(project);

            eventSink.putParam("record_action_changemusic", track);
            eventSink.putParam("record_action_changefilter", toolbar.getFilterChannel().noFilterRes);
        }
        applyDefaultState();
    }

    /**
     * Shows the ratio, speed and rotate controls unconditionally. Music, sticker and filter
     * entries follow only their params off-switches. The capture bar is stopped, and the ratio
     * icon shows the params default.
     */
    public void applyDefaultState() {
        controlBar.updateRatioVisible(true);
        controlBar.updateShiftSpeedVisible(true);
        controlBar.updateRotateVisible(true);

        boolean visible = !params.recordMusicOff;
        toolbar.setMusicVisible(visible);

        visible = !params.pasterEntryOff;
        toolbar.setPasterVisible(visible);

        visible = !params.recordFilterOff;
        toolbar.setFilterVisible(visible);

        controlBar.setSelfTimerVisible(true);
        controlBar.setCaptureEnabled(false);
        controlBar.setRatioIcon(params.defaultAspectRatio);
        captureBar.stopCapture();
    }

    /**
     * Disables the record button before the camera switch is triggered through the control bar.
     */
    private void resetCameraState() {
        captureBar.disableRecordButton();
        controlBar.switchCamera();
    }

    /**
     * Sizes and places the preview mask for the recorder's output and target sizes. The margin
     * array is kept for relayout on orientation change; a null array leaves everything unchanged.
     */
    public void layoutMask(int[] rotations) {
        if (null == rotations) {
            return;
        }
        this.rotations = rotations;
        int rotatedWidth = recorder.getTargetWidth();
        int rotatedHeight = recorder.getTargetHeight();
        int width = recorder.getOutputWidth();
        int height = recorder.getOutputHeight();
        int marginTop = 0;
        // The exact float comparison means this branch runs only when the screen width-to-height
        // quotient equals this constant bit for bit.
        if ((float) DisplayUtils2.getScreenWidth(getContext()) / DisplayUtils2.getScreenHeight(getContext()) == 0.88709676f) {
            // Modes 1 and 8 fill vertically with no top margin. Modes 2 and 4 choose FILL when
            // height/width exceeds 1.5, else CENTER, and take margins [1] and [2]. Any other mode
            // keeps margin 0 and the previous gravity.
            switch (recorder.getAspectMode()) {
                case 1:
                case 8: {
                    maskOverlay.setGravity(Gravity.FILL_VERTICAL);
                    marginTop = 0;
                }
                break;
                case 2: {
                    if ((float) height / width > 1.5F) {
                        maskOverlay.setGravity(Gravity.FILL);
                    } else {
                        maskOverlay.setGravity(Gravity.CENTER);
                    }
                    marginTop = rotations[1];
                    break;
                }
                case 4: {
                    if ((float) height / width > 1.5F) {
                        maskOverlay.setGravity(Gravity.FILL);
                    } else {
                        maskOverlay.setGravity(Gravity.CENTER);
                    }
                    marginTop = rotations[2];
                    break;
                }
            }
            maskOverlay.setRatioAndMargins(width, height, rotatedWidth, rotatedHeight, marginTop);
        } else if (DisplayUtils2.getScreenWidth(getContext()) > DisplayUtils2.getScreenHeight(getContext())) {
            maskOverlay.setGravity(Gravity.FILL_VERTICAL);
            marginTop = 0;
            maskOverlay.setRatioAndMargins(width, height, rotatedWidth, rotatedHeight, marginTop);
        } else {
            // Portrait screens take margin [0] for mode 8, [1] for mode 2 and [2] for mode 4, and
            // 0 otherwise. Gravity is set after the margins here.
            switch (recorder.getAspectMode()) {
                case 8: {
                    marginTop = rotations[0];
                }
                break;
                case 2: {
                    marginTop = rotations[1];
                }
                break;
                case 4: {
                    marginTop = rotations[2];
                }
                break;
            }
            maskOverlay.setRatioAndMargins(width, height, rotatedWidth, rotatedHeight, marginTop);
            // Example: output 720x1280 gives 1280/720 ≈ 1.78 > 1.5, so FILL; output 1080x1080
            // gives 1.0, so CENTER.
            if ((float) height / width > 1.5F) {
                maskOverlay.setGravity(Gravity.FILL);
            } else {
                maskOverlay.setGravity(Gravity.CENTER);
            }
        }
    }

    /**
     * Makes one named control visible; unknown ids are ignored. record_view_all only affects the
     * HUD container, not the individual entries.
     */
    public void showElement(String elementId) {
        switch (elementId) {
            case "record_view_all":
                hud.setVisibility(View.VISIBLE);
                break;
            case "record_view_close":
                backButton.setVisibility(View.VISIBLE);
                break;
            case "record_view_timeline":
                captureBar.setTimelineVisible(true);
                break;
            case "record_view_nextarror":
                captureBar.setOkImageVisible(true);
                break;
            case "record_view_upload":
                captureBar.setLocalVideoVisible(true);
                break;
            case "record_view_timer":
                controlBar.setSelfTimerVisible(true);
                break;
            case "record_view_flash":
                controlBar.updateFlashVisible(true);
                break;
            case "record_view_speed":
                controlBar.updateShiftSpeedVisible(true);
                break;
            case "record_view_swtich":
                controlBar.updateRotateVisible(true);
                break;
            case "record_view_ratio":
                controlBar.updateRatioVisible(true);
                break;
            case "record_view_model":
                controlBar.setModeLayoutVisible(true);
                break;
            case "record_view_goods":
                toolbar.setGoodsVisible(true);
                break;
            case "record_view_filter":
                toolbar.setFilterVisible(true);
                break;
            case "record_view_paster":
                toolbar.setPasterVisible(true);
                break;
            case "record_view_music":
                toolbar.setMusicVisible(true);
                break;
            case "record_view_pose":
                toolbar.setOnionVisible(true);
                break;
        }
    }

    /**
     * Counterpart of showElement. It uses GONE, so hidden controls also give up their layout
     * space.
     */
    public void hideElement(String elementId) {
        switch (elementId) {
            case "record_view_all":
                hud.setVisibility(View.GONE);
                break;
            case "record_view_close":
                backButton.setVisibility(View.GONE);
                break;
            case "record_view_timeline":
                captureBar.setTimelineVisible(false);
                break;
            case "record_view_nextarror":
                captureBar.setOkImageVisible(false);
                break;
            case "record_view_upload":
                captureBar.setLocalVideoVisible(false);
                break;
            case "record_view_timer":
                controlBar.setSelfTimerVisible(false);
                break;
            case "record_view_flash":
                controlBar.updateFlashVisible(false);
                break;
            case "record_view_speed":
                controlBar.updateShiftSpeedVisible(false);
                break;
            case "record_view_swtich":
                controlBar.updateRotateVisible(false);
                break;
            case "record_view_ratio":
                controlBar.updateRatioVisible(false);
                break;
            case "record_view_model":
                controlBar.setModeLayoutVisible(false);
                break;
            case "record_view_goods":
                toolbar.setGoodsVisible(false);
                break;
            case "record_view_filter":
                toolbar.setFilterVisible(false);
                break;
            case "record_view_paster":
                toolbar.setPasterVisible(false);
                break;
            case "record_view_music":
                toolbar.setMusicVisible(false);
                break;
            case "record_view_pose":
                toolbar.setOnionVisible(false);
                break;
        }
    }

    /**
     * Applies an external action. The object must box the type each case casts to (Integer,
     * Boolean or a list of Integer); null throws on unboxing.
     */
    public void handleAction(String state, Object object) {
        switch (state) {
            case "record_action_changespeed":
                int level = (int) object;
                controlBar.setShiftSpeedLevel(level);
                break;
            case "record_action_changecamera":
                int cameraFacing = (int) object;
                // Facing 0 is applied only when the camera reports a front-facing camera,
                // otherwise the request is ignored. Any non-zero value sets facing 1.
                if (cameraFacing == 0) {
                    if (camera.hasFrontFacingCamera()) {
                        recorder.setCameraFacing(0);
                        camera.setFacing(recorder.getCameraFacing());
                    }
                } else {
                    recorder.setCameraFacing(1);
                    camera.setFacing(recorder.getCameraFacing());
                }
                break;
            case "record_action_changeratio":
                int ratio = (int) object;
                recorder.applyAspectMode(ratio, false);
                break;
            case "record_action_changeratiosupport":
                // Converts each supported ratio value with VideoRatio.toRatioFlag and installs the
                // list as the recorder's cycle options, in the same order.
                ArrayList<Integer> ratios = (ArrayList<Integer>) object;

                ArrayList<Integer> data = new ArrayList<Integer>();
                for (int i = 0; i < ratios.size(); i++) {
                    data.add(VideoRatio.toRatioFlag(ratios.get(i)));
                }
                recorder.setCycleOptions(data);
                break;
            case "record_action_changeflash":
                controlBar.setFlashOn((boolean) object);
                break;
            case "record_action_changetimer":
                controlBar.setCaptureEnabled((boolean) object);
                break;
        }
    }

    /**
     * Expects a map holding a StringKey under viewInfo and a JSONObject under style. It routes
     * setting views to the control bar and process views to the capture bar, and ignores other
     * names.
     */
    @SuppressWarnings("unchecked")
    public void onBindView(Object object) {
        Map<String, Object> result = (Map<String, Object>) object;
        StringKey name = (StringKey) result.get("viewInfo");
        JSONObject style = (JSONObject) result.get("style");
        switch (name.value) {
            case "setting":
                controlBar.onSettingEvent(name, style);
                break;
            case "process":
                captureBar.onEvent(name, style);
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (filterNameText != null) {
            findView(R.id.taopai_filter_name_layout).setVisibility(View.INVISIBLE);
        }
        return false;
    }

    /**
     * Clears the selection flag on the filter passed in and sets it on the filter at index. If
     * that filter is in beautyFilter's list, beautyFilter is told its position. The change is then
     * posted to the sink, even when the entry was null.
     */
    private void selectFilter(FilterRes1 res, int index) {
        res.choosed = false;
        FilterRes1 selected = getToolbar().getFilterChannel().getFilterList().get(index);
        if (selected != null) {
            selected.choosed = true;
            int position = beautyFilter.getFilterList().indexOf(selected);
            if (position != -1) {
                beautyFilter.notifySelected(selected, position);
            }
        }

        if (eventSink != null) {
            eventSink.putParam("record_action_changefilter", selected);
        }
    }

    /**
     * Shows the banner with the filter's name and restarts the 1500 ms hide timer. Removing
     * pending message 1 first keeps only one timer active.
     */
    public void showFilterName(FilterRes1 res) {
        findView(R.id.taopai_filter_name_layout).setVisibility(View.VISIBLE);
        filterNameText.setText(res.name);
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1500);
    }

    /**
     * Only refreshes the displayed recording time; it does not restart ticking.
     */
    public void resumeCapture() {
        capture.updateTimeText();
    }

    public void switchModeAnimated2(String mode) {
        toolbar.showGoodsImage(mode);
    }

    /**
     * Callbacks from this panel to its host: onFinish comes from close, and onMaskLayout passes on
     * the values that the mask resize callback gives.
     */
    public interface RecordListener {
        void onFinish();

        void onMaskLayout(View view, int deltaTop, int deltaBottom, int deltaLeft, int deltaRight);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        toolbar.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Releases the toolbar and capture bar resources. Nothing here re-creates them, so a later
     * resume needs the init methods again before they are used.
     */
    public void onPause() {
        toolbar.release();
        captureBar.release();
    }

    private void notifyFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    /**
     * Final, so subclasses cannot skip the finish notification. It only notifies the listener and
     * does nothing when none is set.
     */
    public final void close() {
        notifyFinish();
    }


}
