/*
 * Request data for marking conversations as read: the target ConversationCode list, an extInfo
 * map, and a needUpdateRemote flag. The constructor takes only the list and the map. It forces the
 * flag to false, so a caller who wants the remote side updated must call setNeedUpdateRemote(true)
 * afterwards. Each accessor forwards to the static $ipChange when it is non-null and otherwise
 * uses its field. The list and map are kept by reference, not copied.
 */
package com.taobao.message.datasdk.ripple.datasource.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.conversation.model.ConversationCode;

import java.util.List;
import java.util.Map;

/**
 * Title: ReadConversationData
 */

public class ReadConversationData {
    public static transient volatile IpChange $ipChange;
    private List<ConversationCode> conversationCodes;
    private Map<String, Object> extInfo;
    /**
     * Primitive flag, never null. It is false after construction and changes only through its
     * setter.
     */
    private boolean needUpdateRemote;

    /**
     * The explicit false assignment makes the local-only default visible here, even though a
     * primitive field would be false anyway.
     */
    public ReadConversationData(List<ConversationCode> conversationCodes, Map<String, Object> extInfo) {
        this.conversationCodes = conversationCodes;
        this.extInfo = extInfo;
        this.needUpdateRemote = false;
    }

    public List<ConversationCode> getConversationCodes() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getConversationCodes.()Ljava/util/List;", new Object[]{this});
        }
        return conversationCodes;
    }

    public void setConversationCodes(List<ConversationCode> conversationCodes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setConversationCodes.(Ljava/util/List;)V", new Object[]{this, conversationCodes});
            return;
        }
        this.conversationCodes = conversationCodes;
    }

    public Map<String, Object> getExtInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("getExtInfo.()Ljava/util/Map;", new Object[]{this});
        }
        return extInfo;
    }

    public void setExtInfo(Map<String, Object> extInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setExtInfo.(Ljava/util/Map;)V", new Object[]{this, extInfo});
            return;
        }
        this.extInfo = extInfo;
    }

    /**
     * The dispatched result is cast to Boolean and unboxed, so a null result throws a
     * NullPointerException.
     */
    public boolean isNeedUpdateRemote() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isNeedUpdateRemote.()Z", new Object[]{this})).booleanValue();
        }
        return needUpdateRemote;
    }

    public void setNeedUpdateRemote(boolean needUpdateRemote) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The flag is boxed because ipc$dispatch receives its arguments as an Object array.
            ipChange.ipc$dispatch("setNeedUpdateRemote.(Z)V", new Object[]{this, new Boolean(needUpdateRemote)});
            return;
        }
        this.needUpdateRemote = needUpdateRemote;
    }

    /**
     * The text includes conversationCodes and extInfo but not needUpdateRemote.
     */
    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        return "ReadConversationData{" +
                "conversationCodes=" + conversationCodes +
                ", extInfo=" + extInfo +
                '}';
    }
}
