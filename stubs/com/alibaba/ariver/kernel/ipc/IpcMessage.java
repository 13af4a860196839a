// Stand-in for com.alibaba.ariver.kernel.ipc.IpcMessage, a class that the first commit uses and holds in no file of its package, written from its callers: a message passed between the mini-app processes, its business message (bizMsg) carrying the code (what) and data.
package com.alibaba.ariver.kernel.ipc;

import android.os.Message;

public class IpcMessage {
    public Message bizMsg;

    public IpcMessage(Message bizMsg) {
        this.bizMsg = bizMsg;
    }
}
