/*
 * Base for tasks that talk to the logging service over HTTP, supplying request headers, the JSON
 * request body and response handling. buildHeaders sends the request's gzip choice and CBC DES
 * mode, and isGzipResponse reads the same gzip header back from a response. Subclasses provide
 * buildBody, and buildRequestJson builds the standard envelope that nests fields under a data
 * object. savePublicKey pulls a public key out of a response body and stores it through SDKConfig,
 * where NetworkPacket picks it up for later encrypted packets.
 */
package com.alipay.android.msp.framework.statistics;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络执行任务抽象.<br>
 * 
 */
public abstract class NetworkTask {
    /**
     * When set, every method in this class hands its arguments to this object and returns its
     * result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    public boolean gzipEnabled = true;
    public boolean desEnabled = true;

    /**
     * 构建本地服务Http头信息
     * 
     * @return Http头列表
     */
    public List<Header> buildHeaders(boolean needGzip) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<Header>) ipChange.ipc$dispatch("a.(Z)Ljava/util/List;", new Object[]{this, needGzip});
        }

        List<Header> headers = new ArrayList<Header>();

        // The value is the literal "true" or "false", which is what isGzipResponse parses on the
        // way back.
        headers.add(new BasicHeader(SDKConfig.HTTP_HEADER_MSP_GZIP, String.valueOf(needGzip)));
        headers.add(new BasicHeader(SDKConfig.HTTP_HEADER_DES_MODE, "CBC"));

        return headers;
    }

    /**
     * 判断 Response 是否启用 Gzip 数据压缩.<br>
     *
     * @param response HttpResponse 对象
     * @return 返回 true，表示 Http Response 启用 Gzip 数据压缩; 否则，没有启用.
     */
    public boolean isGzipResponse(HttpResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lorg/apache/http/HttpResponse;)Z", new Object[]{this, response})).booleanValue();
        }
        // Boolean.valueOf is true only for "true" in any letter case, so a missing header (null)
        // or any other value means not gzipped.
        return Boolean.valueOf(getHeaderValue(response, SDKConfig.HTTP_HEADER_MSP_GZIP));
    }

    /**
     * Returns the value of the first header whose name matches ignoring case, or null when the
     * response, the name or a match is missing.
     */
    private String getHeaderValue(HttpResponse response, String headerName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Lorg/apache/http/HttpResponse;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, response, headerName});
        }
        if (response == null || headerName == null) {
            return null;
        }

        Header[] headers = response.getAllHeaders();
        if (headers != null && headers.length > 0) {
            for (Header header : headers) {
                if (header != null) {
                    String headerNameString = header.getName();
                    if (headerNameString != null && headerNameString.equalsIgnoreCase(headerName)) {
                        return header.getValue();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 由子类去实现子类特有的业务数据部分.<br>
     * 
     * @return 由子类去实现子类特有的业务数据部分.
     * @throws JSONException 当构建请求体异常时
     */
    public abstract String buildBody() throws JSONException;

    /**
     * 构建Post请求体,约定如下结构
     * 
     * <pre>
     *   {
     *   data: {
     *     ...params,
     *     params: {...translatedParams}
     *   }
     *   }
     * </pre>
     * 
     * @return post请求体
     * @throws JSONException 当构建请求体异常时
     */
    public String buildRequestJson(HashMap<String, String> params, HashMap<String, String> translatedParams) throws JSONException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/util/HashMap;Ljava/util/HashMap;)Ljava/lang/String;", new Object[]{this, params, translatedParams});
        }
        // Example: params {a=1} and translatedParams {k=v} give
        // {"data":{"a":"1","params":{"k":"v"}}}; with null translatedParams no "params" key is
        // added, and a plain param named "params" is overwritten by the nested object.
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();

        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                data.put(entry.getKey(), entry.getValue());
            }
        }
        if (translatedParams != null) {
            JSONObject paramsObject = new JSONObject();
            for (Map.Entry<String, String> entry : translatedParams.entrySet()) {
                paramsObject.put(entry.getKey(), entry.getValue());
            }
            data.put(SDKDefine.API_ENVELOP_DATA_PARAMS, paramsObject);
        }

        jsonObject.put(SDKDefine.API_ENVELOP_DATA, data);
        return jsonObject.toString();
    }

    /**
     * 从返回数据中解析、并保存publicKey。
     * 
     * @param data 返回数据
     * @return 是否成功存储key
     */
    public boolean savePublicKey(String data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, data})).booleanValue();
        }
        if (!TextUtils.isEmpty(data)) {
            try {
                // Expects {"data":{"params":{"public_key":...}}}; a missing or non-object "data"
                // throws JSONException, which is handled below.
                JSONObject jasonData = new JSONObject(data).getJSONObject(SDKDefine.API_ENVELOP_DATA);
                if (jasonData.has(SDKDefine.API_ENVELOP_DATA_PARAMS)) {
                    JSONObject params = jasonData.getJSONObject(SDKDefine.API_ENVELOP_DATA_PARAMS);
                    // The null fallback makes a missing key null, and TextUtils.isEmpty then
                    // rejects both null and "".
                    String key = params.optString(SDKDefine.API_ENVELOP_DATA_PARAMS_PUBLIC_KEY, null);

                    if (!TextUtils.isEmpty(key)) {
                        // save the public key to sdk config
                        SDKConfig.setApiPublicKey(key);
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }

            } catch (JSONException e) {
                //解析公钥异常
                StatisticManager statisticManager = StatisticManager.getInstance(StatisticManager.getCurrentBizId());
                if (statisticManager != null) {
                    statisticManager.putFieldError("de", "log_analysis_pkey", e);
                }
                return false;
            }
        }
        return false;
    }
}
