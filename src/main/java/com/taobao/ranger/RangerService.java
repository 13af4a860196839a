/*
 * Bound service that hands clients a Ranger3Binder, whose methods forward getUrl and executeABTest
 * to UrlRewriter and the context and config calls to RangerHolder. Constructing a binder logs
 * startup and calls UrlRewriter.initialize, so the rewriter is initialized before any call on that
 * binder reaches it. RangerConnector binds to this service, passes a DefaultRangerAppConfig
 * through setCompat and keeps the binder for later calls. Each method, though not the constructor,
 * first checks its class's $ipChange hook and, when it is set, returns what ipc$dispatch returns
 * instead of running the body.
 */
package com.taobao.ranger;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ranger.api.IRanger;
import com.taobao.ranger.api.RangerAppConfig;
import com.taobao.ranger.api.RangerOptions;
import com.taobao.ranger3.UrlRewriter;
import com.taobao.ranger3.util.RangerLog;

import java.util.Map;

public class RangerService extends Service {
    public static transient volatile IpChange $ipChange;

    @Override
    public IBinder onBind(Intent intent) {
        IpChange change = $ipChange;
        IBinder serviceBinder;

        if (change != null) {
            serviceBinder = (IBinder) change.ipc$dispatch("onBind.(Landroid/content/Intent;)Landroid/os/IBinder;",
                    new Object[]{this, intent});
        } else {
            try {
                serviceBinder = new Ranger3Binder();
            } catch (Throwable e) {
                e.getMessage();
                serviceBinder = new Ranger3Binder();
            }

        }
        return serviceBinder;
    }


    /**
     * A local Binder, so a client bound from the same process receives this object itself and can
     * cast the IBinder to IRanger and call these methods directly.
     */
    public static class Ranger3Binder extends Binder implements IRanger {
        public static transient volatile IpChange $ipChange;

        public Ranger3Binder() {

            RangerLog.info("ranger3 service 启动");
            UrlRewriter.initialize();

        }

        /**
         * 根据 urlString 获取改写后的 url
         */
        @Override
        public String getUrl(String urlString) {
            IpChange change = $ipChange;
            return change != null
                    ? (String) change.ipc$dispatch("getUrl.(Ljava/lang/String;)Ljava/lang/String;",
                    new Object[]{this, urlString}) : UrlRewriter.resolveUrl(urlString);
        }

        /**
         * 根据入参执行ABTEST
         */
        @Override
        public Map<String, String> executeABTest(Context context, String originUrlString, Map<String, String> params, RangerOptions options) {
            IpChange change = $ipChange;
            return change != null
                    ? (Map) change.ipc$dispatch("executeABTest.(Landroid/content/Context;Ljava/lang/String;Ljava/util/Map;Lcom/taobao/ranger/api/RangerOptions;)Ljava/util/Map;",
                    new Object[]{this, context, originUrlString, params, options})
                    : UrlRewriter.executeABTest(context,originUrlString,params,options);
        }


        @Override
        public String getUrl(String urlString, String version, String caller) {
            IpChange change = $ipChange;
            return change != null
                    ? (String) change.ipc$dispatch("getUrl.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",
                    new Object[]{this, urlString, version, caller}) : UrlRewriter.resolveUrl(urlString);
        }

        @Override
        public void setGlobalContext(Context context) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("setGlobalContext.(Landroid/content/Context;)V", new Object[]{this, context});
            } else {
                RangerHolder.setContext(context);
            }
        }

        @Override
        public Context getGlobalContext(Context alternative) {
            IpChange change = $ipChange;
            return change != null
                    ? (Context) change.ipc$dispatch("getGlobalContext.(Landroid/content/Context;)Landroid/content/Context;",
                    new Object[]{this, alternative}) : RangerHolder.getContext();
        }

        @Override
        public void setCompat(RangerAppConfig config) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("setCompat.(Lcom/taobao/ranger/api/b;)V", new Object[]{this, config});
            } else {
                RangerHolder.setConfig(config);
            }
        }
    }

}
