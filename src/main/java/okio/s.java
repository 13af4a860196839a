/*
 * Shared byte-level helpers: a range check that throws when an offset and count do not fit inside
 * a size, a byte-range comparison, byte-order reversal for shorts and ints, and a way to throw any
 * Throwable without declaring it.
 */
package okio;

import java.nio.charset.Charset;

final class s {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    s() {
    }

    public static void a(long size, long offset, long byteCount) {
        // OR-ing the two longs gives a negative result when either is negative, and comparing
        // against size - offset avoids overflow in offset + byteCount; for example size=10,
        // offset=8, byteCount=3 leaves 2 < 3 and throws.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(String.format("size=%s offset=%s byteCount=%s", Long.valueOf(size), Long.valueOf(offset), Long.valueOf(byteCount)));
        }
    }

    /**
     * With byteCount of zero or less the loop never runs and the result is true; indices are not
     * checked, so the arrays must hold every compared position.
     */
    public static boolean a(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false;
            }
        }
        return true;
    }

    public static short a(short s) {
        // Swaps the two bytes, so 0x1234 becomes 0x3412.
        int i = s & 65535;
        return (short) ((((i >>> 8) & 255) | ((i & 255) << 8)) & 65535);
    }

    public static int a(int i) {
        // Reverses all four bytes, so 0x11223344 becomes 0x44332211.
        return (-16777216 & i) >>> 24 | ((16711680 & i) >>> 8) | ((65280 & i) << 8) | ((i & 255) << 24);
    }

    public static void a(Throwable t) {
        // The cast to T in b is erased, so any Throwable, checked or not, leaves here without a
        // throws clause, and this method never returns normally.
        s.b(t);
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> void b(Throwable toThrow) throws T {
        throw (T) toThrow;
    }
}
