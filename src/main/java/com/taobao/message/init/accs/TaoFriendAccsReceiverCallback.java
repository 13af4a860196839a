/*
 * Receives ACCS push callbacks and forwards pushed payloads to the contact business layer. Like
 * the message callback, bind, unbind, send and connect only log in debug mode, and onConnected
 * passes through to the base class. onResponse ignores replies. onData decodes the payload to a
 * string for ContactBiz.
 */
package com.taobao.message.init.accs;

import com.taobao.accs.base.TaoBaseService;
import com.taobao.message.biz.contacts.ContactBiz;
import com.taobao.message.kit.util.MessageLog;

public class TaoFriendAccsReceiverCallback extends TaoBaseService {

    /**
     * This class uses the message callback's tag, so the tag alone cannot tell their log lines
     * apart.
     */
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
        super.onConnected(connectInfo);
    }

    @Override
    public void onData(String serviceId, String dataid, String tag, byte[] bytes, ExtraInfo extraInfo) {
        // Bytes are decoded with the platform default charset. Every push goes to ContactBiz
        // regardless of serviceId, dataid or tag.
        ContactBiz.getInstance().onPushData(new String(bytes));
    }
}
