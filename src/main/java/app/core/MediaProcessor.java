/*
 * Abstract processing stage built on StatefulOperation. It is given a media session and an output
 * sink, process consumes a track source and may throw, and finish ends processing.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.MediaSession;
import com.taobao.taopai.stage.MediaSink;

public abstract class MediaProcessor extends StatefulOperation {
    public static transient volatile IpChange $ipChange;

    public abstract void setMediaSession(MediaSession context);

    public abstract void setSurface(MediaSink mediaSink);

    public abstract void process(com.taobao.tixel.api.media.MediaTrackSource artifact) throws Exception;

    public abstract void finish();
}
