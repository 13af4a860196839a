/*
 * Rewrites a URI for an experiment bucket. operate and operate2 build a new URI whose scheme,
 * authority and path come from the configured fields when they are non-empty and from the input
 * URI otherwise; both then share operateParams for the query string. operateParams puts configured
 * parameters first, copies the remaining input parameters, drops or blanks those marked with the
 * delete or empty marker, and appends nextPath to ranger_buckets inside utparam. After a bucket is
 * written into utparam, dataHubTrack records the experiment and bucket through TraceManager.
 * operate2 additionally maps the base URL's path prefix onto the configured path.
 */
package com.taobao.ranger3.data;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.ranger.api.RangerOptions;
import com.taobao.ranger.RangerHolder;
import com.taobao.ranger3.RangerUrlRouter;
import com.taobao.ranger3.biz.IDataObject;
import com.taobao.ranger3.util.MtopRequester;
import com.taobao.ranger3.util.RangerLog;
import com.taobao.ranger3.util.RangerUtils;

import java.util.HashMap;
import java.util.HashSet;

import app.media.IoUtils3;
import app.media.RangerConfig;
import app.core.TraceManager;

public class Operation implements IDataObject {
    /**
     * Passed to the builder as the authority, so it may carry a port as well as a host name.
     */
    public String host;

    public String path;

    public Query[] query;

    public String scheme;

    /**
     * 进行操作，返回满足条件的最新的uri
     */
    public Uri operate(final ExperData experData, final String nextPath, Uri uri) {
        // experData is used only for tracking, and nextPath only as the bucket value written into
        // utparam.
        Uri.Builder builder = new Uri.Builder();
        if (!TextUtils.isEmpty(scheme)) {
            builder.scheme(scheme); // 协议覆盖
        } else {
            builder.scheme(uri.getScheme()); // 采用经过URI改写后的scheme
        }
        if (!TextUtils.isEmpty(host)) {
            builder.authority(host);
        } else {
            builder.authority(uri.getAuthority()); // 采用经过URI改写后的authority
        }
        if (!TextUtils.isEmpty(path)) {
            builder.path(path); // 使用配置的path替换经过URI改写后的path
        } else {
            builder.path(uri.getPath()); // 采用经过URI改写后的path，如：/jhs
        }
        operateParams(experData, nextPath, uri, builder);//构建Uri
        return builder.build();
    }

    /**
     * 构建Uri
     */
    private void operateParams(final ExperData experData, String nextPath, final Uri uri, Uri.Builder builder) {
        // 1 处理queyr的实验下处理
        HashSet<String> dupSet = null;
        // Maps configured keys marked for deletion or blanking to their marker. dupSet holds only
        // keys whose configured value was appended, so those keys replace every input value of the
        // same key.
        HashMap<String, String> checkExistMap = new HashMap<>();
        if (this.query != null && this.query.length > 0) {
            dupSet = new HashSet<>(this.query.length);
            for (Query q : this.query) {
                // Configured parameters are appended before any input parameter, in array order. A
                // configured key with a plain value is appended even when the input lacks it.
                if ("<RANGER_DELETE>".equals(q.value)) {
                    //使用<RANGER_DELETE>表示需要删除掉此参数,则不将此参数加入到builder中
                    checkExistMap.put(q.key, q.value);
                } else if ("<RANGER_EMPTY>".equals(q.value)) {
                    checkExistMap.put(q.key, q.value);
                } else {
                    //非删除参数才加入到新的builder中
                    builder.appendQueryParameter(q.key, q.value);
                    dupSet.add(q.key);
                }
            }
        }

        // 2 遍历原始query参数进行对应
        for (String queryKey : uri.getQueryParameterNames()) { // 遍历原始的参数
            // Input names are unique here, so a key with several values is handled once per name,
            // and the final else branch copies all of its values.
            if (dupSet != null && dupSet.contains(queryKey)) {
                continue;// 与改写的参数有重复的跳过
            }
            // A deleted key is simply not appended. A blanked key is appended once with an empty
            // value, so "?a=1&a=2" with a marked empty gives a single "a=".
            if (checkExistMap.containsKey(queryKey)){
                String needCheckValue = checkExistMap.get(queryKey);
                if ("<RANGER_EMPTY>".equals(needCheckValue)){
                    builder.appendQueryParameter(queryKey, "");
                }
            } else if ("utparam".equals(queryKey)) { // 特殊处理
                try {
                    JSONObject paramObj = JSON.parseObject(RangerUtils.decodeUtParam(uri.getQueryParameter("utparam")));
                    // A null parse result starts a new object, so the bucket is still written.
                    if (paramObj == null) {
                        paramObj = new JSONObject();
                    }
                    String buketLst = paramObj.getString("ranger_buckets");
                    if (TextUtils.isEmpty(buketLst)) {
                        paramObj.put("ranger_buckets", nextPath);
                    } else {
                        paramObj.put("ranger_buckets", buketLst + RangerConfig.getBucketSplitter() + nextPath);
                    }

                    builder.appendQueryParameter(queryKey, paramObj.toString());

                    // 记录
                    dataHubTrack(experData, nextPath);
                } catch (Throwable e) {
                    // On failure, the exception is reported and logged, and the first input value
                    // is kept unchanged without tracking.
                    MtopRequester.reportException("operate", uri.toString(), e);
                    RangerLog.error(IoUtils3.getStackTraceString(e));
                    builder.appendQueryParameter(queryKey, uri.getQueryParameter(queryKey));
                }
            } else {
                for (String value : uri.getQueryParameters(queryKey)) {
                    builder.appendQueryParameter(queryKey, value);
                }
            }
        }

        // Without a utparam on the input or among the configured queries, a fresh one holding only
        // ranger_buckets is added so the bucket is still recorded.
        String utParamObj = uri.getQueryParameter("utparam");
        // A delete or empty marker configured for utparam does not stop this, because such keys
        // are never put in dupSet.
        if (utParamObj == null && (dupSet == null || !dupSet.contains("utparam"))) {
            JSONObject paramObj = new JSONObject();
            paramObj.put("ranger_buckets", nextPath);
            builder.appendQueryParameter("utparam", paramObj.toJSONString());
            // 记录
            dataHubTrack(experData, nextPath);
        }
    }

