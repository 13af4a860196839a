/*
 * Runs HTTP GET and POST requests through HttpRequestGet and HttpRequestPost from one shared
 * instance. The async methods hand a runnable to the ThreadPoolManager and report through the
 * caller's IWxCallback. The sync methods run on the calling thread and return the response bytes.
 */
package com.alibaba.mobileim.channel.service;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.http.HttpRequestGet;
import com.alibaba.mobileim.channel.http.HttpRequestPost;
import com.alibaba.mobileim.common.WxConstant;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.Env;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class HttpChannel {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "HttpChannel";
    /**
     * Computed once, when the single instance is constructed, from the environment type reported
     * by Env.
     */
    private int envType = WxConstant.WXEnvType.valueOfTaobaoEnv(Env.getType()).getValue();

    /**
     * The instance is created when HttpChannelHolder is first loaded, which happens on the first
     * call here.
     */
    public static HttpChannel getInstance() {
        IpChange change = $ipChange;
        return change != null?(HttpChannel)change.ipc$dispatch("getInstance.()Lcom/alibaba/mobileim/channel/service/HttpChannel;", new Object[0]):HttpChannel.HttpChannelHolder.instance;
    }

    /**
     * Returns at once. The GET request is built and run on a pool thread, and the callback is
     * invoked from there.
     */
    public void asyncGetRequest(final String url, final Map<String, String> params, final IWxCallback callback) {
        IpChange change = $ipChange;
        if(change != null) {
            Object[] args = new Object[]{this, url, params, callback};
            change.ipc$dispatch("asyncGetRequest.(Ljava/lang/String;Ljava/util/Map;Lcom/alibaba/mobileim/wxlib/callback/IWxCallback;)V", args);
        } else {
            ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
                public static transient volatile IpChange $ipChange;

                public void execute() {
                    IpChange change = $ipChange;
                    if(change != null) {
                         change.ipc$dispatch("execute.()V", new Object[]{this});
                    } else {
                        HttpRequestGet getRequest = new HttpRequestGet(url, params, callback);
                        getRequest.run();
                    }
                }
            });
        }
    }

    /**
     * Same pattern as asyncGetRequest. fileParams is passed to HttpRequestPost alongside the
     * ordinary form params.
     */
    public void asyncPostRequest(final String url, final Map<String, String> params, final Map<String, String> fileParams, final IWxCallback callback) {
        IpChange change = $ipChange;
        if(change != null) {
            Object[] args = new Object[]{this, url, params, fileParams, callback};
            change.ipc$dispatch("asyncPostRequest.(Ljava/lang/String;Ljava/util/Map;Ljava/util/Map;Lcom/alibaba/mobileim/wxlib/callback/IWxCallback;)V", args);
        } else {
            ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
                public static transient volatile IpChange $ipChange;

                public void execute() {
                    IpChange change = $ipChange;
                    if(change != null) {
                        Object[] args = new Object[]{this};
                        change.ipc$dispatch("execute.()V", args);
                    } else {
                        HttpRequestPost postRequest = new HttpRequestPost(params, fileParams, callback, url);
                        postRequest.run();
                    }
                }
            });
        }
    }

    /**
     * Blocks the calling thread until requestResource returns, so it should not be called on a
     * thread that must stay responsive.
     */
    public byte[] syncGetRequest(String url, Map<String, String> params) {
        IpChange change = $ipChange;
        byte[] result;
        if(change != null) {
            Object[] args = new Object[]{this, url, params};
            result = (byte[])change.ipc$dispatch("syncGetRequest.(Ljava/lang/String;Ljava/util/Map;)[B", args);
        } else {
            WxLog.d("HttpChannel", "syncPostRequest:" + url + ", params: " + params);
            HttpRequestGet getRequest = new HttpRequestGet(url, params);
            result = getRequest.requestResource();
        }

        return result;
    }

    /**
     * Blocks like syncGetRequest and returns whatever HttpRequestPost.execute produces.
     */
    public byte[] syncPostRequest(String url, Map<String, String> params) {
        IpChange change = $ipChange;
        if(change != null) {
            Object[] args = new Object[]{this, url, params};
            return (byte[])change.ipc$dispatch("syncPostRequest.(Ljava/lang/String;Ljava/util/Map;)[B", args);
        } else {
            HttpRequestPost httpRequest = new HttpRequestPost(params, url);
            return httpRequest.execute();
        }
    }

    /**
     * Returns the response as a String from a parameterless GET.
     */
    public String simpleRequest(String url) {
        IpChange change = $ipChange;
        return change != null?(String)change.ipc$dispatch("simpleRequest.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, url}):(new HttpRequestGet(url)).simpleHttpRequest();
    }

    private static String appendParams(String url, Map<String, String> params) {
        IpChange change = $ipChange;
        if(change != null) {
            Object[] args = new Object[]{url, params};
            return (String)change.ipc$dispatch("appendParams.(Ljava/lang/String;Ljava/util/Map;)Ljava/lang/String;", args);
        } else {
            StringBuilder sb = new StringBuilder(url);
            // The "?" is added only if the URL is non-empty and does not already contain one. An
            // empty URL with {a:"1"} therefore yields "&a=1".
            if(sb.length() > 0 && params != null) {
                if(!sb.toString().contains("?")) {
                    sb.append("?");
                }
            }

            if(params != null) {
                Iterator iterator = params.entrySet().iterator();

                while(iterator.hasNext()) {
                    Entry entry = (Entry)iterator.next();
                    // Null or empty values are left out; keys are appended unencoded.
                    if(!TextUtils.isEmpty((CharSequence)entry.getValue())) {
                        try {
                            sb.append("&").append((String)entry.getKey()).append("=").append(URLEncoder.encode((String)entry.getValue(), "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            return sb.toString();
        }
    }

    /**
     * Holder class whose static initializer creates the shared HttpChannel.
     */
    public static class HttpChannelHolder {
        public static transient volatile IpChange $ipChange;
        public static HttpChannel instance = new HttpChannel();

        private HttpChannelHolder() {
        }
    }
}
