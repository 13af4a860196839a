/*
 * Serves as a static fan-out point for replies from weex. Listeners register themselves, and
 * weexCallNative hands each incoming JSON object to every registered listener in registration
 * order. MsgCardServiceImpl registers when constructed and unregisters in onDestroyed.
 */
package com.taobao.message.ui.messageflow.view.extend.cardservice;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class WeexCallNativeCenter {
    public static transient volatile IpChange $ipChange;
    /**
     * Shared process-wide through a static field. Registering one listener twice adds it twice, so
     * it receives each event twice, and one unregister removes only one copy.
     */
    public static  List<WeexListener>  list=new ArrayList<>();

    public static void weexCallNative(JSONObject data){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("weexCallNative.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{data});
            return;
        }
        if(list!=null&&!list.isEmpty()){
            for(WeexListener listener:list){
                listener.onEvent(data);
            }
        }
    }

    public static void registerListener(WeexListener listener){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("registerListener.(Lcom/taobao/message/ui/messageflow/view/extend/cardservice/WeexListener;)V", new Object[]{listener});
            return;
        }
        if(list!=null){
            list.add(listener);
        }
    }
    public static void unRegisterListener(WeexListener listener){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("unRegisterListener.(Lcom/taobao/message/ui/messageflow/view/extend/cardservice/WeexListener;)V", new Object[]{listener});
            return;
        }
        if(list!=null&&list.contains(listener)){
            list.remove(listener);
        }
    }
}
