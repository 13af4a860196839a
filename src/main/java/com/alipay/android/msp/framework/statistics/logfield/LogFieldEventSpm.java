/*
 * Builds one page-tracking log entry from page, action, session, referrer, timing and free-form
 * parameter values, and joins fourteen of them in format. Instances are numbered from a static
 * counter that starts above 1000, and order() returns that number for sorting in
 * LogArrayFieldContainer. onActionStart or onPageEnter sets startTime, and onPageLeave turns it
 * into a stay time. Before joining, format swaps known identifiers in some values for markers,
 * taking the trade number from the LogFieldTrade given to setLogFieldTrade. Each method first
 * checks the static $ipChange hook and forwards the call there if one is set.
 */
package com.alipay.android.msp.framework.statistics.logfield;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alipay.android.msp.framework.helper.GlobalHelper;
import com.alipay.android.msp.framework.statistics.cache.StatisticCache;
import com.alipay.android.msp.plugin.manager.PhoneCashierMspEngine;
import com.alipay.android.msp.utils.LogUtil;
import com.alipay.android.msp.utils.MspContextUtil;
import com.alipay.android.msp.utils.NumUtil;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogFieldEventSpm extends LogField {
    public static transient volatile IpChange $ipChange = null;
    public static final int ABTEST = 5;
    public static final int ACTION = 2;
    public static final int ACTION_TIME = 12;
    public static final int CURRENT_PAGE = 1;
    public static final int END = 13;
    public static final int PAGE_ID = 7;
    public static final int PARAM4 = 11;
    public static final int REFER = 8;
    public static final int SESSION = 6;
    public static final int SPM = 3;
    public static final int SPM_START = 0;
    public static final int STAY = 10;
    public static final int TIME = 9;
    /**
     * Starts at 1000, so the first instance gets 1001, and reset() returns to this base.
     * LogFieldEvent numbers start at 1, so they stay below these unless more than 1000 of them are
     * made between resets.
     */
    private static int eventSeq = 1000;
    private String abTestId = "-";
    private String actionTime = "";
    private String currentPageId = "-";
    private String param4 = "-";
    private String param6 = "-";
    private String refer = "-";
    private String sessionId = "-";
    private int sequence = 0;
    private String spmAction = "-";
    private String spmExtra = "-";
    private String spmPage = "-";
    private String spmParam = "-";
    private int spmType = 0;
    private String stayTime = "-";
    /**
     * Stays -1 until onActionStart or onPageEnter sets it. onPageLeave subtracts it as it is, so a
     * leave without a start gives time + 1.
     */
    private long startTime = -1;
    private String time64 = "-";
    private LogFieldTrade trade;

    public LogFieldEventSpm() {
        super("event");
        super.supportArray = true;
        eventSeq++;
        this.sequence = eventSeq;
        // Date and time to the millisecond, formatted with Locale.CHINA; setActionTime can
        // overwrite it.
        this.actionTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA).format(new Date());
    }

    public static void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            eventSeq = 1000;
        } else {
            ipChange.ipc$dispatch("reset.()V", new Object[0]);
        }
    }

    public LogFieldEventSpm(String spmPage2, String spmAction2, String spmParam2, int spmType2) {
        // this() runs first, so the sequence number and actionTime are set before the spm values.
        this();
        this.spmPage = spmPage2;
        this.spmAction = spmAction2;
        this.spmParam = spmParam2;
        this.spmType = spmType2;
    }

    public void onActionStart(String spmPage2, String spmAction2, String spmParam2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.spmPage = spmPage2;
            this.spmAction = spmAction2;
            this.spmParam = spmParam2;
            // Uses SystemClock.elapsedRealtime, so a later onPageLeave must pass a time from the
            // same clock for the stay time to be meaningful.
            this.startTime = SystemClock.elapsedRealtime();
            return;
        }
        ipChange.ipc$dispatch("onActionStart.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, spmPage2, spmAction2, spmParam2});
    }

    public void onPageEnter(long time) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.startTime = time;
            // The caller supplies the time, and time64 keeps it in whatever form NumUtil.c10to64
            // returns.
            this.time64 = NumUtil.c10to64(time);
            return;
        }
        ipChange.ipc$dispatch("onPageEnter.(J)V", new Object[]{this, new Long(time)});
    }

    public void setSpmAction(String spmAction2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.spmAction = spmAction2;
            return;
        }
        ipChange.ipc$dispatch("setSpmAction.(Ljava/lang/String;)V", new Object[]{this, spmAction2});
    }

    public void onPageLeave(long time) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Example: onPageEnter(1000) followed by onPageLeave(3500) gives "2500". A second
            // leave overwrites this with the span from the same start.
            this.stayTime = String.valueOf(time - this.startTime);
            return;
        }
        ipChange.ipc$dispatch("onPageLeave.(J)V", new Object[]{this, new Long(time)});
    }

    public void setAbTestId(String abTestId2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.abTestId = abTestId2;
            return;
        }
        ipChange.ipc$dispatch("setAbTestId.(Ljava/lang/String;)V", new Object[]{this, abTestId2});
    }

    public void setActionTime(String actionTime2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.actionTime = actionTime2;
            return;
        }
        ipChange.ipc$dispatch("setActionTime.(Ljava/lang/String;)V", new Object[]{this, actionTime2});
    }

    public void setCurrentPageId(String currentPageId2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.currentPageId = currentPageId2;
            return;
        }
        ipChange.ipc$dispatch("setCurrentPageId.(Ljava/lang/String;)V", new Object[]{this, currentPageId2});
    }

    public void setParam4(String param4Str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.param4 = param4Str;
            return;
        }
        ipChange.ipc$dispatch("setParam4.(Ljava/lang/String;)V", new Object[]{this, param4Str});
    }

    public void setRefer(String refer2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.refer = refer2;
            return;
        }
        ipChange.ipc$dispatch("setRefer.(Ljava/lang/String;)V", new Object[]{this, refer2});
    }

    public void setSessionId(String sessionId2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.sessionId = sessionId2;
            return;
        }
        ipChange.ipc$dispatch("setSessionId.(Ljava/lang/String;)V", new Object[]{this, sessionId2});
    }

    public void setStayTime(String stayTime2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.stayTime = stayTime2;
            return;
        }
        ipChange.ipc$dispatch("setStayTime.(Ljava/lang/String;)V", new Object[]{this, stayTime2});
    }

    public void setTime64(String time642) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.time64 = time642;
            return;
        }
        ipChange.ipc$dispatch("setTime64.(Ljava/lang/String;)V", new Object[]{this, time642});
    }

    @Override
    public int order() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.sequence;
        }
        return ((Number) ipChange.ipc$dispatch("order.()I", new Object[]{this})).intValue();
    }

    @Override
    public String format() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Null-checked here, unlike in LogFieldEvent. Every QUICKPAY@ occurrence is removed
            // and the field is rewritten.
            if (!TextUtils.isEmpty(this.spmPage) && this.spmPage.startsWith("QUICKPAY@")) {
                this.spmPage = this.spmPage.replace("QUICKPAY@", "");
            }
            // session id, utdid, user id and trade number are replaced by short placeholders
            String sessionIdFrac = StatisticCache.getString(-1, "KeySessionId");
            // Skipped when the cache has no session id or holds "-". With a cached "-", the
            // default sessionId "-" would contain it and become "$s$".
            if (!TextUtils.isEmpty(sessionIdFrac) && !TextUtils.equals(sessionIdFrac, "-") && this.sessionId.contains(sessionIdFrac)) {
                this.sessionId = this.sessionId.replace(sessionIdFrac, "$s$");
            }
            String utdId = GlobalHelper.getInstance().getUtdid(GlobalHelper.getInstance().getContext());
            // Runs only when the utdid is non-empty. An empty string is contained in every value,
            // and "abc".replace("", "$u$") would put the marker around every character.
            if (!TextUtils.isEmpty(this.currentPageId) && this.currentPageId.contains(utdId) && !TextUtils.isEmpty(utdId)) {
                this.currentPageId = this.currentPageId.replace(utdId, "$u$");
            }
            if (!TextUtils.isEmpty(this.refer) && this.refer.contains(utdId) && !TextUtils.isEmpty(utdId)) {
                this.refer = this.refer.replace(utdId, "$u$");
            }
            // Empty when no trade is attached; the isEmpty check below uses that to skip the
            // trade-number replacement.
            String tradeNo = getSafeTradeNo();
            String user_id = MspContextUtil.getUserId();
            try {
                // Replaces the user id first and then the trade number, each only when it is
                // non-empty and present in param4.
                if (!TextUtils.isEmpty(user_id) && this.param4.contains(user_id)) {
                    this.param4 = this.param4.replace(user_id, "$uid$");
                }
                if (!TextUtils.isEmpty(tradeNo) && this.param4.contains(tradeNo)) {
                    this.param4 = this.param4.replace(tradeNo, "$tn$");
                }
                // Percent-encodes what is left, keeping the listed characters, including the $ of
                // the markers, literal. Because % is in the kept set, a second format call leaves
                // already encoded text unchanged: "a b" becomes "a%20b" and stays that way.
                this.param4 = Uri.encode(this.param4, "-!.:/%?&$={}\"");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Passes fourteen values in a fixed order, the same count getDefault passes to dashes.
            // The spm session id is fetched again on every call.
            return joinFields(this.spmPage, this.spmAction, this.spmParam, this.abTestId, this.sessionId, this.currentPageId, this.refer, this.time64, this.stayTime, this.param4, this.spmExtra, getSpmSessionId(), this.param6, this.actionTime);
        }
        return (String) ipChange.ipc$dispatch("format.()Ljava/lang/String;", new Object[]{this});
    }

    public void setLogFieldTrade(LogFieldTrade trade2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.trade = trade2;
            return;
        }
        ipChange.ipc$dispatch("setLogFieldTrade.(Lcom/alipay/android/msp/framework/statistics/logfield/LogFieldTrade;)V", new Object[]{this, trade2});
    }

    private String getSafeTradeNo() {
        String tradeNo;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LogFieldTrade logFieldTrade = this.trade;
            if (logFieldTrade != null) {
                tradeNo = logFieldTrade.getTradeNo();
            } else {
                tradeNo = "";
            }
            // Returns "" rather than null when no trade is attached or its number is empty.
            return !TextUtils.isEmpty(tradeNo) ? tradeNo : "";
        }
        return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
    }

    private String getSpmSessionId() {
        String str = "-";
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                // Any Throwable from this lookup is logged and "-" is returned instead, so the
                // lookup cannot make format throw.
                str = PhoneCashierMspEngine.getMspLog().getSpmSessionId();
            } catch (Throwable t) {
                LogUtil.printExceptionStackTrace(t);
            }
            return str;
        }
        return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public String getDefault() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return dashes(14);
        }
        return (String) ipChange.ipc$dispatch("getDefault.()Ljava/lang/String;", new Object[]{this});
    }

    public static Object ipc$super(LogFieldEventSpm spm, String str, Object... objArr) throws InstantReloadException {
        // Always throws InstantReloadException, naming the requested string and its hash code.
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/alipay/android/msp/framework/statistics/logfield/LogFieldEventSpm"}));
    }

    @Override
    public String getPrefix() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Returns an empty prefix, so a container whose first sorted field is of this type
            // writes no prefix.
            return "";
        }
        return (String) ipChange.ipc$dispatch("getPrefix.()Ljava/lang/String;", new Object[]{this});
    }
}
