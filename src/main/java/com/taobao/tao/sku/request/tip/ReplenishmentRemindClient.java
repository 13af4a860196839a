package com.taobao.tao.sku.request.tip;

import com.taobao.android.trade.boost.request.mtop.AbsMtopRequestClient;
import com.taobao.android.trade.boost.request.mtop.MtopResultListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Asks to be told when a sold-out SKU is back (written from its caller, the SKU panel's bottom bar); the API name is in no file and is made here.
 */
public class ReplenishmentRemindClient extends AbsMtopRequestClient<ReplenishmentParams, ReplenishmentModel> {


    @Override
    public String getApiName() {
        return "mtop.taobao.detail.replenishmentRemind";
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }

    @Override
    public void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
    }

    @Override
    public void sendRequest(RemoteBusiness remoteBusiness) {
        remoteBusiness.startRequest(ReplenishmentRemindResult.class);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object requestContext) {
        isRequesting = false;
        MtopResultListener<ReplenishmentModel> listener = mRequestListenerRef.get();
        if (listener != null) {
            listener.onSuccess(outDo instanceof ReplenishmentRemindResult ? ((ReplenishmentRemindResult) outDo).getData() : null);
        }
    }
}
