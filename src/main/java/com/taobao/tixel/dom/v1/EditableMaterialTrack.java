package com.taobao.tixel.dom.v1;

import java.io.File;

/**
 * A material the user can move, scale and rotate on the canvas, with an optional mask.
 */
public interface EditableMaterialTrack extends Track {
    String getPath();

    void setPath(String path);

    void setPath(File file);

    void setMask(String pathStr);

    String getMask();

    void setRotatio(float angle);

    float getRotation();

    void setScale(float scaleX, float scaleY);

    float[] getScale();

    void setPosition(float x, float y);

    float[] getPosition();

    void setSize(int width, int height);

    int[] getSize();

    boolean isEditState();

    void setIsEdit(boolean isEdit);

    void setFollowAnchor(float x, float y);

    float[] getFollowAnchor();
}
