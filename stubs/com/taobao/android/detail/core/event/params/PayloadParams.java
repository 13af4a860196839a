// Stand-in for com.taobao.android.detail.core.event.params.PayloadParams, a class that the first commit uses and holds in no file of its package, written from its callers: The payload of a detail page's event that PayloadParamHolder carries (no caller reads a member of it).
package com.taobao.android.detail.core.event.params;

/** The payload of a detail page's event that PayloadParamHolder carries (no caller reads a member of it). */
public class PayloadParams {
}
