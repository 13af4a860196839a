/*
 * Drives the recording screen's camera controls: aspect-ratio cycling, flash toggle, self-timer,
 * speed selection, camera switching and photo/video mode tabs. The constructor stores its
 * collaborators, wires the views and builds the allowed ratio list from TaopaiParams. It then
 * creates the ShiftSpeedManager and SelfTimerController, which the delegating methods later rely
 * on. Flash state lives in flashOn and is mirrored to the RecordModel torch and the flash icon.
 * Mode tabs change nothing here; they only post a change-mode parameter to the RecordCallback.
 */
package app.core;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.media.ShiftSpeedManager;
import com.taobao.taopai.business.record.RecordModel;
import com.taobao.taopai.business.record.SelfTimerController;
import com.taobao.taopai.container.record.RecordCallback;

import java.util.ArrayList;
import java.util.List;

public class RecordPanel3 extends RecordPanelBase implements View.OnClickListener {

    /**
     * Pairs an icon drawable with the ratio code handed to applyAspectMode when this entry is
     * selected.
     */
    public class RatioItem {
        public int iconRes;
        public int ratio;

        public RatioItem(int iconRes, int ratio) {
            this.iconRes = iconRes;
            this.ratio = ratio;
        }
    }

    public RecordPanel3(Context context, View parent, RecordModel recordManager, CameraDevice2 cameraController, TaopaiParams params, RecordCallback modeListener) {
        super(context, parent);
        this.recordManager = recordManager;
        this.cameraController = cameraController;
        this.params = params;
        this.modeListener = modeListener;

        initViews();
        // buildRatioList must precede updateRatioVisible, whose result depends on how many ratios
        // were allowed.
        buildRatioList();
        updateRatioVisible(true);

        // A default ratio outside the four handled codes leaves the layout's own icon in place.
        setRatioIcon(this.params.defaultAspectRatio);
        shiftSpeedManager = new ShiftSpeedManager(findView(R.id.rl_shift_speed_root), recordManager);
        recordController = new SelfTimerController(recordManager, parent);

        // Disables the flash icon at once if the starting camera reports no flashlight.
        updateFlashEnabled();

        updateRotateVisible(true);
        updateShiftSpeedVisible(true);
    }

    private RecordModel recordManager;
    private CameraDevice2 cameraController;
    private SelfTimerController recordController;
    private RecordCallback modeListener;

    private ImageView ratioImage;
    private ImageView flashImage;
    private ImageView selfTimerImage;
    private ImageView shiftSpeedImage;
    private ImageView cameraRotateImage;
    private LinearLayout modeLayout;
    private View picView;
    private View videoView;
    private LinearLayout picLayout;
    private LinearLayout videoLayout;
    private TextView picTextView;
    private TextView videoTextView;

    private TaopaiParams params;
    private ShiftSpeedManager shiftSpeedManager;

    private void initViews() {
        ratioImage = (ImageView) findView(R.id.taopai_record_ratio);
        flashImage = (ImageView) findView(R.id.btn_toggle_flash);
        selfTimerImage = (ImageView) findView(R.id.taopai_recorder_self_timer_text);
        shiftSpeedImage = (ImageView) findView(R.id.taopai_recorder_shift_speed_text);
        cameraRotateImage = (ImageView) findView(R.id.taopai_record_video_camera_rotate_img);
        picTextView = (TextView) findView(R.id.taopai_social_modle_pic_textview);
        videoTextView = (TextView) findView(R.id.taopai_social_modle_video_textview);
        picView = findView(R.id.taopai_social_modle_pic_view);
        videoView = findView(R.id.taopai_social_modle_video_view);
        picLayout = (LinearLayout) findView(R.id.taopai_social_modle_pic_layout);
        videoLayout = (LinearLayout) findView(R.id.taopai_social_modle_video_layout);
        modeLayout = (LinearLayout) findView(R.id.taopai_social_modle_layout);

        ratioImage.setOnClickListener(this);
        flashImage.setOnClickListener(this);
        selfTimerImage.setOnClickListener(this);
        shiftSpeedImage.setOnClickListener(this);
        cameraRotateImage.setOnClickListener(this);
        picLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
    }

