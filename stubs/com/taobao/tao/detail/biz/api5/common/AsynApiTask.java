// Stand-in for the detail SDK's asynchronous API task (com.taobao.tao.detail.biz.api5.common.AsynApiTask): a request task made with a context whose subclass names the reply class; nothing starts one.
package com.taobao.tao.detail.biz.api5.common;

import android.content.Context;

import mtopsdk.mtop.domain.BaseOutDo;

public abstract class AsynApiTask {
    protected final Context context;

    public AsynApiTask(Context context) {
        this.context = context;
    }

    /** The class a reply is parsed into. */
    public abstract Class<? extends BaseOutDo> getResponseClass();
}
