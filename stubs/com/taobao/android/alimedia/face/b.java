// Stand-in for com.taobao.android.alimedia.face.b, a class that the first commit uses and holds in no file of its package, written from its callers: one face of the face SDK's result, its geometry (a) and a second part (b), as FaceDataConverter builds the list of faces of a tracked frame.
package com.taobao.android.alimedia.face;

public class b {
    /** The face's geometry: rectangle, key points and angles. */
    public c a;
    /** The face's second part, which no caller reads. */
    public a b;
}
