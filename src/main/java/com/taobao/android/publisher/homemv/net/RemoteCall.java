/*
 * Wraps one MTOP request and its listener so they can be started and cancelled. create() stores
 * the request data object, the listener and an optional response class. execute() builds a
 * RemoteBusiness for the request with the app's ttid, sets POST, registers the listener and starts
 * the request. cancel() forwards to that RemoteBusiness. Because the listener is passed straight
 * to RemoteBusiness, the callbacks come from the mtop library, not from this class.
 */
package com.taobao.android.publisher.homemv.net;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;

public class RemoteCall {
    public static transient volatile IpChange $ipChange;

    private IMTOPDataObject request;
    private IRemoteBaseListener listener;
    /**
     * May be null; the two-argument create() passes null, and execute() hands the value to
     * startRequest as it is.
     */
    public final Class<?> responseClass;

    /**
     * Set only by execute(), so a cancel() before it finds null and does nothing; a second
     * execute() builds a new RemoteBusiness, and cancel() then reaches only the newest one.
     */
    public RemoteBusiness remoteBusiness;

    public static RemoteCall create(IMTOPDataObject request, IRemoteBaseListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RemoteCall) ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/IMTOPDataObject;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;)Lcom/taobao/android/publisher/homemv/net/c;", new Object[]{request, listener});
        }
        return create(request, listener, null);
    }

    public static RemoteCall create(IMTOPDataObject request, IRemoteBaseListener listener, Class<?> responseClass) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RemoteCall) ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/IMTOPDataObject;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;Ljava/lang/Class;)Lcom/taobao/android/publisher/homemv/net/c;", new Object[]{request, listener, responseClass});
        }
        return new RemoteCall(request, listener, responseClass);
    }

    private RemoteCall(IMTOPDataObject requestDataObject, IRemoteBaseListener listener, Class<?> responseClass) {
        this.request = requestDataObject;
        this.listener = listener;
        this.responseClass = responseClass;
    }

    public void cancel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else if (null != remoteBusiness) {
            remoteBusiness.cancelRequest();
        }
    }

    public void execute() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }

        remoteBusiness = RemoteBusiness.build(request, AppPackageInfo.getTtid());
        remoteBusiness
                .reqMethod(MethodEnum.POST);
        remoteBusiness
                .registeListener(listener)
                .startRequest(responseClass);
    }

}
