// Stand-in for the render engine's video view (com.taobao.weex.render.platform.view.video.RVideoView): the platform VideoView, which tells its listener (a_2) when it is paused (a) and started (b).
package com.taobao.weex.render.platform.view.video;

import android.content.Context;
import android.widget.VideoView;

public class RVideoView extends VideoView {
    private a_2 listener;

    public RVideoView(Context context) {
        super(context);
    }

    public void setOnVideoPauseListener(a_2 listener) {
        this.listener = listener;
    }

    @Override
    public void pause() {
        super.pause();
        if (listener != null) {
            listener.a();
        }
    }

    @Override
    public void start() {
        super.start();
        if (listener != null) {
            listener.b();
        }
    }

    /** Told when the video is paused (a) and started (b). */
    public interface a_2 {
        void a();

        void b();
    }
}
