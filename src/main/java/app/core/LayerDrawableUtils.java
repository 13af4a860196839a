package app.core;

import android.graphics.Rect;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.annotation.IdRes;

import com.android.alibaba.ip.runtime.IpChange;

public class LayerDrawableUtils {
    public static transient volatile IpChange $ipChange;

    public static int findLayerIndex(LayerDrawable layerDrawable, @IdRes int i) {
        IpChange ipChange2 = $ipChange;
        int i2 = 0;
        if (ipChange2 != null) {
            return ((Number) ipChange2.ipc$dispatch("a.(Landroid/graphics/drawable/LayerDrawable;I)I", new Object[]{layerDrawable, new Integer(i)})).intValue();
        }
        // findIndexByLayerId exists only from API 23. Older versions scan the layers linearly and
        // return the first matching index, or -1.
        if (23 > Build.VERSION.SDK_INT) {
            int numberOfLayers = layerDrawable.getNumberOfLayers();
            while (i2 < numberOfLayers) {
                if (i == layerDrawable.getId(i2)) {
                    return i2;
                }
                i2++;
            }
            return -1;
        }
        return layerDrawable.findIndexByLayerId(i);
    }

    public static void resetBounds(LayerDrawable layerDrawable) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            ipChange2.ipc$dispatch("a.(Landroid/graphics/drawable/LayerDrawable;)V", new Object[]{layerDrawable});
            return;
        }
        // getBounds may return the drawable's live Rect, so the edges are copied out before it is
        // changed.
        Rect bounds = layerDrawable.getBounds();
        int i = bounds.left;
        int i2 = bounds.top;
        int i3 = bounds.right;
        int i4 = bounds.bottom;
        // setBounds notifies only when the bounds differ. Passing through an empty rect forces the
        // restore to count as a change, unless the bounds were already empty.
        layerDrawable.setBounds(0, 0, 0, 0);
        layerDrawable.setBounds(i, i2, i3, i4);
    }
}
