/*
 * Carries a list of input menu items and a label on top of the base state, as public fields
 * without accessors.
 */
package com.taobao.message.uibiz.chat.selfhelpmenu;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.uibiz.bo.chat.MPInputMenuItem;

import java.util.List;

public class MPInputMenuState extends BaseState {
    public static transient volatile IpChange $ipChange;

    public List<MPInputMenuItem> mpInputMenuItems;

    public String label;
}
