/*
 * Wraps MtopBusiness so that every send path first records one MP_MTOP_RQ count through collect
 * and then runs the parent's version. The send paths are the three startRequest forms, syncRequest
 * and asyncRequest. The static build overloads are factories that return this subclass typed as
 * MtopBusiness. Overloads without an Mtop obtain one from Mtop.instance, and overloads without a
 * ttid pass null. Every overload ends in one of the two three-argument builds, which call the
 * constructors. Each method with a $ipChange check forwards the call there when that field is set,
 * instead of running its body.
 */
package com.taobao.message.kit.apmmonitor.business.base.net;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.apmmonitor.business.collector.CountCollector;
import com.taobao.message.kit.apmmonitor.business.data.CountMonitorData;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

@Deprecated
public class CMMtopBusiness extends MtopBusiness {
    /**
     * When non-null, every method here except the constructors forwards to ipc$dispatch with its
     * signature string and arguments, and returns that result.
     */
    public static transient volatile IpChange $ipChange;

    public CMMtopBusiness(@NonNull Mtop mtopInstance, IMTOPDataObject requestData, String ttid) {
        super(mtopInstance, requestData, ttid);
    }

    public CMMtopBusiness(@NonNull Mtop mtopInstance, MtopRequest mtopRequest, String ttid) {
        super(mtopInstance, mtopRequest, ttid);
    }

    @Override
    public void startRequest() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startRequest.()V", new Object[]{this});
            return;
        }
        // Counting comes first, so a request that later fails inside the parent is still counted
        // once.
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
            // The int is boxed because the dispatcher takes its arguments as an Object array.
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
        // The API name is used for both name fields of the data. A null request field makes
        // getApiName throw before anything is counted.
        CountCollector.getInstance().collect(new CountMonitorData("MP_MTOP_RQ", request.getApiName(), request.getApiName()));
    }

    /**
     * The declared return type is the parent, but the counting overrides still apply through
     * dynamic dispatch when callers send the request.
     */
    public static MtopBusiness build(Mtop mtopInstance, IMTOPDataObject requestData, String ttid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MtopBusiness) ipChange.ipc$dispatch("build.(Lmtopsdk/mtop/intf/Mtop;Lmtopsdk/mtop/domain/IMTOPDataObject;Ljava/lang/String;)Lcom/taobao/tao/remotebusiness/MtopBusiness;", new Object[]{mtopInstance, requestData, ttid});
        }
        return new CMMtopBusiness(mtopInstance, requestData, ttid);
    }

    public static MtopBusiness build(Mtop mtopInstance, IMTOPDataObject requestData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MtopBusiness) ipChange.ipc$dispatch("build.(Lmtopsdk/mtop/intf/Mtop;Lmtopsdk/mtop/domain/IMTOPDataObject;)Lcom/taobao/tao/remotebusiness/MtopBusiness;", new Object[]{mtopInstance, requestData});
        }
        // A null ttid is passed straight to the constructor and so to the parent. No default ttid
        // is chosen here.
        return build(mtopInstance, requestData, null);
    }

    @Deprecated
    public static MtopBusiness build(IMTOPDataObject requestData, String ttid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MtopBusiness) ipChange.ipc$dispatch("build.(Lmtopsdk/mtop/domain/IMTOPDataObject;Ljava/lang/String;)Lcom/taobao/tao/remotebusiness/MtopBusiness;", new Object[]{requestData, ttid});
        }
        // The Mtop instance comes from Mtop.instance with a null Context and the same ttid, so the
        // instance and the request share one ttid.
        return build(Mtop.instance(null, ttid), requestData, ttid);
    }

    @Deprecated
    public static MtopBusiness build(IMTOPDataObject requestData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MtopBusiness) ipChange.ipc$dispatch("build.(Lmtopsdk/mtop/domain/IMTOPDataObject;)Lcom/taobao/tao/remotebusiness/MtopBusiness;", new Object[]{requestData});
        }
        // The cast selects the Context overload of Mtop.instance. The ttid becomes null through
        // the two-argument build.
        return build(Mtop.instance((Context) null), requestData);
    }

    public static MtopBusiness build(Mtop mtopInstance, MtopRequest mtopRequest, String ttid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MtopBusiness) ipChange.ipc$dispatch("build.(Lmtopsdk/mtop/intf/Mtop;Lmtopsdk/mtop/domain/MtopRequest;Ljava/lang/String;)Lcom/taobao/tao/remotebusiness/MtopBusiness;", new Object[]{mtopInstance, mtopRequest, ttid});
        }
        // This is the only construction point for the MtopRequest forms, so any change to how the
        // object is made belongs here.
        return new CMMtopBusiness(mtopInstance, mtopRequest, ttid);
    }

    public static MtopBusiness build(Mtop mtopInstance, MtopRequest mtopRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MtopBusiness) ipChange.ipc$dispatch("build.(Lmtopsdk/mtop/intf/Mtop;Lmtopsdk/mtop/domain/MtopRequest;)Lcom/taobao/tao/remotebusiness/MtopBusiness;", new Object[]{mtopInstance, mtopRequest});
        }
        // Like its IMTOPDataObject counterpart, this fixes the ttid to null.
        return build(mtopInstance, mtopRequest, null);
    }

    @Deprecated
    public static MtopBusiness build(MtopRequest mtopRequest, String ttid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MtopBusiness) ipChange.ipc$dispatch("build.(Lmtopsdk/mtop/domain/MtopRequest;Ljava/lang/String;)Lcom/taobao/tao/remotebusiness/MtopBusiness;", new Object[]{mtopRequest, ttid});
        }
        return build(Mtop.instance(null, ttid), mtopRequest, ttid);
    }

    @Deprecated
    public static MtopBusiness build(MtopRequest mtopRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MtopBusiness) ipChange.ipc$dispatch("build.(Lmtopsdk/mtop/domain/MtopRequest;)Lcom/taobao/tao/remotebusiness/MtopBusiness;", new Object[]{mtopRequest});
        }
        // Unlike the IMTOPDataObject form, this goes straight to the three-argument build with a
        // null ttid and skips the two-argument step. The result is the same object.
        return build(Mtop.instance((Context) null), mtopRequest, null);
    }
}
