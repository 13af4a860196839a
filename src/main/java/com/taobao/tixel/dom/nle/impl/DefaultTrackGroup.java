/*
 * A group track whose children are the tracks it holds, with its own mute flag and a volume that
 * starts at 1.0. In JSON it is tagged "track", and its children travel as the "tracks" list:
 * getTracks reads them out and setTracks appends them back.
 */
package com.taobao.tixel.dom.nle.impl;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.util.ArrayList;
import java.util.List;

@JSONType(typeName = DefaultTrackGroup.TYPE_NAME, serialzeFeatures = {SerializerFeature.WriteClassName, SerializerFeature.DisableCircularReferenceDetect})
public class DefaultTrackGroup extends AbstractTrack implements TrackGroup {
    public static final String TYPE_NAME = "track";
    private float volume = 1.0f;
    private boolean mute;

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public boolean isMute() {
        return this.mute;
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
    }

    @JSONField(name = "tracks")
    public List<AbstractTrack> getTracks() {
        // Takes a fresh snapshot of the children in order; any child that is not an AbstractTrack
        // makes the cast throw ClassCastException.
        final ArrayList<AbstractTrack> arrayList = new ArrayList<>();
        for (DomNode node : this) {
            arrayList.add((AbstractTrack)node);
        }
        return arrayList;
    }

    public void setTracks(List<AbstractTrack> tracks) {
        // Tracks are added after any existing children rather than replacing them, and a null list
        // does nothing.
        if (null != tracks) {
            for (AbstractTrack track : tracks) {
                appendChild(track);
            }
        }
    }
}
