/*
 * Integer constants for an expression package's readiness: unready, ready, downloading or
 * unzipping, paused, and failed, numbered from 2 to 6.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.status;

import com.android.alibaba.ip.runtime.IpChange;

public class ExpressionPkgStatus {

    public static final int UNREADY = 2;

    public static final int READY = 3;

    public static final int DOWNLOADUNZIPING = 4;

    public static final int PAUSED = 5;

    public static final int DOWNLOADUNZIPING_ERROR = 6;


    public static transient volatile IpChange $ipChange;

}
