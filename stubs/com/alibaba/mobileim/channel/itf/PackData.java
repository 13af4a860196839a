// The IM channel's binary packing (com.alibaba.mobileim.channel.itf.PackData): writes and reads a message's fields, each after its type byte, big-endian, strings as a 4-byte length and their UTF-8 bytes.
package com.alibaba.mobileim.channel.itf;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class PackData {
    /** A list's type byte; it is followed by the type byte of its elements. */
    public static final int T_LIST = 80;

    /** A field's type as read: its base type, and for a list the type of its elements. */
    public static class FieldType {
        public int baseType_;
        public int subType_;
    }

    private ByteBuffer outBuff;
    private ByteBuffer inBuff;

    /** The UTF-8 length of a string as packString writes it, without its 4-byte length. */
    public static int stringLen(String value) {
        return value == null ? 0 : value.getBytes(StandardCharsets.UTF_8).length;
    }

    public void resetOutBuff(byte[] buff) {
        outBuff = ByteBuffer.wrap(buff);
    }

    public void setOutCursor(int cursor) {
        outBuff.position(cursor);
    }

    public void resetInBuff(byte[] buff) {
        inBuff = ByteBuffer.wrap(buff);
    }

    public void packByte(byte value) {
        outBuff.put(value);
    }

    public void packInt(int value) {
        outBuff.putInt(value);
    }

    public void packLong(long value) {
        outBuff.putLong(value);
    }

    public void packString(String value) {
        byte[] bytes = value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
        outBuff.putInt(bytes.length);
        outBuff.put(bytes);
    }

    public byte unpackByte() throws PackException {
        try {
            return inBuff.get();
        } catch (BufferUnderflowException e) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
    }

    public int unpackInt() throws PackException {
        try {
            return inBuff.getInt();
        } catch (BufferUnderflowException e) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
    }

    public long unpackLong() throws PackException {
        try {
            return inBuff.getLong();
        } catch (BufferUnderflowException e) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
    }

    public String unpackString() throws PackException {
        int length = unpackInt();
        if (length < 0 || length > inBuff.remaining()) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        byte[] bytes = new byte[length];
        inBuff.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** Reads a field's type byte, and for a list the type byte of its elements after it. */
    public FieldType unpackFieldType() throws PackException {
        FieldType type = new FieldType();
        type.baseType_ = unpackByte() & 0xff;
        if (type.baseType_ == T_LIST) {
            type.subType_ = unpackByte() & 0xff;
        }
        return type;
    }
}
