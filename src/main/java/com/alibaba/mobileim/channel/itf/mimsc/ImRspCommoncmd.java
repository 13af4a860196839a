package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;
import com.alibaba.mobileim.channel.itf.PackData;
import com.alibaba.mobileim.channel.itf.PackException;

/**
 * Reply of a generic command: its return code and reply data.
 * Body: a field count, then each field after its type byte (6 int, 64 string).
 */
public class ImRspCommoncmd extends PackData implements ItfPacker {
    public static final int CMD_ID = 16778240;

    private int retcode_;
    private String rsp_;

    public int getRetcode() {
        return retcode_;
    }

    public void setRetcode(int retcode) {
        this.retcode_ = retcode;
    }

    public String getRsp() {
        return rsp_;
    }

    public void setRsp(String rsp) {
        this.rsp_ = rsp;
    }

    public int size() {
        int size = 1;
        size += 1 + 4;
        size += 1 + 4 + stringLen(rsp_);
        return size;
    }

    @Override
    public byte[] packData() {
        byte[] buff = new byte[size()];
        resetOutBuff(buff);
        setOutCursor(0);
        packByte((byte) 2);
        packByte((byte) 6);
        packInt(retcode_);
        packByte((byte) 64);
        packString(rsp_);
        return buff;
    }

    /** 0 on success; 3 for a short or too old body, 5 for a field of another type, 7 for any other fault. */
    @Override
    public int unpackData(byte[] buff) {
        try {
            resetInBuff(buff);
            if (unpackByte() < 2) {
                return 3;
            }
            if (unpackFieldType().baseType_ != 6) {
                return 5;
            }
            retcode_ = unpackInt();
            if (unpackFieldType().baseType_ != 64) {
                return 5;
            }
            rsp_ = unpackString();
            return 0;
        } catch (PackException e) {
            return e.getErrcode();
        } catch (Exception e) {
            return 7;
        }
    }
}
