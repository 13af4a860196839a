/*
 * Chooses the process that a URL should be scheduled into. An empty URL, a URL without an app id,
 * or any thrown error maps to the main process, which is named by the package name. If the app id
 * has a positive start token and its record names one of the five TriverSubActivity classes, the
 * matching ":wmlN" sub-process is returned. Otherwise the most recently recorded process name is
 * used when it is known.
 */
package com.alibaba.triver.kit.alibaba.prefetch;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.ariver.integration.RVMain;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.triver.container.TriverSubActivity;
import com.taobao.android.tscheduleprotocol.MultiProcessScheduleProtocol;

import app.core.UrlChecker;

public class ProcessPredictor implements MultiProcessScheduleProtocol {

    @Override
    public String getTargetProcessNameByUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {  //判断url是否为空
            return context.getPackageName();  //返回包名
        }
        try {  //捕获异常
            Uri uri = Uri.parse(url);  //解析url
            if (UrlChecker.hasAppId(uri)) {  //判断appid是否存在
                String appId = UrlChecker.getAppIdFromUri(uri);  //获取appid
                if(TextUtils.isEmpty(appId)){  //判断appid是否为空
                    return context.getPackageName();  //返回包名
                }
                // A token of zero or less means there is no app record to look up, so the
                // latest-process rule below decides.
                long id = com.alibaba.triver.container.AppProcessManager.getInstance().getStartToken(appId);  //获取记录id
                if(id > 0) {  //条件判断
                    RVAppRecord appRecord = RVMain.getAppRecord(id);  //获取记录
                    // If the record or its activity class is missing, control falls through to the
                    // latest-process check.
                    if (appRecord != null && appRecord.getActivityClz() != null) {  //判断记录是否存在
                        Class appActivityClz = appRecord.getActivityClz();  //获取对象
                        // With package "pkg" and TriverSubActivity3 the result is "pkg:wml3". A
                        // recorded class outside these five returns the bare package name, without
                        // falling back to the latest process.
                        if (appActivityClz == TriverSubActivity.TriverSubActivity1.class) {  //判断是否相等
                            return context.getPackageName() + ":wml1";  //返回结果
                        } else if (appActivityClz == TriverSubActivity.TriverSubActivity2.class) {  //判断是否相等
                            return context.getPackageName() + ":wml2";   //返回结果
                        } else if (appActivityClz == TriverSubActivity.TriverSubActivity3.class) {  //判断是否相等
                            return context.getPackageName() + ":wml3";  //返回结果
                        } else if (appActivityClz == TriverSubActivity.TriverSubActivity4.class) {  //判断是否相等
                            return context.getPackageName() + ":wml4";  //返回结果
                        } else if (appActivityClz == TriverSubActivity.TriverSubActivity5.class) {  //判断是否相等
                            return context.getPackageName() + ":wml5";  //返回结果
                        } else {
                            return context.getPackageName();  //返回结果
                        }
                    }
                }
                String recentProcess = com.alibaba.triver.container.AppProcessManager.getInstance().getLatestProcessName();  //获取进程名
                // An empty name or "unknown process", compared ignoring case, is not a usable
                // target, so the package name is returned instead.
                if (!TextUtils.isEmpty(recentProcess) && !recentProcess.equalsIgnoreCase("unknown process")) {  //条件判断
                    return recentProcess;  //返回进程名
                } else {
                    return context.getPackageName();  //返回包名
                }
            }
        } catch (Throwable throwable) {  //出错时回退到包名

        }
        return context.getPackageName();  //返回结果
    }
}
