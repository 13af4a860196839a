// Stand-in for com.taobao.android.alimedia.face.FaceInfo, a class that the first commit uses and holds in no file of its package, written from its callers: A face found in a camera frame, the type of the faces a frame carries through its filter chains (app.core.FrameData.faces, BeautyFilterChain.setFaces).
package com.taobao.android.alimedia.face;

/**
 * A face found in a camera frame, the type of the faces a frame carries through its filter
 * chains (app.core.FrameData.faces, BeautyFilterChain.setFaces). No caller reads a member of it.
 */
public class FaceInfo {
}
