package com.taobao.android.detail.core.open;

/**
 * A subscriber to a detail page's events, added to and removed from its business context.
 */
public interface EventSubscriber {
}
