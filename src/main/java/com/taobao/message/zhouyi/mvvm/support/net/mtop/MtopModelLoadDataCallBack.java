package com.taobao.message.zhouyi.mvvm.support.net.mtop;

import com.taobao.message.zhouyi.databinding.model.DataLoadEvent;

/**
 * Hears how a domain model's load goes: each load event (with the api's name or a message, and
 * the data that came with it) and an error.
 */
public interface MtopModelLoadDataCallBack {
    void onLoadEvent(DataLoadEvent event, String message);

    void onLoadEvent(DataLoadEvent event, String message, Object data);

    void onError(String method, String errMsg, String errCode, Object data);
}
