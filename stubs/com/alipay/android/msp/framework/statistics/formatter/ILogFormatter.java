// Stand-in for the cashier SDK's log formatter interface (com.alipay.android.msp.framework.statistics.formatter.ILogFormatter): what a log field, container or record writes itself as.
package com.alipay.android.msp.framework.statistics.formatter;

public interface ILogFormatter {
    String format();
}
