package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;
import com.alibaba.mobileim.channel.itf.PackData;
import com.alibaba.mobileim.channel.itf.PackException;

/**
 * A generic command of the IM channel: service code, command and request data.
 * Body: a field count, then each field after its type byte (6 int, 64 string).
 */
public class ImReqCommoncmd extends PackData implements ItfPacker {
    public static final int CMD_ID = 16778240;

    private int serviceCode_;
    private int cmd_;
    private String req_;

    public int getServiceCode() {
        return serviceCode_;
    }

    public void setServiceCode(int serviceCode) {
        this.serviceCode_ = serviceCode;
    }

    public int getCmd() {
        return cmd_;
    }

    public void setCmd(int cmd) {
        this.cmd_ = cmd;
    }

    public String getReq() {
        return req_;
    }

    public void setReq(String req) {
        this.req_ = req;
    }

    public int size() {
        int size = 1;
        size += 1 + 4;
        size += 1 + 4;
        size += 1 + 4 + stringLen(req_);
        return size;
    }

    @Override
    public byte[] packData() {
        byte[] buff = new byte[size()];
        resetOutBuff(buff);
        setOutCursor(0);
        packByte((byte) 3);
        packByte((byte) 6);
        packInt(serviceCode_);
        packByte((byte) 6);
        packInt(cmd_);
        packByte((byte) 64);
        packString(req_);
        return buff;
    }

    /** 0 on success; 3 for a short or too old body, 5 for a field of another type, 7 for any other fault. */
    @Override
    public int unpackData(byte[] buff) {
        try {
            resetInBuff(buff);
            if (unpackByte() < 3) {
                return 3;
            }
            if (unpackFieldType().baseType_ != 6) {
                return 5;
            }
            serviceCode_ = unpackInt();
            if (unpackFieldType().baseType_ != 6) {
                return 5;
            }
            cmd_ = unpackInt();
            if (unpackFieldType().baseType_ != 64) {
                return 5;
            }
            req_ = unpackString();
            return 0;
        } catch (PackException e) {
            return e.getErrcode();
        } catch (Exception e) {
            return 7;
        }
    }
}
