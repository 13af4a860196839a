// Stand-in for com.taobao.android.detail.core.event.params.LayoutEventParams, a class that the first commit uses and holds in no file of its package, written from its callers: The params of a detail page's layout event, carried by app/core's `LayoutParam` (no caller reads a member of it).
package com.taobao.android.detail.core.event.params;

/** The params of a detail page's layout event, carried by app/core's `LayoutParam` (no caller reads a member of it). */
public class LayoutEventParams {
}
