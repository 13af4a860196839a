/*
 * Config-change notification packet carrying one string field, serialized with the PackData binary
 * helpers. packData sizes a buffer with size(), then writes a field count of 1, the type tag 64
 * and the string. unpackData reads these back in the same order and returns 0 or an error code.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.PackData;
import com.alibaba.mobileim.channel.itf.PackException;

/**
 * 通知配置变更
 */
public class ImNtfConfigChange extends PackData {

    /**
     * {@value}
     */
    public static final int CMD_ID = 0x01020061;

    /**
     * 打包数据
     */
    private String data_;

    /**
     * <p>获取打包数据</p>
     *
     * @return 打包数据
     */
    public String getData() {
        return data_;
    }

    /**
     * <p>设置打包数据</p>
     *
     * @param data 打包数据
     */
    public void setData(String data) {
        this.data_ = data;
    }

    public int size() {
        int iSize = 0;

        iSize += 6;

        iSize += stringLen(data_);

        // 按 8 字节对齐
        if (iSize % 0x8 != 0) {
            // Rounds up to a multiple of 8: a total of 13 becomes 13 + (8 - 5) = 16, while 16
            // stays 16.
            iSize += (0x8 - iSize % 0x8);
        }

        return iSize;
    }

    private void packBody() {
        // init
        setOutCursor(0);

        // push fieldCount
        packByte((byte) 1);

        // packField
        packByte((byte) 64);
        packString(data_);
    }

    /**
     * <p>Body 打包</p>
     *
     * @return 打包缓冲区
     */
    public byte[] packData() {
        // The buffer length comes only from size(), so packBody must never write more bytes than
        // size() counts.
        byte[] bodyBytes = new byte[size()];

        resetOutBuff(bodyBytes);

        packBody();

        return bodyBytes;
    }

    /**
     * <p>Body 解包</p>
     *
     * @param bodyBytes Body 缓冲区
     * @return 成功为 0，否则为错误码
     */
    private int unpackBody(byte[] bodyBytes) {

        try {
            // init
            resetInBuff(bodyBytes);

            // unpack count
            int iFieldCount = unpackByte();

            // Error codes: 3 when there are no fields, 5 when the first field's type is not 64, 7
            // for any unexpected exception, otherwise the PackException's own code.
            if (iFieldCount <= 0) {
                return 3;
            }

            // unpack field
            if (unpackFieldType().baseType_ != 64) {
                return 5;
            }

            data_ = unpackString();

        } catch (PackException e) {
            e.printStackTrace();
            return e.getErrcode();
        } catch (Exception e) {
            e.printStackTrace();
            return 7;
        }
        return 0;
    }

    public int unpackData(byte[] bodyData) {
        return unpackBody(bodyData);
    }
}
