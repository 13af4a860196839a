/*
 * Links handlers into a chain: excute runs this node's handle and passes its result to the next
 * node's excute, returning the last node's output, or null after logging anything thrown.
 */
package com.taobao.message.kit.apmmonitor.toolbox;

import com.taobao.message.kit.util.MessageLog;

public abstract class ChainNode<IN_PARAM, OUT_PARAM> {
    private ChainNode<Object, OUT_PARAM> next;

    public abstract Object handle(IN_PARAM param);

    public ChainNode nextNode(ChainNode<Object, OUT_PARAM> node) {
        return this.next = node;
    }

    public OUT_PARAM excute(IN_PARAM param) {
        try {
            if (next == null) {
                return (OUT_PARAM) handle(param);
            } else {
                return next.excute(handle(param));
            }
        }catch (Throwable e){
            MessageLog.e("mmonitors",e.toString());
        }
        return  null;
    }
}
