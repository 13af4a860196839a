/*
 * Holds the parameters of a message lookup driven by a list of MsgCode values: the codes, a
 * FetchStrategy, a where Condition, a free-form extInfo map, and a generic content slot. Every
 * accessor first reads the static $ipChange. When it is non-null, the call goes to ipc$dispatch
 * with a method signature string and an array of the receiver plus arguments, and the field is
 * left untouched. Otherwise the accessor reads or writes the field directly. The constructor
 * stores the caller's list, strategy, condition and map by reference without copying or checking
 * them.
 */
package com.taobao.message.datasdk.ripple.datasource.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.tool.condition.Condition;

import java.util.List;
import java.util.Map;

/**
 *
 * 通过msgCode searchMessage Data
 *
 */

public class ListMessageByMsgCodeData<T> {
    /**
     * Shared by every instance. While it is null, all accessors use their fields; once it is set,
     * each accessor routes through it instead.
     */
    public static transient volatile IpChange $ipChange;
    //msgCodes
    private List<MsgCode> msgCodes;

    /**
     * Passed through unchanged; nothing here reads or interprets it.
     */
    private FetchStrategy fetchStrategy;

    /**
     * Filled from the constructor's condition argument and exposed as whereCondition by its getter
     * and setter.
     */
    private Condition whereCondition;

    /**
     * The constructor never sets this, so it stays null until setContent is called.
     */
    private T content;

    /**
     * The constructor stores the same map the caller passed in, so later changes to that map show
     * up here.
     */
    private Map<String,Object> extInfo;

    /**
     * Leaves content unset (null); callers that need it must call setContent after construction.
     */
    public ListMessageByMsgCodeData(List<MsgCode> msgCodes, FetchStrategy fetchStrategy, Condition condition,Map<String,Object> extInfo){
        this.msgCodes = msgCodes;
        this.fetchStrategy = fetchStrategy;
        this.whereCondition = condition;
        this.extInfo = extInfo;
    }
    public List<MsgCode> getMsgCodes() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getMsgCodes.()Ljava/util/List;", new Object[]{this});
        }
        return msgCodes;
    }

    public void setMsgCodes(List<MsgCode> msgCodes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMsgCodes.(Ljava/util/List;)V", new Object[]{this, msgCodes});
            return;
        }
        this.msgCodes = msgCodes;
    }

    public FetchStrategy getFetchStrategy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FetchStrategy) ipChange.ipc$dispatch("getFetchStrategy.()Lcom/taobao/message/service/inter/FetchStrategy;", new Object[]{this});
        }
        return fetchStrategy;
    }

    public void setFetchStrategy(FetchStrategy fetchStrategy) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setFetchStrategy.(Lcom/taobao/message/service/inter/FetchStrategy;)V", new Object[]{this, fetchStrategy});
            return;
        }
        this.fetchStrategy = fetchStrategy;
    }

    public Condition getWhereCondition() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Condition) ipChange.ipc$dispatch("getWhereCondition.()Lcom/taobao/message/service/inter/tool/condition/Condition;", new Object[]{this});
        }
        return whereCondition;
    }

    public void setWhereCondition(Condition condition) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setWhereCondition.(Lcom/taobao/message/service/inter/tool/condition/Condition;)V", new Object[]{this, condition});
            return;
        }
        this.whereCondition = condition;
    }

    public Map<String,Object> getExtInfo(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("getExtInfo.()Ljava/util/Map;", new Object[]{this});
        }
        return extInfo;
    }

    public void setExtInfo(Map<String,Object> extInfo){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setExtInfo.(Ljava/util/Map;)V", new Object[]{this, extInfo});
            return;
        }
        this.extInfo = extInfo;
    }
    /**
     * The dispatched result is cast to T without a check, so a mismatched value only fails where
     * the caller uses it as T.
     */
    public T getContent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (T) ipChange.ipc$dispatch("getContent.()Ljava/lang/Object;", new Object[]{this});
        }
        return content;
    }

    public void setContent(T content) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setContent.(Ljava/lang/Object;)V", new Object[]{this, content});
            return;
        }
        this.content = content;
    }

    /**
     * The text lists msgCodes, fetchStrategy, whereCondition and content but not extInfo.
     */
    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        return "ListMessageByMsgCodeData{" +
                "msgCodes=" + msgCodes +
                ", fetchStrategy=" + fetchStrategy +
                ", whereCondition=" + whereCondition +
                ", content=" + content +
                '}';
    }
}
