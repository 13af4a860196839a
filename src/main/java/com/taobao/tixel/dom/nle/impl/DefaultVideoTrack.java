/*
 * A video track that holds the local file path and an original path, the content's pixel width and
 * height, how the content fits its frame, and its mute flag and volume, which starts at 1.0. It is
 * tagged "video" in JSON. Content size and object fit have no setters here and change only through
 * setIntegerProperty by numeric property id.
 */
package com.taobao.tixel.dom.nle.impl;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.content.style.ObjectFit;
import com.taobao.tixel.dom.v1.VideoTrack;

@JSONType(typeName = DefaultVideoTrack.TYPE_NAME, serialzeFeatures = SerializerFeature.WriteClassName)
final public class DefaultVideoTrack extends AbstractTrack implements VideoTrack {
    public final static String TYPE_NAME = "video";
    private String localPath;
    /**
     * Starts at 0 and changes only when setIntegerProperty receives id 37.
     */
    private
    @ObjectFit
    int mObjectFit = 0;
    private int mContentWidth;
    private int mContentHeight;
    private boolean mute;
    private float volume = 1.0f;
    public String originalPath;

    @Override
    public int getContentWidth() {
        return mContentWidth;
    }

    @Override
    public int getContentHeight() {
        return mContentHeight;
    }

    @Override
    public int getObjectFit() {
        return mObjectFit;
    }

    @Override
    public boolean isMute() {
        return mute;
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public float getVolume() {
        return this.volume;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
    }

    @Override
    public String getPath() {
        return localPath;
    }

    @Override
    public void setPath(String path) {
        localPath = path;
    }

    @Override
    public String getOriginalPath() {
        return originalPath;
    }

    @Override
    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    @Override
    public boolean setIntegerProperty(int propertyId, int value) {
        // Handled ids store the value and return true, and every other id is passed to the base
        // track, whose result is returned; for example, id 39 with 1280 sets the content width to
        // 1280.
        switch (propertyId) {
        case 39: // content width
            mContentWidth = value;
            break;
        case 40: // content height
            mContentHeight = value;
            break;
        case 37: // object fit
            mObjectFit = value;
            break;
        default:
            return super.setIntegerProperty(propertyId, value);
        }
        return true;
    }
}
