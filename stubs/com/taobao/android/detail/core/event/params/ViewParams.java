// Stand-in for com.taobao.android.detail.core.event.params.ViewParams, a class that the first commit uses and holds in no file of its package, written from its callers: The params of a detail page's view event that ViewParamHolder carries (no caller reads a member of it).
package com.taobao.android.detail.core.event.params;

/** The params of a detail page's view event that ViewParamHolder carries (no caller reads a member of it). */
public class ViewParams {
}
