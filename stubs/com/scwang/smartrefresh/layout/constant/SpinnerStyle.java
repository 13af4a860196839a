// Stand-in for SmartRefreshLayout's spinner style (com.scwang.smartrefresh.layout.constant.SpinnerStyle), which the refresh header and footer interfaces return; no file names one of its values.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
}
