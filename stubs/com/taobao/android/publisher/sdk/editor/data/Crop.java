// Stand-in for the publisher SDK's crop edit (com.taobao.android.publisher.sdk.editor.data.Crop): the kept rectangle and the transform that led to it.
package com.taobao.android.publisher.sdk.editor.data;

import android.graphics.RectF;

public class Crop {
    public RectF rect = new RectF();
    public Transform transform = new Transform();

    public static class Transform {
        public float scale = 1f;
        public float rotate;
        public float offsetX;
        public float offsetY;
        public int sampleSize = 1;
    }
}
