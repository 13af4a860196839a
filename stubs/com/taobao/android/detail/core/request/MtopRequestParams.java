// Stand-in for the detail SDK's com.taobao.android.detail.core.request.MtopRequestParams: a request's parameters as the map its mtop call sends.
package com.taobao.android.detail.core.request;

import java.util.HashMap;

public interface MtopRequestParams {
    HashMap<String, String> toMap();
}
