/*
 * Drops events whose dimen or monitor point CTConfiger marks for filtering, returning null for
 * them; any other event is returned unchanged.
 */
package com.taobao.message.kit.apmmonitor.business.node;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.apmmonitor.business.config.CTConfiger;
import com.taobao.message.kit.apmmonitor.business.data.CountMonitorData;
import com.taobao.message.kit.apmmonitor.toolbox.ChainNode;
import com.taobao.message.kit.util.MessageLog;

/**
 * 过滤节点
 */
public class CTFilterNode extends ChainNode<CountMonitorData, Boolean> {
    /**
     * When set, handle forwards its call to this hook instead of filtering.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public Object handle(CountMonitorData countMonitorData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("handle.(Lcom/taobao/message/kit/apmmonitor/business/data/CountMonitorData;)Ljava/lang/Object;", new Object[]{this, countMonitorData});
        } else if (CTConfiger.getInstance().shouldFilter(countMonitorData.getDimen()) || CTConfiger.getInstance().shouldFilter(countMonitorData.getMonitorPoint())) {
            if (MessageLog.isDebug()) {
                MessageLog.d("mmonitors", "CTFilterNode pass");
            }
            return null;
        } else {
            if (MessageLog.isDebug()) {
                MessageLog.d("mmonitors", "CTFilterNode");
            }
            return countMonitorData;
        }
    }
}
