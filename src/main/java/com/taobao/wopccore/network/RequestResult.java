/*
 * Plain holder for a request outcome: success flag, error code and message, typed data.
 */
package com.taobao.wopccore.network;

public class RequestResult<T> {
    public boolean success;
    public String errorMessage;
    public String errorCode;
    public T data;
}
