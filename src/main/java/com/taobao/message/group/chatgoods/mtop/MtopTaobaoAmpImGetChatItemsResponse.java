/*
 * Output type for the chat items call: a BaseOutDo subclass whose data field holds a map from
 * string keys to LikeItem. Passing this class to RxRmtBiz.create makes the parsed response's
 * getData return that map, which create then forwards to onData. data stays null until setData
 * fills it.
 */
package com.taobao.message.group.chatgoods.mtop;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.group.chatgoods.LikeItem;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoAmpImGetChatItemsResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;

    private Map<String, LikeItem> data;

    @Override
    public Map<String, LikeItem> getData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("getData.()Ljava/util/Map;", new Object[]{this});
        }
        return this.data;
    }

    public void setData(Map<String, LikeItem> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Ljava/util/Map;)V", new Object[]{this, map});
        } else {
            this.data = map;
        }
    }
}
