/*
 * Holds six page-update values for one log field with id "pageUpdate". format joins them in order,
 * and getDefault supplies six placeholders. The field is flagged as array-capable, so
 * LogRecord.addField collects repeated instances in one array container.
 */
package com.alipay.android.msp.framework.statistics.logfield;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 每个页面强制更新相关日志字段
 */
public class LogFieldWinUpdate extends LogField {
    public static transient volatile IpChange $ipChange;
    private String updateValue1;
    private String updateValue2;
    private String updateValue3;
    private String updateValue4;
    private String updateValue5;
    private String updateValue6;

    public LogFieldWinUpdate() {
        super("pageUpdate");
        // With this flag, addField in LogRecord appends each instance to the existing container
        // for this id instead of replacing it.
        supportArray = true;
    }

    public LogFieldWinUpdate(String updateValue1, String updateValue2, String updateValue3, String updateValue4, String updateValue5, String updateValue6) {
        // Chaining to this() sets the id and the array flag before the six values are stored.
        this();

        this.updateValue1 = updateValue1;
        this.updateValue2 = updateValue2;
        this.updateValue3 = updateValue3;
        this.updateValue4 = updateValue4;
        this.updateValue5 = updateValue5;
        this.updateValue6 = updateValue6;
    }

    @Override
    public String format() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("format.()Ljava/lang/String;", new Object[]{this});
        }

        return joinFields(updateValue1, updateValue2, updateValue3, updateValue4, updateValue5, updateValue6);
    }

    @Override
    public String getDefault() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getDefault.()Ljava/lang/String;", new Object[]{this});
        }

        // Six placeholders, one for each value joined by format.
        return dashes(6);
    }

    @Override
    public String getPrefix() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getPrefix.()Ljava/lang/String;", new Object[]{this});
        }

        return "";
    }

}
