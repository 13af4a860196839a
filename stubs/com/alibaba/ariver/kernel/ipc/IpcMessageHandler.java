// Stand-in for com.alibaba.ariver.kernel.ipc.IpcMessageHandler, an interface that the first commit uses and holds in no file of its package, written from its callers: handles a message that another mini-app process sent.
package com.alibaba.ariver.kernel.ipc;

public interface IpcMessageHandler {
    void handleMessage(IpcMessage ipcMessage);
}
