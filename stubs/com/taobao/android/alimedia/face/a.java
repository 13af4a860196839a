// Stand-in for com.taobao.android.alimedia.face.a, a class that the first commit uses and holds in no file of its package, written from its callers: the second part of a face in the face SDK's result (b.b), which FaceDataConverter makes empty and no caller reads.
package com.taobao.android.alimedia.face;

public class a {
}
