// Stand-in for the publisher SDK's image label (com.taobao.android.publisher.sdk.editor.data.RichLabel): a label's picture, where it sits and how it is drawn.
package com.taobao.android.publisher.sdk.editor.data;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;

public class RichLabel implements Cloneable {
    public Bitmap bitmap;
    public PointF position = new PointF();
    public Matrix matrix = new Matrix();

    @Override
    public RichLabel clone() {
        try {
            RichLabel copy = (RichLabel) super.clone();
            copy.position = new PointF(position.x, position.y);
            copy.matrix = new Matrix(matrix);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
