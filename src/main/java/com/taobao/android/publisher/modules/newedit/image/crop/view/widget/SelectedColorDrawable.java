/*
 * Drawable that shows one image and tints it with a fixed color only while the selected state is
 * present. Both state entries hold the same drawable, so only the color filter changes.
 * onStateChange scans the incoming states, applies the tint with SRC_ATOP or clears it, and then
 * lets StateListDrawable choose its entry. isStateful reports true so the host view keeps
 * forwarding state changes.
 */
package com.taobao.android.publisher.modules.newedit.image.crop.view.widget;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class SelectedColorDrawable extends StateListDrawable {
    public static transient volatile IpChange $ipChange;
    /**
     * Tint color applied over the drawable's opaque pixels while selected.
     */
    private int color;
    
    public SelectedColorDrawable(Drawable drawable, int color) {
        this.color = color;
        // The selected entry is added before the empty-state entry because StateListDrawable takes
        // the first entry whose states all match, and an empty set matches anything.
        addState(new int[] {android.R.attr.state_selected}, drawable);
        addState(new int[] {}, drawable);
    }
    
    @Override
    public boolean onStateChange(int[] states) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            boolean isStatePressedInArray = false;
            // The flag is set only by state_selected; pressed or focused states alone leave the
            // image untinted.
            for (int state : states) {
                if (state == android.R.attr.state_selected) {
                    isStatePressedInArray = true;
                }
            }
            if (isStatePressedInArray == true) {
                // SRC_ATOP paints the color over the image while keeping the image's alpha, so
                // transparent areas stay clear.
                super.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            } else {
                super.clearColorFilter();
            }
            return super.onStateChange(states);
        } else {
            return (boolean) ipChange.ipc$dispatch("onStateChange.([I)Z", new Object[]{this, states});
        }
    }

    /**
     * Runs the superclass clearColorFilter, setColorFilter or onStateChange for a forwarded call,
     * picking by the method string's hash; any other string throws InstantReloadException.
     */
    public static Object ipc$super(SelectedColorDrawable drawable, String method, Object... args) throws InstantReloadException {
        switch (method.hashCode()) {
            case -1186906699:
                drawable.super$clearColorFilter();
                return null;
            case -1135212146:
                drawable.super$setColorFilter(((Number) args[0]).intValue(), (PorterDuff.Mode) args[1]);
                return null;
            case 1073557659:
                return new Boolean(drawable.super$onStateChange((int[]) args[0]));
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        method, Integer.valueOf(method.hashCode()),
                        "com/taobao/android/publisher/modules/newedit/image/crop/view/widget/a"));
        }
    }
    
    @Override
    public boolean isStateful() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return true;
        } else {
            return (boolean) ipChange.ipc$dispatch("isStateful.()Z", new Object[]{this});
        }
    }

    private boolean super$onStateChange(int[] states) {
        return super.onStateChange(states);
    }

    private void super$setColorFilter(int color, PorterDuff.Mode mode) {
        super.setColorFilter(color, mode);
    }

    private void super$clearColorFilter() {
        super.clearColorFilter();
    }
}
