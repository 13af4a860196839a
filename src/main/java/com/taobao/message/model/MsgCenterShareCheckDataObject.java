/*
 * Holds the state of one share checkbox: a checked flag that starts false and an enabled flag that
 * starts true, each read and set on its own.
 */
package com.taobao.message.model;

public class MsgCenterShareCheckDataObject {
    private boolean isChecked = false;
    private boolean isEnable = true;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }
}