    /**
     * Skips tracking when no options are held. Otherwise it sends one map entry, "expId#name" to
     * "bucketId#name", under "ranger". It sends the entry again under bizName when that name is
     * non-empty and differs, so the event is not sent twice under "ranger".
     */
    private void dataHubTrack(final ExperData experData, final String nextPath){
        RangerOptions options = RangerHolder.options.get();
        if (options == null) {
            return;
        }

        HashMap<String, String> bucketMap = new HashMap<>();
        bucketMap.put(experData.exp.expId+"#"+experData.exp.name,experData.bucket.bucketId+"#"+experData.bucket.name);
        TraceManager.getInstance().trackWithParams("ranger",bucketMap);
        if (!TextUtils.isEmpty(options.bizName) && !options.bizName.equals("ranger")){
            TraceManager.getInstance().trackWithParams(options.bizName, bucketMap);
        }
    }

    // uri 拼接处理
    public Uri operate2(final ExperData experData, String nextPath, String baseUrl, Uri uri) {
        // Works like operate except for the path, which keeps the part of the URI path after the
        // base URL's path and puts the configured path in front of it.
        Uri.Builder builder = new Uri.Builder();
        if (!TextUtils.isEmpty(this.scheme)) {
            builder.scheme(this.scheme);
        } else {
            builder.scheme(uri.getScheme()); // 采用经过URI改写后的scheme
        }
        if (!TextUtils.isEmpty(this.host)) {
            builder.authority(this.host);
        } else {
            builder.authority(uri.getAuthority()); // 采用经过URI改写后的authority
        }
        if (!TextUtils.isEmpty(this.path)) {
            // The configured path replaces the base URL's path inside the URI path. With base path
            // "/jhs" turned into "/jhs/" and path "/new" turned into "/new/", "/jhs/detail/1.htm"
            // becomes "/new/detail/1.htm". Only a leading occurrence is rewritten.
            final Uri oriUri = RangerUrlRouter.parseUri(baseUrl);
            String baseUrlPathTemp = oriUri.getPath(); // '/jhs/jsps/test-ranger/detail/aaa/8.htm'
            if (baseUrlPathTemp == null) {
                baseUrlPathTemp = "/";
            }
            // Both prefixes get a trailing slash, so the rewrite works on whole segments. A URI
            // path equal to "/jhs" itself, or "/jhsx/1", does not start with "/jhs/" and is kept
            // unchanged.
            if (!baseUrlPathTemp.endsWith("/")) {
                baseUrlPathTemp = baseUrlPathTemp+"/";
            }
            final String baseUrlPath = baseUrlPathTemp;

            String nextUrlPath = uri.getPath();
            if (nextUrlPath == null) {
                nextUrlPath = "/";
            }

            String thePath = this.path;
            if (thePath == null) {
                thePath = "/";
            }
            if (!thePath.endsWith("/")) {
                thePath = thePath+"/";
            }
            // 将基础路径替换为配置的path
            if (nextUrlPath.startsWith(baseUrlPath)) {
                nextUrlPath = thePath + nextUrlPath.substring(baseUrlPath.length());
            }
            builder.path(nextUrlPath);
        } else {
            builder.path(uri.getPath()); // 采用经过URI改写后的path，如：/jhs
        }
        operateParams(experData, nextPath, uri, builder);//构建Uri
        return builder.build();
    }

    /**
     * One configured parameter. value is either a literal or the delete or empty marker, which
     * operateParams handles specially instead of appending.
     */
    public static class Query implements IDataObject {
        public String key;
        public String value;
    }
}