    /**
     * Only a property named flash is acted on, with its JSON updates applied to the flash icon;
     * any other name falls through with no effect.
     */
    public void onSettingEvent(StringKey prop, JSONObject updates) {
        switch (prop.name) {
            case "flash":
                ViewBinder2.update(flashImage, updates);
                break;
        }
    }

    /**
     * When true, updateRatioVisible hides the ratio button whatever its argument says.
     */
    private boolean ratioLocked = false;
    private List<RatioItem> ratioItems = new ArrayList<RatioItem>();

    private boolean flashOn = false;

    /**
     * This does not touch the flashOn field, so callers set flashOn first and pass it in, as
     * onClick and switchCamera do.
     */
    public void setFlashOn(boolean on) {
        recordManager.setTorchOn(on);
        flashImage.setSelected(on);
    }

    /**
     * Re-run after each camera switch because the new facing may differ in whether it has a
     * flashlight.
     */
    public void updateFlashEnabled() {
        boolean enabled = cameraController.hasFlashlight();
        if (null != flashImage) {
            flashImage.setEnabled(enabled);
        }
    }

    public void setCaptureEnabled(boolean enabled) {
        recordController.setSelfTimerEnabled(enabled);
    }

    public void resetRecord() {
        recordController.startRecording();
    }

    public void setRecordListener(SelfTimerController.SelfTimerListener listener) {
        recordController.setListener(listener);
    }

    public void updateFlashVisible(boolean visible) {
        setViewVisible(flashImage, cameraController.hasFrontFacingCamera() && visible);
    }

    public void updateRotateVisible(boolean visible) {
        // The rotate button shows only when the device reports a front-facing camera and the
        // caller asks for it.
        setViewVisible(cameraRotateImage, cameraController.hasFrontFacingCamera() && visible);
    }

    public void updateShiftSpeedVisible(boolean visible) {
        // A speed entry that params turns off stays hidden even when visible is true.
        setViewVisible(shiftSpeedImage, !params.isSpeedEntryOff() && visible);
    }

    public void setSelfTimerVisible(boolean visible) {
        setViewVisible(selfTimerImage, visible);
    }

    public void setShiftSpeedLevel(int level) {
        shiftSpeedManager.setSpeedLevel(level);
    }

    public void hideShiftSpeed() {
        // Null check because this may be called when the speed manager is absent.
        if (null != shiftSpeedManager) shiftSpeedManager.hide();
    }

    /**
     * Starts at 0 and indexes ratioItems; setRatioIcon does not change it, so cycling always
     * continues from this index.
     */
    private int ratioIndex;

    private void switchRatio() {
        // Wraps around the list, e.g. with three ratios a first click gives index 1, then 2, then
        // back to 0. The modulo throws on an empty list, but updateRatioVisible hides the button
        // when the list holds one entry or none.
        ratioIndex = (ratioIndex + 1) % ratioItems.size();
        ratioImage.setImageResource(ratioItems.get(ratioIndex).iconRes);
        recordManager.applyAspectMode(ratioItems.get(ratioIndex).ratio, false);
    }

    public void updateRatioVisible(boolean visible) {
        // Visibility is forced false when isClipUnavailable() returns false, when at most one
        // ratio is allowed, or when ratioLocked is set. Otherwise the argument stands, and
        // recordRatioOff can still hide the button.
        visible = !recordManager.isClipUnavailable() || ratioItems.size() <= 1 || ratioLocked ? false : visible;
        setViewVisible(ratioImage, !params.recordRatioOff && visible);

    }

    // ratio codes: 1 = 9:16, 2 = 1:1, 4 = 16:9, 8 = 3:4
    public void setRatioIcon(int ratio) {
        switch (ratio) {
            case 2:
                ratioImage.setImageResource(R.drawable.taopai_social_ratio_1_1);
                break;
            case 8:
                ratioImage.setImageResource(R.drawable.taopai_social_ratio_3_4);
                break;
            case 1:
                ratioImage.setImageResource(R.drawable.taopai_social_ratio_9_16);
                break;
            case 4:
                ratioImage.setImageResource(R.drawable.taopai_social_ratio_16_9);
                break;
        }
    }

