/*
 * Composes 2D affine transforms held as row-major 3x3 float arrays (index = row * 3 + column),
 * writing into a caller-supplied output array. rotate and translate left-multiply the input, so
 * the added rotation or translation applies after the existing transform. Each method reads every
 * input it needs before writing, so matIn and matOut may be the same array.
 */
package app.core;

/**
 * Helpers for row-major 3x3 matrices stored in float arrays.
 */
public class MatrixUtils {
	private static double dot3(double a1, double a2, double a3, double b1, double b2, double b3) {
		return a1 * b1 + a2 * b2 + a3 * b3;
	}

	/**
	 * Pre-multiplies matIn by a rotation of the given angle around (px, py).
	 */
	public static void rotate(float[] matIn, float px, float py, float angle, float[] matOut) {
		double c = Math.cos(angle);
		double s = Math.sin(angle);
		double ms = -s;
		// Translation that keeps the pivot fixed; the angle is in radians. Example: angle pi/2
		// around (1, 0) gives c = 0, s = 1, tx = 1, ty = -1, and the pivot maps to (0 - 0 + 1, 1 +
		// 0 - 1) = (1, 0).
		double tx = px - c * px + s * py;
		double ty = py - s * px - c * py;
		float mi00 = matIn[0];
		float mi01 = matIn[1];
		float mi02 = matIn[2];
		float mi10 = matIn[3];
		float mi11 = matIn[4];
		float mi12 = matIn[5];
		float mi20 = matIn[6];
		float mi21 = matIn[7];
		float mi22 = matIn[8];
		matOut[0] = (float) dot3(c, ms, tx, mi00, mi10, mi20);
		matOut[1] = (float) dot3(c, ms, tx, mi01, mi11, mi21);
		matOut[2] = (float) dot3(c, ms, tx, mi02, mi12, mi22);
		matOut[3] = (float) dot3(s, c, ty, mi00, mi10, mi20);
		matOut[4] = (float) dot3(s, c, ty, mi01, mi11, mi21);
		matOut[5] = (float) dot3(s, c, ty, mi02, mi12, mi22);
		// The rotation's bottom row is (0, 0, 1), so the input's bottom row passes through
		// unchanged.
		matOut[6] = matIn[6];
		matOut[7] = matIn[7];
		matOut[8] = matIn[8];
	}


	public static void makeTranslation(float tx, float ty, float[] matOut) {
		matOut[0] = 1.0F;
		matOut[1] = 0.0F;
		matOut[2] = tx;
		matOut[3] = 0.0F;
		matOut[4] = 1.0F;
		matOut[5] = ty;
		matOut[6] = 0.0F;
		matOut[7] = 0.0F;
		matOut[8] = 1.0F;
	}

	/**
	 * Pre-multiplies matIn by a translation of (tx, ty).
	 */
	public static void translate(float[] matIn, float tx, float ty, float[] matOut) {
		// Adding tx and ty times the bottom row to the top rows is the product with [[1, 0, tx],
		// [0, 1, ty], [0, 0, 1]]; all six values are computed before any write.
		float m00 = matIn[0] + matIn[6] * tx;
		float m01 = matIn[1] + matIn[7] * tx;
		float m02 = matIn[2] + matIn[8] * tx;
		float m10 = matIn[3] + matIn[6] * ty;
		float m11 = matIn[4] + matIn[7] * ty;
		float m12 = matIn[5] + matIn[8] * ty;
		matOut[0] = m00;
		matOut[1] = m01;
		matOut[2] = m02;
		matOut[3] = m10;
		matOut[4] = m11;
		matOut[5] = m12;
		matOut[6] = matIn[6];
		matOut[7] = matIn[7];
		matOut[8] = matIn[8];
	}
}
