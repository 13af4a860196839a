/*
 * Collects a record as a list of single bits and packs them into bytes. Callers chain
 * appendNumber, appendBoolean and appendString in the order of the format, then call toBytes.
 * toBinaryString renders the same bits as text for inspection.
 */
package com.taobao.passivelocation.domain.encoder;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.passivelocation.util.agoo.StrBinaryUtil;

import java.util.ArrayList;
import java.util.List;

public class LBSBytesWriter {

    private static final int BYTE_BITCOUNT = 8;
    public static transient volatile IpChange $ipChange;
    /**
     * The bits in append order. This list is the writer's only state; it grows with each append
     * and is never cleared, so one instance builds one record.
     */
    private List<Boolean> booleans = new ArrayList();

    public LBSBytesWriter() {
    }

    public LBSBytesWriter appendNumber(long value, int bitCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LBSBytesWriter) ipChange.ipc$dispatch("appendNumber.(JI)Lcom/taobao/passivelocation/domain/encoder/LBSBytesWriter;", new Object[]{this, new Long(value), new Integer(bitCount)});
        }
        // most significant bit first
        for (int bit = bitCount - 1; bit >= 0; bit--) {
            // Only the low bitCount bits are kept, e.g. 300 in 8 bits writes 00101100 (44); a
            // negative value writes the low bits of its two's complement.
            long mask = 1L << bit;
            this.booleans.add(Boolean.valueOf((value & mask) == mask));
        }
        return this;
    }

    public LBSBytesWriter appendBoolean(boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LBSBytesWriter) ipChange.ipc$dispatch("appendBoolean.(Z)Lcom/taobao/passivelocation/domain/encoder/LBSBytesWriter;", new Object[]{this, new Boolean(value)});
        }
        this.booleans.add(Boolean.valueOf(value));
        return this;
    }

    public LBSBytesWriter appendString(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LBSBytesWriter) ipChange.ipc$dispatch("appendString.(Ljava/lang/String;)Lcom/taobao/passivelocation/domain/encoder/LBSBytesWriter;", new Object[]{this, str});
        }
        // The string's bits come from StrBinaryUtil.strToBool and are appended in the order
        // returned.
        for (boolean bit : StrBinaryUtil.strToBool(str)) {
            this.booleans.add(Boolean.valueOf(bit));
        }
        return this;
    }

    public byte[] toBytes() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (byte[]) ipChange.ipc$dispatch("toBytes.()[B", new Object[]{this});
        } else if (this.booleans.size() == 0) {
            // An empty writer gives null, not an empty array.
            return null;
        } else {
            // Rounds up to whole bytes, e.g. 45 bits give 6 bytes, and the upper 3 bits of the
            // last byte stay 0.
            byte[] bytes = new byte[((this.booleans.size() + 8) - 1) / 8];
            // each byte is filled from its lowest bit upwards
            for (int i = 0; i < bytes.length; i++) {
                byte b = 0;
                // Stops at the last stored bit, so a partial final byte reads no further. Appends
                // store the most significant bit first while bytes fill from bit 0, so a field's
                // bits are reversed inside the byte: appendNumber(6, 3) stores 1,1,0 and gives
                // byte value 3.
                for (int bit = 0; bit < 8 && (i << 3) + bit != this.booleans.size(); bit++) {
                    if (this.booleans.get((i << 3) + bit).booleanValue()) {
                        b = (byte) (b | (1 << bit));
                    }
                }
                bytes[i] = b;
            }
            return bytes;
        }
    }

    public String toBinaryString(boolean inOrder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("toBinaryString.(Z)Ljava/lang/String;", new Object[]{this, new Boolean(inOrder)});
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.booleans.size(); i++) {
            sb.append(this.booleans.get(i).booleanValue() ? 1 : 0);
            // A space follows every fourth bit. With inOrder false the whole string is reversed,
            // spaces included, e.g. "1010 " becomes " 0101".
            if (i % 4 == 3) {
                sb.append(" ");
            }
        }
        if (!inOrder) {
            sb.reverse();
        }
        return sb.toString();
    }

    /**
     * Does nothing unless the dispatch guard forwards the call.
     */
    public static void main(String[] args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("main.([Ljava/lang/String;)V", new Object[]{args});
        }
    }
}
