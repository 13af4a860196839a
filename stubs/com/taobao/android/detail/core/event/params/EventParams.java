// Stand-in for com.taobao.android.detail.core.event.params.EventParams, a class that the first commit uses and holds in no file of its package, written from its callers: The params a detail page's view hands its page with an event (a tap on a picture, a layout change): the type that `ParamsHolderEvent` and the events' holders carry.
package com.taobao.android.detail.core.event.params;

/**
 * The params a detail page's view hands its page with an event (a tap on a picture, a layout
 * change): the type that `ParamsHolderEvent` and the events' holders carry.
 */
public abstract class EventParams {
}
