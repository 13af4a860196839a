/*
 * Does for RemoteBusiness what the sibling wrapper does for MtopBusiness. The three startRequest
 * forms, syncRequest and asyncRequest each record one MP_MTOP_RQ count through collect and then
 * run the parent's version. No build factory here takes an Mtop. The ttid forms fetch one from
 * Mtop.instance(null, ttid), and the one-argument forms pass a null ttid. The Context forms call
 * the inherited static init(context, ttid) before building.
 */
package com.taobao.message.kit.apmmonitor.business.base.net;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.apmmonitor.business.collector.CountCollector;
import com.taobao.message.kit.apmmonitor.business.data.CountMonitorData;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

@Deprecated
public class CMRemoteBusiness extends RemoteBusiness {
    /**
     * When non-null, each method that checks it hands the call to ipc$dispatch with its signature
     * and arguments. The method then skips its body and, where it returns a value, returns the
     * dispatcher's result.
     */
    public static transient volatile IpChange $ipChange;

    public CMRemoteBusiness(Mtop mtopInstance, IMTOPDataObject requestData, String ttid) {
        super(mtopInstance, requestData, ttid);
    }

    public CMRemoteBusiness(Mtop mtopInstance, MtopRequest mtopRequest, String ttid) {
        super(mtopInstance, mtopRequest, ttid);
    }

    @Override
    public void startRequest() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startRequest.()V", new Object[]{this});
            return;
        }
        // The count is recorded before the parent starts the request, so a start that throws is
        // still counted.
        collect();
        super.startRequest();
    }

    @Override
    public void startRequest(Class<?> cls) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startRequest.(Ljava/lang/Class;)V", new Object[]{this, cls});
            return;
        }
        collect();
        super.startRequest(cls);
    }

    @Override
    public void startRequest(int i, Class<?> cls) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The int is boxed because the dispatcher takes arguments as an Object array.
            ipChange.ipc$dispatch("startRequest.(ILjava/lang/Class;)V", new Object[]{this, new Integer(i), cls});
            return;
        }
        collect();
        super.startRequest(i, cls);
    }

    @Override
    public MtopResponse syncRequest() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MtopResponse) ipChange.ipc$dispatch("syncRequest.()Lmtopsdk/mtop/domain/MtopResponse;", new Object[]{this});
        }
        // The synchronous and asynchronous paths count the same way as startRequest, so each send
        // call yields exactly one count.
        collect();
        return super.syncRequest();
    }

    @Override
    public ApiID asyncRequest() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ApiID) ipChange.ipc$dispatch("asyncRequest.()Lmtopsdk/mtop/common/ApiID;", new Object[]{this});
        }
        collect();
        return super.asyncRequest();
    }

    // Counts the outgoing request under the request's API name.
    private void collect() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("collect.()V", new Object[]{this});
            return;
        }
        // The API name is used for both name fields. The inherited request field must be non-null,
        // or getApiName throws before anything is counted.
        CountCollector.getInstance().collect(new CountMonitorData("MP_MTOP_RQ", request.getApiName(), request.getApiName()));
    }

    public static RemoteBusiness build(IMTOPDataObject requestData, String ttid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RemoteBusiness) ipChange.ipc$dispatch("build.(Lmtopsdk/mtop/domain/IMTOPDataObject;Ljava/lang/String;)Lcom/taobao/tao/remotebusiness/RemoteBusiness;", new Object[]{requestData, ttid});
        }
        // The Mtop instance is looked up with a null Context and the given ttid. That ttid is null
        // when this is reached from the one-argument build.
        return new CMRemoteBusiness(Mtop.instance(null, ttid), requestData, ttid);
    }

    public static RemoteBusiness build(IMTOPDataObject requestData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RemoteBusiness) ipChange.ipc$dispatch("build.(Lmtopsdk/mtop/domain/IMTOPDataObject;)Lcom/taobao/tao/remotebusiness/RemoteBusiness;", new Object[]{requestData});
        }
        // A null ttid flows into both Mtop.instance and the constructor.
        return build(requestData, null);
    }

    public static RemoteBusiness build(MtopRequest mtopRequest, String ttid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RemoteBusiness) ipChange.ipc$dispatch("build.(Lmtopsdk/mtop/domain/MtopRequest;Ljava/lang/String;)Lcom/taobao/tao/remotebusiness/RemoteBusiness;", new Object[]{mtopRequest, ttid});
        }
        // Mirrors the IMTOPDataObject factory. The same ttid goes to both the Mtop lookup and the
        // request.
        return new CMRemoteBusiness(Mtop.instance(null, ttid), mtopRequest, ttid);
    }

    public static RemoteBusiness build(MtopRequest mtopRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RemoteBusiness) ipChange.ipc$dispatch("build.(Lmtopsdk/mtop/domain/MtopRequest;)Lcom/taobao/tao/remotebusiness/RemoteBusiness;", new Object[]{mtopRequest});
        }
        return build(mtopRequest, null);
    }

    @Deprecated
    public static RemoteBusiness build(Context context, IMTOPDataObject requestData, String ttid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RemoteBusiness) ipChange.ipc$dispatch("build.(Landroid/content/Context;Lmtopsdk/mtop/domain/IMTOPDataObject;Ljava/lang/String;)Lcom/taobao/tao/remotebusiness/RemoteBusiness;", new Object[]{context, requestData, ttid});
        }
        // init must run before build, so that the Mtop.instance lookup inside build happens after
        // init has seen this context and ttid.
        init(context, ttid);
        return build(requestData, ttid);
    }

    @Deprecated
    public static RemoteBusiness build(Context context, MtopRequest mtopRequest, String ttid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RemoteBusiness) ipChange.ipc$dispatch("build.(Landroid/content/Context;Lmtopsdk/mtop/domain/MtopRequest;Ljava/lang/String;)Lcom/taobao/tao/remotebusiness/RemoteBusiness;", new Object[]{context, mtopRequest, ttid});
        }
        // Same order as the IMTOPDataObject form: init first, then the ttid-based build.
        init(context, ttid);
        return build(mtopRequest, ttid);
    }
}
