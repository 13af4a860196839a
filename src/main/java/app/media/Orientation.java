/*
 * Converts between rotation angles in degrees and EXIF orientation codes, and combines codes with
 * each other. applyRotation turns a code by a further multiple of 90 degrees, and diffOrientation
 * derives a code from how two codes differ in mirroring and angle. Angles are first normalized to
 * 0..359, and any angle that is not then 90, 180 or 270 counts as no rotation. Code-to-code steps
 * go through the private rotate90, rotate180, rotate270 and mirrorExif tables, while isMirrored
 * and the degree tables classify a single code. No state is kept between calls.
 */
package app.media;

import android.media.ExifInterface;

import com.android.alibaba.ip.runtime.IpChange;

public class Orientation {

    /**
     * When set, each method in the class forwards its arguments to this handler and returns its
     * result instead of running its own switch.
     */
    public static transient volatile IpChange $ipChange;

    public static int degreesToExif(int degrees) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("c.(I)I", new Object[]{new Integer(degrees)})).intValue();
        }
        // Java's % keeps the sign of the dividend, so -90 % 360 is -90, and adding 360 then gives
        // 270.
        degrees %= 360;
        if (degrees < 0){
            degrees += 360;
        }

        // Only exact multiples of 90 map to a rotation code. For example, 450 becomes 90 and gives
        // ROTATE_90, while 45 falls to ORIENTATION_NORMAL. The result is never a mirrored code.
        switch (degrees) {
            case 90:
                return ExifInterface.ORIENTATION_ROTATE_90;
            case 180:
                return ExifInterface.ORIENTATION_ROTATE_180;
            case 270:
                return ExifInterface.ORIENTATION_ROTATE_270;
            default:
                return ExifInterface.ORIENTATION_NORMAL;
        }
    }

    /**
     * Normalizes the angle the same way as degreesToExif, so -90 and 270 both route to rotate270.
     * An angle that is not a multiple of 90 returns the orientation unchanged.
     */
    public static int applyRotation(int orientation, int degrees) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(II)I", new Object[]{new Integer(orientation), new Integer(degrees)})).intValue();
        }
        degrees %= 360;
        if (degrees < 0){
            degrees += 360;
        }

        // For example, ROTATE_90 turned by 180 goes through rotate180 and yields ROTATE_270.
        switch (degrees) {
            case 90:
                return rotate90(orientation);
            case 180:
                return rotate180(orientation);
            case 270:
                return rotate270(orientation);
            default:
                return orientation;
        }
    }

    /**
     * Picks one of three branches by comparing whether each code includes a flip.
     */
    public static int diffOrientation(final int sourceOrientation, final int destOrientation) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("b.(II)I", new Object[]{new Integer(sourceOrientation), new Integer(destOrientation)})).intValue();
        }
        final boolean sourceMirror = isMirrored(sourceOrientation);
        final boolean destMirror = isMirrored(destOrientation);

        // When both sides have the same mirroring, only the angle difference is used. For example,
        // ROTATE_90 to ROTATE_270 gives 270 - 90 = 180 and so ROTATE_180. A negative difference is
        // wrapped by degreesToExif.
        if (sourceMirror == destMirror) {
            final int sourceAngle = exifToDegrees(sourceOrientation);
            final int destAngle = exifToDegrees(destOrientation);
            return degreesToExif(destAngle - sourceAngle);
        }

        // only one side is mirrored: mirror the source, then rotate a horizontal flip by the angle difference
        if (sourceMirror) {
            // mirrorExif turns every mirrored code into an unmirrored one, for example
            // FLIP_HORIZONTAL to NORMAL or TRANSPOSE to ROTATE_90. The destination is also
            // unmirrored in this branch, so inverseRotation, which only knows the pure rotations,
            // can read both angles.
            final int mirrorOrientation = mirrorExif(sourceOrientation);

            final int sourceAngle = inverseRotation(mirrorOrientation);
            final int destAngle = inverseRotation(destOrientation);
            // For example, FLIP_HORIZONTAL to NORMAL gives angles 0 and 0, so the method returns
            // FLIP_HORIZONTAL unchanged.
            return applyRotation(ExifInterface.ORIENTATION_FLIP_HORIZONTAL, destAngle - sourceAngle);
        } else {
            // Here the source is unmirrored, so mirroring it gives a mirrored code, and
            // exifToDegrees, which also covers mirrored codes, reads the angles. For example,
            // NORMAL to FLIP_VERTICAL gives 180 - 0 = 180, and FLIP_HORIZONTAL turned by 180 is
            // FLIP_VERTICAL.
            final int mirrorSource = mirrorExif(sourceOrientation);
            final int sourceAngle = exifToDegrees(mirrorSource);
            final int destAngle = exifToDegrees(destOrientation);
            return applyRotation(ExifInterface.ORIENTATION_FLIP_HORIZONTAL, destAngle - sourceAngle);
        }
    }

    /**
     * Returns true for the four codes whose result swaps width and height: the two 90-degree
     * rotations and the two diagonal flips. UNDEFINED and unknown codes give false.
     */
    public static boolean isTransposed(int orientation) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (java.lang.Boolean) ipChange.ipc$dispatch("a.(I)Z", new Object[]{new Integer(orientation)});
        }
        switch (orientation) {
            case ExifInterface.ORIENTATION_TRANSVERSE:
            case ExifInterface.ORIENTATION_TRANSPOSE:
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_ROTATE_270:
                return true;

            default:
                return false;
        }
    }

    /**
     * Returns true for the four codes that include a flip, and mirrorExif maps each of these to an
     * unmirrored code. UNDEFINED and unknown codes give false.
     */
    public static boolean isMirrored(int orientation) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (java.lang.Boolean) ipChange.ipc$dispatch("b.(I)Z", new Object[]{new Integer(orientation)});
        }
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
            case ExifInterface.ORIENTATION_TRANSPOSE:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return true;

            default:
                return false;
        }
    }

    /**
     * Mirrored codes report an angle here as well: TRANSVERSE counts as 90, FLIP_VERTICAL as 180
     * and TRANSPOSE as 270. FLIP_HORIZONTAL, NORMAL, UNDEFINED and unknown codes give 0.
     */
    public static int exifToDegrees(int exifOrientation) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("d.(I)I", new Object[]{new Integer(exifOrientation)})).intValue();
        }
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return 90;

            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return 180;

            case ExifInterface.ORIENTATION_TRANSPOSE:
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;

            default:
                return 0;
        }
    }

    /**
     * Differs from exifToDegrees only for the two diagonal flips. Here TRANSPOSE gives 90 and
     * TRANSVERSE gives 270, the reverse of that method, and every other code gives the same angle.
     */
    public static int exifToDegreesAlt(int exifOrientation) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("e.(I)I", new Object[]{new Integer(exifOrientation)})).intValue();
        }
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_TRANSPOSE:
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;

            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return 180;

            case ExifInterface.ORIENTATION_TRANSVERSE:
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;

            default:
                return 0;
        }
    }

    /**
     * Only the three pure rotation codes give a nonzero angle, and every mirrored code gives 0, so
     * the only caller passes it unmirrored codes.
     */
    private static int inverseRotation(final int orientation) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("f.(I)I", new Object[]{new Integer(orientation)})).intValue();
        }
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            default:
                return 0;
        }
    }

    /**
     * Pairs each of the eight defined codes with the code that differs from it by a flip, and on
     * those eight codes the table is its own inverse; for example, ROTATE_90 and TRANSPOSE map to
     * each other. UNDEFINED and unknown codes also give FLIP_HORIZONTAL, so mirroring them twice
     * returns NORMAL rather than the input.
     */
    private static int mirrorExif(final int exifOrientation) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("g.(I)I", new Object[]{new Integer(exifOrientation)})).intValue();
        }
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_180:
                return ExifInterface.ORIENTATION_FLIP_VERTICAL;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return ExifInterface.ORIENTATION_ROTATE_270;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                return ExifInterface.ORIENTATION_ROTATE_90;
            case ExifInterface.ORIENTATION_ROTATE_90:
                return ExifInterface.ORIENTATION_TRANSPOSE;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                return ExifInterface.ORIENTATION_NORMAL;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return ExifInterface.ORIENTATION_ROTATE_180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return ExifInterface.ORIENTATION_TRANSVERSE;

            case ExifInterface.ORIENTATION_NORMAL:
            default:
                return ExifInterface.ORIENTATION_FLIP_HORIZONTAL;
        }
    }

    /**
     * Moves each code one step along its cycle. The pure rotations cycle NORMAL, ROTATE_90,
     * ROTATE_180, ROTATE_270 and back, and the flips cycle FLIP_HORIZONTAL, TRANSVERSE,
     * FLIP_VERTICAL, TRANSPOSE and back, so four calls return the input. UNDEFINED and unknown
     * codes pass through unchanged.
     */
    private static int rotate90(final int orientation) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("h.(I)I", new Object[]{new Integer(orientation)})).intValue();
        }
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return ExifInterface.ORIENTATION_ROTATE_180;

            case ExifInterface.ORIENTATION_ROTATE_180:
                return ExifInterface.ORIENTATION_ROTATE_270;

            case ExifInterface.ORIENTATION_ROTATE_270:
                return ExifInterface.ORIENTATION_NORMAL;

            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                return ExifInterface.ORIENTATION_TRANSVERSE;

            case ExifInterface.ORIENTATION_TRANSPOSE:
                return ExifInterface.ORIENTATION_FLIP_HORIZONTAL;

            case ExifInterface.ORIENTATION_TRANSVERSE:
                return ExifInterface.ORIENTATION_FLIP_VERTICAL;

            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return ExifInterface.ORIENTATION_TRANSPOSE;

            case ExifInterface.ORIENTATION_NORMAL:
                return ExifInterface.ORIENTATION_ROTATE_90;

            case ExifInterface.ORIENTATION_UNDEFINED:
            default:
                return orientation;
        }
    }

    /**
     * For each of the eight codes this gives the same result as two rotate90 calls, for example
     * FLIP_HORIZONTAL to FLIP_VERTICAL. UNDEFINED and unknown codes pass through unchanged.
     */
    private static int rotate180(final int orientation) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("i.(I)I", new Object[]{new Integer(orientation)})).intValue();
        }
        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                return ExifInterface.ORIENTATION_ROTATE_180;

            case ExifInterface.ORIENTATION_ROTATE_180:
                return ExifInterface.ORIENTATION_NORMAL;

            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                return ExifInterface.ORIENTATION_FLIP_VERTICAL;

            case ExifInterface.ORIENTATION_TRANSPOSE:
                return ExifInterface.ORIENTATION_TRANSVERSE;

            case ExifInterface.ORIENTATION_ROTATE_90:
                return ExifInterface.ORIENTATION_ROTATE_270;

            case ExifInterface.ORIENTATION_ROTATE_270:
                return ExifInterface.ORIENTATION_ROTATE_90;

            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return ExifInterface.ORIENTATION_FLIP_HORIZONTAL;

            case ExifInterface.ORIENTATION_TRANSVERSE:
                return ExifInterface.ORIENTATION_TRANSPOSE;

            case ExifInterface.ORIENTATION_UNDEFINED:
            default:
                return orientation;
        }
    }

    /**
     * Undoes rotate90 for each of the eight codes, which is the same as three rotate90 calls; for
     * example, TRANSVERSE goes back to FLIP_HORIZONTAL. UNDEFINED and unknown codes pass through
     * unchanged.
     */
    private static int rotate270(final int orientation) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("j.(I)I", new Object[]{new Integer(orientation)})).intValue();
        }
        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                return ExifInterface.ORIENTATION_ROTATE_270;

            case ExifInterface.ORIENTATION_ROTATE_90:
                return ExifInterface.ORIENTATION_NORMAL;

            case ExifInterface.ORIENTATION_ROTATE_180:
                return ExifInterface.ORIENTATION_ROTATE_90;

            case ExifInterface.ORIENTATION_ROTATE_270:
                return ExifInterface.ORIENTATION_ROTATE_180;

            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                return ExifInterface.ORIENTATION_TRANSPOSE;

            case ExifInterface.ORIENTATION_TRANSPOSE:
                return ExifInterface.ORIENTATION_FLIP_VERTICAL;

            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return ExifInterface.ORIENTATION_TRANSVERSE;

            case ExifInterface.ORIENTATION_TRANSVERSE:
                return ExifInterface.ORIENTATION_FLIP_HORIZONTAL;

            case ExifInterface.ORIENTATION_UNDEFINED:
            default:
                return orientation;
        }
    }

}
