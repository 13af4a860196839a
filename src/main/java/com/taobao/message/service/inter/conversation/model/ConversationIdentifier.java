/*
 * Identifies a conversation by its target, conversation type, business line and entity type. An
 * identifier is built either through the two obtain factories or through the no-arg constructor
 * followed by setters. Equality and hashing use only target, cvsType and entityType, so two
 * identifiers that differ only in bizType are equal and share a hash, which matters when they are
 * used as map or set keys. Every method first reads the static $ipChange; when it is non-null, the
 * call goes to ipc$dispatch with a name-and-signature descriptor and an argument array, and that
 * result is returned instead of running the body.
 */
package com.taobao.message.service.inter.conversation.model;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.tool.TextUtils;

import java.io.Serializable;

/**
 * 会话的唯一标识
 */
public class ConversationIdentifier implements Serializable {

    /**
     * Shared by all instances and read at the top of every method; null means the local body runs.
     * As a static field it is not part of an instance's serialized form, and volatile makes a
     * newly assigned value visible to every thread on its next call.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 表示未设置的int值。
     */
    public static final int INVALID_INT_VALUE = -1;

    /**
     * 目标实体
     */
    @NonNull
    private Target target;

    /**
     * 会话类型
     */
    private int cvsType;

    /**
     * 业务线
     */
    private int bizType;

    /**
     * 会话实体类型
     */
    @NonNull
    private String entityType;


    /**
     * Leaves target and entityType null and both ints at INVALID_INT_VALUE (-1), so setTarget must
     * run before equals or hashCode, which both call methods on target.
     */
    public ConversationIdentifier() {
        cvsType = INVALID_INT_VALUE;
        bizType = INVALID_INT_VALUE;
    }

    /**
     * Private, so outside code gets a fully populated identifier only through obtain; it stores
     * the arguments as given without checking them.
     */
    private ConversationIdentifier(@NonNull Target target, int cvsType, int bizType, @NonNull String entityType) {
        this.target = target;
        this.cvsType = cvsType;
        this.bizType = bizType;
        this.entityType = entityType;
    }

    @NonNull
    public Target getTarget() {

        IpChange ipChange = $ipChange;

        // The descriptor is the method name followed by its JVM signature, here no parameters and
        // a Target return; instance methods pass this as the first array element.
        if (ipChange != null)
            return (Target) ipChange.ipc$dispatch("getTarget.()Lcom/taobao/message/service/inter/Target;", new Object[]{this});

        return target;
    }

    public void setTarget(@NonNull Target target) {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {
            // On this path the field is not assigned here; whatever the dispatch does is the whole
            // effect of the call.
            ipChange.ipc$dispatch("setTarget.(Lcom/taobao/message/service/inter/Target;)V", new Object[]{this, target});
        } else {
            this.target = target;
        }
    }

    public int getCvsType() {

        IpChange ipChange = $ipChange;

        if (ipChange != null)
            return ((Number) ipChange.ipc$dispatch("getCvsType.()I", new Object[]{this})).intValue();

        return cvsType;
    }

    public void setCvsType(int cvsType) {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {
            // The int is boxed because ipc$dispatch takes an Object array.
            ipChange.ipc$dispatch("setCvsType.(I)V", new Object[]{this, new Integer(cvsType)});
        } else {
            this.cvsType = cvsType;
        }
    }

    public int getBizType() {

        IpChange ipChange = $ipChange;

        if (ipChange != null)
            return ((Number) ipChange.ipc$dispatch("getBizType.()I", new Object[]{this})).intValue();

        return bizType;
    }

    public void setBizType(int bizType) {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {
            ipChange.ipc$dispatch("setBizType.(I)V", new Object[]{this, new Integer(bizType)});
        } else {
            this.bizType = bizType;
        }
    }

    @NonNull
    public String getEntityType() {

        IpChange ipChange = $ipChange;

        if (ipChange != null)
            return (String) ipChange.ipc$dispatch("getEntityType.()Ljava/lang/String;", new Object[]{this});

        return entityType;
    }

