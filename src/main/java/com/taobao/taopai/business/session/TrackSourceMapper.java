/*
 * Stateless singleton ValueMapper that createProjectMediaInfoLoader applies to the project's
 * snapshot tracks. apply casts its input to VideoTrack and returns Bootstrap.trackMediaOf for it,
 * unless the static $ipChange hook is set and supplies the result.
 */
package com.taobao.taopai.business.session;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.dom.v1.VideoTrack;

import app.media.ValueMapper;

public final class TrackSourceMapper implements ValueMapper {
    public static transient volatile IpChange $ipChange;
    public static final ValueMapper INSTANCE = new TrackSourceMapper();

    /**
     * The private constructor keeps INSTANCE the only instance.
     */
    private TrackSourceMapper() {}

    @Override
    public Object apply(Object track) throws Exception {
        IpChange change = $ipChange;
        return change != null
                ? change.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, track})
                : Bootstrap.trackMediaOf((VideoTrack) track);
    }
}
