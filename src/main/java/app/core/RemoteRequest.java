/*
 * Wraps RemoteBusiness so that one instance holds at most one request at a time. Each send cancels
 * the previous call, then builds and starts a new one with the listener given to the constructor.
 * Forwards to $ipChange's ipc$dispatch when that field is set.
 */
package app.core;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 远程请求工具类
 */
public class RemoteRequest {

    public static transient volatile IpChange $ipChange;
    private RemoteBusiness business;
    public IRemoteBaseListener listener;
    private IMTOPDataObject requestData;

    public RemoteRequest(@NonNull IRemoteBaseListener listener) {
        this.listener = listener;
    }

    public void sendRequest(int requestType, IMTOPDataObject request, Class<?> responseClass) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(ILmtopsdk/mtop/domain/IMTOPDataObject;Ljava/lang/Class;)V", new Object[]{this, new Integer(requestType), request, responseClass});
            return;
        }
        this.requestData = request;
        RemoteBusiness remoteBusiness = this.business;
        // Null only before the first send; after that, the previous request is cancelled before it
        // is replaced.
        if (remoteBusiness != null) {
            remoteBusiness.cancelRequest();
        }
        // Each new call registers the same listener and is tagged with this instance as its
        // request context.
        this.business = RemoteBusiness.build(request).registeListener(this.listener).reqContext(this);
        this.business.startRequest(requestType, responseClass);
    }
}
