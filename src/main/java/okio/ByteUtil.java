/*
 * Static byte helpers: a bounds check that throws on an invalid offset and count, a way to throw
 * checked exceptions without declaring them, a range comparison of two arrays, and byte-order
 * reversal of int and short values.
 */
package okio;

import java.nio.charset.Charset;

final class ByteUtil {

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static void checkOffsetAndCount(long arrayLength, long offset, long count) {
        // OR-ing offset and count is negative if either one is, and subtracting rather than adding
        // avoids overflow; for example, length 10, offset 4 and count 7 gives 6 < 7, so it throws.
        if ((offset | count) < 0 || offset > arrayLength || arrayLength - offset < count) {
            throw new ArrayIndexOutOfBoundsException(String.format(
                    "size=%s offset=%s byteCount=%s",
                    arrayLength,
                    offset,
                    count
            ));
        }
    }

    public static void throwUnchecked(Throwable throwable) {
        // The cast is unchecked because of type erasure, so the given exception is thrown as-is
        // and callers need not declare it.
        ByteUtil.<RuntimeException>throwSneaky(throwable);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwSneaky(
            Throwable exception) throws T {
        throw (T) exception;
    }

    public static boolean rangeEquals(
            byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        // Indices are not checked here, so callers must pass valid ranges; a byteCount of zero
        // returns true.
        for (int i = 0; i < byteCount; ++i) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false;
            }
        }
        return true;
    }

    public static int reverseBytes(int value) {
        // The unsigned shift keeps the top byte from sign-extending; for example, 0x11223344
        // becomes 0x44332211.
        return ((value & 0xff000000) >>> 24)
                | ((value & 0x00ff0000) >>> 8)
                | ((value & 0x0000ff00) << 8)
                | ((value & 0x000000ff) << 24);
    }

    public static short reverseBytes(short value) {
        return (short) (((value & 0xff00) >>> 8)
                | ((value & 0x00ff) << 8));
    }
}
