/*
 * Function used in FrameSequencer.subscribe's flatMapCompletable: it casts each emitted object to
 * MediaSource and returns the Completable that FrameSequencer.invokeCreateFrameCompletable builds
 * for it with the stored sequencer and listener.
 */
package com.taobao.taopai.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.record.videopicker.ThumbnailLoader;
import com.taobao.tixel.android.media.MediaSource;

import app.media.ComponentMapper;

public class FrameSourceMapper implements ComponentMapper {

    public static transient volatile IpChange $ipChange;

    private final FrameSequencer owner;

    /**
     * The FrameRelay from subscribe, or null when no frame listener was set.
     */
    private final ThumbnailLoader.ThumbnailListener picker;

    public FrameSourceMapper(FrameSequencer frameSequencer, ThumbnailLoader.ThumbnailListener thumbnailListener) {
        this.owner = frameSequencer;
        this.picker = thumbnailListener;
    }

    @Override // app.media.ComponentMapper
    public Object apply(Object obj) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? FrameSequencer.invokeCreateFrameCompletable(this.owner, this.picker, (MediaSource) obj) : ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
    }
}
