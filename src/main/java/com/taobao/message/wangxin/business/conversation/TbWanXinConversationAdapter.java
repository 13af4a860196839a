/*
 * Routes the remote listing of all conversations either to the $ipChange hook, returning its
 * Boolean reply, or, with no hook set, to a new WxConversationRebase that delivers the list to the
 * callback while true is returned.
 */
package com.taobao.message.wangxin.business.conversation;

import com.alibaba.mobileim.wxadpter.adapter.WxNetAdapter;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;
import java.util.Map;

public class TbWanXinConversationAdapter extends WxNetAdapter {
    public static transient volatile IpChange $ipChange;
    public TbWanXinConversationAdapter(String biz, String entityType) {
        super(biz, entityType);
    }

    @Override
    public boolean listAllConversationRemote(Map<String, Object> map, DataCallback<List<Conversation>> dataCallback) {
        boolean result = true;
        IpChange change = $ipChange;
        if (change != null) {
            result = (Boolean) change.ipc$dispatch("listAllConversationRemote.(Ljava/util/Map;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)Z",
                    new Object[]{this, map, dataCallback});
        } else {
            // The list reaches dataCallback from here, not through the returned flag, which stays
            // true.
            new WxConversationRebase().initConversationList(dataCallback);
        }
        return result;
    }

}
