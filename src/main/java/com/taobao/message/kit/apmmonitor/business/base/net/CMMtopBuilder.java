/*
 * Wraps the mtop request builder so that each asynchronous send is counted under the metric key
 * MP_MTOP_RQ before the parent sends it. The six constructors only pass their arguments to the
 * parent. asyncRequest is the one send path this class overrides.
 */
package com.taobao.message.kit.apmmonitor.business.base.net;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.apmmonitor.business.collector.CountCollector;
import com.taobao.message.kit.apmmonitor.business.data.CountMonitorData;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

@Deprecated
public class CMMtopBuilder extends MtopBuilder {
    /**
     * When this is non-null, asyncRequest and collect hand the call to its ipc$dispatch and skip
     * their own bodies. The call carries a method-signature string and an array holding the
     * receiver.
     */
    public static transient volatile IpChange $ipChange;

    public CMMtopBuilder(Mtop mtop, IMTOPDataObject dataObject, String ttid) {
        super(mtop, dataObject, ttid);
    }

    public CMMtopBuilder(Mtop mtop, MtopRequest mtopRequest, String ttid) {
        super(mtop, mtopRequest, ttid);
    }

    public CMMtopBuilder(Mtop mtop, Object mtopRequest, String ttid) {
        super(mtop, mtopRequest, ttid);
    }

    public CMMtopBuilder(IMTOPDataObject dataObject, String ttid) {
        super(dataObject, ttid);
    }

    public CMMtopBuilder(MtopRequest mtopRequest, String ttid) {
        super(mtopRequest, ttid);
    }

    public CMMtopBuilder(Object mtopRequest, String ttid) {
        super(mtopRequest, ttid);
    }

    @Override
    public ApiID asyncRequest() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ApiID) ipChange.ipc$dispatch("asyncRequest.()Lmtopsdk/mtop/common/ApiID;", new Object[]{this});
        }
        // The count is taken before the parent call, so it is recorded even if the parent then
        // throws.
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
        // request is read from the parent and must be non-null here, or getApiName throws
        // NullPointerException. The API name fills both name fields of the data.
        CountCollector.getInstance().collect(new CountMonitorData("MP_MTOP_RQ", request.getApiName(), request.getApiName()));
    }
}
