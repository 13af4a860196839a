/*
 * Unchecked exception carrying a string code, a message and an arbitrary attached object, each
 * readable and replaceable after construction.
 */
package com.taobao.message.tree.task.exception;

public class CommonException extends RuntimeException {
    private String code;
    private String msg;
    private Object object;

    public CommonException(String code,String msg,Object object){
        // The message goes only into msg and is not passed to the superclass, so getMessage
        // returns null here; use getMsg.
        super();
        this.code=code;
        this.msg=msg;
        this.object=object;
    }

    public CommonException(String code,String msg,Object object,Throwable throwable){
        // With a cause, getMessage returns the cause's toString, still separate from msg.
        super(throwable);
        this.code=code;
        this.msg=msg;
        this.object=object;
    }


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
