/*
 * Reports two events for the "Module_System" page through the shared TRACKER: the pointer count of
 * a MotionEvent passed to onPointerDown, and an adapter position passed to onViewHolderMissing.
 * Each builds a custom event and hands it to the superclass sendHit. ipc$super and super$sendHit
 * let an object installed in $ipChange still reach that superclass method.
 */
package app.core;

import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.ut.mini.UTHitBuilders;

public class SystemTracker extends TaopaiPageTracker {
    public static transient volatile IpChange $ipChange;
    public static final SystemTracker TRACKER;

    static {
        TRACKER = new SystemTracker();
    }

    public SystemTracker() {
        super("Module_System", "a211st.12036412");
    }

    public void onPointerDown(MotionEvent anEvent) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/view/MotionEvent;)V", new Object[]{this, anEvent});
            return;
        }

        // The count is sent as a decimal string, so two fingers down give "2".
        super.sendHit(this.newEventBuilder("MotionEvent_PointerDown_PointerCount").setProperty("pointerCount", "" + anEvent.getPointerCount()));
    }

    public void onViewHolderMissing(int position) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, position});
            return;
        }

        super.sendHit(this.newEventBuilder("RecyclerView_findViewHolderForAdapterPosition_Null").setProperty("position", "" + position));
    }

    // lets a hot patch reach the superclass implementation
    public static Object ipc$super(SystemTracker tracker, String name, Object... args) throws InstantReloadException {
        // Only one hashed name is routed; any other name throws InstantReloadException naming the
        // method and its hash.
        switch (name.hashCode()) {
            case 814288966:
                tracker.super$sendHit((UTHitBuilders.a) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "tb/duq"));
        }
    }

    /**
     * The static ipc$super cannot use super, so this private instance bridge exposes the
     * superclass sendHit to it.
     */
    private void super$sendHit(UTHitBuilders.a builder) {
        super.sendHit(builder);
    }
}
