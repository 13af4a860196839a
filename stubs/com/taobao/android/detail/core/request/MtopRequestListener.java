// Stand-in for the detail SDK's com.taobao.android.detail.core.request.MtopRequestListener: told an mtop call's result, or its failed response.
package com.taobao.android.detail.core.request;

import mtopsdk.mtop.domain.MtopResponse;

public interface MtopRequestListener<T> extends RequestResultListener<T, MtopResponse> {
}
