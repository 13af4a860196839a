package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.PackData;
import com.alibaba.mobileim.channel.itf.PackException;

/**
 * The server's notice that the account is forced off line: why (its type), from where (the other
 * login's ip) and the server's remark.
 */
public class ImNtfForcedisconnect extends PackData {

    private int type_;
    private String ip_;
    private String remark_;

    public int getType() {
        return type_;
    }

    public String getIp() {
        return ip_;
    }

    public String getRemark() {
        return remark_;
    }

    /**
     * @return 0 on success, 3 for no fields, 5 for a field of the wrong type, 7 for any other
     *         failure, or the PackException's own code, as the channel's other notices answer
     */
    public int unpackData(byte[] bodyBytes) {
        try {
            resetInBuff(bodyBytes);
            int iFieldCount = unpackByte();
            if (iFieldCount < 3) {
                return 3;
            }
            if (unpackFieldType().baseType_ != 6) {
                return 5;
            }
            type_ = unpackInt();
            if (unpackFieldType().baseType_ != 64) {
                return 5;
            }
            ip_ = unpackString();
            if (unpackFieldType().baseType_ != 64) {
                return 5;
            }
            remark_ = unpackString();
        } catch (PackException e) {
            return e.getErrcode();
        } catch (Exception e) {
            return 7;
        }
        return 0;
    }
}
