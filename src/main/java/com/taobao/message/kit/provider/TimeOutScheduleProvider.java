/*
 * Supplies the TimeScheduler used for timeouts; the default implementation returns null.
 */
package com.taobao.message.kit.provider;

import com.taobao.message.kit.core.TimeScheduler;

/**
 * TimeOut Schedule Provider
 *
 */
public interface TimeOutScheduleProvider {

    public abstract TimeScheduler getOutTimeScheduler();

}
