/*
 * Fetches data for one video id over a network business request and passes the parsed result, or
 * the failure, to a single listener. Callers set the id and the listener, then call query. The
 * class is itself the BusinessCallback, so the request calls back into onSuccessData or onFailure.
 * The request field is shared by query and cancel, and a new query cancels the previous request
 * first.
 */
package com.taobao.android.publisher.homemv.preview;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.homemv.net.AbsProxyRequest;
import com.taobao.android.publisher.homemv.net.BusinessCallback;
import com.taobao.android.publisher.homemv.net.QueryDataModel;
import com.taobao.android.publisher.homemv.net.TacVideoBusiness;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class HomeMVDataQuery implements BusinessCallback {
    /**
     * When this is non-null, each method hands its receiver and arguments to this object and skips
     * its own body.
     */
    public static transient volatile IpChange $ipChange;

    private String queryParam;
    private TacVideoBusiness request;
    private DataListener listener;

    public void setQueryParam(String param) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, param});
        } else {
            this.queryParam = param;
        }
    }

    public void setListener(@NonNull DataListener l) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/homemv/preview/b$a;)V", new Object[]{this, l});
        } else {
            this.listener = l;
        }
    }

    public void query() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Any request still held is cancelled before the field is replaced, so only the newest
        // request is kept. The video id is read from queryParam at call time, and it is null if
        // setQueryParam was never called.
        if (this.request != null) {
            this.request.cancel();
        }
        this.request = new TacVideoBusiness(this);
        this.request.setVideoId(this.queryParam);
        this.request.execute();
    }

    @Override
    public void onSuccessData(AbsProxyRequest request, MtopResponse response, JSONObject data, boolean cache) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/homemv/net/AbsProxyRequest;Lmtopsdk/mtop/domain/MtopResponse;Lorg/json/JSONObject;Z)V", new Object[]{this, request, response, data, new Boolean(cache)});
            return;
        }
        // optJSONObject returns null when the response has no "data" object, and that null is
        // passed into QueryDataModel. The cache flag plays no part here.
        QueryDataModel queryDataModel = new QueryDataModel(data.optJSONObject("data"));
        // Without a listener, the parsed model is dropped.
        if (this.listener != null) {
            this.listener.onDataLoaded(queryDataModel);
        }
    }

    @Override
    public void onFailure(AbsProxyRequest request, MtopResponse response, boolean cache) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/homemv/net/AbsProxyRequest;Lmtopsdk/mtop/domain/MtopResponse;Z)V", new Object[]{this, request, response, new Boolean(cache)});
        } else if (this.listener != null) {
            this.listener.onQueryFailed(response);
        }
    }

    public void cancel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else if (this.request != null) {
            this.request.cancel();
        }
    }

    interface DataListener {
        void onDataLoaded(QueryDataModel queryDataModel);

        void onQueryFailed(MtopResponse mtopResponse);
    }
}
