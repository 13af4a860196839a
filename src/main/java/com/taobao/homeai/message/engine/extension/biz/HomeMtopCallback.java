package com.taobao.homeai.message.engine.extension.biz;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Receives the outcome of an MTOP request. Both business and system errors arrive at onFailure.
 */
public interface HomeMtopCallback {
    void onFailure(MtopResponse mtopResponse);

    void onSuccess(MtopResponse mtopResponse);
}
