/*
 * Holds the nine values of an android.graphics.Matrix in a float array so the matrix can pass
 * through Java serialization. getMatrix builds a new Matrix from those values each time it is
 * called.
 */
package com.taobao.taopai.business.draft;

import android.graphics.Matrix;

import java.io.Serializable;

public class SerializableMatrix implements Serializable {
    public float[] values = new float[9];

    public SerializableMatrix() {
    }

    public SerializableMatrix(Matrix matrix) {
        // Copies the values into the array, so later changes to the source matrix do not affect
        // this object.
        matrix.getValues(values);
    }

    public Matrix getMatrix() {
        Matrix matrix = new Matrix();
        matrix.setValues(values);
        return matrix;
    }
}
