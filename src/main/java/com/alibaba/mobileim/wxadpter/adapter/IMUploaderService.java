/*
 * Sets up the upload stack once. It copies SysUtil.isDebug() into wh.a and hands a wj, and a wi
 * holding an IMLogProxy, to c.a. It then creates a d on the application context and passes it to
 * the wj's a under the key "upload". Finally it calls the d's b with a second wi that maps
 * interface-name strings to the IM implementations, among them IMFileHistoryDao. All nine entries
 * are put into that wi before b is called, and calls after the first only log.
 */
package com.alibaba.mobileim.wxadpter.adapter;

import com.alibaba.anynetwork.c;
import com.alibaba.mobileim.upload.im.IMLogProxy;
import com.alibaba.mobileim.upload.im.exception.IMUploadExceptionHandler;
import com.alibaba.mobileim.upload.im.retry.IMRetryPolicyFactory;
import com.alibaba.mobileim.upload.im.strategy.IMSizeDecisionStratrgyFactory;
import com.alibaba.mobileim.upload.im.threadpool.IMThreadPool;
import com.alibaba.mobileim.upload.im.upload.IMUploaderFactory;
import com.alibaba.mobileim.upload.im.upload.filter.IMUploadFilter;
import com.alibaba.mobileim.upload.im.upload.parse.IMUploadResultParser;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.alibaba.sharkupload.core.d;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.atomic.AtomicBoolean;

import tb.wh;
import tb.wi;
import tb.wj;

/**
 * 文件上传服务
 */
public class IMUploaderService {
    public static transient volatile IpChange $ipChange;


    /**
     * getAndSet(true) lets only the first non-dispatched caller run the setup, even under
     * concurrent calls. The flag is set before setup starts, so a second caller can return while
     * setup is still running. If setup throws, the flag stays true and later calls do not retry.
     */
    public static AtomicBoolean isInit = new AtomicBoolean(false);

    public static void init() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.()V", new Object[0]);
        } else if (isInit.getAndSet(true)) {
            WxLog.i("IMUpload", "已经初始化上传服务 IMUploaderService init()");
        } else {
            WxLog.i("IMUpload", "初始化上传服务 IMUploaderService init()");
            wh.a = SysUtil.isDebug();
            wj serviceRegistry = new wj();
            c.a(serviceRegistry);
            wi biConfig = new wi();
            biConfig.a(new IMLogProxy());
            c.a(biConfig);
            d sharkService = new d(SysUtil.getApplication());
            serviceRegistry.a("upload", sharkService);
            wi config = new wi();
            config.a("ISharkThreadPool", new IMThreadPool());
            config.a("IScheduler", new com.alibaba.sharkupload.core.c());
            // IMFileHistoryDao reads its expiry interval and disable switch in its constructor, so
            // their values are fixed at the moment init runs.
            config.a("IFileHistoryDao", new IMFileHistoryDao());
            config.a("ISharkUploaderFactory", new IMUploaderFactory());
            config.a("IUploadExceptionHandler", new IMUploadExceptionHandler());
            config.a("ISizeDecisionStrategyFactory", new IMSizeDecisionStratrgyFactory());
            config.a("IUploadResultParser", new IMUploadResultParser());
            config.a("IUploadFilter", new IMUploadFilter());
            config.a("IUploaderRetryPolicyFac", new IMRetryPolicyFactory());
            sharkService.b(config);
            WxLog.i("IMUpload", "初始化上传服务成功 IMUploaderService init()");
        }
    }
}
