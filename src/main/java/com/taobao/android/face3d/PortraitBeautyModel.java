/*
 * Holds mesh arrays: vertex coordinates, texture coordinates and short indices. The getters and
 * setters store and return the given array references as they are.
 */
package com.taobao.android.face3d;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class PortraitBeautyModel implements Serializable {
    private float[] vertexCoordinates;
    private float[] textureCoordinates;
    private short[] indices;

    /**
     *
     * @return vertexcoords;
     */
    public float[] getVertexCoordinates() {
        return vertexCoordinates;
    }
    public void setVertexCoordinates(float[] coords) {
        this.vertexCoordinates = coords;
    }

    /**
     *
     * @return texturecoords;
     */
    public float[] getTextureCoordinates() {
        return textureCoordinates;
    }
    public void setTextureCoordinates(float[] coords) {
        this.textureCoordinates = coords;
    }

    /**
     *
     * @return indices;
     */
    public short[] getIndices() {
        return indices;
    }
    @Keep
    public void setIndices(short[] inds) {
        this.indices = inds;
    }
}
