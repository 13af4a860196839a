/*
 * Forwards button click names to SkuTracker under the button track type; both methods do the same
 * thing.
 */
package app.media;

import android.text.TextUtils;

import app.core.SkuTracker;

import com.taobao.android.detail.protocol.model.constant.TrackType;

public class ButtonTracker {
    public static void trackClick(String buttonName) {
        // Null or empty names are dropped without tracking.
        if (TextUtils.isEmpty(buttonName)) {
            return;
        }
        SkuTracker.trackClick(TrackType.BUTTON, buttonName);
    }

    public static void trackButtonEvent(String buttonName) {
        if (TextUtils.isEmpty(buttonName)) {
            return;
        }
        SkuTracker.trackClick(TrackType.BUTTON, buttonName);
    }
}
