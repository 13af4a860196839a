/*
 * Returns a fresh MediaViewerParserImpl on each create call while $ipChange is null; otherwise
 * create returns the result of its ipc$dispatch.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class MediaViewerParserFactory {
    public static transient volatile IpChange $ipChange;

    public static MediaViewerParser create() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new MediaViewerParserImpl();
        }
        return (MediaViewerParser) ipChange.ipc$dispatch("a.()Ltb/ajq;", new Object[0]);
    }
}
