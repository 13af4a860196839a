// Stand-in for com.alibaba.anynetwork's NetworkResponse: a request's outcome, its code, message, data and error
package com.alibaba.anynetwork;

public class NetworkResponse {
    private int code;
    private String message;
    private Object data;
    private Throwable throwable;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /** The server's answer as text: the data when it is text, else null. */
    public String getBody() {
        return data instanceof String ? (String) data : null;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }
}
