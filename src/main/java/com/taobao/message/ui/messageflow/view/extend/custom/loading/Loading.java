/*
 * Empty object placed in MessageVO.content to mark a loading row; only its type matters.
 */
package com.taobao.message.ui.messageflow.view.extend.custom.loading;

import com.android.alibaba.ip.runtime.IpChange;

public class Loading {

    public static transient volatile IpChange $ipChange;

}
