/*
 * Helpers for LayerDrawable: finding a layer's index from its id on any API level, and making the
 * drawable apply its current bounds again.
 */
package app.core;

import android.graphics.Rect;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.annotation.IdRes;

import com.android.alibaba.ip.runtime.IpChange;

public class LayerDrawableUtils {
    public static transient volatile IpChange $ipChange;

    public static int findLayerIndex(LayerDrawable layerDrawable, @IdRes int layerId) {
        IpChange ipChange = $ipChange;
        int index = 0;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/graphics/drawable/LayerDrawable;I)I", new Object[]{layerDrawable, new Integer(layerId)})).intValue();
        }
        // findIndexByLayerId exists only from API 23. Older devices scan each layer's id in order
        // and return the first match or -1.
        if (23 > Build.VERSION.SDK_INT) {
            int numberOfLayers = layerDrawable.getNumberOfLayers();
            while (index < numberOfLayers) {
                if (layerId == layerDrawable.getId(index)) {
                    return index;
                }
                index++;
            }
            return -1;
        }
        return layerDrawable.findIndexByLayerId(layerId);
    }

    public static void resetBounds(LayerDrawable layerDrawable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/graphics/drawable/LayerDrawable;)V", new Object[]{layerDrawable});
            return;
        }
        // The values are copied out first because getBounds may return the drawable's own Rect,
        // which the next setBounds overwrites.
        Rect bounds = layerDrawable.getBounds();
        int left = bounds.left;
        int top = bounds.top;
        int right = bounds.right;
        int bottom = bounds.bottom;
        // setBounds does nothing when the bounds are unchanged, so they go to an empty rect first.
        // Setting them back then counts as a real change and lays out the layers again.
        layerDrawable.setBounds(0, 0, 0, 0);
        layerDrawable.setBounds(left, top, right, bottom);
    }
}
