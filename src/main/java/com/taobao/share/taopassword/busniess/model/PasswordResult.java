package com.taobao.share.taopassword.busniess.model;

/** A share password's lookup result: the link the password stands for (written from app/core's `ShareCopyHelper`, which reads its key from it). */
public class PasswordResult {
    public String url;
}
