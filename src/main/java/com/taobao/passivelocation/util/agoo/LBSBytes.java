/*
 * Expands a byte array into a flag array and reads fixed bit ranges back out of it as numbers,
 * single flags or text. The constructor expands the bytes once through toBooleans. Every getter
 * then checks its inclusive range with checkIndex, against the array length and a per-type width
 * cap, and throws BytesException when the check fails. Ranges are read with the first flag as the
 * most significant bit, while toBooleans stores each byte least significant bit first, so a byte's
 * bits come out in reverse order. Text ranges are passed to StrBinaryUtil.boolToStr for decoding.
 */
package com.taobao.passivelocation.util.agoo;

import com.android.alibaba.ip.runtime.IpChange;

public class LBSBytes {
    public static transient volatile IpChange $ipChange;
    private static final int BYTE_BITCOUNT = 8;
    private static final int INT_BITCOUNT = 32;
    private static final int LONG_BITCOUNT = 64;
    private static final int SHORT_BITCOUNT = 16;
    private static final int STRING_BITCOUNT = 240;
    /**
     * Holds the flags in the order toBooleans produced them, eight per source byte; it is null
     * when the constructor got a null or empty array, and then any method that reads its length
     * throws NullPointerException.
     */
    private boolean[] booleans;

    /**
     * Accepts a range only if it lies inside the array, is not reversed and spans at most maxBits
     * flags; for example, 0..31 passes for an int, but 0..32 fails because it spans 33 flags.
     */
    private boolean checkIndex(int start, int end, int maxBits) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return (Boolean) ipChange.ipc$dispatch("checkIndex.(III)Z", new Object[]{this, new Integer(start), new Integer(end), new Integer(maxBits)});
        if (start < 0) return false;
        if (end >= this.booleans.length) return false;
        if (start > end) return false;
        if (end - start + 1 > maxBits) return false;
        return true;
    }

    public int getInt(int start, int end) throws BytesException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return ((Number) ipChange.ipc$dispatch("getInt.(II)I", new Object[]{this, new Integer(start), new Integer(end)})).intValue();
        if (this.checkIndex(start, end, 32)) {
            int value = 0;
            // Sets bit (end - start - i) for each true flag, so the flag at start becomes the
            // highest bit. Example: flags true,false,true give 1<<2 | 1<<0 = 5. Because storage is
            // least significant bit first, a source byte 0x01 read with getInt(0, 7) yields 128.
            for (int i = 0; i <= end - start; ++i) {
                if (!this.booleans[i + start]) continue;
                value |= 1 << end - start - i;
            }
            return value;
        }
        throw new BytesException("The index exceeds the length of bytes. start=" + start + ", end=" + end + ", bitsnum=" + this.booleans.length);
    }

    public long getLong(int start, int end) throws BytesException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return ((Number) ipChange.ipc$dispatch("getLong.(II)J", new Object[]{this, new Integer(start), new Integer(end)})).longValue();
        if (this.checkIndex(start, end, 64)) {
            long value = 0L;
            for (int i = 0; i <= end - start; ++i) {
                if (!this.booleans[i + start]) continue;
                // Shifting 1L keeps the shift in 64 bits; an int 1 would wrap once the shift
                // reaches 32.
                value |= 1L << end - start - i;
            }
            return value;
        }
        throw new BytesException("The index exceeds the length of bytes. start=" + start + ", end=" + end + ", bitsnum=" + this.booleans.length);
    }

    public short getShort(int start, int end) throws BytesException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return ((Number) ipChange.ipc$dispatch("getShort.(II)S", new Object[]{this, new Integer(start), new Integer(end)})).shortValue();
        if (this.checkIndex(start, end, 16)) {
            short s = 0;
            for (int i = 0; i <= end - start; ++i) {
                if (!this.booleans[i + start]) continue;
                // The OR is done in int and then narrowed, so a full 16-flag range whose first
                // flag is set yields a negative short.
                s = (short) (s | 1 << end - start - i);
            }
            return s;
        }
        throw new BytesException("The index exceeds the length of bytes. start=" + start + ", end=" + end + ", bitsnum=" + this.booleans.length);
    }

    public byte getByte(int start, int end) throws BytesException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return ((Number) ipChange.ipc$dispatch("getByte.(II)B", new Object[]{this, new Integer(start), new Integer(end)})).byteValue();
        if (this.checkIndex(start, end, 8)) {
            byte value = 0;
            for (int i = 0; i <= end - start; ++i) {
                if (!this.booleans[i + start]) continue;
                // A full 8-flag range whose first flag is set comes out negative after narrowing;
                // 128 becomes -128.
                value = (byte) (value | 1 << end - start - i);
            }
            return value;
        }
        throw new BytesException("The index exceeds the length of bytes. start=" + start + ", end=" + end + ", bitsnum=" + this.booleans.length);
    }

    public boolean getBoolean(int index) throws BytesException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return (Boolean) ipChange.ipc$dispatch("getBoolean.(I)Z", new Object[]{this, new Integer(index)});
        // A single index is checked as the one-flag range index..index.
        if (this.checkIndex(index, index, 1)) {
            return this.booleans[index];
        }
        throw new BytesException("The index exceeds the length of bytes. index=" + index);
    }

    public String getString(int start, int end) throws BytesException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return (String) ipChange.ipc$dispatch("getString.(II)Ljava/lang/String;", new Object[]{this, new Integer(start), new Integer(end)});
        // 240 flags is the widest text range accepted, which is 30 groups of eight.
        if (this.checkIndex(start, end, 240)) {
            // The range is copied into its own array because boolToStr reads a whole array from
            // index 0.
            boolean[] bits = new boolean[end - start + 1];
            for (int i = 0; i < bits.length; ++i) {
                bits[i] = this.booleans[i + start];
            }
            // boolToStr turns every eight flags into one character and its zero-stripping step
            // reads eight characters from each group, so the range length should be a multiple of
            // 8.
            return StrBinaryUtil.boolToStr(bits);
        }
        throw new BytesException("The index exceeds the length of bytes. start=" + start + ", end=" + end + ", bitsnum=" + this.booleans.length);
    }

    public boolean[] getBooleans() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return (boolean[]) ipChange.ipc$dispatch("getBooleans.()[Z", new Object[]{this});
        // Returns a clone, so callers cannot change the flags this object reads from.
        return this.booleans.clone();
    }

    public String toBinaryString(boolean forward) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return (String) ipChange.ipc$dispatch("toBinaryString.(Z)Ljava/lang/String;", new Object[]{this, new Boolean(forward)});
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < this.booleans.length; ++i) {
            stringBuilder.append(this.booleans[i] ? 1 : 0);
            // A space follows every fourth flag, so 8 flags print as two groups of four with a
            // trailing space.
            if (i % 4 != 3) continue;
            stringBuilder.append(" ");
        }
        if (forward) return stringBuilder.toString();
        // Reversing flips the whole string, spaces included: flags 1,0,0,0 give "1000 " forward
        // and " 0001" reversed.
        return stringBuilder.reverse().toString();
    }

    // Expands each byte into 8 flags, least significant bit first.
    private boolean[] toBooleans(byte[] bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return (boolean[]) ipChange.ipc$dispatch("toBooleans.([B)[Z", new Object[]{this, bytes});
        if (bytes == null) return null;
        if (bytes.length == 0) return null;
        boolean[] bits = new boolean[bytes.length * 8];
        for (int i = 0; i < bytes.length; ++i) {
            byte b = bytes[i];
            for (int j = 0; j < 8; ++j) {
                // Both sides are cast to byte, so for bit 7 the mask and the comparison value are
                // both -128 and a set top bit still matches.
                byte masked = (byte) (b & (byte) (1 << j));
                bits[(i << 3) + j] = masked == (byte) (1 << j);
            }
        }
        return bits;
    }

    public LBSBytes(byte[] bytes) {
        // All getters read only the resulting flags, never the original byte array.
        this.booleans = this.toBooleans(bytes);
    }
}
