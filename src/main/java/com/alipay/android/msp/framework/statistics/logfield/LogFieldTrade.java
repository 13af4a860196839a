/*
 * Models the trade part of a statistics log line as seven text fields, and builds one from an
 * ampersand-separated key=value string. analysis scans that string for marker substrings and known
 * keys, then settles the business type through a fixed sequence of overrides. It also hands the
 * trade number to DnsCache. format joins the fields in a fixed order. getDefault supplies the
 * placeholder used in the same slot.
 */
package com.alipay.android.msp.framework.statistics.logfield;

import android.text.TextUtils;

import com.alipay.android.msp.framework.dns.storage.DnsCache;
import com.alipay.android.msp.utils.LogUtil;
import com.android.alibaba.ip.runtime.IpChange;

import java.net.URLDecoder;

/**
 * 产生交易时候需要记录日志的信息
 */
public class LogFieldTrade extends LogField {
    /**
     * Patch hook: when non-null, every method of this class forwards its call to ipc$dispatch with
     * a signature string and argument array, returns that result and skips the rest of its own
     * body.
     */
    public static transient volatile IpChange $ipChange;
    private String tradeNo;
    private String outTradeNo;
    private String userId;
    private String partnerId;
    /**
     * Held as text because setProcessTime only takes a long, for example 1500 is stored as "1500".
     */
    private String processTime;
    private String bizType;
    /**
     * Set by analysis to "3" for h5_route_token, "2" for and_lite with h5tonative, "1" for other
     * and_lite strings, and left null otherwise.
     */
    private String outTradeType;

    public LogFieldTrade() {
        super("trade");
    }

