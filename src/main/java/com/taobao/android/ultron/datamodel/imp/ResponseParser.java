/*
 * Decodes a response body and hands it to the DataModel's serializer, which reports whether
 * parsing succeeded. The call path runs from parseResponse, which reads the response bytes, to
 * parseBytes, which decodes them as JSON, to parseData, which passes the "data" object to the
 * serializer and records the result in parsed. parseData also fills params with the protocol
 * version and a reload flag. Callers read these after parsing and may add their own entries
 * through setParam.
 */
package com.taobao.android.ultron.datamodel.imp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import app.media.TraceLogger;

/**
 * 解析接口返回的数据
 * <pre>
 * {@code
 *    DataModel model = ......;
 *    ResponseParser parser = new ResponseParser(model);
 *    parser.parseResponse(response);
 *    if (parser.isParsed()){
 *      //解析成功了
 *      Map<String, Object> params = parser.getParams();
 *      params.get("reload");
 *      parser.setParam("myParam",myParam);
 *    }else {
 *      //解析失败啦
 *    }
 * }
 * </pre>
 */


public class ResponseParser {
    private DataModel context;
    /**
     * Stays false when context or input is null, because nothing is parsed then.
     */
    private boolean parsed = false;
    private Map<String, Object> params = new HashMap<>();

    public ResponseParser(DataModel context) {
        this.context = context;
    }

    public void parseResponse(MtopResponse response) {
        if (response == null) {
            return;
        }
        byte[] b = response.getBytedata();
        parseBytes(b);
    }

    public void parseData(JSONObject jsonObjectData) {
        TraceLogger.begin("ParseResponse","start") ;
        if (context != null && jsonObjectData != null) {
            DataModelSerializer serializer = context.getSerializer();
            if (null == serializer) {
                // The new serializer is stored on the context so later parses reuse it.
                serializer = new DataModelSerializer(context.debug);
                context.setSerializer(serializer);
            }
            JSONObject expectedJsonObjectData = jsonObjectData.getJSONObject("data");
            // accept runs even when "data" is missing, and its result alone sets parsed.
            this.parsed = serializer.accept(context, expectedJsonObjectData);
            //返回的协议版本号
            String protocolVersion = context.getName();
            params.put("protocolVersion", protocolVersion);
            // A body without "data" forces reload to true, and the early return still closes the
            // trace span.
            if(null == expectedJsonObjectData){
                params.put("reload", true);
                TraceLogger.end("ParseResponse","end") ;
                return;
            }
            String reloadStr = expectedJsonObjectData.getString("reload");
            // The match ignores case, so "TRUE" gives true, while null or "1" gives false.
            boolean reload = Boolean.TRUE.toString().equalsIgnoreCase(reloadStr);
            params.put("reload", reload);
        }
        TraceLogger.end("ParseResponse","end") ;
    }

    public void parseBytes(byte[] b) {
        if (context != null && b != null) {
            //获取后台动态data数据
            JSONObject finalData = JSON.parseObject(b, JSONObject.class);
            parseData(finalData);
        }
    }

    /**
     * 是否解析成功
     *
     * @return true表示成功
     */
    public boolean isParsed() {
        return parsed;
    }

    public Map<String, Object> getParams() {
        // Returns the live map, so changes a caller makes are visible to the parser.
        return params;
    }

    public void setParam(String key, Object val) {
        params.put(key, val);
    }
}
