/*
 * Holds only a module tag annotation naming a precompile class, plus a static dispatch hook field.
 */
package com.taobao.message.ui.biz;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.annotation.annotaion.ModuleTag;

@ModuleTag(name = "com.taobao.message.ui.biz.precompile.MessageUIBiz")
public class Constants {
    public static transient volatile IpChange $ipChange;
}
