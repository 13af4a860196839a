// Stand-in for the media SDK's face-shape values (com.taobao.android.alimedia.item.AMShapeData): the shaper's strengths the stage's ShapeElement fills from a face-shaper track.
package com.taobao.android.alimedia.item;

public class AMShapeData {
    public float bigEye;
    public float littleFace;
    public float shavedFace;
    public float thinFace;
    public float chin;
    public float mouth;
}
