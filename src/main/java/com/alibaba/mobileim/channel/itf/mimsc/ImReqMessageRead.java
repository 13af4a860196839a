package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.PackData;

/**
 * Tells the server one conversation was read: its read state (contact and time) and what kind of
 * read it is (its flag: 5 read, 7 and 8 as the conversation service sends them).
 */
public class ImReqMessageRead extends PackData {

    public static final int CMD_ID = 16777746;

    private ReadTimes readTimes_ = new ReadTimes();
    private int flag_;

    public ReadTimes getReadTimes() {
        return readTimes_;
    }

    public void setReadTimes(ReadTimes readTimes) {
        this.readTimes_ = readTimes == null ? new ReadTimes() : readTimes;
    }

    public int getFlag() {
        return flag_;
    }

    public void setFlag(int flag) {
        this.flag_ = flag;
    }

    /** The count and type bytes, the contact, the read time and the flag, padded to 8 bytes. */
    public int size() {
        int size = 1 + 1 + 4 + stringLen(readTimes_.getContact()) + 1 + 4 + 1 + 4;
        if (size % 8 != 0) {
            size += 8 - size % 8;
        }
        return size;
    }

    public byte[] packData() {
        byte[] bytes = new byte[size()];
        resetOutBuff(bytes);
        setOutCursor(0);
        packByte((byte) 3);
        packByte((byte) 64);
        packString(readTimes_.getContact());
        packByte((byte) 6);
        packInt(readTimes_.getTimestamp());
        packByte((byte) 6);
        packInt(flag_);
        return bytes;
    }
}
