/*
 * Serializable base for search result models: it carries tracking params, an all-tab flag and a
 * span type that each subclass must report.
 */
package com.taobao.homeai.search.base;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public abstract class BaseSearchBean implements Serializable {
    public static transient volatile IpChange $ipChange;
    public UtParams utParams;
    public boolean isInAllTab;

    public abstract int getSpanType();

}
