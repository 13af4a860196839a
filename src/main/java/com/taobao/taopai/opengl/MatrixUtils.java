/*
 * Helpers for column-major float[16] matrices in the layout of android.opengl.Matrix: building a
 * scale-and-translate that maps one rectangle onto another, widening a 3×3 matrix into a 4×4, and
 * rotating about a pivot by quarter turns.
 */
package com.taobao.taopai.opengl;

import android.opengl.Matrix;
import android.support.annotation.NonNull;

public class MatrixUtils {
  public static final float[] IDENTITY = new float[]{
    1, 0, 0, 0,
    0, 1, 0, 0,
    0, 0, 1, 0,
    0, 0, 0, 1
  };

  /**
   * @param matrix float[16]
   */
  public static void setRectTransform(
    float[] matrix, int offset,
    float sl, float st,
    float sr, float sb,
    float dl, float dt,
    float dr, float db
  ) {
    // Each axis maps the source edges onto the destination edges: x' = x*dw/sw + (dl*sr -
    // sl*dr)/sw; e.g. source 0..2 onto 10..30 gives scale 10 and offset (20 - 0)/2 = 10, so x=2
    // maps to 30. A zero-width or zero-height source divides by zero.
    float sw = sr - sl;
    float sh = sb - st;
    float dw = dr - dl;
    float dh = db - dt;
    // first column
    matrix[offset] = dw / sw;
    matrix[offset + 1] = 0;
    matrix[offset + 2] = 0;
    matrix[offset + 3] = 0;
    // second column
    matrix[offset + 4] = 0;
    matrix[offset + 5] = dh / sh;
    matrix[offset + 6] = 0;
    matrix[offset + 7] = 0;
    // third column
    matrix[offset + 8] = 0;
    matrix[offset + 9] = 0;
    matrix[offset + 10] = 1;
    matrix[offset + 11] = 0;
    // fourth column
    matrix[offset + 12] = (dl * sr - sl * dr) / sw;
    matrix[offset + 13] = (dt * sb - st * db) / sh;
    matrix[offset + 14] = 0;
    matrix[offset + 15] = 1;
  }

  /**
   * The mat3 is read row by row (index 1 is row 0, column 1) and written column by column; its
   * third row and column become the fourth of the mat4, while z stays the identity.
   */
  public static void copyToMat4(float[] mat4, int offset, float[] mat3, int mat3Offset) {
    // first column
    mat4[offset] = mat3[mat3Offset];
    mat4[offset + 1] = mat3[mat3Offset + 3];
    mat4[offset + 2] = 0;
    mat4[offset + 3] = mat3[mat3Offset + 6];
    // second column
    mat4[offset + 4] = mat3[mat3Offset + 1];
    mat4[offset + 5] = mat3[mat3Offset + 4];
    mat4[offset + 6] = 0;
    mat4[offset + 7] = mat3[mat3Offset + 7];
    // third
    mat4[offset + 8] = 0;
    mat4[offset + 9] = 0;
    mat4[offset + 10] = 1;
    mat4[offset + 11] = 0;
    // fourth column
    mat4[offset + 12] = mat3[mat3Offset + 2];
    mat4[offset + 13] = mat3[mat3Offset + 5];
    mat4[offset + 14] = 0;
    mat4[offset + 15] = mat3[mat3Offset + 8];
  }

  public static void rotateAroundPoint(@NonNull float[] matrix, int offset, float pivotX, float pivotY, int angle) {
    // Normalizes into 0..359, e.g. -90 gives -90 and then 270.
    int rotation = (angle % 360);
    if (rotation < 0) {
      rotation += 360;
    }
    // Only 90, 180 and 270 change the matrix; 0 and any other angle leave it untouched.
    switch (rotation) {
      case 90:
        // The calls post-multiply, so a point is first moved so the pivot sits at the origin, then
        // rotated about z, then moved back.
        Matrix.translateM(matrix, offset, pivotX, pivotY, 0f );
        Matrix.rotateM(matrix, offset, rotation, 0, 0, 1);
        Matrix.translateM(matrix, offset, -pivotX, -pivotY, 0f);

        break;
      case 180:
        Matrix.translateM(matrix, offset, +pivotX, +pivotY, 0f );
        Matrix.rotateM(matrix, offset, rotation, 0, 0, 1);
        Matrix.translateM(matrix, offset, -pivotX, -pivotY, 0f);
        break;
      case 270:
        Matrix.translateM(matrix, offset, pivotX, pivotY, 0f );
        Matrix.rotateM(matrix, offset, rotation, 0, 0, 1);
        Matrix.translateM(matrix, offset, -pivotX, -pivotY, 0f);
        break;
    }
  }
}
