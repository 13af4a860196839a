/*
 * Declares a serializable timeline track node with an optional name, optional string extras, a
 * float in/out scope and start time, an integer shard bitmask and optional cached metadata typed
 * to tracks.
 */
package com.taobao.tixel.dom.nle;

import android.support.annotation.Nullable;

import com.taobao.tixel.dom.Metadata;
import com.taobao.tixel.dom.ExtendedNode;

import java.io.Serializable;
import java.util.Map;

public interface Track extends ExtendedNode, Serializable
{
    /**
     * Minus one has every bit set in two's complement, so as a shard mask it selects all shards.
     */
    int SHARD_MASK_ALL = -1;

    /**
     * NAME
     */
    void setName(@Nullable String name);

    @Nullable
    String getName();

    /**
     * EXTRAS
     */
    void setExtras(@Nullable Map<String, String> extras);

    @Nullable
    Map<String, String> getExtras();

    /**
     * SCOPE
     */
    void setInPoint(float value);

    float getInPoint();

    void setOutPoint(float value);

    float getOutPoint();

    /**
     * Where the track starts on its parent's timeline.
     */
    float getStartTime();

    /**
     * TRACK SHARD
     */
    void setShardMask(int value);

    int getShardMask();

    /**
     * TRACK CACHE METADATA
     */
    @Nullable
    Metadata<? extends Track> getMetadata();

    void setMetadata(@Nullable Metadata<? extends Track> metadata);
}
