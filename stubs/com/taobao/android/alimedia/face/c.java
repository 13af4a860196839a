// Stand-in for com.taobao.android.alimedia.face.c, a class that the first commit uses and holds in no file of its package, written from its callers: one face's geometry in the face SDK's result (its rectangle, key points and their count, and its roll, pitch and z angles), as FaceDataConverter fills it from a tracked face frame.
package com.taobao.android.alimedia.face;

import android.graphics.PointF;
import android.graphics.RectF;

public class c {
    private RectF rect;
    private PointF[] keyPoints;
    private int keyPointCount;
    private float roll;
    private float pitch;
    private float z;

    /** The face's rectangle, in parts of the frame's width and height. */
    public void a(RectF rect) {
        this.rect = rect;
    }

    /** The face's key points, in parts of the frame's width and height. */
    public void a(PointF[] keyPoints) {
        this.keyPoints = keyPoints;
    }

    /** How many key points the face has. */
    public void a(int keyPointCount) {
        this.keyPointCount = keyPointCount;
    }

    /** The face's roll angle. */
    public void a(float roll) {
        this.roll = roll;
    }

    /** The face's pitch angle. */
    public void b(float pitch) {
        this.pitch = pitch;
    }

    /** The face's angle about the z axis. */
    public void c(float z) {
        this.z = z;
    }
}
