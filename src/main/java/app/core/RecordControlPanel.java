/*
 * Drives the recording screen's controls: it binds the ratio, flash, self-timer, speed and
 * camera-rotate views from the panel's root view, routes their clicks through onClick, and
 * forwards the chosen settings to the RecordModel, the CameraDevice2 and the helper controllers it
 * creates. The constructor fixes the order: views are bound before the ratio list is built, and
 * the list must exist before button visibility and the starting ratio index are worked out. Each
 * method other than the constructors first checks the static $ipChange hook and, when it is set,
 * passes the call and its arguments to it instead of running its own body.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.media.ShiftSpeedManager;
import com.taobao.taopai.business.record.RecordModel;
import com.taobao.taopai.business.record.SelfTimerController;

import java.util.ArrayList;
import java.util.List;

public class RecordControlPanel extends RecordPanelBase implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;

    /**
     * One selectable ratio: the icon drawable shown on the ratio button and the ratio code handed
     * to the recorder when that entry is chosen.
     */
    public class AspectRatioItem {
        public static transient volatile IpChange $ipChange;
        public int drawableRes;
        public int ratio;

        public AspectRatioItem(int drawableRes, int ratio) {
            this.drawableRes = drawableRes;
            this.ratio = ratio;
        }
    }

    private TaopaiParams params;

    /**
     * Ratio choices in a fixed order, filled once by initRatioItems from the codes params allows;
     * ratioIndex points into this list.
     */
    private List<AspectRatioItem> ratioItems = new ArrayList<>();
    private int ratioIndex;
    /**
     * Torch state as last requested by this panel; it starts off, and switchCamera turns it off
     * again on every lens change.
     */
    private boolean flashOn = false;
    /**
     * When true, updateRatioVisibility hides the ratio button; setting it through setRatioLocked
     * does not refresh the button until updateRatioVisibility runs again.
     */
    private boolean ratioLocked = false;

    private RecordModel recorder;
    private ShiftSpeedManager shiftSpeedManager;
    private CameraDevice2 camera;

    private SelfTimerController recordController;

    private ImageView ratioButton;
    private ImageView flashButton;
    private ImageView selfTimerText;
    private ImageView shiftSpeedText;
    private ImageView rotateCameraButton;

    public RecordControlPanel(Context context, View view, RecordModel recorder, CameraDevice2 camera, TaopaiParams params) {
        super(context, view);
        this.recorder = recorder;
        this.camera = camera;
        this.params = params;


        // The buttons must be bound and the ratio list built before updateRatioVisibility and
        // setAspectRatio, since both read them.
        initViews();
        initRatioItems();
        updateRatioVisibility(true);
        setAspectRatio(this.params.defaultAspectRatio);
        // Finds the list position of the default ratio so the first cycleRatio moves on from it;
        // if the default code is not in the list, ratioIndex stays at 0.
        for (int i = 0; i < ratioItems.size(); i++) {
            if (ratioItems.get(i).ratio == this.params.defaultAspectRatio) {
                ratioIndex = i;
            }
        }

        // The speed manager and self-timer controller are created here, so methods that forward to
        // them only work after construction finishes.
        shiftSpeedManager = new ShiftSpeedManager(findView(R.id.rl_shift_speed_root), recorder);

        recordController = new SelfTimerController(recorder, view);

        // Flash and rotate availability depend on the current camera, so they are checked once
        // here after the views exist.
        updateFlashAvailability();
        setRotateCameraVisible(true);
        setShiftSpeedVisible(true);
    }

    private void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
        } else {
            ratioButton = findView(R.id.taopai_record_ratio);
            flashButton = findView(R.id.btn_toggle_flash);
            selfTimerText = findView(R.id.taopai_recorder_self_timer_text);
            shiftSpeedText = findView(R.id.taopai_recorder_shift_speed_text);
            rotateCameraButton = findView(R.id.taopai_record_video_camera_rotate_img);

            ratioButton.setOnClickListener(this);
            flashButton.setOnClickListener(this);
            selfTimerText.setOnClickListener(this);
            shiftSpeedText.setOnClickListener(this);
            rotateCameraButton.setOnClickListener(this);
        }
    }

    /**
     * Only passes the torch request to the recorder; callers must keep flashOn and the flash
     * button's selected state in step themselves.
     */
    private void setFlashEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.(Z)V", new Object[]{this, new Boolean(enabled)});
        } else {
            this.recorder.setTorchOn(enabled);
        }
    }

    public void setRatioLocked(boolean locked) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(locked)});
        } else {
            this.ratioLocked = locked;
        }
    }

    /**
     * Disables the flash button when the current camera reports no flashlight; flashOn and the
     * selected state are left as they are.
     */
    public void updateFlashAvailability() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        } else {
            boolean canFlash = this.camera.hasFlashlight();
            this.flashButton.setEnabled(canFlash);
        }
    }

    public void setSelfTimerVisible(boolean visible) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Z)V", new Object[]{this, new Boolean(visible)});
        } else {
            this.selfTimerText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Passes the flag to the self-timer controller's setSelfTimerEnabled; no view on this panel
     * changes.
     */
    public void setRatioGuideEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Z)V", new Object[]{this, new Boolean(enabled)});
        } else {
            recordController.setSelfTimerEnabled(enabled);
        }
    }

    /**
     * Hands off to the self-timer controller's startRecording; the panel's own state is untouched.
     */
    public void resetRecordController() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
        } else {
            recordController.startRecording();
        }
    }

    public void setRecordListener(SelfTimerController.SelfTimerListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/record/j$a;)V", new Object[]{this, listener});
        } else {
            recordController.setListener(listener);
        }
    }

    public void setRotateCameraVisible(boolean visible) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Z)V", new Object[]{this, new Boolean(visible)});
        } else {
            // Both conditions must hold: the caller allows it and the camera has a front-facing
            // lens; otherwise the button is removed from layout with GONE.
            if (camera.hasFrontFacingCamera() && visible) {
                rotateCameraButton.setVisibility(View.VISIBLE);
            } else {
                rotateCameraButton.setVisibility(View.GONE);
            }
        }
    }

    public void setShiftSpeedVisible(boolean visible) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.(Z)V", new Object[]{this, new Boolean(visible)});
        } else {
            // The params switch wins: with the speed entry turned off the text stays hidden even
            // when visible is true.
            shiftSpeedText.setVisibility(params.isSpeedEntryOff() || !visible ? View.GONE : View.VISIBLE);
        }
    }

    public void setSpeedLevel(int level) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(I)V", new Object[]{this, new Integer(level)});
        } else {
            shiftSpeedManager.setSpeedLevel(level);
        }
    }

    public void hideShiftSpeed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
        } else {
            // The null check lets this run without effect if the speed manager has not been
            // created.
            if (shiftSpeedManager != null) {
                shiftSpeedManager.hide();
            }
        }
    }

    //录制比例控制

    private void cycleRatio() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
        } else {
            // Steps to the next ratio and wraps with modulo; with items for codes 1 and 2 and
            // ratioIndex 1, (1 + 1) % 2 = 0 selects code 1 again. This needs a non-empty list;
            // updateRatioVisibility shows the button only when there is more than one item.
            ratioIndex = (ratioIndex + 1) % ratioItems.size();
            ratioButton.setImageResource(ratioItems.get(ratioIndex).drawableRes);
            recorder.applyAspectMode(ratioItems.get(ratioIndex).ratio, false);
        }
    }

    public void updateRatioVisibility(boolean isFront) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.(Z)V", new Object[]{this, new Boolean(isFront)});
        } else {
            // All four must hold: the recorder reports isClipUnavailable, there is more than one
            // ratio to cycle through, the ratio is not locked, and isFront is true.
            boolean ratioVisible = this.recorder.isClipUnavailable() && this.ratioItems.size() > 1 && !this.ratioLocked && isFront;
            // recordRatioOff in params overrides the other checks and hides the button in every
            // case.
            if (this.params.recordRatioOff) {
                this.ratioButton.setVisibility(View.GONE);
            } else {
                this.ratioButton.setVisibility(ratioVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setAspectRatio(int ratio) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(I)V", new Object[]{this, new Integer(ratio)});
        } else {
            // Maps codes 1, 8, 2 and 4 to the same icons initRatioItems pairs with them; any other
            // code leaves the current icon unchanged.
            switch (ratio) {
                case 1:
                    ratioButton.setImageResource(R.drawable.taopai_social_ratio_9_16);
                    break;
                case 8:
                    ratioButton.setImageResource(R.drawable.taopai_social_ratio_3_4);
                    break;
                case 2:
                    ratioButton.setImageResource(R.drawable.taopai_social_ratio_1_1);
                    break;
                case 4:
                    ratioButton.setImageResource(R.drawable.taopai_social_ratio_16_9);
                    break;
            }
        }
    }

    private void initRatioItems() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("k.()V", new Object[]{this});
        } else {
            // The order of these checks sets the cycling order; each code is added at most once,
            // so the list holds zero to four items.
            if (params.hasAspectRatio(1)) {
                ratioItems.add(new AspectRatioItem(R.drawable.taopai_social_ratio_9_16, 1));
            }

            if (params.hasAspectRatio(8)) {
                ratioItems.add(new AspectRatioItem(R.drawable.taopai_social_ratio_3_4, 8));
            }

            if (params.hasAspectRatio(2)) {
                ratioItems.add(new AspectRatioItem(R.drawable.taopai_social_ratio_1_1, 2));
            }

            if (params.hasAspectRatio(4)) {
                ratioItems.add(new AspectRatioItem(R.drawable.taopai_social_ratio_16_9, 4));
            }

        }
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        } else {
            int id = v.getId();
            if (id == R.id.btn_toggle_flash) {
                // The state is flipped first so the torch, the button's selected look and the
                // tracker all receive the new value.
                flashOn = !flashOn;
                setFlashEnabled(flashOn);
                flashButton.setSelected(flashOn);
                // The tracker receives 0 when the flash has just been turned on and 1 when it has
                // been turned off.
                VideoTrackers.trackLightSwitch(params, flashOn ? 0 : 1);
            } else if (id == R.id.taopai_record_ratio) {
                cycleRatio();
            } else if (id == R.id.taopai_record_video_camera_rotate_img) {
                switchCamera();
            } else if (id == R.id.taopai_recorder_shift_speed_text) {
                // Opens the speed picker and records the click with the tracker.
                shiftSpeedManager.show();
                VideoTrackers.trackSpeedClick(params);
            }
        }
    }

    public void switchCamera() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
        } else {
            // The torch is switched off before the lens changes, so the new camera starts without
            // flash and flashOn and the button agree.
            flashOn = false;
            setFlashEnabled(flashOn);
            flashButton.setSelected(false);
            // The recorder flips facing first; the camera then copies the recorder's new facing,
            // and flash availability is rechecked for that lens.
            recorder.toggleCameraFacing();
            camera.setFacing(recorder.getCameraFacing());
            updateFlashAvailability();
            VideoTrackers.trackCameraLensSwitch(params, recorder.getCameraFacing());
        }
    }

    /**
     * Forwards to the self-timer controller's cancelRecording; nothing else on the panel is reset.
     */
    public void resumePreview() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
        } else {
            recordController.cancelRecording();
        }
    }
}
