package com.alibaba.android.ultron.trade.data.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.datamodel.imp.ResponseParser;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.ComponentData;
import app.core.ComponentManager;
import app.core.MtopCallback2;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * One of a trade page's requests: sends its params section (its api in the section's source app,
 * its version, params and headers) through mtop and tells the callback; an answer's data goes
 * into the page model first.
 */
public class TradeRequester {

    protected final ComponentManager manager;
    protected final Context context;
    protected final TradeRequestParams params;

    public TradeRequester(ComponentManager manager, Context context, TradeRequestParams params) {
        this.manager = manager;
        this.context = context;
        this.params = params;
    }

    public TradeRequestParams getParams() {
        return params;
    }

    /** The request's body: the section's params, with what the subclass adds from the page model. */
    protected Map<String, String> requestData(ComponentData data) {
        return new HashMap<>(params.getParams());
    }

    /**
     * The answer's data taken into the page model, before the callback hears of it: its
     * components parsed into the Ultron data model, which the page renders.
     */
    protected void onAnswer(ComponentData data, MtopResponse response) {
        data.setData(answerData(response));
        ResponseParser parser = new ResponseParser(data.getDataModel());
        parser.parseResponse(response);
        if (parser.isParsed()) {
            data.setComponents(data.getDataModel().getComponents());
        }
    }

    public void send(final MtopCallback2 callback, ComponentData data, Object extra) {
        MtopRequest request = new MtopRequest();
        request.setApiName(params.getSourceApp());
        request.setVersion(params.getVersion());
        request.setNeedEcode(params.isSecure());
        request.setNeedSession(true);
        request.setData(JSON.toJSONString(requestData(data)));
        MtopBusiness business = MtopBusiness.build(request).reqMethod(MethodEnum.POST).headers(params.getHeaders());
        if (params.getTimeout() > 0) {
            business.setSocketTimeoutMilliSecond(params.getTimeout());
        }
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo pojo, Object requestContext) {
                ComponentData model = manager.getComponentData();
                onAnswer(model, response);
                if (callback != null) {
                    callback.onSuccess(requestType, response, pojo, model, headers(response));
                }
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object requestContext) {
                if (callback != null) {
                    callback.onError(requestType, response, requestContext, false, headers(response));
                }
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
                onError(requestType, response, requestContext);
            }
        });
        business.startRequest();
    }

    /** The "data" of the answer's body, null when it has none. */
    private static JSONObject answerData(MtopResponse response) {
        byte[] body = response.getBytedata();
        if (body == null || body.length == 0) {
            return null;
        }
        try {
            JSONObject answer = JSON.parseObject(new String(body, "UTF-8"));
            return answer != null ? answer.getJSONObject("data") : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The answer's headers, each by its first value. */
    private static Map<String, Object> headers(MtopResponse response) {
        Map<String, Object> headers = new HashMap<>();
        if (response != null && response.getHeaderFields() != null) {
            for (Map.Entry<String, List<String>> entry : response.getHeaderFields().entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null && !entry.getValue().isEmpty()) {
                    headers.put(entry.getKey(), entry.getValue().get(0));
                }
            }
        }
        return headers;
    }
}
