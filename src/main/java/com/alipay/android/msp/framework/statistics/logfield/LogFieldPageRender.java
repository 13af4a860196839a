/*
 * Wraps a single page-render value as the "page_render" log field. The field is marked as
 * supporting arrays and uses the first entry of StatisticConstants.FIELD_SEPARATOR_ARRAY as its
 * separator.
 */
package com.alipay.android.msp.framework.statistics.logfield;

import com.alipay.android.msp.framework.statistics.constants.StatisticConstants;
import com.android.alibaba.ip.runtime.IpChange;

public class LogFieldPageRender extends LogField {

    public static transient volatile IpChange $ipChange;
    private String renderValue;

    public LogFieldPageRender() {
        super("page_render");
        supportArray = true;
        fieldSeparator = StatisticConstants.FIELD_SEPARATOR_ARRAY[0];
    }

    public LogFieldPageRender(String renderValue) {
        // Calling this() first applies the array flag and separator before the value is stored.
        this();
        this.renderValue = renderValue;
    }

    @Override
    public String format() {
        // The stored value is returned as is, so a field built with the no-argument constructor
        // yields null here.
        return null != $ipChange ? (String) $ipChange.ipc$dispatch("format.()Ljava/lang/String;", new Object[]{this}) :
                renderValue;
    }

    @Override
    public String getDefault() {
        return null != $ipChange ? (String) $ipChange.ipc$dispatch("getDefault.()Ljava/lang/String;", new Object[]{this}) :
                "-";
    }

    @Override
    public String getPrefix() {
        return null != $ipChange ? (String) $ipChange.ipc$dispatch("getPrefix.()Ljava/lang/String;", new Object[]{this}) :
                "";
    }
}
