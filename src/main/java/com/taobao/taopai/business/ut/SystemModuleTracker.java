/*
 * Reports system-level diagnostic hits under the Module_System page: each method builds a custom
 * hit, attaches one property converted to text and sends it through the inherited tracker.
 */
package com.taobao.taopai.business.ut;

import android.view.MotionEvent;

public class SystemModuleTracker extends TaopaiPageTracker {
    public static final SystemModuleTracker TRACKER = new SystemModuleTracker();

    public SystemModuleTracker() {
        super("Module_System", "a211st.12036412");
    }

    public void trackPointerDown(MotionEvent motionEvent) {
        super.send(
            newCustomHit("MotionEvent_PointerDown_PointerCount")
                    .setProperty("pointerCount", "" + motionEvent.getPointerCount())
        );
    }

    public void trackAdapterPositionNull(int position) {
        super.send(newCustomHit("RecyclerView_findViewHolderForAdapterPosition_Null")
                    .setProperty("position", position + "")
        );
    }
}
