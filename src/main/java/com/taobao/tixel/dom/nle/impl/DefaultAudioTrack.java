/*
 * Audio track holding a mute flag, a volume, a file path and an optional time edit, on top of the
 * timing and naming kept by AbstractTrack. Its accessors only store and return these values, each
 * first forwarding to $ipChange when a handler is installed. When serialized, it carries the type
 * name "audio".
 */
package com.taobao.tixel.dom.nle.impl;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.TimeEdit;

/**
 * WriteClassName with typeName makes fastjson emit "audio" as this class's type name under
 * AbstractTrack's type key.
 */
@JSONType(
    serialzeFeatures = {
        SerializerFeature.WriteClassName,
    },
    typeName = DefaultAudioTrack.TYPE_NAME
)
public final class DefaultAudioTrack extends AbstractTrack implements AudioTrack {
    public static transient volatile IpChange $ipChange;

    public static final String TYPE_NAME = "audio";

    private boolean mute;
    private float volume;

    // Exposed through getPath and setPath; it is null until set.
    private String filePath;

    // Null when the track has no time edit; getTimeEdit and setTimeEdit pass null through.
    private com.taobao.tixel.dom.v1.TimeEdit timeEdit;

    // A new track starts unmuted at volume 1. setVolume accepts any float and setMute leaves the
    // volume alone, so the two values are stored independently.
    public DefaultAudioTrack() {
        this.mute = false;
        this.volume = 1;
    }

    @Override
    public boolean isMute() {
        IpChange ipChange = $ipChange;
        // The handler's boxed Boolean is unboxed by the cast.
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("isMute.()Z", new Object[]{this});
        }

        return mute;
    }

    @Override
    public void setMute(boolean mute) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMute.(Z)V", new Object[]{this, new Boolean(mute)});
            return;
        }

        this.mute = mute;
    }

    @Override
    public void setVolume(float volume) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVolume.(F)V", new Object[]{this, new Float(volume)});
            return;
        }

        this.volume = volume;
    }

    @Override
    public float getVolume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getVolume.()F", new Object[]{this})).floatValue();
        }

        return volume;
    }

    @Override
    public String getPath() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getPath.()Ljava/lang/String;", new Object[]{this});
        }

        return filePath;
    }

    @Override
    public void setPath(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPath.(Ljava/lang/String;)V", new Object[]{this, path});
            return;
        }

        this.filePath = path;
    }

    @Override
    @Nullable
    public TimeEdit getTimeEdit() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TimeEdit) ipChange.ipc$dispatch("getTimeEdit.()Lcom/taobao/tixel/dom/v1/a;", new Object[]{this});
        }

        return timeEdit;
    }

    @Override
    public void setTimeEdit(@Nullable TimeEdit timeEdit) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTimeEdit.(Lcom/taobao/tixel/dom/v1/a;)V", new Object[]{this, timeEdit});
            return;
        }

        this.timeEdit = timeEdit;
    }

    public static Object ipc$super(DefaultAudioTrack track, String methodName, Object... args) throws InstantReloadException {
        // No parent method is routed through this class, so any name reaching here throws
        // InstantReloadException.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/tixel/dom/nle/impl/DefaultAudioTrack"));
    }
}
