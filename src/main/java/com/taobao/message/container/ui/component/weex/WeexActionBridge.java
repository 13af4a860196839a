/*
 * Binds the generic component action bridge to WeexComponent through its type argument, adding
 * only the $ipChange field.
 */
package com.taobao.message.container.ui.component.weex;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.action.ActionBridge4Component;

public class WeexActionBridge extends ActionBridge4Component<WeexComponent>{
    public static transient volatile IpChange $ipChange;
}
