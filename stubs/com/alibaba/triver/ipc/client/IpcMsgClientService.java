// Stand-in for com.alibaba.triver.ipc.client.IpcMsgClientService, a class that the first commit uses and holds in no file of its package, written from its callers: the mini-app process's IPC client service, a Service that stopSelf ends.
package com.alibaba.triver.ipc.client;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class IpcMsgClientService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
