package app.media;

/**
 * Auxiliary operations on transform matrices.
 *
 */
public class Matrix3Ops {

  /**
   * Appends a rotation matrix to a transformation matrix
   *
   * @param matrixA a transformation matrix
   * @param x A value for the transformation point x.
   * @param y A value for the transformation point y.
   * @param radians The radians rotation of origin.
   * @param result the transformation result matrix.
   */
  public static void rotateAboutPoint(float[] matrixA, float x, float y, float radians, float[] result) {
    // Rotates about (x, y) by pre-multiplying matrixA; the translation column is p - R*p.
    double cosValue = Math.cos(radians);
    double sinValue = Math.sin(radians);
    // Example: radians = pi/2, x = 1, y = 0 gives cos about 0, sin 1, tx = 1, ty = -1, so (1, 0)
    // maps to itself.
    double tx = x - cosValue * x + sinValue * y;
    double ty = y - x * sinValue - y * cosValue;

    // read all entries first so that result may be the same array as matrixA
    float a00 = matrixA[0];
    float a01 = matrixA[1];
    float a02 = matrixA[2];
    float a10 = matrixA[3];
    float a11 = matrixA[4];
    float a12 = matrixA[5];
    float a20 = matrixA[6];
    float a21 = matrixA[7];
    float a22 = matrixA[8];

    // fill to array
    result[0] = (float)dotProduct( cosValue, -sinValue, tx, a00, a10, a20);
    result[1] = (float)dotProduct( cosValue, -sinValue, tx, a01, a11, a21);
    result[2] = (float)dotProduct( cosValue, -sinValue, tx, a02, a12, a22);
    result[3] = (float)dotProduct( sinValue, cosValue, ty, a00, a10, a20);
    result[4] = (float)dotProduct( sinValue, cosValue, ty, a01, a11, a21);
    result[5] = (float)dotProduct( sinValue, cosValue, ty, a02, a12, a22);
    // Indices 6 to 8 are never written above, so reading matrixA here still works when result is
    // matrixA.
    result[6] = matrixA[6];
    result[7] = matrixA[7];
    result[8] = matrixA[8];
  }

  /**
   * Fills result with a translation by (sx, sy).
   */
  public static void translationMatrix(float sx, float sy, float[] result) {
    // Row-major, so the offset sits in the last column at indices 2 and 5.
    result[0] = 1;
    result[1] = 0;
    result[2] = sx;
    result[3] = 0;
    result[4] = 1;
    result[5] = sy;
    result[6] = 0;
    result[7] = 0;
    result[8] = 1;
  }

  /**
   * Pre-multiplies matrix by a translation; all reads happen before writes, so result may be the
   * same array as matrix.
   */
  public static void translateMatrix(float[] matrix, float sx, float sy, float[] result) {
    // translate * matrix
    // ==>
    // 1 0 sx     00 01 02      00+sx*20 01+sx*21 02+sx*22
    // 0 1 sy  *  10 11 12  ==> 10+sy*20 11+sy*21 12+sy*22
    // 0 0 1      20 21 22      20       21       22
    float a00 = matrix[0] + sx * matrix[6];
    float a01 = matrix[1] + sx * matrix[7];
    float a02 = matrix[2] + sx * matrix[8];
    float a10 = matrix[3] + sy * matrix[6];
    float a11 = matrix[4] + sy * matrix[7];
    float a12 = matrix[5] + sy * matrix[8];

    // fill to array
    result[0] = a00;
    result[1] = a01;
    result[2] = a02;
    result[3] = a10;
    result[4] = a11;
    result[5] = a12;
    result[6] = matrix[6];
    result[7] = matrix[7];
    result[8] = matrix[8];
  }

  private static double dotProduct(double x0, double x1, double x2,
                                   double y0, double y1, double y2) {
    return x0 * y0 + x1 * y1 + x2 * y2;
  }
}
