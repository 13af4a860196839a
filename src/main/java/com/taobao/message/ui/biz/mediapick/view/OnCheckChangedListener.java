package com.taobao.message.ui.biz.mediapick.view;

/**
 * Told by the gallery grid when a picture is checked or unchecked (the selected list changed).
 */
public interface OnCheckChangedListener {
    void OnCheckChanged();
}
