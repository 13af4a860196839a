/*
 * Wraps one VideoClip so its description can be produced later. call() returns
 * VideoRecordingTracker.describeMedia for that clip, or the ipc$dispatch result when $ipChange is
 * set, and lets that method's exceptions propagate.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.clip.VideoClip;

import java.util.concurrent.Callable;

public final class MediaInfoTask implements Callable {
    public static transient volatile IpChange $ipChange;
    private final VideoClip media;

    public MediaInfoTask(VideoClip media) {
        this.media = media;
    }

    @Override
    public Object call() throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("call.()Ljava/lang/Object;", new Object[]{this});
        }

        return VideoRecordingTracker.describeMedia(this.media);
    }
}
