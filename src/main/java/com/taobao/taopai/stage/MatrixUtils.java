/*
 * Writes a 4x4 rotation matrix built from three angles into a float array at a caller-chosen
 * offset.
 */
package com.taobao.taopai.stage;

public class MatrixUtils {

    /**
     * Angles are in radians, as Math.cos and Math.sin take them, and sixteen floats are written
     * from offset, so the array needs at least offset + 16 entries. With all three angles zero,
     * each cosine is 1 and each sine 0, so entries 0, 5, 10 and 15 become 1 and the rest 0.
     */
    public static void fillRotationMatrix(float[] matrix, int offset, double rx, double ry, double rz)
    {
        final double cosX = Math.cos(rx);
        final double sinX = Math.sin(rx);
        final double cosY = Math.cos(ry);
        final double sinY = Math.sin(ry);
        final double cosZ = Math.cos(rz);
        final double sinZ = Math.sin(rz);

        /** Tait-Bryan intrinsic */
        matrix[offset+0] = (float) ( cosY * cosZ - sinX * sinY * sinZ);
        matrix[offset+1] = (float) ( cosY * sinZ + sinX * sinY * cosZ);
        matrix[offset+2] = (float) (-cosX * sinY);
        // Entries 3, 7, 11 and 12 to 14 stay zero, so the matrix holds no translation.
        matrix[offset+3] = (float) 0;
        matrix[offset+4] = (float) (-cosX * sinZ);
        matrix[offset+5] = (float) ( cosX * cosZ);
        matrix[offset+6] = (float) ( sinX);
        matrix[offset+7] = (float) 0;
        matrix[offset+8] = (float) ( sinY * cosZ + sinX * cosY * sinZ);
        matrix[offset+9] = (float) ( sinY * sinZ - sinX * cosY * cosZ);
        matrix[offset+10] = (float) (cosX * cosY);
        matrix[offset+11] = (float) 0;
        matrix[offset+12] = (float) 0;
        matrix[offset+13] = (float) 0;
        matrix[offset+14] = (float) 0;
        matrix[offset+15] = (float) 1;
    }
}
