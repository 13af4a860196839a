/*
 * Drives the top and mode controls of the camera record screen: ratio, flash, self-timer, speed
 * and camera-switch buttons, plus the photo/video mode switch. The constructor pulls the camera,
 * source and record-status models from the EditorViewModel, binds the views and derives the
 * initial visibility from TaopaiParams switches and the allowed aspect ratios. onClick routes each
 * tap by view id to one of those models or to ShiftSpeedManager. The hosting code sets mode
 * colours and visibilities through the public setters, and must call unregisterListener to detach
 * from the editor.
 */
package app.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.media.ShiftSpeedManager;

import java.util.HashMap;

/**
 * HashMap with Integer keys is kept instead of SparseArray, so the matching lint warning is
 * suppressed.
 */
@SuppressLint("UseSparseArrays")
public class RecordControlPanel extends ModuleView implements View.OnClickListener {
    private EditorViewModel controller;
    private CameraViewModel cameraController;
    private TrimModel aspectController;
    private RecordController modeTracker;
    private ShiftSpeedManager shiftSpeedManager;

    /* 顶部控制部分 */
    private ImageView ratioButton;
    private ImageView flashButton;
    private ImageView selfTimerButton;
    private ImageView shiftSpeedButton;
    private ImageView cameraRotateButton;

    /* Layout modules */
    private TextView picModeText;
    private TextView videoModeText;
    private View picModeView;
    private View videoModeView;
    private LinearLayout modeLayout;
    private LinearLayout picModeLayout;
    private LinearLayout videoModeLayout;

    private TaopaiParams params;

    // 比例分辨率 与 icon的映射
    private HashMap<Integer, Integer> ratioIconMap = new HashMap<>();
    // 拍照比例分辨率 与 icon的映射
    private HashMap<Integer, Integer> picRatioIconMap = new HashMap<>();
    // 锁定比例
    private boolean ratioLocked = false;

    public RecordControlPanel(Context context, View container, TaopaiParams params, EditorViewModel controller) {
        super(context, container);
        this.params = params;
        this.controller = controller;
        this.cameraController = this.controller.getRecordModule();
        this.modeTracker = this.controller.getRecordStatusModule();
        this.aspectController = this.controller.getSourceModule();

        // The editor keeps this callback until unregisterListener is called.
        this.controller.addListener(editorListener);

        // Views must be bound first, because the ratio, rotate and speed steps below all touch the
        // button fields.
        initViews();

        // The ratio maps must be filled before updateRatioVisible, which reads ratioIconMap's
        // size.
        initRatioIcons();
        initPicRatioIcons();

        updateRatioVisible(true);
        setRatioIcon(this.params.defaultAspectRatio);


        // ShiftSpeedManager is built here, after the other views are bound, and reports to the
        // same record-status model used for mode switching.
        shiftSpeedManager = new ShiftSpeedManager(this.findView(R.id.rl_shift_speed_root), modeTracker);
        updateCameraRotateVisible(true);
        updateShiftSpeedVisible(true);
    }

    /**
     * Each clickable view shares this panel as its listener, so onClick tells them apart by view
     * id.
     */
    private void initViews() {
        ratioButton = (ImageView) findView(R.id.taopai_record_ratio);
        flashButton = (ImageView) findView(R.id.btn_toggle_flash);
        selfTimerButton = (ImageView) findView(R.id.taopai_recorder_self_timer_text);
        shiftSpeedButton = (ImageView) findView(R.id.taopai_recorder_shift_speed_text);
        cameraRotateButton = (ImageView) findView(R.id.taopai_record_video_camera_rotate_img);
        picModeText = (TextView) findView(R.id.taopai_social_modle_pic_textview);
        videoModeText = (TextView) findView(R.id.taopai_social_modle_video_textview);
        picModeView = findView(R.id.taopai_social_modle_pic_view);
        videoModeView = findView(R.id.taopai_social_modle_video_view);
        picModeLayout = (LinearLayout) findView(R.id.taopai_social_modle_pic_layout);
        videoModeLayout = (LinearLayout) findView(R.id.taopai_social_modle_video_layout);
        modeLayout = (LinearLayout) findView(R.id.taopai_social_modle_layout);

        ratioButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        selfTimerButton.setOnClickListener(this);
        shiftSpeedButton.setOnClickListener(this);
        cameraRotateButton.setOnClickListener(this);
        picModeLayout.setOnClickListener(this);
        videoModeLayout.setOnClickListener(this);
    }