    public void setEntityType(@NonNull String entityType) {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {
            ipChange.ipc$dispatch("setEntityType.(Ljava/lang/String;)V", new Object[]{this, entityType});
        } else {
            this.entityType = entityType;
        }
    }

    @Override
    public boolean equals(Object that) {

        IpChange ipChange = $ipChange;

        if (ipChange != null)
            return ((Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, that})).booleanValue();

        // The same reference returns true before any field is compared.
        if (this == that) return true;

        // Requires an exact class match, so a subclass instance never equals a plain
        // ConversationIdentifier and equals stays symmetric.
        if (that == null || getClass() != that.getClass()) return false;

        ConversationIdentifier tmpObj = (ConversationIdentifier) that;

        // bizType is not compared, which keeps equals consistent with hashCode, which also leaves
        // it out.
        if (this.cvsType != tmpObj.cvsType) return false;
        if (!this.target.equals(tmpObj.target)) return false;

        return TextUtils.equals(entityType, tmpObj.entityType);
    }

    @Override
    public int hashCode() {

        IpChange ipChange = $ipChange;

        if (ipChange != null)
            return ((Number) ipChange.ipc$dispatch("hashCode.()I", new Object[]{this})).intValue();

        // Combines target, cvsType and entityType with multiplier 31; for example, a target hash
        // of 1, cvsType 2 and a null entityType give 31*1+2 = 33, then 33*31+0 = 1023.
        int result = target.hashCode();
        result = 31 * result + (cvsType);
        result = 31 * result + (entityType != null ? entityType.hashCode() : 0);

        return result;
    }

    /**
     * 创建会话唯一标识
     *
     * @param target     会话目标，不可为空。
     * @param entityType 会话实体类型，不可为空。
     * @return {@link ConversationIdentifier}
     */
    public static ConversationIdentifier obtain(@NonNull Target target, @NonNull String entityType) {

        IpChange ipChange = $ipChange;

        // Static method, so the argument array holds only the parameters, with no this.
        if (ipChange != null)
            return (ConversationIdentifier) ipChange.ipc$dispatch("obtain.(Lcom/taobao/message/service/inter/Target;Ljava/lang/String;)Lcom/taobao/message/service/inter/conversation/model/ConversationIdentifier;", new Object[]{target, entityType});

        // Both ints are set to INVALID_INT_VALUE (-1), and the target is passed through
        // Target.obtain rather than stored directly.
        ConversationIdentifier identifier = new ConversationIdentifier(Target.obtain(target), INVALID_INT_VALUE, INVALID_INT_VALUE, entityType);

        return identifier;
    }

    /**
     * 创建会话唯一标识
     *
     * @param target     会话目标，不可为空。
     * @param cvsType    会话类型
     * @param bizType    业务线
     * @param entityType 会话实体类型，不可为空。
     * @return {@link ConversationIdentifier}
     */
    public static ConversationIdentifier obtain(@NonNull Target target, int cvsType, int bizType, @NonNull String entityType) {

        IpChange ipChange = $ipChange;

        if (ipChange != null)
            return (ConversationIdentifier) ipChange.ipc$dispatch("obtain.(Lcom/taobao/message/service/inter/Target;IILjava/lang/String;)Lcom/taobao/message/service/inter/conversation/model/ConversationIdentifier;", new Object[]{target, new Integer(cvsType), new Integer(bizType), entityType});

        // cvsType and bizType are stored as given, including -1 or any other value, with no range
        // check.
        ConversationIdentifier identifier = new ConversationIdentifier(Target.obtain(target), cvsType, bizType, entityType);

        return identifier;
    }

    @Override
    public String toString() {

        IpChange ipChange = $ipChange;

        if (ipChange != null)
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});

        // Produces, for example, ConversationIdentifier{target=<target's toString>, cvsType=1,
        // bizType=-1, entityType='x'}, with entityType in single quotes.
        return "ConversationIdentifier{" +
                "target=" + target +
                ", cvsType=" + cvsType +
                ", bizType=" + bizType +
                ", entityType='" + entityType + '\'' +
                '}';
    }
}
