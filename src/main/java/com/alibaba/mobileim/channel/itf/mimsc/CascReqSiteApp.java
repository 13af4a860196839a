package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;
import com.alibaba.mobileim.channel.itf.PackData;
import com.alibaba.mobileim.channel.itf.PackException;

/**
 * Request to a site application through the IM channel: the site, the application id and its request data (JSON).
 * Body: a field count, then each field after its type byte (6 int, 64 string).
 */
public class CascReqSiteApp extends PackData implements ItfPacker {
    public static final int CMD_ID = 301991425;

    private String site_;
    private String appid_;
    private String reqData_;

    public String getSite() {
        return site_;
    }

    public void setSite(String site) {
        this.site_ = site;
    }

    public String getAppid() {
        return appid_;
    }

    public void setAppid(String appid) {
        this.appid_ = appid;
    }

    public String getReqData() {
        return reqData_;
    }

    public void setReqData(String reqData) {
        this.reqData_ = reqData;
    }

    public int size() {
        int size = 1;
        size += 1 + 4 + stringLen(site_);
        size += 1 + 4 + stringLen(appid_);
        size += 1 + 4 + stringLen(reqData_);
        return size;
    }

    @Override
    public byte[] packData() {
        byte[] buff = new byte[size()];
        resetOutBuff(buff);
        setOutCursor(0);
        packByte((byte) 3);
        packByte((byte) 64);
        packString(site_);
        packByte((byte) 64);
        packString(appid_);
        packByte((byte) 64);
        packString(reqData_);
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
            if (unpackFieldType().baseType_ != 64) {
                return 5;
            }
            site_ = unpackString();
            if (unpackFieldType().baseType_ != 64) {
                return 5;
            }
            appid_ = unpackString();
            if (unpackFieldType().baseType_ != 64) {
                return 5;
            }
            reqData_ = unpackString();
            return 0;
        } catch (PackException e) {
            return e.getErrcode();
        } catch (Exception e) {
            return 7;
        }
    }
}
