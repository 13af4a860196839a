/*
 * Connects a speed-selection overlay to either a RecordController or a RecordModel. Each
 * constructor finds the RadioGroup inside the root view, registers itself as click and
 * checked-change listener, then checks the normal button, which fires onCheckedChanged when it
 * changes the selection and so pushes speed 0 to the target. setSpeedLevel maps a level to a
 * button, and the resulting check change is mapped back to the same level in onCheckedChanged, so
 * programmatic and user selections follow one path. show and hide toggle the overlay, and a tap on
 * its root hides it.
 */
package com.taobao.taopai.business.media;

import android.view.View;
import android.widget.RadioGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.record.RecordModel;

import app.media.RecordController;

public class ShiftSpeedManager implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    public static transient volatile IpChange $ipChange;
    /**
     * 变速的蒙层
     */
    private final View flShiftSpeedRoot;
    /**
     * 变速选项
     */
    private final RadioGroup llShiftSpeed;
    /**
     * Only one of recordEditor and model is set, depending on the constructor; onCheckedChanged
     * uses recordEditor when present and otherwise the model.
     */
    private RecordController recordEditor;
    private RecordModel model;

    /**
     * Constructor for the RecordModel path; recordEditor stays null, so speed changes go to the
     * model.
     */
    public ShiftSpeedManager(View flShiftSpeedRoot, RecordModel model) {
        this.model = model;
        this.flShiftSpeedRoot = flShiftSpeedRoot;
        this.flShiftSpeedRoot.setOnClickListener(this);
        llShiftSpeed = (RadioGroup) flShiftSpeedRoot.findViewById(R.id.ll_shift_speed);
        llShiftSpeed.setOnCheckedChangeListener(this);
        this.flShiftSpeedRoot.setOnClickListener(this);
        // Checked after the listener is registered so that the initial normal speed is forwarded
        // to the target.
        llShiftSpeed.check(R.id.btn_normal);
    }

    public ShiftSpeedManager(View flShiftSpeedRoot, RecordController recordEditor) {
        this.recordEditor = recordEditor;
        this.flShiftSpeedRoot = flShiftSpeedRoot;
        this.flShiftSpeedRoot.setOnClickListener(this);
        llShiftSpeed = (RadioGroup) flShiftSpeedRoot.findViewById(R.id.ll_shift_speed);
        llShiftSpeed.setOnCheckedChangeListener(this);
        this.flShiftSpeedRoot.setOnClickListener(this);
        llShiftSpeed.check(R.id.btn_normal);
    }

    public void setSpeedLevel(int level) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSpeedLevel.(I)V", new Object[]{this, new Integer(level)});
            return;
        }

        // Levels run from -2 (slowest) to 2 (fastest); any other value, such as 5, falls back to
        // normal. Checking the button that is already selected fires no change, so the target only
        // hears real changes.
        switch (level) {
            case -2:
                llShiftSpeed.check(R.id.btn_slowest);
                break;
            case -1:
                llShiftSpeed.check(R.id.btn_slow);
                break;
            case 1:
                llShiftSpeed.check(R.id.btn_fast);
                break;
            case 2:
                llShiftSpeed.check(R.id.btn_fastest);
                break;
            case 0:
            default:
                llShiftSpeed.check(R.id.btn_normal);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        // Only clicks on the overlay root hide it; a click on the radio-group container returns
        // with no effect.
        int id = v.getId();
        if (id == R.id.ll_shift_speed) {
            return;
        }
        if (id == R.id.rl_shift_speed_root) {
            hide();
        }
    }

    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("show.()V", new Object[]{this});
            return;
        }
        if (flShiftSpeedRoot != null) {
            flShiftSpeedRoot.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hide.()V", new Object[]{this});
            return;
        }
        if (flShiftSpeedRoot != null) {
            flShiftSpeedRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCheckedChanged.(Landroid/widget/RadioGroup;I)V", new Object[]{this, group, new Integer(checkedId)});
            return;
        }

        // An id matching no button, including -1, which RadioGroup reports after its selection is
        // cleared, leaves speed at 0 and so sets the target back to normal.
        int speed = 0;
        if (checkedId == R.id.btn_normal) {
            speed = 0;
        } else if (checkedId == R.id.btn_fast) {
            speed = 1;
        } else if (checkedId == R.id.btn_fastest) {
            speed = 2;
        } else if (checkedId == R.id.btn_slow) {
            speed = -1;
        } else if (checkedId == R.id.btn_slowest) {
            speed = -2;
        }
        if (recordEditor != null) {
            recordEditor.setLevel(speed);
        } else {
            model.setSpeedLevel(speed);
        }
    }
}
