// Stand-in for com.taobao.android.detail.core.event.params.ActionParams, a class that the first commit uses and holds in no file of its package, written from its callers: The params of an action event on the detail page (no caller reads a member of it).
package com.taobao.android.detail.core.event.params;

/** The params of an action event on the detail page (no caller reads a member of it). */
public class ActionParams {
}
