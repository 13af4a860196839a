package com.taobao.taobao.scancode.huoyan.util;

/**
 * Told the answer of a parcel trace query (MailTraceService), and the parcel number it was for.
 */
public abstract class MailTraceCallback<T> {
    private String mailNo;

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getMailNo() {
        return mailNo;
    }

    public abstract void onSuccess(T data, String rawString);

    public abstract void onFailure(Throwable e);
}
