// Stand-in for the mtop business layer's com.taobao.tao.remotebusiness.RemoteBusiness: MtopBusiness as the callers build it (with a Context); no gateway, so calls end as network failures.
package com.taobao.tao.remotebusiness;

import android.content.Context;
import java.util.Map;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.Mtop;

public class RemoteBusiness extends MtopBusiness {

    protected RemoteBusiness(MtopRequest request, String ttid) {
        super(request, ttid);
    }

    protected RemoteBusiness(Mtop mtop, IMTOPDataObject input, String ttid) {
        super(mtop, input, ttid);
    }

    protected RemoteBusiness(Mtop mtop, MtopRequest request, String ttid) {
        super(mtop, request, ttid);
    }

    /** Sets up the app's mtop client with the context and ttid. */
    public static void init(Context context, String ttid) {
        Mtop.instance(context, ttid);
    }

    public static RemoteBusiness build(IMTOPDataObject input) {
        return new RemoteBusiness(toRequest(input), null);
    }

    public static RemoteBusiness build(IMTOPDataObject input, String ttid) {
        return new RemoteBusiness(toRequest(input), ttid);
    }

    public static RemoteBusiness build(MtopRequest request) {
        return new RemoteBusiness(request, null);
    }

    public static RemoteBusiness build(MtopRequest request, String ttid) {
        return new RemoteBusiness(request, ttid);
    }

    public static RemoteBusiness build(Context context, IMTOPDataObject input, String ttid) {
        return new RemoteBusiness(toRequest(input), ttid);
    }

    public static RemoteBusiness build(Context context, MtopRequest request, String ttid) {
        return new RemoteBusiness(request, ttid);
    }

    @Override
    public RemoteBusiness registerListener(MtopListener listener) {
        super.registerListener(listener);
        return this;
    }

    @Override
    public RemoteBusiness registeListener(MtopListener listener) {
        super.registerListener(listener);
        return this;
    }

    @Override
    public RemoteBusiness reqMethod(MethodEnum method) {
        super.reqMethod(method);
        return this;
    }

    @Override
    public RemoteBusiness setBizId(int bizId) {
        super.setBizId(bizId);
        return this;
    }

    @Override
    public RemoteBusiness showLoginUI(boolean showLoginUI) {
        super.showLoginUI(showLoginUI);
        return this;
    }

    @Override
    public RemoteBusiness useWua() {
        super.useWua();
        return this;
    }

    @Override
    public RemoteBusiness useCache() {
        super.useCache();
        return this;
    }

    @Override
    public RemoteBusiness ttid(String ttid) {
        super.ttid(ttid);
        return this;
    }

    @Override
    public RemoteBusiness headers(Map<String, String> headers) {
        super.headers(headers);
        return this;
    }

    @Override
    public RemoteBusiness reqContext(Object requestContext) {
        super.reqContext(requestContext);
        return this;
    }

    @Override
    public RemoteBusiness retryTime(int retryTimes) {
        super.retryTime(retryTimes);
        return this;
    }

    @Override
    public RemoteBusiness setErrorNotifyAfterCache(boolean errorNotifyAfterCache) {
        super.setErrorNotifyAfterCache(errorNotifyAfterCache);
        return this;
    }

    @Override
    public RemoteBusiness setConnectionTimeoutMilliSecond(int millis) {
        super.setConnectionTimeoutMilliSecond(millis);
        return this;
    }

    @Override
    public RemoteBusiness setSocketTimeoutMilliSecond(int millis) {
        super.setSocketTimeoutMilliSecond(millis);
        return this;
    }

    @Override
    public RemoteBusiness setJsonType(JsonTypeEnum jsonType) {
        super.setJsonType(jsonType);
        return this;
    }

    @Override
    public RemoteBusiness protocol(ProtocolEnum protocol) {
        super.protocol(protocol);
        return this;
    }
}
