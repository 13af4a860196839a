/*
 * Binds the recording settings widgets to RecordModel and the camera device: an aspect-ratio radio
 * group, a flash toggle button and a flash radio group. Any of these views may be missing from the
 * layout, so each use is null-checked. The constructor sets up the aspect choices, registers
 * itself on the flash widgets, and then syncs their enabled and checked states. Both flash widgets
 * read and write the model's stabilization flag. The camera and recorder hooks refresh only the
 * enabled state, while onFlashlightStateChanged refreshes the checked state.
 */
package com.taobao.taopai.business.record;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.ut.VideoRecordingTracker;
import app.core.CameraDevice2;

public class SettingsBinding implements
        CompoundButton.OnCheckedChangeListener,
        RadioGroup.OnCheckedChangeListener {

    private final RecordModel model;
    private final CameraDevice2 cameraClient;
    private final RadioGroup mRadioGroupSize;
    private final CompoundButton flashButton;
    private final RadioGroup mRadioGroupNeedFlash;

    public SettingsBinding(View view,
                           RecordModel model,
                           CameraDevice2 cameraClient,
                           TaopaiParams taopaiParams){

        this.model = model;
        this.cameraClient = cameraClient;
        mRadioGroupSize = (RadioGroup) view.findViewById(R.id.radioGroup_size);
        flashButton = (CompoundButton) view.findViewById(R.id.btn_toggle_flash);
        if (mRadioGroupSize != null) {
            intializeAspectRatioMode(mRadioGroupSize, model, taopaiParams);
        }
        if (flashButton != null) {
            flashButton.setOnCheckedChangeListener(this);
        }
        mRadioGroupNeedFlash = (RadioGroup) view.findViewById(R.id.radioGroup_flash);
        if (mRadioGroupNeedFlash != null) {
            mRadioGroupNeedFlash.setOnCheckedChangeListener(this);
        }
        // Runs after the listeners are attached, so the initial setChecked and check calls can
        // fire onCheckedChanged and write the model's own value back through doChangeFlashlight.
        doUpdateFlashlightVisibility();
        doUpdateFlashlightState();
    }

    /**
     * Replaces the aspect group's listener; this class never registers itself on that group.
     */
    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener onCheckedChangeListener) {
        if (mRadioGroupSize != null) {
            mRadioGroupSize.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }

    public void update(){
        if (mRadioGroupSize != null) {
            // Hides the aspect choice once the clip is finalized and shows it otherwise.
            mRadioGroupSize.setVisibility(model.isClipFinalized() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Aspect modes are the bit values 2, 1, 4 and 8, mapped to the 1:1, 9:16, 16:9 and 3:4
     * buttons. Unsupported modes are hidden, and the button for the model's mode is checked, with
     * any other value falling back to 9:16.
     */
    private static void intializeAspectRatioMode(RadioGroup group,
                                                 RecordModel model,
                                                 TaopaiParams taopaiParams) {
        // These lookups are used without null checks, so the group must contain all four buttons.
        final View aspectRatio_1_1 = group.findViewById(R.id.radioButton_size_1);
        final View aspectRatio_9_16 = group.findViewById(R.id.radioButton_size_9);
        final View aspectRatio_16_9 = group.findViewById(R.id.radioButton_size_16);
        final View aspectRatio_3_4 = group.findViewById(R.id.radioButton_size_34);
        if (!taopaiParams.hasAspectRatio(2)) {
            aspectRatio_1_1.setVisibility(View.GONE);
        }

        if (!taopaiParams.hasAspectRatio(1)) {
            aspectRatio_9_16.setVisibility(View.GONE);
        }

        if (!taopaiParams.hasAspectRatio(4)) {
            aspectRatio_16_9.setVisibility(View.GONE);
        }

        if (!taopaiParams.hasAspectRatio(8)) {
            aspectRatio_3_4.setVisibility(View.GONE);
        }

        final int defaultButtonId;
        switch (model.getAspectMode()) {
            case 2:
                defaultButtonId = R.id.radioButton_size_1;
                break;
            case 4:
                defaultButtonId = R.id.radioButton_size_16;
                break;
            case 8:
                defaultButtonId = R.id.radioButton_size_34;
                break;
            case 1:
            default:
                defaultButtonId = R.id.radioButton_size_9;
                break;
        }
        // Runs in the constructor before any listener is set on this group, so this initial
        // selection notifies no one.
        group.check(defaultButtonId);
    }

    public void onCameraChanged(){
        doUpdateFlashlightVisibility();
    }

    public void onCameraCharaChanged() {
        doUpdateFlashlightVisibility();
    }

    public void onRecorderStateChange() {
        doUpdateFlashlightVisibility();

    }

    public void onFlashlightStateChanged() {
        doUpdateFlashlightState();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (R.id.btn_toggle_flash == id){
            doChangeFlashlight(isChecked);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        int id = radioGroup.getId();
        if (R.id.radioGroup_flash == id){
            // The id is -1 after clearCheck; a -1 lookup returns null, so that intermediate event
            // is ignored here.
            CompoundButton selectedRadioButton = (CompoundButton) radioGroup.findViewById(i);
            if (selectedRadioButton == null) {
                return;
            }
            if (selectedRadioButton.isChecked()) {
                // Any checked button other than the open button turns the flag off.
                doChangeFlashlight(R.id.radioButton_open_flash == i);
            }
        }
    }

    private void doChangeFlashlight(boolean turnOn) {
        // The event is tracked only when the setter returns true.
        if (model.setStabilizationOn(turnOn)) {
            VideoRecordingTracker.TRACKER.trackLightToggle(turnOn);
        }
    }

    private void doUpdateFlashlightVisibility(){
        // Without a flashlight the button is disabled rather than hidden; the radio group is not
        // touched here.
        boolean enabled = this.cameraClient.hasFlashlight();
        if (flashButton != null) {
            this.flashButton.setEnabled(enabled);
        }
    }

    private void doUpdateFlashlightState() {
        boolean open = this.model.isStabilizationOn();
        if (flashButton != null) {
            flashButton.setChecked(open);
        }
        if (mRadioGroupNeedFlash != null) {
            int checkId = open ? R.id.radioButton_open_flash : R.id.radioButton_stop_flash;
            // RadioGroup.check does nothing for an id that is already checked, so clearing first
            // makes the listener always see the final selection.
            mRadioGroupNeedFlash.clearCheck();
            mRadioGroupNeedFlash.check(checkId);
        }
    }


}
