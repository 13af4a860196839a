/*
 * Receives ACCS push-service callbacks for the message channel. The bind, unbind, send and connect
 * callbacks only write debug logs, and onConnected still passes through to the base class.
 * onResponse ignores replies. onData turns pushed data into a string and hands it to passiveSync
 * for the current identifier.
 */
package com.taobao.message.init.accs;

import com.taobao.accs.base.TaoBaseService;
import com.taobao.message.init.MessageSyncFacadeWrapper;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.util.MessageLog;

public class AccsReceiverCallback extends TaoBaseService {

    private static final String TAG = "AccsReceiverCallback";

    @Override
    public void onBind(String serviceId, int errorCode, ExtraInfo extraInfo) {
        if(MessageLog.isDebug()) {
            MessageLog.d(TAG, "IServiceReceiver.onBind|serviceId=", serviceId, ";errorCode=", errorCode,";extrainfo=",extraInfo);
        }
    }

    @Override
    public void onUnbind(String serviceId, int errorCode, ExtraInfo extraInfo) {
        if(MessageLog.isDebug()) {
            MessageLog.d(TAG, "IServiceReceiver.onUnbind|serviceId=", serviceId, ";errorCode=", errorCode,";extrainfo=",extraInfo);
        }
    }

    @Override
    public void onSendData(String serviceId, String dataid, int errorCode, ExtraInfo extraInfo) {
        if(MessageLog.isDebug()) {
            MessageLog.d(TAG, "IServiceReceiver.onSendData|serviceId=", serviceId, ";dataId=", dataid, ";errorCode=", errorCode,";extrainfo=",extraInfo);
        }
    }

    @Override
    public void onResponse(String serviceId, String dataid, int errorCode, byte[] bytes, ExtraInfo extraInfo) {

    }

    @Override
    public void onConnected(ConnectInfo connectInfo) {
        if(MessageLog.isDebug()) {
            MessageLog.d(TAG, "IServiceReceiver.onConnected|connectInfo=", connectInfo);
        }
        // Calling super keeps the base service's own connect handling after the log.
        super.onConnected(connectInfo);
    }

    @Override
    public void onData(String serviceId, String dataid, String tag, byte[] bytes, ExtraInfo extraInfo) {
        // The bytes are decoded with the platform default charset. serviceId, dataid and tag are
        // not read, so every push on this callback triggers the same passive sync.
        MessageSyncFacadeWrapper.passiveSync(TaoIdentifierProvider.getIdentifier(),new String(bytes));
    }
}
