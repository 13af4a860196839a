package com.taobao.tbpoplayer;

import com.alibaba.poplayer.norm.ILogAdapter;
import com.taobao.tlog.adapter.AdapterForTLog;

/**
 * The app's log adapter that TBPopLayer registers with the pop-up layer: the layer's lines go to
 * the app's remote log under the PopLayer tag.
 */
public class PopLayerLogAdapter implements ILogAdapter {
    private static final String TAG = "PopLayer";

    @Override
    public void Logi(String msg) {
        AdapterForTLog.logd(TAG, msg);
    }

    @Override
    public void Loge(String msg) {
        AdapterForTLog.loge(TAG, msg);
    }
}
