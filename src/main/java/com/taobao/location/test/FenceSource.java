/*
 * Abstract supplier that FenceRegistry maps area names to; each subclass builds its fence items
 * through the given factory.
 */
package com.taobao.location.test;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashSet;

import app.core.FenceItem;
import app.core.FenceItemFactory;

/**
 * 围栏数据
 */
public abstract class FenceSource {
    public static transient volatile IpChange $ipChange;

    public abstract HashSet<FenceItem> createFences(FenceItemFactory factory);

}
