package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;
import com.alibaba.mobileim.channel.itf.PackData;
import com.alibaba.mobileim.channel.itf.PackException;

/**
 * Reply of a site application: its return code and reply data (JSON).
 * Body: a field count, then each field after its type byte (6 int, 64 string).
 */
public class CascRspSiteApp extends PackData implements ItfPacker {
    public static final int CMD_ID = 301991425;

    private int retCode_;
    private String rspData_;

    public int getRetCode() {
        return retCode_;
    }

    public void setRetCode(int retCode) {
        this.retCode_ = retCode;
    }

    public String getRspData() {
        return rspData_;
    }

    public void setRspData(String rspData) {
        this.rspData_ = rspData;
    }

    public int size() {
        int size = 1;
        size += 1 + 4;
        size += 1 + 4 + stringLen(rspData_);
        return size;
    }

    @Override
    public byte[] packData() {
        byte[] buff = new byte[size()];
        resetOutBuff(buff);
        setOutCursor(0);
        packByte((byte) 2);
        packByte((byte) 6);
        packInt(retCode_);
        packByte((byte) 64);
        packString(rspData_);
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
            retCode_ = unpackInt();
            if (unpackFieldType().baseType_ != 64) {
                return 5;
            }
            rspData_ = unpackString();
            return 0;
        } catch (PackException e) {
            return e.getErrcode();
        } catch (Exception e) {
            return 7;
        }
    }
}
