/*
 * Bridges a FrameSequencer task to RxJava. Subscribing passes the task, the media source, the
 * thumbnail listener and the Completable emitter to FrameSequencer.invokeEmitFrame.
 */
package com.taobao.taopai.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.android.media.MediaSource;
import com.taobao.taopai.business.record.videopicker.ThumbnailLoader.ThumbnailListener;

public class MediaObservable implements io.reactivex.CompletableOnSubscribe {
    public static transient volatile IpChange $ipChange;

    private final FrameSequencer task;

    private final MediaSource codecSource;

    private final ThumbnailListener pickerItem;

    public MediaObservable(FrameSequencer task, MediaSource codecSource, ThumbnailListener pickerItem) {
        this.task = task;
        this.codecSource = codecSource;
        this.pickerItem = pickerItem;
    }

    @Override
    public void subscribe(io.reactivex.CompletableEmitter emitter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("subscribe.(Lio/reactivex/c;)V", new Object[]{this, emitter});
            return;
        }
        // This method does not signal the emitter itself; it only forwards it with the stored
        // values.
        FrameSequencer.invokeEmitFrame(task, codecSource, pickerItem, emitter);
    }
}
