/*
 * Turns the display's rotation into degrees and passes each change to the subclass through
 * onRotationChanged. setDisplay stores the display, enables an OrientationEventListener and
 * reports the current rotation at once. After that, each sensor orientation event re-reads the
 * display rotation and calls setRotation only when it differs from the last one seen. stop
 * disables the listener and clears display, so any late event returns early.
 */
package com.alibaba.triver.embed.camera.view;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Tracks the rotation of a display and reports it in degrees.
 */
public abstract class OrientationHelper {

    public static transient volatile IpChange $ipChange;


    // Display rotation constant -> rotation in degrees
    public static final SparseIntArray ROTATION_MAP = new SparseIntArray();
    static {
        ROTATION_MAP.put(Surface.ROTATION_0, 0);
        ROTATION_MAP.put(Surface.ROTATION_90, 90);
        ROTATION_MAP.put(Surface.ROTATION_180, 180);
        ROTATION_MAP.put(Surface.ROTATION_270, 270);
    }


    private final OrientationEventListener listener;
    private int rotation = 0;
    public Display display;

    public OrientationHelper(Context context) {
        listener = new OrientationEventListener(context) {

            public static transient volatile IpChange $ipChange;

            // Starts at -1, so the first event always reports, even when setDisplay already
            // reported the same rotation; stop does not reset it.
            private int lastRotation = -1;
            @Override
            public void onOrientationChanged(int orientation) {

                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onOrientationChanged.(I)V", new Object[]{this, orientation});
                    return;
                }

                // -1 is OrientationEventListener.ORIENTATION_UNKNOWN; a null display means
                // setDisplay has not run or stop has cleared it.
                if (orientation == -1 || display == null) {
                    return;
                }

                // The sensor angle only triggers the check; the reported value comes from the
                // display, so ROTATION_90 gives 90.
                final int currentRotation = display.getRotation();
                if (lastRotation != currentRotation) {
                    lastRotation = currentRotation;
                    setRotation(ROTATION_MAP.get(currentRotation));
                }
            }
        };
    }


    public void setDisplay(Display display) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/Display;)V", new Object[]{this, display});
            return;
        }

        this.display = display;
        // display must be non-null here: it is stored before the listener is enabled so events can
        // read it, and its rotation is reported right away.
        listener.enable();
        setRotation(ROTATION_MAP.get(display.getRotation()));
    }

    public void stop() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        listener.disable();
        display = null;
    }

    public int getRotation() {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("b.()I", new Object[]{this})).intValue();
        }

        return rotation;
    }

    public void setRotation(int rotation) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(I)V", new Object[]{this, rotation});
            return;
        }

        // onRotationChanged runs synchronously on the caller's thread, both from setDisplay and
        // from the listener.
        this.rotation = rotation;
        onRotationChanged(rotation);
    }

    public abstract void onRotationChanged(int rotation);
}
