/*
 * Mapper used in ThumbnailLoader.decode's flatMap: it takes the path emitted by the path source,
 * casts it to String and passes it with the captured FrameRequest to ThumbnailLoader.loadFromPath,
 * which stores the path on the request and returns the decoding Single.
 */
package com.taobao.taopai.business.media;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ComponentMapper;
import app.media.FrameRequest;

public class PathToFrameFunction implements ComponentMapper {

    public static transient volatile IpChange $ipChange;

    private final FrameRequest request;

    public PathToFrameFunction(FrameRequest request) {
        this.request = request;
    }

    @Override
    public Object apply(Object it) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, it});
        }
        return ThumbnailLoader.loadFromPath(request, (String) it);
    }
}
