/*
 * Describes a tag-filtered message listing: it extends ListMessageData with a tag string and
 * otherwise reuses the parent's fields and constructors. Both constructors delegate to
 * ListMessageData and then set the tag. The getter, setter and toString forward to the static
 * $ipChange when it is set. ipc$super and super$toString let code that arrives through $ipChange
 * reach the parent's toString, because that code has no other path to the parent method.
 */
package com.taobao.message.datasdk.ripple.datasource.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.provider.ripple.ListMessageData;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.message.FetchType;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.condition.Condition;

import java.util.Map;

/**
 * @Title: ListMessageByTagData
 */
public class ListMessageByTagData<T> extends ListMessageData<T> {
    public static transient volatile IpChange $ipChange;
    private String tag;

    /**
     * Always passes null as the second ListMessageData constructor argument. The tag is kept only
     * in this subclass, not in the parent.
     */
    public ListMessageByTagData(ConversationCode code, Message message, int count, FetchType fetchType,
                                Condition whereCondition,
                                Map<String, Object> extInfo, String tag) {
        super(code, null, message, count, fetchType, whereCondition, extInfo);
        this.tag = tag;
    }

    /**
     * Copies the parent state through super(data) and then copies the tag reference. A null data
     * fails with a NullPointerException.
     */
    public ListMessageByTagData(ListMessageByTagData data) {
        super(data);
        this.tag = data.tag;
    }

    public String getTag() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getTag.()Ljava/lang/String;", new Object[]{this});
        }
        return tag;
    }

    public void setTag(String tag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTag.(Ljava/lang/String;)V", new Object[]{this, tag});
            return;
        }
        this.tag = tag;
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // Appends "tag= " straight after the parent text with no separator. For example, a parent
        // result "X{...}" with tag "a" gives "X{...}tag= a".
        return super.toString() + "tag= " + this.tag;
    }

    // lets patched code reach superclass methods by signature hash
    public static Object ipc$super(ListMessageByTagData data, String s, Object... os) throws InstantReloadException {
        // Chooses the target by the hash of s. Only one hash is handled; any other string throws
        // InstantReloadException, whose message names the string, its hash and this class path.
        switch (s.hashCode()) {
            case -2128160755:
                return data.super$toString();
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()),
                        "com/taobao/message/datasdk/ripple/datasource/model/ListMessageByTagData"));
        }
    }

    /**
     * Private bridge that calls ListMessageData.toString directly, skipping this class's override,
     * so ipc$super can reach the parent behaviour.
     */
    private String super$toString() {
        return super.toString();
    }
}
