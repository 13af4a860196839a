/*
 * Holds the editable state of one material on a track: a file path, a mask path, rotation, scale,
 * position, pixel size, a follow anchor and an edit flag. Every numeric field starts at -1 until
 * its setter runs, and each pair is set together and read back as a fresh array. fastjson writes
 * the class name under TYPE_NAME, so this track can be read back as the same class.
 */
package com.taobao.tixel.dom.nle.impl;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.v1.EditableMaterialTrack;

import java.io.File;

@JSONType(
        serialzeFeatures = {SerializerFeature.WriteClassName},
        typeName = DefaultEditableMaterialTrack.TYPE_NAME)
public class DefaultEditableMaterialTrack extends AbstractTrack implements EditableMaterialTrack {

    // Type name that fastjson writes for this class and matches when reading it back.
    public final static String TYPE_NAME = "editableMaterial";

    private String path;
    private String mask;
    public float rotation = -1;

    private float scaleX = -1;
    private float scaleY = -1;
    private float positionX = -1;
    private float positionY = -1;

    private int width = -1;
    private int height = -1;

    private float followAnchorX = -1f;
    private float followAnchorY = -1f;


    private boolean isEdit;



    @Nullable
    @Override
    public String getPath() {
        return path;
    }

    @Override
    public void setPath(@Nullable String path) {
        this.path = path;
    }

    @Override
    public void setPath(@Nullable File file) {
        // A null file clears the path rather than failing, so both setPath overloads accept null.
        this.path = (file == null) ? null : file.getPath();
    }

    @Override
    public void setMask(String pathStr) {
        this.mask = pathStr;
    }

    @Override
    public String getMask() {
        return mask;
    }

    @Override
    public void setRotatio(@Nullable float angle) {
        this.rotation = angle;
    }

    @Override
    public float getRotation() {
        return rotation;
    }

    @Override
    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public float[] getScale() {
        // Each call builds a new two-element array of x then y, so changing the result leaves this
        // track untouched.
        return new float[]{scaleX, scaleY};
    }

    @Override
    public void setPosition(float x, float y) {
        this.positionX = x;
        this.positionY = y;
    }

    @Override
    public float[] getPosition() {
        return new float[]{positionX, positionY};
    }

    @Override
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int[] getSize() {
        // Reads -1, -1 until setSize is called, in width then height order.
        return new int[]{width, height};
    }

    @Override
    public boolean isEditState() {
        return isEdit;
    }

    @Override
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    @Override
    public void setFollowAnchor(float x, float y) {
        this.followAnchorX = x;
        this.followAnchorY = y;
    }

    @Override
    public float[] getFollowAnchor() {
        return new float[]{followAnchorX,followAnchorY} ;
    }

}
