// Stand-in for com.taobao.homeai.totalk.network.RoomApiSimpleCallback, a class that the first commit uses and holds in no file of its package, written from its callers: A room call's callback that only cares for success: a failure is dropped.
package com.taobao.homeai.totalk.network;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * A room call's callback that only cares for success: a failure is dropped.
 */
public abstract class RoomApiSimpleCallback implements ApiCallback {

    @Override
    public void onFailed(int errCode, MtopResponse response, Object param) {
    }
}