    private void buildRatioList() {
        // The order of these checks fixes the cycle order used by switchRatio; e.g. params
        // allowing codes 2 and 8 give the list [8, 2].
        if (params.hasAspectRatio(1))
            ratioItems.add(new RatioItem(R.drawable.taopai_social_ratio_9_16, 1));
        if (params.hasAspectRatio(8))
            ratioItems.add(new RatioItem(R.drawable.taopai_social_ratio_3_4, 8));
        if (params.hasAspectRatio(2))
            ratioItems.add(new RatioItem(R.drawable.taopai_social_ratio_1_1, 2));
        if (params.hasAspectRatio(4))
            ratioItems.add(new RatioItem(R.drawable.taopai_social_ratio_16_9, 4));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_toggle_flash) {
            // The field flips before the torch and icon are updated, and tracking gets 0 when the
            // flash has just turned on and 1 when it has turned off.
            flashOn = !flashOn;
            setFlashOn(flashOn);
            VideoTrackers.trackLightSwitch(params, flashOn ? 0 : 1);
        } else if (id == R.id.taopai_record_ratio) {
            switchRatio();
        } else if (id == R.id.taopai_record_video_camera_rotate_img) {
            switchCamera();
        } else if (id == R.id.taopai_recorder_shift_speed_text) {
            shiftSpeedManager.show();
            VideoTrackers.trackSpeedClick(params);
        } else if (id == R.id.taopai_social_modle_pic_layout) {
            VideoTrackers.trackModeSwitch(params);
            if (modeListener != null) {
                // The mode is not switched here; the RecordCallback receives the request as a
                // key/value parameter.
                modeListener.putParam("record_action_changemode", "record_mode_pic");
            }
        } else if (id == R.id.taopai_social_modle_video_layout) {
            VideoTrackers.trackModeSwitch(params);
            if (modeListener != null) {
                modeListener.putParam("record_action_changemode", "record_mode_video");
            }
        }
    }

    public void switchCamera() {
        // The flash is turned off before the lens changes, so a lit torch is not carried over to
        // the other camera.
        flashOn = false;
        setFlashOn(flashOn);
        flashImage.setSelected(false);
        // The record model toggles first and the camera controller is then given the resulting
        // facing, which keeps the two in agreement.
        recordManager.toggleCameraFacing();
        cameraController.setFacing(recordManager.getCameraFacing());
        updateFlashEnabled();
        VideoTrackers.trackCameraLensSwitch(params, recordManager.getCameraFacing());
    }

    /** Tells the user that the recorded clips are published with the confirm button. */
    public void showPublishTips() {
        ToastUtil.showToastRes(getContext(), R.string.taopai_recorder_publish_tips);
    }

    public void releaseRecord() {
        recordController.cancelRecording();
    }

    private void setViewVisible(View view, boolean visible) {
        int vis = visible ? View.VISIBLE : View.GONE;
        view.setVisibility(vis);
    }

    public void setPicTextColor(int color) {
        // color must be a color resource id, because it is resolved through ContextCompat.getColor
        // rather than used as a raw ARGB value.
        picTextView.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void setVideoTextColor(int color) {
        videoTextView.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void setPicViewVisible(boolean visible) {
        setViewVisible(picView, visible);
    }

    public void setVideoViewVisible(boolean visible) {
        setViewVisible(videoView, visible);
    }

    public void setPicLayoutVisible(boolean visible) {
        setViewVisible(picLayout, visible);
    }

    public void setVideoLayoutVisible(boolean visible) {
        setViewVisible(videoLayout, visible);
    }

    public void setModeLayoutVisible(boolean visible) {
        setViewVisible(modeLayout, visible);
    }


    public View getPicView() {
        return picView;
    }

    public View getVideoView() {
        return videoView;
    }
}
