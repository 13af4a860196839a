package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.mobileim.channel.itf.PackData;
import com.alibaba.mobileim.channel.itf.PackException;

import java.util.Map;

/**
 * One recent conversation of the server's list (an element of ImRspGetrctlist): the contact's
 * encoded id, its unread count and read time, its last message's time and JSON, the top/deleted
 * flags (bit 2 top, bit 1 deleted) with their time, and the last message's extra info. It packs
 * through its list's packer, at the list's cursor: a field count, then each field after its type
 * byte (the extra info as JSON text).
 */
public class RctMsg {

    private static final int FIELD_COUNT = 8;

    private String userId_ = "";
    private int msgcount_;
    private long time_;
    private long msgtime_;
    private int opflag_;
    private long optime_;
    private String msg_ = "";
    private Map<String, String> extra_;

    public String getUserId() {
        return userId_;
    }

    public void setUserId(String userId) {
        this.userId_ = userId;
    }

    public int getMsgcount() {
        return msgcount_;
    }

    public void setMsgcount(int msgcount) {
        this.msgcount_ = msgcount;
    }

    public long getTime() {
        return time_;
    }

    public void setTime(long time) {
        this.time_ = time;
    }

    public long getMsgtime() {
        return msgtime_;
    }

    public void setMsgtime(long msgtime) {
        this.msgtime_ = msgtime;
    }

    public int getOpflag() {
        return opflag_;
    }

    public void setOpflag(int opflag) {
        this.opflag_ = opflag;
    }

    public long getOptime() {
        return optime_;
    }

    public void setOptime(long optime) {
        this.optime_ = optime;
    }

    public String getMsg() {
        return msg_;
    }

    public void setMsg(String msg) {
        this.msg_ = msg;
    }

    public Map<String, String> getExtra() {
        return extra_;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra_ = extra;
    }

    private String extraText() {
        return extra_ == null ? "" : JSON.toJSONString(extra_);
    }

    /** The bytes packData writes: the count, eight type bytes, two ints, three longs and three strings. */
    public int size() {
        return 1 + FIELD_COUNT + 4 * 2 + 8 * 3 + (4 + PackData.stringLen(userId_))
                + (4 + PackData.stringLen(msg_)) + (4 + PackData.stringLen(extraText()));
    }

    public void packData(PackData packer) {
        packer.packByte((byte) FIELD_COUNT);
        packer.packByte((byte) 64);
        packer.packString(userId_);
        packer.packByte((byte) 6);
        packer.packInt(msgcount_);
        packer.packByte((byte) 7);
        packer.packLong(time_);
        packer.packByte((byte) 7);
        packer.packLong(msgtime_);
        packer.packByte((byte) 6);
        packer.packInt(opflag_);
        packer.packByte((byte) 7);
        packer.packLong(optime_);
        packer.packByte((byte) 64);
        packer.packString(msg_);
        packer.packByte((byte) 64);
        packer.packString(extraText());
    }

    /** Reads the fields packData writes; a field of another type throws PackException 5. */
    public void unpackData(PackData packer) throws PackException {
        if (packer.unpackByte() < FIELD_COUNT) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }
        expect(packer, 64);
        userId_ = packer.unpackString();
        expect(packer, 6);
        msgcount_ = packer.unpackInt();
        expect(packer, 7);
        time_ = packer.unpackLong();
        expect(packer, 7);
        msgtime_ = packer.unpackLong();
        expect(packer, 6);
        opflag_ = packer.unpackInt();
        expect(packer, 7);
        optime_ = packer.unpackLong();
        expect(packer, 64);
        msg_ = packer.unpackString();
        expect(packer, 64);
        String extra = packer.unpackString();
        extra_ = extra.isEmpty() ? null : JSON.parseObject(extra, new TypeReference<Map<String, String>>() {});
    }

    private static void expect(PackData packer, int type) throws PackException {
        if (packer.unpackFieldType().baseType_ != type) {
            throw new PackException(5, "PACK_FIELD_TYPE_ERROR");
        }
    }
}
