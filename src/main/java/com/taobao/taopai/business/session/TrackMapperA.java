/*
 * Stateless mapper that turns a VideoTrack into the value of Bootstrap.trackPathOf. One shared
 * INSTANCE serves all callers since it keeps no fields.
 */
package com.taobao.taopai.business.session;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.dom.v1.VideoTrack;

import app.media.ComponentMapper;

public class TrackMapperA implements ComponentMapper {
    public static transient volatile IpChange $ipChange;
    public static final TrackMapperA INSTANCE = new TrackMapperA();

    @Override // app.media.ComponentMapper
    public Object apply(Object obj) {
        IpChange ipChange = $ipChange;
        // Input that is not a VideoTrack fails the cast. A set $ipChange receives the call through
        // ipc$dispatch.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? Bootstrap.trackPathOf((VideoTrack) obj) : ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
    }
}
