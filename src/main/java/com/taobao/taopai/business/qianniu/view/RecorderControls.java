/*
 * Contract a recorder's control view implements so that recording, layout, focus and camera events
 * can be pushed to it without knowing the concrete view.
 */
package com.taobao.taopai.business.qianniu.view;

public  interface RecorderControls {
    public void onRecordStart();
    public void updateLayout (final boolean rootLoc, final int screenWidth, final int screenHeight);
    public void updateControls (boolean inited, boolean hasClipLoaded, final int recordOpCount);
    public void onRecordStop();
    public void onFocusReset();
    public void onCameraSwitch();
}
