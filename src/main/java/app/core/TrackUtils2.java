/*
 * Thin wrappers over SkuTracker that record a BUTTON event for a named button, doing nothing for a
 * null or empty name.
 */
package app.core;

import android.text.TextUtils;

import com.taobao.android.detail.protocol.model.constant.TrackType;

/**
 * utility for track regarding details page
 *
 */
public class TrackUtils2 {

    public static void trackButtonClick(String name) {
        if (!TextUtils.isEmpty(name)) {
            SkuTracker.trackClick(TrackType.BUTTON, name);
        }
    }

    /**
     * Sends the same BUTTON click call as trackButtonClick.
     */
    public static void trackButtonShow(String name) {
        if (!TextUtils.isEmpty(name)) {
            SkuTracker.trackClick(TrackType.BUTTON, name);
        }
    }

}
