package com.taobao.android;

/**
 * The adapter layer's log service (LogLocator loads its implementation, AliLogImp, by name).
 */
public interface AliLogInterface {
}
