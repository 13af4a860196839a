/*
 * Base selection state for a shareable row: a checked flag that starts false and an enabled flag
 * that starts true. Subclasses read both in bindView to pick the check icon and its color.
 */
package com.taobao.message.chatbiz.sharegoods.model;

import com.android.alibaba.ip.runtime.IpChange;

public class ShareCheckDataObject {
    /**
     * Static and shared by all instances; when set, the accessors here forward to ipc$dispatch and
     * return its result instead of the fields.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * Starts unchecked; only setChecked changes it.
     */
    private boolean isChecked = false;
    /**
     * Starts enabled; only setEnable changes it.
     */
    private boolean isEnable = true;


    public boolean isChecked() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("isChecked.()Z", new Object[]{this})).booleanValue();
        }
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setChecked.(Z)V", new Object[]{this, Boolean.valueOf(isChecked)});
            return;
        }
        this.isChecked = isChecked;
    }

    public boolean isEnable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("isEnable.()Z", new Object[]{this})).booleanValue();
        }
        return isEnable;
    }

    public void setEnable(boolean isEnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setEnable.(Z)V", new Object[]{this, Boolean.valueOf(isEnable)});
            return;
        }
        this.isEnable = isEnable;
    }
}
