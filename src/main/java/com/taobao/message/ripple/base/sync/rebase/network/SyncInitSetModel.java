/*
 * Plain data holder for sync initialization: account, namespace, status and a success timestamp.
 */
package com.taobao.message.ripple.base.sync.rebase.network;

/**
 * 同步初始化信息类
 */
public class SyncInitSetModel {
    public String accountId;
    public int accountType;
    public int syncNamespace;
    public int status;
    public long successTimeStamp;
}
