/*
 * Mutable touch record holding the action type, the x and y coordinates and the touch id, all as
 * public fields.
 */
package com.taobao.android.librace.platform;

import android.support.annotation.Keep;

@Keep
public class RaceTouchEvent {
    public int actionType;
    public float x;
    public float y;
    public long touchId;
}
