/*
 * Receives the result of an asynchronous video track load from RxJava's Single, a track or an
 * error, and casts both before handing them to EditPlayer.
 */
package com.taobao.taopai.business.edit;

import com.taobao.tixel.dom.v1.VideoTrack;

import io.reactivex.functions.BiConsumer;

public class TrackLoadCallback implements BiConsumer<Object, Object> {

    private final EditPlayer owner;

    public TrackLoadCallback(EditPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object t1, Object t2) {
        EditPlayer.notifyVideoTrackLoaded(owner, (VideoTrack)t1, (Throwable)t2);
    }

}
