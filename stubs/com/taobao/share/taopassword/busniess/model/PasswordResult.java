// Stand-in for com.taobao.share.taopassword.busniess.model.PasswordResult, a class that the first commit uses and holds in no file of its package, written from its callers: A share password's lookup result: the link the password stands for (written from app/core's `ShareCopyHelper`, which reads its key from it).
package com.taobao.share.taopassword.busniess.model;

/** A share password's lookup result: the link the password stands for (written from app/core's `ShareCopyHelper`, which reads its key from it). */
public class PasswordResult {
    public String url;
}
