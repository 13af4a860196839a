package com.taobao.tao.sku.view.maccolor;

import android.content.Context;

import app.core.ShowAllColorsEntrance;

/**
 * Opens the item's colour picker as a Weex page (written from its caller,
 * {@code SkuPropertyPresenter}): the chosen colour's property path comes back to
 * {@link Callback#onSelected}; when the Weex page cannot be shown, {@link Callback#onFallback}
 * hands the choice to the native picker. No Weex renderer is in this build, so it always falls
 * back.
 */
public class WeexColorSelectHelper {

    public interface Callback {
        void onFallback(ShowAllColorsEntrance entrance);

        void onSelected(String propPath);
    }

    private final Context context;

    public WeexColorSelectHelper(Context context) {
        this.context = context;
    }

    public void show(String itemId, ShowAllColorsEntrance entrance, Callback callback) {
        if (callback != null) {
            callback.onFallback(entrance);
        }
    }
}
