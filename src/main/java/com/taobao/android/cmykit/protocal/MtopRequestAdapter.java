/*
 * Implements DataService2 by turning a PageContext into one MTOP call through MtopRequestSender
 * and handing the parsed JSON body back to DataCallback2. Normally the page id and its params are
 * wrapped by TacRequestBuilder and sent to the builder's api name. An id containing a dot is used
 * as the api name itself. onSuccess delivers the body to callback.onSuccess, while onSystemError
 * and onError deliver it to callback.onFailure, or an empty object if parsing throws. Each method,
 * including the listener's, first defers to its own $ipChange through ipc$dispatch when it is set.
 */
package com.taobao.android.cmykit.protocal;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.network.MtopRequestSender;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import app.core.DataCallback2;
import app.core.DataService2;
import app.media.TacRequestBuilder;
import app.core.PageContext;

public class MtopRequestAdapter implements DataService2 {

    public static transient volatile IpChange $ipChange;

    /**
     * request the data with the net response
     */
    @Override
    public void requestData(PageContext pageContext, DataCallback2 callback) {
        final IpChange ipChange = MtopRequestAdapter.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/asc;Ltb/arw;)V",
                    new Object[]{this, pageContext, callback});
        } else {
            // Params are built before the id check and discarded when the id names an api
            // directly; getId() must be non-null, since contains is also called on it below.
            HashMap params = TacRequestBuilder.buildParams(pageContext.getId(), pageContext.getParams());
            String apiName = TacRequestBuilder.getApiName();
            // an id containing a dot is a full api name, sent with the page's own params
            if (pageContext.getId().contains(".")) {
                // For example, id "mtop.foo.list" gives apiName "mtop.foo.list" with the raw page
                // params, while id "home" keeps the built params and
                // TacRequestBuilder.getApiName().
                apiName = pageContext.getId();
                params = pageContext.getParams();
            }
            // The version always comes from pageContext, whichever api is chosen; callback is
            // captured by the listener and is called in every branch without a null check.
            MtopRequestSender
                    .sendRequest(apiName, pageContext.getVersion(), params,
                            new IRemoteBaseListener() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void onSystemError(int requestCode,
                                        MtopResponse response, Object handler) {
                                    final IpChange ipChange = $ipChange;
                                    if (ipChange != null) {
                                        ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V",
                                                new Object[]{this,new Integer(requestCode),response,handler});
                                    } else {
                                        JSONObject jsonObject;
                                        try {
                                            // Any exception while reading or parsing the body,
                                            // including a null response or null byte data, falls
                                            // back to an empty JSONObject.
                                            jsonObject = JSONObject.parseObject(new String(response.getBytedata
                                                    ()));
                                        } catch (Exception e) {
                                            jsonObject = new JSONObject();
                                        }
                                        callback.onFailure(jsonObject);
                                    }
                                }

                                @Override
                                public void onSuccess(int requestCode, MtopResponse response,
                                        BaseOutDo baseOutDo, Object handler) {
                                    final IpChange ipChange = $ipChange;
                                    if (ipChange != null) {
                                        ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V",
                                                new Object[]{this,new Integer(requestCode),response,baseOutDo,handler});
                                    } else {
                                        // The bytes are decoded with the platform default charset;
                                        // unlike the two error paths, parsing here has no
                                        // fallback, so an exception leaves onSuccess and callback
                                        // is not called.
                                        JSONObject jsonObject = JSONObject
                                                .parseObject(new String(response.getBytedata()));
                                        callback.onSuccess(jsonObject);
                                    }
                                }

                                @Override
                                public void onError(int requestCode, MtopResponse response,
                                        Object handler) {
                                    final IpChange ipChange = $ipChange;
                                    if (ipChange != null) {
                                        ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V",
                                                new Object[]{this,new Integer(requestCode),response,handler});
                                    } else {
                                        JSONObject jsonObject;
                                        try {
                                            // Same fallback as onSystemError, so both failure
                                            // paths give callback.onFailure the same kind of
                                            // object.
                                            jsonObject = JSONObject.parseObject(new String(response.getBytedata
                                                    ()));
                                        } catch (Exception e) {
                                            jsonObject = new JSONObject();
                                        }
                                        callback.onFailure(jsonObject);
                                    }
                                }
                            });
        }
    }
}
