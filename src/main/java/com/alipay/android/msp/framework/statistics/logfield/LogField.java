/*
 * Base for one log field. Subclasses supply format, getDefault and getPrefix, and build their text
 * with the helpers here. joinFields turns each empty value into "-" through orDash, passes it
 * through filter to swap delimiter characters for their alternates, and joins the results with
 * fieldSeparator. dashes builds the all-dash placeholder with the same separator. fieldId names
 * the kind of field, supportArray is a flag subclasses may set, and order() gives a default rank
 * of 0.
 */
package com.alipay.android.msp.framework.statistics.logfield;

import android.text.TextUtils;

import com.alipay.android.msp.framework.statistics.constants.StatisticConstants;
import com.alipay.android.msp.framework.statistics.formatter.ILogFormatter;
import com.android.alibaba.ip.runtime.IpChange;

public abstract class LogField implements ILogFormatter {
    public static transient volatile IpChange $ipChange;
    /**
     * LogFieldCount sets this to true; here it is only read through isSupportArray.
     */
    public boolean supportArray = false;
    public String fieldId;
    /**
     * A comma by default; both joinFields and dashes use it, so changing it changes every field's
     * output and placeholder alike.
     */
    public String fieldSeparator = StatisticConstants.FIELD_SEPARATOR[0];

    public LogField(String id) {
        this.fieldId = id;
    }

    public abstract String format();

    public abstract String getDefault();

    public abstract String getPrefix();

    public boolean isSupportArray() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isSupportArray.()Z", new Object[]{this})).booleanValue();
        }
        return supportArray;
    }

    public int order() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("order.()I", new Object[]{this})).intValue();
        }
        return 0;
    }

    public String getId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getId.()Ljava/lang/String;", new Object[]{this});
        }
        return this.fieldId;
    }

    public String filter(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("filter.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, str});
        }
        // Null or "" is returned unchanged; joinFields never passes either one because orDash runs
        // first.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // Each structural character becomes its alternate, e.g. "a,b(c)" becomes "a，b（c）". "-" is
        // not replaced, so a real value of "-" looks the same as the empty placeholder.
        return str.replace(StatisticConstants.RECORD_START[0], StatisticConstants.RECORD_START[1])
                .replace(StatisticConstants.RECORD_END[0], StatisticConstants.RECORD_END[1])
                .replace(StatisticConstants.CONTAINER_START[0], StatisticConstants.CONTAINER_START[1])
                .replace(StatisticConstants.CONTAINER_END[0], StatisticConstants.CONTAINER_END[1])
                .replace(StatisticConstants.CONTAINER_SEPARATOR[0], StatisticConstants.CONTAINER_SEPARATOR[1])
                .replace(StatisticConstants.CONTAINER_ARRAY_SEPARATOR[0], StatisticConstants.CONTAINER_ARRAY_SEPARATOR[1])
                .replace(StatisticConstants.FIELD_SEPARATOR[0], StatisticConstants.FIELD_SEPARATOR[1])
                .replace(StatisticConstants.FIELD_SEPARATOR_ARRAY[0], StatisticConstants.FIELD_SEPARATOR_ARRAY[1]);
    }

    public String dashes(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(I)Ljava/lang/String;", new Object[]{this, new Integer(i)});
        }
        // A count of zero or less gives null, not an empty string.
        if (i <= 0) {
            return null;
        }
        StringBuilder dashBuilder = new StringBuilder();
        dashBuilder.append("-");
        // For i = 3 this builds "-,-,-": i dashes with i-1 separators between them.
        for (int j = 0; j < i - 1; j++) {
            dashBuilder.append(this.fieldSeparator).append("-");
        }
        return dashBuilder.toString();
    }

    public String joinFields(String... strArr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.([Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, strArr});
        }
        // A null or empty argument list gives null.
        if (strArr == null || strArr.length == 0) {
            return null;
        }

        // Each element is first defaulted and then filtered, e.g. joinFields("a", null, "b(c)")
        // gives "a,-,b（c）".
        StringBuilder builder = new StringBuilder(filter(orDash(strArr[0])));

        for (int i = 1; i < strArr.length; i++) {
            builder.append(this.fieldSeparator);
            builder.append(filter(orDash(strArr[i])));
        }
        return builder.toString();
    }

    public String orDash(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, str});
        } else if (TextUtils.isEmpty(str)) {
            return "-";
        } else {
            return str;
        }
    }

}
