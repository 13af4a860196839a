/*
 * Abstract base for messages. It holds an event type, a message type and an untyped payload obj,
 * and subclasses add their own fields.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response;

/**
 * 消息基类
 */
public abstract class MsgRoot implements Cloneable{

    private Object obj;

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    /**
     * Both types stay -1 until a constructor or setter assigns them, so -1 means no value was
     * given.
     */
    private int eventType = -1;
    private int msgType = -1;

    /**
     * Sets only eventType, so msgType keeps -1 until setMsgType is called.
     */
    public MsgRoot(int eventType) {
        this.eventType = eventType;
    }

    public MsgRoot() {
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
