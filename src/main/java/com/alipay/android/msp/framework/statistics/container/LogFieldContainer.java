/*
 * A container holding at most one LogField at its index; putField and setLogField both replace
 * that field. format wraps the field's own format() output in "(" and ")", or returns the default
 * "(-)" when no field is set. For example, an app field gives something like "(pkg,1.0,p1,-,-)".
 */
package com.alipay.android.msp.framework.statistics.container;

import com.alipay.android.msp.framework.statistics.logfield.LogField;
import com.android.alibaba.ip.runtime.IpChange;

public class LogFieldContainer extends AbstractLogFieldContainer {
    public static transient volatile IpChange $ipChange;
    /**
     * Null until it is set through the two-argument constructor, putField or setLogField.
     */
    private LogField logField;

    public LogFieldContainer(int i) {
        super(i);
    }

    public LogFieldContainer(int i, LogField logField) {
        super(i);
        this.logField = logField;
    }

    public LogField getLogField() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LogField) ipChange.ipc$dispatch("getLogField.()Lcom/alipay/android/msp/framework/statistics/logfield/LogField;", new Object[]{this});
        }
        return logField;
    }

    public void setLogField(LogField logField) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLogField.(Lcom/alipay/android/msp/framework/statistics/logfield/LogField;)V", new Object[]{this, logField});
        } else {
            this.logField = logField;
        }
    }

    @Override
    public String format() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("format.()Ljava/lang/String;", new Object[]{this});
        }
        // Only a missing field falls back to the default; a field that is set is never asked for
        // its getDefault or getPrefix here.
        if (logField == null) {
            return getDefault();
        }
        return containerStart + logField.format() + containerEnd;
    }

    @Override
    public void putField(LogField logField) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putField.(Lcom/alipay/android/msp/framework/statistics/logfield/LogField;)V", new Object[]{this, logField});
        } else {
            // Same effect as setLogField: a second call replaces the earlier field rather than
            // adding a second one.
            this.logField = logField;
        }
    }

}
