// Stand-in for the publisher SDK's image label (com.taobao.android.publisher.sdk.editor.data.RichLabel): a label's picture, where it sits and how it is drawn, its text and place on the picture, and the goods it names.
package com.taobao.android.publisher.sdk.editor.data;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;

public class RichLabel implements Cloneable, com.taobao.android.publisher.sdk.editor.data.base.EditableBean {
    public Bitmap bitmap;
    public PointF position = new PointF();
    public Matrix matrix = new Matrix();
    public Label label = new Label();
    public Goods goods;

    /** The label's text, where it points on the picture (0 to 1 of its width and height) and which way it opens. */
    public static class Label {
        public String displayName;
        public double posX;
        public double posY;
        public int direction;
    }

    @Override
    public RichLabel clone() {
        try {
            RichLabel copy = (RichLabel) super.clone();
            copy.position = new PointF(position.x, position.y);
            copy.matrix = new Matrix(matrix);
            copy.label = new Label();
            copy.label.displayName = label.displayName;
            copy.label.posX = label.posX;
            copy.label.posY = label.posY;
            copy.label.direction = label.direction;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
