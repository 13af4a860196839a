/*
 * Passes each event on unchanged and writes a debug log line; it does not alter the data.
 */
package com.taobao.message.kit.apmmonitor.business.node;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.apmmonitor.business.data.CountMonitorData;
import com.taobao.message.kit.apmmonitor.toolbox.ChainNode;
import com.taobao.message.kit.util.MessageLog;

/**
 * 预处理节点
 */
public class CTPreProcessNode extends ChainNode<CountMonitorData, Boolean> {
    /**
     * When set, handle forwards its call to this hook instead of returning the event.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public Object handle(CountMonitorData countMonitorData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("handle.(Lcom/taobao/message/kit/apmmonitor/business/data/CountMonitorData;)Ljava/lang/Object;", new Object[]{this, countMonitorData});
        }
        if (MessageLog.isDebug()) {
            MessageLog.d("mmonitors", "CTPreProcessNode");
        }
        return countMonitorData;
    }
}
