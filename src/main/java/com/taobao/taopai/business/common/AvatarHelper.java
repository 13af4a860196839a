/*
 * Builds an avatar image request for the current user at a fixed 160 by 160 size, gives it to the
 * image view with bitmap processing options, and then passes the same URL and view to the shared
 * image loader.
 */
package com.taobao.taopai.business.common;

import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.core.ServiceRegistry;
import app.media.ServiceLocator2;

/**
 * Helper to load the avatar for the current user.
 */
public class AvatarHelper {
    public static void loadAvatar(TUrlImageView view) {
        // The user id comes from getAvatarUserId, so with no page tracker registered the query
        // carries an empty userId.
        String url = "http://avatar-cdn.example/avatar/getAvatar.do"
                + "?userId=" + getAvatarUserId()
                + "&width=" + 160
                + "&height=" + 160;

        PhenixOptions options = new PhenixOptions().bitmapProcessors(new com.taobao.phenix.compat.effects.b());
        view.setImageUrl(url, options);

        ServiceLocator2.imageLoader.loadImageByKey(url, view);
    }

    public static String getAvatarUserId() {
        // Returns an empty string rather than null when no page tracker is registered.
        return ServiceRegistry.pageTracker != null ? ServiceRegistry.pageTracker.getUserId() : "";
    }
}
