/*
 * A ListenerDispatcher with no added behaviour, reachable through the shared EMPTY instance
 * because the constructor is private.
 */
package com.taobao.monitor.impl.trace;

import com.android.alibaba.ip.runtime.IpChange;

public class EmptyTrace extends ListenerDispatcher {

    public static transient volatile IpChange $ipChange;

    public static EmptyTrace EMPTY = new EmptyTrace();

    private EmptyTrace(){

    }

}
