/*
 * Receives ACCS callbacks, logs each one under the "IHCollaboration" tag, and forwards two kinds
 * to the AccsManager singleton: incoming data for the collaboration service id, and send results.
 * Bind, unbind and response callbacks are only logged. Every callback first checks the static
 * $ipChange hook. When the hook is set, the call is handed to it with the method signature and
 * arguments, and the local body does not run.
 */
package com.taobao.homeai.collaboration.domain.accs;

import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.accs.base.TaoBaseService;

/**
 * ACCS接收消息callback.
 */
public class AccsDataService extends TaoBaseService {

    public static transient volatile IpChange $ipChange;
    /**
     * Service id that incoming data must match exactly, compared with TextUtils.equals, before it
     * reaches the manager.
     */
    public static final String IH_COLLABORATION_SERVICE_ID = "IHomeIMService";

    @Override
    public void onData(String serviceId, String dataId, String host, byte[] data, ExtraInfo extraInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onData.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;[BLcom/taobao/accs/base/TaoBaseService$ExtraInfo;)V", new Object[]{this, serviceId, dataId, host, data, extraInfo});
            return;
        }
        Log.e("IHCollaboration", "onData, serviceId:" + serviceId);
        // TextUtils.equals is null-safe, so a null serviceId fails the match and the payload is
        // dropped after logging.
        if (TextUtils.equals(serviceId, IH_COLLABORATION_SERVICE_ID)) {
            // The service itself is passed as the context for getting the manager instance, and
            // the raw bytes are passed on as received, without parsing here.
            AccsManager.getInstance(this).receiveData(data);
        }
    }

    @Override
    public void onBind(String userId, int errorCode, ExtraInfo extraInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onBind.(Ljava/lang/String;ILcom/taobao/accs/base/TaoBaseService$ExtraInfo;)V", new Object[]{this, userId, errorCode, extraInfo});
            return;
        }
        Log.e("IHCollaboration", "onBind");
    }

    @Override
    public void onUnbind(String userId, int errorCode, ExtraInfo extraInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onUnbind.(Ljava/lang/String;ILcom/taobao/accs/base/TaoBaseService$ExtraInfo;)V", new Object[]{this, userId, errorCode, extraInfo});
            return;
        }
        Log.e("IHCollaboration", "onUnbind");
    }

    @Override
    public void onSendData(String host, String dataId, int errorCode, ExtraInfo extraInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSendData.(Ljava/lang/String;Ljava/lang/String;ILcom/taobao/accs/base/TaoBaseService$ExtraInfo;)V", new Object[]{this, host, dataId, errorCode, extraInfo});
            return;
        }
        Log.e("IHCollaboration", "onSendData");
        // Every send result is forwarded, success or failure, because errorCode is passed through
        // without being checked.
        AccsManager.getInstance(this).sendData(host, dataId, errorCode);
    }

    @Override
    public void onResponse(String host, String dataId, int errorCode, byte[] responseData, ExtraInfo extraInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onResponse.(Ljava/lang/String;Ljava/lang/String;I[BLcom/taobao/accs/base/TaoBaseService$ExtraInfo;)V", new Object[]{this, host, dataId, errorCode, responseData, extraInfo});
            return;
        }
        Log.e("IHCollaboration", "onResponse");
    }
}
