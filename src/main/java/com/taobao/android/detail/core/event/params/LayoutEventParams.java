package com.taobao.android.detail.core.event.params;

/** The params of a detail page's layout event, carried by app/core's `LayoutParam` (no caller reads a member of it). */
public class LayoutEventParams {
}
