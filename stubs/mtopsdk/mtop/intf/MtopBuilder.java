// Stand-in for the mtop SDK's mtopsdk.mtop.intf.MtopBuilder: builds one mtop call; no mtop gateway is reached here, so every call ends as a network failure (asynchronously to its finish listener, on the main thread).
package mtopsdk.mtop.intf;

import android.os.Handler;
import android.os.Looper;

import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopBuilder {
    protected final MtopRequest request;
    protected final String ttid;
    protected MethodEnum method = MethodEnum.GET;
    protected Object requestContext;
    protected MtopListener listener;
    protected int socketTimeoutMilliSecond;

    public MtopBuilder(Mtop mtop, IMTOPDataObject dataObject, String ttid) {
        this(dataObject, ttid);
    }

    public MtopBuilder(Mtop mtop, MtopRequest mtopRequest, String ttid) {
        this(mtopRequest, ttid);
    }

    public MtopBuilder(Mtop mtop, Object mtopRequest, String ttid) {
        this(mtopRequest, ttid);
    }

    public MtopBuilder(IMTOPDataObject dataObject, String ttid) {
        this(MtopBusiness.toRequest(dataObject), ttid);
    }

    public MtopBuilder(MtopRequest mtopRequest, String ttid) {
        this.request = mtopRequest;
        this.ttid = ttid;
    }

    public MtopBuilder(Object mtopRequest, String ttid) {
        this(mtopRequest instanceof MtopRequest ? (MtopRequest) mtopRequest
                : MtopBusiness.toRequest((IMTOPDataObject) mtopRequest), ttid);
    }

    public MtopBuilder reqMethod(MethodEnum method) {
        this.method = method;
        return this;
    }

    public MtopBuilder reqContext(Object requestContext) {
        this.requestContext = requestContext;
        return this;
    }

    public MtopBuilder setSocketTimeoutMilliSecond(int socketTimeoutMilliSecond) {
        this.socketTimeoutMilliSecond = socketTimeoutMilliSecond;
        return this;
    }

    /** Asks for the security (WUA) token with the call; no security SDK runs here, so none is added. */
    public MtopBuilder useWua() {
        return this;
    }

    public MtopBuilder addListener(MtopListener listener) {
        this.listener = listener;
        return this;
    }

    public MtopResponse syncRequest() {
        MtopResponse response = new MtopResponse(request.getApiName(), request.getVersion(), MtopBusiness.NO_NETWORK, "network unavailable");
        response.setResponseCode(-1);
        return response;
    }

    public ApiID asyncRequest() {
        final MtopListener target = listener;
        final MtopResponse response = syncRequest();
        final Object context = requestContext;
        final ApiID call = new ApiID();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target instanceof MtopCallback.MtopFinishListener && !call.isCancelled()) {
                    ((MtopCallback.MtopFinishListener) target).onFinished(new MtopFinishEvent(response), context);
                }
            }
        });
        return call;
    }
}
