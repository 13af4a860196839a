/*
 * Shares one icon Typeface, loaded from the app assets, among registered views and drops it once
 * none remain. getIconTypeface loads it on first use and registers the caller; unregisterView
 * removes a view and clears the cache when the registry empties.
 */
package app.core;

import android.graphics.Typeface;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.WeakHashMap;

public class IconFontHelper {
    public static transient volatile IpChange $ipChange;
    private static Typeface iconTypeface;
    /**
     * Weak keys let garbage-collected views leave the registry without a call to unregisterView.
     */
    private static WeakHashMap<View, Void> viewRegistry = new WeakHashMap<>();

    public static Typeface getIconTypeface(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Typeface) ipChange.ipc$dispatch("a.(Landroid/view/View;)Landroid/graphics/Typeface;", new Object[]{view});
        }
        if (iconTypeface == null) {
            try {
                // On failure the stack trace is printed, null is returned, and the load is tried
                // again on the next call.
                iconTypeface = Typeface.createFromAsset(view.getContext().getApplicationContext().getAssets(), "ack_iconfont.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        viewRegistry.put(view, null);
        return iconTypeface;
    }

    public static void unregisterView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/view/View;)V", new Object[]{view});
            return;
        }
        viewRegistry.remove(view);
        if (viewRegistry.size() == 0) {
            iconTypeface = null;
        }
    }
}