    public void setFlashChecked(boolean flashOn) {
        flashButton.setSelected(flashOn);
    }

    public void setFlashEnabled(boolean enabled) {
        if (null != flashButton) {
            flashButton.setEnabled(enabled);
        }
    }

    /**
     * The button shows only if the caller asks for it, params.recordCamRotateOff is false and the
     * camera model reports that switching is possible. Any one failing gives GONE.
     */
    public void updateCameraRotateVisible(boolean show) {
        show = show && !params.recordCamRotateOff;
        int currentCameraId = cameraController.canSwitchCamera() ? View.VISIBLE : View.GONE;
        int visibility = show ? currentCameraId : View.GONE;
        setViewVisible(cameraRotateButton, visibility == View.VISIBLE);
    }

    /**
     * Both params.isSpeedEntryOff() and the caller's flag must allow it. For example, show=true
     * with the speed entry switched off still hides the button.
     */
    public void updateShiftSpeedVisible(boolean show) {
        show = !params.isSpeedEntryOff() && show;
        int visibility = show ? View.VISIBLE : View.GONE;
        setViewVisible(shiftSpeedButton, visibility == View.VISIBLE);
    }


    /**
     * 更新定时拍摄按钮可见性
     * @param show 是否显示
     */
    public void updateSelfTimerVisible(boolean show) {
        show = show && !params.recordTimerOff;
        int visibility = show ? View.VISIBLE : View.GONE;
        setViewVisible(selfTimerButton, visibility == View.VISIBLE);
    }

    public void setSpeedLevel(int level) {
        shiftSpeedManager.setSpeedLevel(level);
    }

    /**
     * The null check lets this run even when the speed manager has not been created.
     */
    public void hideShiftSpeed() {
        if (shiftSpeedManager != null) {
            shiftSpeedManager.hide();
        }
    }

    /**
     * The next ratio comes from the source model, so the cycle order is decided there. This method
     * leaves ratioButton's icon as it is; setRatioIcon has to be called for the icon to follow.
     */
    private void cycleAspectRatio() {
        int aspectRatio = aspectController.getNextAspectRatio();
        aspectController.setAspectRatio(aspectRatio);
    }

    /**
     * Worked case: if params allow only ratio 1, the map holds one entry, so enableChange is false
     * and the button is GONE even with show=true. An imported source, a locked ratio or
     * params.recordRatioOff also hide it.
     */
    public void updateRatioVisible(boolean show) {
        boolean isImport = aspectController.isImported();
        boolean enableChange = !isImport && ratioIconMap.size() > 1 && !ratioLocked && show; //当前比例只有一种，不需要显示，也不需要有变化的事件
        show = enableChange && !params.recordRatioOff;
        int visibility = show ? View.VISIBLE : View.GONE;
        setViewVisible(ratioButton, visibility == View.VISIBLE);
    }

    /**
     * 改变顶部比例按钮的图标
     */
    public void setRatioIcon(int aspectRatio) {
        // Codes 2, 8, 1 and 4 pick the 1:1, 3:4, 9:16 and 16:9 drawables. Any other value leaves
        // the current icon unchanged.
        switch (aspectRatio) {
            case 2:
                ratioButton.setImageResource(R.drawable.taopai_social_ratio_1_1);
                break;
            case 8:
                ratioButton.setImageResource(R.drawable.taopai_social_ratio_3_4);
                break;
            case 1:
                ratioButton.setImageResource(R.drawable.taopai_social_ratio_9_16);
                break;
            case 4:
                ratioButton.setImageResource(R.drawable.taopai_social_ratio_16_9);
                break;
        }
    }

