/*
 * Sends MTOP requests on behalf of the messaging kit's network adapter. Each call turns a loosely
 * typed request map into an MtopRequest, wraps it in a CMMtopBuilder, and sends it either
 * asynchronously or synchronously. Both paths read the same keys: apiName, apiVersion, needEcode,
 * needSession, requestData, requestMode and requestContext. Both also use a fixed TTID string
 * instead of Env.getTTID() when the environment provider reports debug. Results come back as plain
 * maps holding retCode, responseCode and, when present, the JSON data as a string, with API
 * success reported as 200 and anything else as 2000.
 */
package com.taobao.message.init.connect;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.apmmonitor.business.base.net.CMMtopBuilder;
import com.taobao.message.kit.network.IResultListener;
import com.taobao.message.kit.network.MtopConnectionAdapter;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.kit.util.TimeStamp;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.MtopBuilder;

public class MtopConnectionImpl extends MtopConnectionAdapter {
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "MtopConnectionImpl";
    @Override
    public void onAsyncRequest(final Map<String, Object> mtopRequestData, final IResultListener innerResultListener) {
        // When $ipChange is set, the whole call goes to its ipc$dispatch with the method signature
        // string and the arguments, and the body below does not run. The same guard opens the
        // other methods in these files.
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onAsyncRequest.(Ljava/util/Map;Lcom/taobao/message/kit/network/IResultListener;)V",
                    new Object[]{this, mtopRequestData, innerResultListener});
        }else {
            MtopRequest request = new MtopRequest();
            request.setApiName((String) mtopRequestData.get("apiName"));
            request.setVersion((String) mtopRequestData.get("apiVersion"));
            // needEcode and needSession are only applied when the map holds an actual Boolean. A
            // missing key, or a value of another type such as the string "true", leaves the
            // MtopRequest default in place.
            Object value = mtopRequestData.get("needEcode");
            if (value instanceof Boolean) {
                request.setNeedEcode((Boolean) value);
            }

            value = mtopRequestData.get("needSession");
            if (value instanceof Boolean) {
                request.setNeedSession((Boolean) value);
            }
            // requestData is cast directly, so it must be a String or absent.
            request.setData((String) mtopRequestData.get("requestData"));
            final MtopBuilder mtopBuilder;
            // In debug the builder gets a hard-coded TTID string, and that choice is logged at
            // error level; otherwise the TTID comes from Env.
            if (ConfigManager.getInstance().getEnvParamsProvider().isDebug()) {
                MessageLog.e(TAG, "set  TTID is 600000@taobao_android_5.4.3.2");
                mtopBuilder = new CMMtopBuilder(request, "600000@taobao_android_5.4.3.2");
            } else {
                mtopBuilder = new CMMtopBuilder(request,Env.getTTID());
            }
            // Captured before sending so the finish callback can compute the elapsed time for both
            // the debug log and the mtop_request_cost statistic.
            final long beginTime = TimeStamp.getCurrentTimeStamp();
            if (MessageLog.isDebug()){
                MessageLog.d(TAG,"beginAsyncRequest("+mtopRequestData+")");
            }

            // Only the exact lowercase value "post" selects POST; any other value, including
            // "POST" or a missing key, gives GET. The listener puts its second argument back under
            // the requestContext key.
            mtopBuilder.reqMethod("post".equals(mtopRequestData.get("requestMode")) ? MethodEnum.POST : MethodEnum.GET)
                    .reqContext(mtopRequestData.get("requestContext"))
                    .addListener(new MtopCallback.MtopFinishListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onFinished(MtopFinishEvent mtopFinishEvent, Object object) {
                            IpChange change1 = $ipChange;
                            if (change1 != null) {
                                change1.ipc$dispatch("onFinished.(Lmtopsdk/mtop/common/MtopFinishEvent;Ljava/lang/Object;)V",
                                        new Object[]{this, mtopFinishEvent, object});
                            }else {
                                final MtopResponse response = mtopFinishEvent.getMtopResponse();
                                if (MessageLog.isDebug()){
                                    MessageLog.d(TAG,"onFinish("+mtopRequestData+", "+response+"), cause "+ (TimeStamp.getCurrentTimeStamp()-beginTime));
                                }
                                // The listener receives 200 when isApiSuccess() is true and 2000
                                // otherwise, plus a map filled in an instance initializer.
                                // responseData is added only when the response carries a JSON data
                                // object, so callers must treat that key as optional.
                                innerResultListener.onResult(mtopFinishEvent.getMtopResponse().isApiSuccess() ? 200 : 2000, new HashMap<String, Object>() {
                                    public static transient volatile IpChange $ipChange;

                                    {
                                        this.put("retCode", response.getRetCode());
                                        this.put("responseCode", response.getResponseCode());
                                        if (response.getDataJsonObject() != null) {
                                            this.put("responseData", response.getDataJsonObject().toString());
                                        }
                                        this.put("requestContext", object);
                                    }
                                });
                                // On success this commits a success for mtop_request_rate and a
                                // mtop_request_cost stat keyed by apiName and apiVersion. On
                                // failure it commits a fail for the same rate point with the
                                // response's retCode and retMsg.
                                if(mtopFinishEvent.getMtopResponse().isApiSuccess()){
                                    MsgMonitor.commitSuccess("im", "mtop_request_rate");
                                    Map<String, String> dimenison = new HashMap<String, String>();
                                    dimenison.put("apiName", request.getApiName());
                                    dimenison.put("apiVersion", request.getVersion());
                                    Map<String, Double> measure = new HashMap<String, Double>();
                                    // The long elapsed value becomes a Double by way of its
                                    // decimal string, e.g. 153 becomes 153.0.
                                    measure.put("timeCost", Double.valueOf(String.valueOf(TimeStamp.getCurrentTimeStamp() - beginTime)));
                                    MsgMonitor.commitStat("im", "mtop_request_cost", dimenison, measure);
                                }else {
                                    MsgMonitor.commitFail("im", "mtop_request_rate", mtopFinishEvent.getMtopResponse().getRetCode(), mtopFinishEvent.getMtopResponse().getRetMsg());
                                }

                            }

                        }
                    });
            // Without requestTimeOut the builder keeps its own socket timeout. A given value must
            // be an Integer, e.g. 5 becomes 5000.
            Object value1 = mtopRequestData.get("requestTimeOut");
            if (value1 != null){
                // timeout is given in seconds
                mtopBuilder.setSocketTimeoutMilliSecond(((Integer)value1).intValue() * 1000);
            }
            // The listener and the timeout are configured on the builder before this call, which
            // starts the request.
            mtopBuilder.asyncRequest();
        }

    }

    /**
     * Builds the request the same way as onAsyncRequest but blocks on syncRequest and returns the
     * result map directly. This path commits no monitoring stats and writes no debug log.
     */
    @Override
    public Map<String, Object> onSyncRequest(final Map<String, Object> mtopRequestData) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Map<String, Object>) change.ipc$dispatch("onSyncRequest.(Ljava/util/Map;)Ljava/util/Map;",
                    new Object[]{this, mtopRequestData});
        }else {
            // Stays empty when syncRequest returns null, so callers get an empty map rather than
            // null when no response came back.
            Map<String, Object> responseMap = new HashMap<String, Object>();
            TimeStamp.getCurrentTimeStamp();
            MtopRequest request = new MtopRequest();
            request.setApiName((String) mtopRequestData.get("apiName"));
            request.setVersion((String) mtopRequestData.get("apiVersion"));
            Object value = mtopRequestData.get("needEcode");
            if (value instanceof Boolean) {
                request.setNeedEcode((Boolean) value);
            }
            value = mtopRequestData.get("needSession");
            if (value instanceof Boolean) {
                request.setNeedSession((Boolean) value);
            }
            request.setData((String) mtopRequestData.get("requestData"));
            final MtopBuilder mtopBuilder;
            if (ConfigManager.getInstance().getEnvParamsProvider().isDebug()) {
                MessageLog.e(TAG, "set  TTID is 600000@taobao_android_5.4.3.2");
                mtopBuilder = new CMMtopBuilder(request, "600000@taobao_android_5.4.3.2");
            } else {
                mtopBuilder = new CMMtopBuilder(request,Env.getTTID());
            }
            MtopResponse response = mtopBuilder.reqMethod("post".equals(mtopRequestData.get("requestMode")) ? MethodEnum.POST : MethodEnum.GET)
                    .reqContext(mtopRequestData.get("requestContext"))
                    .syncRequest();
            if (response != null) {
                // Unlike the async path, the 200/2000 status travels inside the map under
                // resultCode.
                responseMap.put("resultCode", response.isApiSuccess() ? 200 : 2000);
                responseMap.put("retCode", response.getRetCode());
                responseMap.put("responseCode", response.getResponseCode());
                if (response.getDataJsonObject() != null) {
                    responseMap.put("responseData", response.getDataJsonObject().toString());
                }
            }
            return responseMap;
        }

    }
}