    @Override
    public String format() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("format.()Ljava/lang/String;", new Object[]{this});
        }

        // 规定按该顺序排列
        return joinFields(tradeNo, outTradeNo, userId, partnerId, processTime, bizType, outTradeType);
    }

    @Override
    public String getDefault() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getDefault.()Ljava/lang/String;", new Object[]{this});
        }

        // Seven placeholders, one for each field that format joins.
        return dashes(7);
    }

    @Override
    public String getPrefix() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getPrefix.()Ljava/lang/String;", new Object[]{this});
        }

        return "";
    }

    public String getTradeNo() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getTradeNo.()Ljava/lang/String;", new Object[]{this});
        }

        // Identifier getters go through orDash, while getBizType and getOutTradeType return the
        // raw value, which may be null.
        return orDash(tradeNo);
    }

    public void setTradeNo(String tradeNo) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setTradeNo.(Ljava/lang/String;)V", new Object[]{this, tradeNo});
            return;
        }

        this.tradeNo = tradeNo;
    }

    public String getOutTradeNo() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getOutTradeNo.()Ljava/lang/String;", new Object[]{this});
        }

        return orDash(outTradeNo);
    }

    public void setOutTradeNo(String outTradeNo) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setOutTradeNo.(Ljava/lang/String;)V", new Object[]{this, outTradeNo});
            return;
        }

        this.outTradeNo = outTradeNo;
    }

    public String getUserId() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getUserId.()Ljava/lang/String;", new Object[]{this});
        }

        return orDash(userId);
    }

    public void setUserId(String userId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setUserId.(Ljava/lang/String;)V", new Object[]{this, userId});
            return;
        }

        this.userId = userId;
    }

    public String getPartnerId() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getPartnerId.()Ljava/lang/String;", new Object[]{this});
        }

        return orDash(partnerId);
    }

    public void setPartnerId(String partnerId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setPartnerId.(Ljava/lang/String;)V", new Object[]{this, partnerId});
            return;
        }

        this.partnerId = partnerId;
    }

    public void setProcessTime(long processTime) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setProcessTime.(J)V", new Object[]{this, new Long(processTime)});
            return;
        }

        this.processTime = "" + processTime;
    }

    public String getBizType() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getBizType.()Ljava/lang/String;", new Object[]{this});
        }

        return bizType;
    }

    public void setBizType(String bizType) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setBizType.(Ljava/lang/String;)V", new Object[]{this, bizType});
            return;
        }

        this.bizType = bizType;
    }

    /**
     * 表示是什么交易;1.本地lite 2. h5tonative,3. h5_route_token
     */
    public String getOutTradeType() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getOutTradeType.()Ljava/lang/String;", new Object[]{this});
        }

        return outTradeType;
    }

    public void setOutTradeType(String outTradeType) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setOutTradeType.(Ljava/lang/String;)V", new Object[]{this, outTradeType});
            return;
        }

        this.outTradeType = outTradeType;
    }

    /**
     * 通过 url 来构造 LogFieldTrade, 里面包含了 Partner, TradeNo, OutTradeNo, BizType, UserId 的信息
     */
    public static LogFieldTrade analysis(String urlPart) {
        IpChange change = $ipChange;
        if (change != null) {
            return (LogFieldTrade) change.ipc$dispatch("analysis.(Ljava/lang/String;)Lcom/alipay/android/msp/framework/statistics/logfield/LogFieldTrade;", new Object[]{urlPart});
        }

        // Null or empty input yields null rather than an empty object, so callers must check the
        // result.
        if (TextUtils.isEmpty(urlPart)) {
            return null;
        }

        String tmpPartnerId = null;
        String tmpOutTradeId = null;
        String tmpTradeId = null;
        String tmpBizType = null;
        String outTradeType = null;
        String tmpUserId = null;
        String biz_scene = null;
        String apiName = null;
        // Marker checks look at the whole string, and h5_route_token takes precedence over
        // and_lite; the bizType set here is only a starting value that later steps may replace.
        if (urlPart.contains("h5_route_token")) {
            tmpBizType = "out_trade";
            outTradeType = "3";
        } else if (urlPart.contains("and_lite")) { // 走lite的链路以及h5tonative的链路
            tmpBizType = "out_trade";
            if (urlPart.contains("h5tonative")) {
                outTradeType = "2";
            } else {
                outTradeType = "1";
            }
        }

        String[] urlParts = urlPart.split("&");
        if (urlParts != null) {
            for (String part : urlParts) {
                String[] keyValueMap = part.split("=");
                // Only pairs that split into exactly two pieces are read, so "key=" or "a=b=c" are
                // ignored; double quotes are stripped from the value.
                if (keyValueMap != null && keyValueMap.length == 2) {
                    // partner, out_trade_no and trade_no match in any letter case; every later key
                    // must match exactly.
                    if (keyValueMap[0].equalsIgnoreCase("partner")) {
                        tmpPartnerId = keyValueMap[1].replace("\"", "");
                    } else if (keyValueMap[0].equalsIgnoreCase("out_trade_no")) {
                        tmpOutTradeId = keyValueMap[1].replace("\"", "");
                    } else if (keyValueMap[0].equalsIgnoreCase("trade_no")) {
                        tmpTradeId = keyValueMap[1].replace("\"", "");
                    } else if (keyValueMap[0].equals("biz_type")) {
                        tmpBizType = keyValueMap[1].replace("\"", "");
                    } else if (keyValueMap[0].equals("apiname")) {
                        apiName = keyValueMap[1].replace("\"", "");
                    } else if (keyValueMap[0].equals("biz_scene")) {
                        biz_scene = keyValueMap[1].replace("\"", "");
                    } else if (keyValueMap[0].equals("user_id")) {
                        tmpUserId = keyValueMap[1].replace("\"", "");
                    } else if (keyValueMap[0].equals("ord_id_ext")) {
                        // ord_id_ext fills the same variable as out_trade_no, so whichever comes
                        // later in the string wins.
                        tmpOutTradeId = keyValueMap[1].replace("\"", "");
                        tmpBizType = "out_trade_12306";
                    } else if (keyValueMap[0].equals("bizcontext")) {
                        try {
                            LogUtil.record(1, "LogFieldTrade:analysis", "keyValue[1]=", keyValueMap[1]);
                            String bizContext = null;
                            // A quoted value has its first and last characters dropped and is
                            // URL-decoded as UTF-8; the result is only written to the log.
                            if (keyValueMap[1].startsWith("\"")) {
                                bizContext = URLDecoder.decode(keyValueMap[1].substring(1, keyValueMap[1].length() - 1), "UTF-8");
                            } else {
                                bizContext = keyValueMap[1];
                            }
                            LogUtil.record(1, "LogFieldTrade\uff1aanalysis", "bizContext=", bizContext);
                        } catch (Exception e) {
                            LogUtil.printExceptionStackTrace(e);
                        }
                    }
                }
            }
        }

        // The overrides below run in a fixed order: h5tonative, then apiname, then the fallbacks,
        // then biz_scene, then render; each later step can replace the earlier ones.
        if (urlPart.contains("h5tonative"))// h5tonative优先级最高
            tmpBizType = "out_trade_h5tonative";

        if(!TextUtils.isEmpty(apiName)) {
            if (apiName.equals("com.alipay.paypwd.validate")) {
                tmpBizType = "openService_pwd";
            } else if (apiName.equals("com.alipay.account.auth")) {
                tmpBizType = "openService_auth";
            }
        }

        // The fallbacks apply only when no type was found yet, and the out trade number is checked
        // before the trade number.
        if (TextUtils.isEmpty(tmpBizType) && !TextUtils.isEmpty(tmpOutTradeId))
            tmpBizType = "out_trade";

        if (TextUtils.isEmpty(tmpBizType) && !TextUtils.isEmpty(tmpTradeId))
            tmpBizType = "trade";

        if (!TextUtils.isEmpty(biz_scene)) {
            // For example, partner="P1"&out_trade_no="X1"&biz_scene="s" gets "out_trade" from the
            // fallback and then becomes "out_trade#s"; with no type at all the result is "#s".
            tmpBizType = (tmpBizType == null ? "" : tmpBizType) + "#" + biz_scene;
        }

        if (urlPart.startsWith("render:")) {
            // A render: prefix discards everything computed above, so "render:abc" gives bizType
            // "abc".
            tmpBizType = urlPart.substring("render:".length());
        }

        if (urlPart.equals("render")) {
            tmpBizType = "render";
        }

        LogFieldTrade logFieldTrade = new LogFieldTrade();

        logFieldTrade.setPartnerId(tmpPartnerId);
        logFieldTrade.setOutTradeNo(tmpOutTradeId);
        logFieldTrade.setTradeNo(tmpTradeId);
        // Called even when no trade number was found, in which case null is passed.
        DnsCache.saveTradeNo(tmpTradeId); // 保存当前交易TradeNo
        logFieldTrade.setBizType(tmpBizType);
        logFieldTrade.setUserId(tmpUserId);
        logFieldTrade.setOutTradeType(outTradeType);

        return logFieldTrade;
    }
}
