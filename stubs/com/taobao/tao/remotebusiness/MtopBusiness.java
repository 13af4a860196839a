// Stand-in for the mtop business layer's com.taobao.tao.remotebusiness.MtopBusiness: builds an mtop call from a request object; with no mtop gateway here every call ends as a network failure.
package com.taobao.tao.remotebusiness;

import android.os.Handler;
import android.os.Looper;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import org.json.JSONObject;

public class MtopBusiness {

    public static final String NO_NETWORK = "ANDROID_SYS_NO_NETWORK";

    private static final List<String> KEYS = Arrays.asList("API_NAME", "VERSION", "NEED_ECODE", "NEED_SESSION", "ORIGINALJSON", "$ipChange");

    protected final MtopRequest request;
    protected String ttid;
    protected MtopListener listener;
    protected MethodEnum method = MethodEnum.GET;
    protected int bizId;
    protected JsonTypeEnum jsonType = JsonTypeEnum.JSON;
    protected ProtocolEnum protocol = ProtocolEnum.HTTPSECURE;
    protected boolean showLoginUI = true;
    protected Map<String, String> headers = new HashMap<>();
    protected Object requestContext;
    protected int retryTimes;
    protected boolean errorNotifyAfterCache;
    protected String unitStrategy;
    protected String userInfo;
    protected int connectionTimeoutMilliSecond;
    protected int socketTimeoutMilliSecond;
    protected final Map<String, String> openApiParams = new HashMap<>();
    protected String openAppKey;
    protected String authParam;
    protected boolean showAuthUI;
    private boolean cancelled;

    protected MtopBusiness(MtopRequest request, String ttid) {
        this.request = request;
        this.ttid = ttid;
    }

    protected MtopBusiness(Mtop mtop, IMTOPDataObject input, String ttid) {
        this(toRequest(input), ttid);
    }

    protected MtopBusiness(Mtop mtop, MtopRequest request, String ttid) {
        this(request, ttid);
    }