    /**
     * 根据当前约束 判断哪些比例是可以显示的
     */
    private void initRatioIcons() {
        if (params.hasAspectRatio(1)) {
            ratioIconMap.put(1, R.drawable.taopai_social_ratio_9_16);
        }
        if (params.hasAspectRatio(8)) {
            ratioIconMap.put(8, R.drawable.taopai_social_ratio_3_4);
        }
        if (params.hasAspectRatio(2)) {
            ratioIconMap.put(2, R.drawable.taopai_social_ratio_1_1);
        }
        if (params.hasAspectRatio(4)) {
            ratioIconMap.put(4, R.drawable.taopai_social_ratio_16_9);
        }
    }

    /**
     * Same mapping as initRatioIcons, but filtered by the photo-mode ratio check in params.
     */
    private void initPicRatioIcons() {
        if (params.hasAspectPicRatio(1)) {
            picRatioIconMap.put(1, R.drawable.taopai_social_ratio_9_16);
        }
        if (params.hasAspectPicRatio(8)) {
            picRatioIconMap.put(8, R.drawable.taopai_social_ratio_3_4);
        }
        if (params.hasAspectPicRatio(2)) {
            picRatioIconMap.put(2, R.drawable.taopai_social_ratio_1_1);
        }
        if (params.hasAspectPicRatio(4)) {
            picRatioIconMap.put(4, R.drawable.taopai_social_ratio_16_9);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_toggle_flash) {
            cameraController.setPreviewPaused(!cameraController.isPreviewing());
        } else if (id == R.id.taopai_record_ratio) {
            cycleAspectRatio();
        } else if (id == R.id.taopai_record_video_camera_rotate_img) {
            rotateCamera();  // 摄像头切换
        } else if (id == R.id.taopai_recorder_shift_speed_text) {
            // Opens the speed picker and logs the tap through RecordTracker.
            shiftSpeedManager.show();
            RecordTracker.speedClicked(this.params);
        } else if (id == R.id.taopai_social_modle_pic_layout) {
            // The switch is logged before the mode change is requested. The mode strings are the
            // values the record-status model receives.
            RecordTracker.modeSwitched(this.params);
            modeTracker.setMode("record_mode_pic");
        } else if (id == R.id.taopai_social_modle_video_layout) {
            RecordTracker.modeSwitched(this.params);
            modeTracker.setMode("record_mode_video");
        }
    }

    public void rotateCamera() {
        cameraController.start();
        RecordTracker.cameraLensSwitched(this.params, cameraController.getCameraId());
    }

    /**
     * GONE rather than INVISIBLE, so hidden buttons release their layout space.
     */
    private void setViewVisible(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The argument is a colour resource id, resolved against the panel's context before it is
     * applied.
     */
    public void setPicTextColor(int color) {
        picModeText.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void setVideoTextColor(int color) {
        videoModeText.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void setPicModeVisible(boolean visible) {
        setViewVisible(picModeView, visible);
    }

    public void setVideoModeVisible(boolean visible) {
        setViewVisible(videoModeView, visible);
    }

    public void setPicLayoutVisible(boolean picVisible) {
        setViewVisible(picModeLayout, picVisible);
    }

    public void setVideoLayoutVisible(boolean videoVisible) {
        setViewVisible(videoModeLayout, videoVisible);
    }

    public void setModeLayoutVisible(boolean visible) {
        setViewVisible(modeLayout, visible);
    }

    /**
     * These getters hand the mode-indicator views to callers.
     */
    public View getPicModeView() {
        return picModeView;
    }

    public View getVideoModeView() {
        return videoModeView;
    }

    /**
     * Kept in a field so that the same instance passed to addListener in the constructor can later
     * be passed to removeListener.
     */
    private EditorStateCallback editorListener = new EditorStateCallback() {
        @Override
        public void onEditorDataChanged(String key) {
            switch (key) {
                case "state_data_recordModeChange":

                    break;
                default:
            }
        }

        @Override
        public void onPlayStateChanged(String key, Object value) {

        }

        @Override
        public void onCommandResponse(String key, Object data) {

        }
    };

    /**
     * Call this when the panel is torn down, so the editor no longer holds this panel through
     * editorListener.
     */
    public void unregisterListener() {
        controller.removeListener(editorListener);
    }
}
