// Stand-in for the picture kit's photo-view helper (com.taobao.android.pissarro.photoview.Compat): the pointer index a motion event's action carries.
package com.taobao.android.pissarro.photoview;

import android.view.MotionEvent;

public class Compat {
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
