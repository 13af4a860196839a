/*
 * Cancels a search task in the search engine bound to the parsed identifier, then reports a
 * single-entry map {"result":"success"} to the observer followed by onComplete. Only identifier is
 * required; dataSource is not checked.
 */
package com.taobao.message.message_open_api.api.data.search;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.message_open_api.api.ICall;
import com.taobao.message.message_open_api.api.data.param.JSBaseParams;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.search.api.SearchEngineAPI;

import java.util.HashMap;
import java.util.Map;

public class CancelSearchCall implements ICall {

    public static transient volatile IpChange $ipChange;

    @Override
    public void call(JSONObject params, Map context, final IObserver observer) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("call.(Lcom/alibaba/fastjson/JSONObject;Ljava/util/Map;Lcom/taobao/message/message_open_api/core/IObserver;)V", new Object[]{this, params, context, observer});
            return;
        }
        JSBaseParams jsBaseParams = JSBaseParams.obtain(params);
        // An empty identifier ends the call with an error before the engine is touched.
        if (TextUtils.isEmpty(jsBaseParams.identifier)) {
            observer.onError(new CallException("-1", "param error identifier or dataSource"));
            return;
        }

        // When the request has no "searchTaskId", 0 (DEFAULT_PAGE_COUNT) is passed as the task id.
        SearchEngineAPI.getInstance(jsBaseParams.identifier).cancelSearch(params.containsKey("searchTaskId") ? params.getInteger("searchTaskId") : Constants.DEFAULT_PAGE_COUNT);
        // Success is reported without checking the cancel outcome, and onNext always comes before
        // onComplete.
        observer.onNext(new HashMap() {
            public static transient volatile IpChange $ipChange;

            {
                put("result", "success");
            }
        });
        observer.onComplete();
    }
}
