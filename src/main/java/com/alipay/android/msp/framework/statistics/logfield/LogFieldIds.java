/*
 * Builds the "ids" log field, which joins five identifiers into one string through joinFields in
 * format: tid, utdid, user id, session id and the IMSI/IMEI pair. Most values arrive through
 * setters, but format itself fills a missing user id from the wallet and reads the session id from
 * StatisticCache on each call, so its output depends on when it is invoked. When the static
 * $ipChange is non-null, every method hands its arguments to ipc$dispatch and returns that result
 * instead of running its own body.
 */
package com.alipay.android.msp.framework.statistics.logfield;

import android.text.TextUtils;

import com.alipay.android.msp.framework.statistics.cache.StatisticCache;
import com.alipay.android.msp.plugin.manager.PhoneCashierMspEngine;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 实际内部字段格式为：ids=joinFields(tid, utdid, uid, sessionId, imsi|imie) ，
 */
public class LogFieldIds extends LogField {
    public static transient volatile IpChange $ipChange;
    private String tid;
    private String utdid;
    private String userId;
    private String imsiAndImei;

    public LogFieldIds() {
        super("ids");
    }

    @Override
    public String format() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("format.()Ljava/lang/String;", new Object[]{this});
        } else {
            // 延后赋值用户id
            if (TextUtils.isEmpty(userId)) {
                // The fetched id is stored in the field, so later format calls skip the wallet
                // lookup unless the value is empty again; a non-empty id given through setUserId
                // is never replaced here.
                userId = PhoneCashierMspEngine.getMspWallet().getUserId();
            }

            // sessionId 从统计缓存读取
            String sessionId = StatisticCache.getString(-1, "KeySessionId");

            return joinFields(tid, utdid, userId, sessionId, imsiAndImei);
        }

    }

    @Override
    public String getDefault() {
        // Five dashes, one for each of the five values that format passes to joinFields.
        return null != $ipChange ? (String) $ipChange.ipc$dispatch("getDefault.()Ljava/lang/String;", new Object[]{this})
                : dashes(5);
    }

    @Override
    public String getPrefix() {
        return null != $ipChange ? (String) $ipChange.ipc$dispatch("getPrefix.()Ljava/lang/String;", new Object[]{this})
                : "";
    }

    public String getTid() {
        return null != $ipChange ? (String) $ipChange.ipc$dispatch("getTid.()Ljava/lang/String;", new Object[]{this})
                : orDash(tid);
    }

    public void setTid(String tid) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setTid.(Ljava/lang/String;)V", new Object[]{this, tid});
        } else {
            this.tid = tid;
        }
    }

    public String getUtdid() {
        return null != $ipChange ? (String) $ipChange.ipc$dispatch("getUtdid.()Ljava/lang/String;", new Object[]{this})
                : orDash(utdid);
    }

    public void setUtdid(String utdid) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setUtdid.(Ljava/lang/String;)V", new Object[]{this, utdid});
        } else {
            this.utdid = utdid;
        }
    }

    public void setUserId(String userId) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setUserId.(Ljava/lang/String;)V", new Object[]{this, userId});
        } else {
            this.userId = userId;
        }
    }

    public void setImsiAndImei(String imsi, String imei) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setImsiAndImei.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, imsi, imei});
        } else {
            // Plain string concatenation, so a null argument appears as the text "null"; for
            // example, imsi null and imei "123" give "null|123".
            this.imsiAndImei = imsi + "|" + imei;
        }
    }
}
