package com.taobao.message.uibiz.mediaviewer.view.videoplayer.player;

import android.content.Context;
import android.net.Uri;

/**
 * A video for MediaPlayer to play: where it is (a file or a url) and the context that opens it.
 */
public class MediaSource {

    private final Context context;
    private final Uri uri;

    public MediaSource(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public Context getContext() {
        return context;
    }

    public Uri getUri() {
        return uri;
    }
}
