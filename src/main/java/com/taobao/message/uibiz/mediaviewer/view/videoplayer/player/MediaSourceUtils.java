package com.taobao.message.uibiz.mediaviewer.view.videoplayer.player;

import android.content.Context;
import android.net.Uri;

/**
 * Makes the MediaSource that VideoView plays from the uri of a video (a local file or a url).
 */
public class MediaSourceUtils {

    public static MediaSource uriToMediaSource(Context context, Uri uri) {
        return new MediaSource(context, uri);
    }
}
