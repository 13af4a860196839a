package com.taobao.android.trade.event;

/**
 * The same subscriber contract under the name some handlers implement; an EventBus takes it as a
 * Subscriber2.
 */
public interface Mergeable extends Subscriber2 {
}
