package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.PackData;
import com.alibaba.mobileim.channel.itf.PackException;

/**
 * The server's answer to a token request: its code and the token, a JSON text (a web token with
 * its expiry, or a sign key with its token).
 */
public class ImRspGetToken extends PackData {

    private int retcode_;
    private String token_;

    public int getRetcode() {
        return retcode_;
    }

    public String getToken() {
        return token_;
    }

    /**
     * @return 0 on success, 3 for too few fields, 5 for a field of the wrong type, 7 for any other
     *         failure, or the PackException's own code, as the channel's other answers read
     */
    public int unpackData(byte[] bodyBytes) {
        try {
            resetInBuff(bodyBytes);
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
            token_ = unpackString();
        } catch (PackException e) {
            return e.getErrcode();
        } catch (Exception e) {
            return 7;
        }
        return 0;
    }
}
