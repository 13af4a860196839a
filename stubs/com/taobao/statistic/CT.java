// Stand-in for the statistics SDK's control types (com.taobao.statistic.CT): the kind of control a click is reported for.
package com.taobao.statistic;

public enum CT {
    Button
}