    /** The request's API_NAME, VERSION, NEED_ECODE and NEED_SESSION fields, as the request object declares them. */
    public static MtopRequest toRequest(IMTOPDataObject input) {
        MtopRequest request = new MtopRequest();
        if (input == null) {
            return request;
        }
        request.setApiName(stringField(input, "API_NAME"));
        request.setVersion(stringField(input, "VERSION"));
        request.setNeedEcode(Boolean.parseBoolean(stringField(input, "NEED_ECODE")));
        request.setNeedSession(Boolean.parseBoolean(stringField(input, "NEED_SESSION")));
        // The request's other fields are the call's data.
        Map<String, String> params = new HashMap<>();
        for (Class<?> c = input.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || KEYS.contains(field.getName())) {
                    continue;
                }
                String value = stringField(input, field.getName());
                if (value != null && !params.containsKey(field.getName())) {
                    params.put(field.getName(), value);
                }
            }
        }
        request.setDataParams(params);
        request.setData(new JSONObject(params).toString());
        return request;
    }

    private static String stringField(Object input, String name) {
        for (Class<?> c = input.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(input);
                return value == null ? null : String.valueOf(value);
            } catch (NoSuchFieldException e) {
                // Look in the superclass.
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

    public static MtopBusiness build(IMTOPDataObject input) {
        return new MtopBusiness(toRequest(input), null);
    }

    public static MtopBusiness build(IMTOPDataObject input, String ttid) {
        return new MtopBusiness(toRequest(input), ttid);
    }

    public static MtopBusiness build(MtopRequest request) {
        return new MtopBusiness(request, null);
    }

    public static MtopBusiness build(MtopRequest request, String ttid) {
        return new MtopBusiness(request, ttid);
    }

    public static MtopBusiness build(Mtop mtop, MtopRequest request) {
        return new MtopBusiness(mtop, request, null);
    }

    public MtopBusiness registerListener(MtopListener listener) {
        this.listener = listener;
        return this;
    }

    public MtopBusiness registeListener(MtopListener listener) {
        return registerListener(listener);
    }

    /** MtopBuilder's name for registerListener (the business is a builder in the SDK). */
    public MtopBusiness addListener(MtopListener listener) {
        return registerListener(listener);
    }

    public MtopBusiness reqMethod(MethodEnum method) {
        this.method = method;
        return this;
    }

    public MtopBusiness setBizId(int bizId) {
        this.bizId = bizId;
        return this;
    }

    public MtopBusiness showLoginUI(boolean showLoginUI) {
        this.showLoginUI = showLoginUI;
        return this;
    }

    public MtopBusiness useWua() {
        return this;
    }

    /** Lets the request answer from the cache; no response is cached here, so each request goes out. */
    public MtopBusiness useCache() {
        return this;
    }

    public MtopBusiness ttid(String ttid) {
        this.ttid = ttid;
        return this;
    }

    public MtopBusiness headers(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return this;
    }

    public MtopBusiness reqContext(Object requestContext) {
        this.requestContext = requestContext;
        return this;
    }

    public MtopBusiness setJsonType(JsonTypeEnum jsonType) {
        this.jsonType = jsonType;
        return this;
    }

    public MtopBusiness protocol(ProtocolEnum protocol) {
        this.protocol = protocol;
        return this;
    }

    public MtopBusiness retryTime(int retryTimes) {
        this.retryTimes = retryTimes;
        return this;
    }

    public MtopBusiness setErrorNotifyAfterCache(boolean errorNotifyAfterCache) {
        this.errorNotifyAfterCache = errorNotifyAfterCache;
        return this;
    }

    public MtopBusiness setErrorNotifyNeedAfterCache(boolean errorNotifyAfterCache) {
        return setErrorNotifyAfterCache(errorNotifyAfterCache);
    }

    public MtopBusiness setUnitStrategy(String unitStrategy) {
        this.unitStrategy = unitStrategy;
        return this;
    }

    /** The account the request is sent for. */
    public MtopBusiness setUserInfo(String userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    public MtopBusiness setConnectionTimeoutMilliSecond(int millis) {
        this.connectionTimeoutMilliSecond = millis;
        return this;
    }

    public MtopBusiness setSocketTimeoutMilliSecond(int millis) {
        this.socketTimeoutMilliSecond = millis;
        return this;
    }

    public MtopBusiness addOpenApiParams(String key, String value) {
        openApiParams.put(key, value);
        return this;
    }

    /** Asks for the open app's authorisation (its key and auth parameters) before the call. */
    public MtopBusiness setNeedAuth(String openAppKey, String authParam, boolean showAuthUI) {
        this.openAppKey = openAppKey;
        this.authParam = authParam;
        this.showAuthUI = showAuthUI;
        return this;
    }

    public MtopRequest getMtopRequest() {
        return request;
    }

    /** The reply of a call that could not reach the mtop gateway. */
    protected MtopResponse offlineResponse() {
        MtopResponse response = new MtopResponse(request.getApiName(), request.getVersion(), NO_NETWORK, "network unavailable");
        response.setResponseCode(-1);
        return response;
    }

    public MtopResponse syncRequest() {
        return offlineResponse();
    }

    public void startRequest() {
        startRequest(0, null);
    }

    public void startRequest(Class<?> outputClass) {
        startRequest(0, outputClass);
    }

    public void startRequest(final int requestType, Class<?> outputClass) {
        send(requestType);
    }

    /** Starts the call as startRequest does and hands back its handle. */
    public ApiID asyncRequest() {
        send(0);
        return new ApiID();
    }

    /** Reports the failed call to the listener on the main thread, as a reply would arrive. */
    private void send(final int requestType) {
        cancelled = false;
        final MtopListener target = listener;
        final MtopResponse response = offlineResponse();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    return;
                }
                if (target instanceof IRemoteParserListener) {
                    ((IRemoteParserListener) target).parseResponse(response);
                } else if (target instanceof IRemoteBaseListener) {
                    ((IRemoteBaseListener) target).onSystemError(requestType, response, requestContext);
                } else if (target instanceof IRemoteListener) {
                    ((IRemoteListener) target).onError(requestType, response, requestContext);
                }
            }
        });
    }

    public void cancelRequest() {
        cancelled = true;
    }
}
