/*
 * Outcome of one mtop call: data on success, else error code and message.
 */
package com.taobao.wopccore.network;

public class MtopResult<T> {

    public T data;
    public boolean success;
    public String errorCode;
    public String errorMsg;
}
