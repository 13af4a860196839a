/*
 * RxJava Consumer that casts each emitted item to VideoTrack and forwards it, together with the
 * exporter captured at construction, to DefaultCompositionExporter.pushSnapshotTrack; an item that
 * is not a VideoTrack fails the cast with ClassCastException.
 */
package com.taobao.taopai.business.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.dom.v1.VideoTrack;

import io.reactivex.functions.Consumer;

public class VideoTrackConsumer implements Consumer<Object> {

    public static transient volatile IpChange $ipChange;

    private final DefaultCompositionExporter exporter;

    public VideoTrackConsumer(DefaultCompositionExporter exporter) {
        this.exporter = exporter;
    }

    @Override
    public void accept(Object it) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, it});
            return;
        }

        DefaultCompositionExporter.pushSnapshotTrack(exporter,(VideoTrack) it);
    }
}
