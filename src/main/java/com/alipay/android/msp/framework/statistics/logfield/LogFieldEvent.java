/*
 * Records one step of a user action as fourteen text values that are filled in by the on*
 * callbacks and joined by format. Values that no callback fills stay "-". Each instance takes the
 * next number from a static counter in its constructor, and order() returns that number so
 * LogArrayFieldContainer sorts events by creation. reset() restarts the count. onActionStart,
 * onSend and onNetCoast reset an elapsed-time mark, and onPreTime and onConvertTime measure
 * against that mark. Each method first checks the static $ipChange hook and, if one is set,
 * forwards the call to its ipc$dispatch.
 */
package com.alipay.android.msp.framework.statistics.logfield;

import android.os.SystemClock;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LogFieldEvent extends LogField {
    public static transient volatile IpChange $ipChange = null;
    /**
     * isFieldDataInvalid reads only SHOW_WIN (5), PARSE_TIME (6), CONVERT_TIME (7), FILL_TIME (8)
     * and SHOW_TIME (9). These numbers are not the positions of values in the format output; for
     * example, showWinName is the ninth value joined.
     */
    public static final int ACTION_INFO = 15;
    public static final int ACTION_START = 0;
    public static final int CONVERT_TIME = 7;
    public static final int FILL_TIME = 8;
    public static final int NET_COAST = 10;
    public static final int PACKAGE = 12;
    public static final int PARSE_TIME = 6;
    public static final int PRE = 1;
    public static final int RECV = 3;
    public static final int RESULT = 14;
    public static final int SEND = 2;
    public static final int SERVER_COAST = 11;
    public static final int SHOW_TIME = 9;
    public static final int SHOW_WIN = 5;
    /**
     * Shared by every instance and only cleared by reset(). After a reset, the first event gets
     * sequence 1.
     */
    private static int eventSeq = 0;
    private String actionCode = "-";
    private String actionInfo = "-";
    private String actionPage = "-";
    private String convertTime = "-";
    private String createTime = "";
    private String fillDate = "-";
    private String netCoast = "-";
    private String parseTime = "-";
    private String preTime = "-";
    private String recvInfo = "-";
    private int sequence = 0;
    private String sendInfo = "-";
    private String serverCoast = "-";
    private String showTime = "-";
    private String showWinName = "-";
    /**
     * Elapsed-realtime mark in milliseconds. It stays -1 until onActionStart, onSend or onNetCoast
     * sets it, and the two timing callbacks write "-" while it is -1.
     */
    private long startElapsed = -1;

    public enum PackageState {
        zip,
        encrypt,
        net_start;

        public static transient volatile IpChange $ipChange;

        public static Object ipc$super(PackageState packageState, String str, Object... objArr)
                throws InstantReloadException {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/alipay/android/msp/framework/statistics/logfield/LogFieldEvent$PackageState"}));
        }
    }

    public enum UnPackageState {
        net_end,
        decrypt,
        unzip,
        showform,
        cssUpdate;

        public static transient volatile IpChange $ipChange;

        public static Object ipc$super(UnPackageState unPackageState, String str, Object... objArr)
                throws InstantReloadException {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/alipay/android/msp/framework/statistics/logfield/LogFieldEvent$UnPackageState"}));
        }
    }

    public LogFieldEvent() {
        super("event");
        supportArray = true;
        // Pre-increments the counter and then copies it, so the number is fixed for this instance
        // even as the shared counter keeps moving.
        eventSeq++;
        this.sequence = eventSeq;
        // Wall-clock creation time as hours, minutes, seconds and milliseconds, separated by
        // colons; it is the last value passed to joinFields.
        this.createTime = new SimpleDateFormat("HH:mm:ss:SSS").format(new Date());
    }

    /**
     * Affects only events built afterwards, since existing instances keep their numbers. Example:
     * events numbered 4 and 5 are made, reset runs, and a new event gets 1, so a container holding
     * all three sorts the new one first.
     */
    public static void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            eventSeq = 0;
        } else {
            ipChange.ipc$dispatch("reset.()V", new Object[0]);
        }
    }

    public LogFieldEvent(String actionCode2, String actionPage2, String actionInfo2) {
        // this() runs first, so the sequence number and createTime are set before the action
        // values.
        this();
        this.actionCode = actionCode2;
        this.actionPage = actionPage2;
        this.actionInfo = actionInfo2;
    }

    public void onActionStart(String actionCode2, String actionPage2, String actionInfo2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.actionCode = actionCode2;
            this.actionPage = actionPage2;
            this.actionInfo = actionInfo2;
            // Resets the timing mark, so a later onPreTime measures from this call.
            this.startElapsed = SystemClock.elapsedRealtime();
            return;
        }
        ipChange.ipc$dispatch("onActionStart.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, actionCode2, actionPage2, actionInfo2});
    }

    public void onSend(String req) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.sendInfo = req;
            // Also resets the mark. When onSend follows onActionStart, onPreTime therefore
            // measures from the send, not from the action start.
            this.startElapsed = SystemClock.elapsedRealtime();
            return;
        }
        ipChange.ipc$dispatch("onSend.(Ljava/lang/String;)V", new Object[]{this, req});
    }

    public void onRecv(String result) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.recvInfo = result;
            return;
        }
        ipChange.ipc$dispatch("onRecv.(Ljava/lang/String;)V", new Object[]{this, result});
    }

    public void onShowWinName(String winName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The name passes through the inherited filter before it is stored; format later
            // strips QUICKPAY@ from the stored value.
            this.showWinName = super.filter(winName);
            return;
        }
        ipChange.ipc$dispatch("onShowWinName.(Ljava/lang/String;)V", new Object[]{this, winName});
    }

    public void onPreTime() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.startElapsed == -1) {
                this.preTime = "-";
                return;
            }
            // Example: with the mark set at elapsed 5000 ms and this call at 5120 ms, preTime
            // becomes "120".
            this.preTime = "" + (SystemClock.elapsedRealtime() - this.startElapsed);
            return;
        }
        ipChange.ipc$dispatch("onPreTime.()V", new Object[]{this});
    }

    public void onParseTime(String parseTime2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.parseTime = parseTime2;
            return;
        }
        ipChange.ipc$dispatch("onParseTime.(Ljava/lang/String;)V", new Object[]{this, parseTime2});
    }

    public void onFillDate(String fillDate2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.fillDate = fillDate2;
            return;
        }
        ipChange.ipc$dispatch("onFillDate.(Ljava/lang/String;)V", new Object[]{this, fillDate2});
    }

    public void onShowTime(String showTime2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.showTime = showTime2;
            return;
        }
        ipChange.ipc$dispatch("onShowTime.(Ljava/lang/String;)V", new Object[]{this, showTime2});
    }

    public void onNetCoast(String netTime) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.netCoast = netTime;
            // Resets the mark after storing the network cost, so onConvertTime then measures from
            // this point.
            this.startElapsed = SystemClock.elapsedRealtime();
            return;
        }
        ipChange.ipc$dispatch("onNetCoast.(Ljava/lang/String;)V", new Object[]{this, netTime});
    }

    public void onServerCoast(String serverCoast2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.serverCoast = serverCoast2;
            return;
        }
        ipChange.ipc$dispatch("onServerCoast.(Ljava/lang/String;)V", new Object[]{this, serverCoast2});
    }

    public void onConvertTime() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.startElapsed == -1) {
                this.convertTime = "-";
                return;
            }
            // Uses the same rule as onPreTime, measured from whichever of the three mark-setting
            // callbacks ran last.
            this.convertTime = "" + (SystemClock.elapsedRealtime() - this.startElapsed);
            return;
        }
        ipChange.ipc$dispatch("onConvertTime.()V", new Object[]{this});
    }

    public void onUpdateActionInfo(String actionInfo2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.actionInfo = actionInfo2;
            return;
        }
        ipChange.ipc$dispatch("onUpdateActionInfo.(Ljava/lang/String;)V", new Object[]{this, actionInfo2});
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
            // replace removes every QUICKPAY@ occurrence, not only the leading one. The field is
            // rewritten, so later format calls find nothing left to strip. actionCode and
            // showWinName must be non-null here, because startsWith is called on them.
            if (this.actionCode.startsWith("QUICKPAY@")) {
                this.actionCode = this.actionCode.replace("QUICKPAY@", "");
            }
            if (this.showWinName.startsWith("QUICKPAY@")) {
                this.showWinName = this.showWinName.replace("QUICKPAY@", "");
            }
            // Passes fourteen values in a fixed order. getDefault passes the same count, 14, to
            // dashes, so keep the two in step when a value is added or removed.
            return joinFields(this.actionCode, this.actionPage, this.actionInfo, this.preTime, this.sendInfo, this.recvInfo, this.netCoast, this.serverCoast, this.showWinName, this.convertTime, this.parseTime, this.fillDate, this.showTime, this.createTime);
        }
        return (String) ipChange.ipc$dispatch("format.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public String getDefault() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return dashes(14);
        }
        return (String) ipChange.ipc$dispatch("getDefault.()Ljava/lang/String;", new Object[]{this});
    }

    public boolean isFieldDataInvalid(int field) {
        String value;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Any number other than 5 to 9 maps to "-" and so reports invalid. Example:
            // isFieldDataInvalid(SHOW_TIME) is false once onShowTime("30") has run, and
            // isFieldDataInvalid(PRE) is always true. A null stored value counts as valid, since
            // TextUtils.equals(null, "-") is false.
            switch (field) {
                case 5:
                    value = this.showWinName;
                    break;
                case 6:
                    value = this.parseTime;
                    break;
                case 7:
                    value = this.convertTime;
                    break;
                case 8:
                    value = this.fillDate;
                    break;
                case 9:
                    value = this.showTime;
                    break;
                default:
                    value = "-";
                    break;
            }
            return TextUtils.equals(value, "-");
        }
        return ((Boolean) ipChange.ipc$dispatch("isFieldDataInvalid.(I)Z", new Object[]{this, new Integer(field)})).booleanValue();
    }

    public static Object ipc$super(LogFieldEvent event, String str, Object... objArr) throws InstantReloadException {
        // Always throws InstantReloadException, naming the requested string and its hash code.
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/alipay/android/msp/framework/statistics/logfield/LogFieldEvent"}));
    }

    @Override
    public String getPrefix() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Returns an empty prefix, so a container whose first sorted field is an event writes
            // no prefix.
            return "";
        }
        return (String) ipChange.ipc$dispatch("getPrefix.()Ljava/lang/String;", new Object[]{this});
    }
}
