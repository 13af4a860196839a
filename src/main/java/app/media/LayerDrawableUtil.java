/*
 * Finds a layer by id, with a fallback for APIs below 23, and re-applies a LayerDrawable's current
 * bounds.
 */
package app.media;

import android.graphics.Rect;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.annotation.IdRes;

public class LayerDrawableUtil {

	public static int findLayerIndex(LayerDrawable layerDrawable, @IdRes int item){
		if(23<=Build.VERSION.SDK_INT){
			return layerDrawable.findIndexByLayerId(item);
		}
		else{
			int layers = layerDrawable.getNumberOfLayers();
			// Returns the first layer whose id matches, or -1 if none does.
			for(int layer=0; layer<layers; layer++) {
				if(item==layerDrawable.getId(layer)){
					return layer;
				}
			}
			return -1;
		}
	}

	public static void refreshBounds(LayerDrawable layerDrawable){
		Rect rect = layerDrawable.getBounds();
		int startX = rect.left;
		int startY = rect.top;
		int endX = rect.right;
		int endY = rect.bottom;
		// Setting an empty rect first makes the next setBounds differ from the current bounds, so
		// the layers are recomputed instead of the unchanged rect being skipped.
		layerDrawable.setBounds(0, 0, 0, 0);
		layerDrawable.setBounds(startX, startY, endX, endY);
	}
}
