// Stand-in for com.taobao.android.publisher.modules.newedit.image.crop.model.CropResult, a class that the first commit uses and holds in no file of its package, written from its callers: What a crop produced: the cut's place and size in the picture's pixels, the picture's matrix on the screen when it was cut, its scale and rotation, and the crop frame on the screen.
package com.taobao.android.publisher.modules.newedit.image.crop.model;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * What a crop produced: the cut's place and size in the picture's pixels, the picture's matrix on
 * the screen when it was cut, its scale and rotation, and the crop frame on the screen.
 */
public class CropResult {
    public int offsetX;
    public int offsetY;
    public int imageWidth;
    public int imageHeight;
    public Matrix matrix;
    public float scale;
    public float rotate;
    public RectF cropRect;
}
