/*
 * Creates image views through the image loader from getImageLoad() and pushes changed template
 * variables onto them. A changed tImageUrl starts a load, and a changed dCornerRadius goes to
 * setPlaceholder and is logged. dScaleType is mapped to an ImageView.ScaleType on every update.
 * When no loader is present, no view is built and the loader-based steps are skipped.
 */
package com.taobao.android.bifrost.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Map;

import app.media.EvalContext;
import app.media.Services2;

public class TImageViewConstructor extends BtBaseViewConstructor {
    public static final String TAG = "TImageViewConstructor";
    /**
     * Returns null when no image loader is available, so this item gets no view.
     */
    @Override
    public View initializeView(String itemName, Context context, AttributeSet attributeSet) {
        if (getImageLoad() != null) {
            return getImageLoad().createImageView(context, attributeSet);
        }
        return null;
    }

    @Override
    public void setAttributes(View view, Map<String, Object> variableMap, ArrayList<String> changedVariablesName, EvalContext evalContext) {
        // Base-class attributes are applied before the image-specific ones below.
        super.setAttributes(view, variableMap, changedVariablesName, evalContext);

        Object dWidth = variableMap.get("dWidth");
        Object dWeight = variableMap.get("dHeight");

        // Only a changed URL starts a load, so updates to other variables do not reload the image.
        if (changedVariablesName.contains("tImageUrl")) {
            String url = (String) variableMap.get("tImageUrl");
            Object tag = view.getTag();
            if (getImageLoad() != null) {
                getImageLoad().loadImage((ImageView) view, url);
            }
        }
        if (changedVariablesName.contains("tAspectRatio")) {
            String aspectRatio = (String) variableMap.get("tAspectRatio");
            if (getImageLoad() != null) {
                // the aspect ratio is read but not applied
                getImageLoad();
                TextUtils.isEmpty(aspectRatio);
            }
        }
        if (changedVariablesName.contains("dCornerRadius")) {
            String dCornerRadius = (String) variableMap.get("dCornerRadius");
            if (getImageLoad() != null) {
                getImageLoad().setPlaceholder((ImageView) view, dCornerRadius);
            }
            Services2.getLogger().logError(TAG,"TImageViewConstructor: "+dCornerRadius);
        }

        // Scale type is applied on every call, not only when it changed; a missing or empty value
        // falls back to centerCrop.
        String scaleType = (String) variableMap.get("dScaleType");
        if (TextUtils.isEmpty(scaleType)) {
            scaleType = "centerCrop";
        }
        if (getImageLoad() != null) {
            ImageView.ScaleType type = toScaleType(scaleType);
            if (type != null) {
                ((ImageView) view).setScaleType(type);
            }
        }
    }

    /**
     * Matches the enum name with underscores removed, ignoring case: "centerCrop" matches
     * CENTER_CROP as "CENTERCROP", while "fit_xy" matches nothing. An unmatched value returns
     * null, and the caller then keeps the view's current scale type.
     */
    static ImageView.ScaleType toScaleType(String scaleType) {
        for (ImageView.ScaleType type : ImageView.ScaleType.values()) {
            if (type.name().replace("_", "").equalsIgnoreCase(scaleType)) {
                return type;
            }
        }
        return null;
    }
}
