// Stand-in for the detail core's com.taobao.android.detail.core.request.BaseRequestParams: the base of mtop request parameters, whose public fields are the request's data.
package com.taobao.android.detail.core.request;

import java.io.Serializable;

public class BaseRequestParams implements Serializable {
}
