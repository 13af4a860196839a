/*
 * Receives push data for the "totalk" service, turns JSON payloads into ChatMessageModel objects
 * and passes them to the shared AccsDataManager for its observers. Bind and unbind events are only
 * logged. Send and response callbacks do nothing unless a patch object handles them. ipc$super
 * always throws, naming the method it could not resolve.
 */
package com.taobao.homeai.message.accs;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.accs.base.TaoBaseService;
import com.taobao.homeai.message.accs.model.ChatMessageModel;

public class ChatMessageService extends TaoBaseService {

    public static transient volatile IpChange $ipChange;

    /**
     * Used as the service map key and registration id in AccsDataManager, and compared here
     * against userInfo.
     */
    public static final String SERVICE_ID = "totalk";


    @Override
    public void onData(String userInfo, String dataId, String serviceId, byte[] data, ExtraInfo extraInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onData.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;[BLcom/taobao/accs/base/TaoBaseService$ExtraInfo;)V", new Object[]{this, userInfo, dataId, serviceId, data, extraInfo});
            return;
        }
        // Any parse or dispatch failure, including one thrown by an observer, is caught and
        // printed, so one bad message never escapes to the caller.
        try {
            String strData = new String(data);
            if (!TextUtils.equals(userInfo, SERVICE_ID)) {
                return;
            }

            ChatMessageModel chatMessageModel = JSON.parseObject(new String(data), ChatMessageModel.class);
            // Stopping on a null result keeps observers from ever receiving null.
            if (chatMessageModel == null) {
                return;
            }
            // getApplicationContext comes from the Service, so if this is the first call, the
            // manager is created with the application context.
            AccsDataManager.getInstance(getApplicationContext()).dispatchMessage(chatMessageModel);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBind(String userInfo, int status, ExtraInfo extraInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBind.(Ljava/lang/String;ILcom/taobao/accs/base/TaoBaseService$ExtraInfo;)V", new Object[]{this, userInfo, new Integer(status), extraInfo});
            return;
        }
        // Logs the status and the extra info serialized to JSON, at error level.
        Log.e("ChatMessageService", "onBind" + status + " " + JSON.toJSONString(extraInfo));
    }

    @Override
    public void onUnbind(String userInfo, int status, ExtraInfo extraInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onUnbind.(Ljava/lang/String;ILcom/taobao/accs/base/TaoBaseService$ExtraInfo;)V", new Object[]{this, userInfo, new Integer(status), extraInfo});
            return;
        }
        Log.e("ChatMessageService", "onUnbind" + status + " " + JSON.toJSONString(extraInfo));
    }

    /**
     * Always throws InstantReloadException with a message holding the method name, its hash code
     * and this class path.
     */
    public static Object ipc$super(ChatMessageService service, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/message/accs/ChatMessageService"));
    }

    /**
     * With no patch object installed, this callback and onResponse below do nothing.
     */
    @Override
    public void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo extraInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSendData.(Ljava/lang/String;Ljava/lang/String;ILcom/taobao/accs/base/TaoBaseService$ExtraInfo;)V", new Object[]{this, serviceId, dataId, new Integer(errorCode), extraInfo});
        }
    }

    @Override
    public void onResponse(String s, String s1, int i, byte[] bytes, ExtraInfo extraInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResponse.(Ljava/lang/String;Ljava/lang/String;I[BLcom/taobao/accs/base/TaoBaseService$ExtraInfo;)V", new Object[]{this, s, s1, new Integer(i), bytes, extraInfo});
        }
    }

}
