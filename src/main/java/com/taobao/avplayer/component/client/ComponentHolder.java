/*
 * Implements IComponentHolder by holding the DWContext given at construction and a public
 * DWComponent slot, which the constructor leaves null.
 */
package com.taobao.avplayer.component.client;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.avplayer.DWContext;
import com.taobao.avplayer.core.component.DWComponent;
import com.taobao.avplayer.core.component.IComponentHolder;

/**
 * 组件持有者
 */
public class ComponentHolder implements IComponentHolder {
    public static transient volatile IpChange $ipChange;

    /**
     * 组件
     */
    public DWComponent component;
    /**
     * 上下文
     */
    public DWContext context;

    public ComponentHolder(DWContext dwContext) {
        context = dwContext;
    }


}
