/*
 * Turns radio-button selections in the recording settings into mode requests on the recording
 * activity. Each checked id is saved as the group's tag, the two self-timer ids stop there, and
 * the four size buttons map to the mode values 2, 1, 4 and 8 passed to onModeSelected.
 */
package com.taobao.taopai.business.record.setting;

import android.support.annotation.IdRes;
import android.widget.RadioGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.TPRecordVideoActivity;
import com.taobao.taopai.business.record.RecordModel;

import app.core.TaoPaiLog;

public class TPRecordSettingsChangeListener implements RadioGroup.OnCheckedChangeListener{
    public static transient volatile IpChange $ipChange;
    public TPRecordVideoActivity mContext;
    private final RecordModel model;

    public TPRecordSettingsChangeListener(TPRecordVideoActivity context, RecordModel model) {
        this.mContext = context;
        this.model = model;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // When $ipChange is set, the call goes to it with this, the group and the boxed id, and
        // the handling below is skipped.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCheckedChanged.(Landroid/widget/RadioGroup;I)V", new Object[]{this, group, new Integer(checkedId)});
            return;
        }

        TaoPaiLog.debug("checkedId :" + checkedId);

        // The tag is set before the self-timer check, so the group keeps the last checked id even
        // for the self-timer buttons, which request no mode.
        group.setTag(checkedId);
        if (checkedId == R.id.radioButton_open_self_timer || checkedId == R.id.radioButton_stop_self_timer) {
            return;
        }

        if (checkedId == R.id.radioButton_size_1) {
            // mContext is public and may be null, in which case the selection is only tagged.
            if (mContext != null) {
                mContext.onModeSelected(2);
            }
        } else if (checkedId == R.id.radioButton_size_9) {
            if (mContext != null) {
                mContext.onModeSelected(1);
            }
        } else if (checkedId == R.id.radioButton_size_16) {
            if (mContext != null) {
                mContext.onModeSelected(4);
            }
        } else if (checkedId == R.id.radioButton_size_34) {
            if (mContext != null) {
                mContext.onModeSelected(8);
            }
        } else {
            // An unknown id is logged, but the tag set above still holds it.
            TaoPaiLog.warn("no this id : " + checkedId);
        }
    }
}
