/*
 * Rewrites a page URL through a fixed chain of redirect and experiment rules, and returns the
 * result either as a URL string or as a map of its query parameters. resolveUrl screens the input
 * and passes a parsed Uri to redirectUrl. redirectUrl updates page data, then applies path and
 * traffic routers, a gray or ABTest experiment, R4 grays and R4 ABTests, in that order. Each step
 * wraps its output in a new PageRequest. The rewritten URL gets disableAB=1 so a second pass
 * returns it unchanged. executeABTest keeps per-call options in RangerHolder.options and removes
 * them when it finishes.
 */
package com.taobao.ranger3;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.ranger.RangerHolder;
import com.taobao.ranger.api.RangerConnector;
import com.taobao.ranger.api.RangerListener;
import com.taobao.ranger.api.RangerOptions;
import com.taobao.ranger3.data.Gray;
import com.taobao.ranger3.data.Page;
import com.taobao.ranger3.data.PageDetail;
import com.taobao.ranger3.data.R4ABTest;
import com.taobao.ranger3.data.R4Gray;
import com.taobao.ranger3.data.RangerData;
import com.taobao.ranger3.data.Router;
import com.taobao.ranger3.jsbridge.RangerBridgeRegistrar;
import com.taobao.ranger3.util.MtopRequests;
import com.taobao.ranger3.util.UriPageLookup;
import com.taobao.ranger3.util.PageRequest;
import com.taobao.ranger3.util.RangerLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.BackgroundWorker;
import app.core.IoUtils;
import app.core.RangerBucketsTracker;
import app.core.RangerConfig;

public class UrlRewriter {
    /**
     * Set by the first initialize call; compareAndSet lets only one caller submit the background
     * setup work.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);
    private static final RangerOptions defaultOptions = new RangerOptions();

    public static String resolveUrl(String url) {
        // Read only in the finally block, and only when strict mode is on.
        long start/*ns*/ = System.nanoTime();
        RangerLog.warn("getUrl start url: %s", url);
        // Stays null when no rule matched or an exception was thrown; the finally block uses this
        // to choose its log line.
        String newUrl = null;
        try {
            if (TextUtils.isEmpty(url)) {
                return url;
            }
            Uri uri = parseUri(url);
            // Opaque strings such as a "mailto:" URI are not hierarchical and cannot carry query
            // parameters, so they are returned unchanged.
            if (!uri.isHierarchical()) {
                RangerLog.error("url 格式不正确！");
                return url;
            }
            // Any non-empty disableAB marks a URL that redirectUrl has already rewritten, so
            // resolving it again does not rerun experiments.
            String disableAB = uri.getQueryParameter("disableAB");
            if (!TextUtils.isEmpty(disableAB)) {
                RangerLog.warn("url中包含disableAB参数, 不处理！");
                return url;
            }
            // A global fallback switch turns off all rewriting.
            if (RangerConfig.isFallBackAll()) {
                RangerLog.error("Ranger3 全局降级！");
                return url;
            }

            newUrl = redirectUrl(uri);
            if (TextUtils.isEmpty(newUrl)) {
                return url;
            }
            return newUrl;
        } catch (Throwable t) {
            RangerLog.error("未知异常:" + IoUtils.stackTraceOf(t));
            MtopRequests.reportException("getUrl", url, t);
        } finally {
            // In strict mode the elapsed time is logged; for example, 2,500,000 ns is logged as
            // 2.5 ms.
            if (RangerHolder.strictMode) {
                if (newUrl == null) {
                    RangerLog.warn("getUrl end 没有匹配到实验！");
                } else {
                    RangerLog.infoToast("getUrl end ---> newUrl: %s", newUrl);
                }
                long end = System.nanoTime();
                RangerLog.debug("耗时：" + (end - start) / 1000000.0 + "毫秒");
            }
        }
        return url;
    }

    /**
     * 解析URL
     * 不包含"://"且不以"//"开头的URL, 前面补上"//"后再解析
     */
    public static Uri parseUri(String url) {
        String tmpUrl = url.trim();
        // A string like "host/path?x=1" would parse with "host" as part of the path; with "//"
        // prepended it parses with "host" as the authority.
        if (!url.contains("://") && !url.startsWith("//")) {
            tmpUrl = "//" + tmpUrl;
        }
        return Uri.parse(tmpUrl);
    }

    /** 执行实验，返回结果url的所有参数kv，以及utparam中的ranger_buckets */
    public static Map<String, String> executeABTest(Context context, String url, Map<String, String> extraParams, RangerOptions options) {
        try {
            // The options apply only for the duration of this call; the finally block removes them
            // so later calls do not see them.
            RangerHolder.options.set(options); // 本次调用使用的选项
            // Each extra parameter is appended in turn, and the URL is reparsed on each pass. For
            // example, "host/p" with {a:1} becomes "//host/p?a=1". An existing key is not
            // replaced, so it can end up repeated.
            if (!TextUtils.isEmpty(url) && extraParams != null && extraParams.size() > 0) {
                for (Map.Entry<String, String> param : extraParams.entrySet()) {
                    Uri uri = parseUri(url).buildUpon().appendQueryParameter(param.getKey(), param.getValue()).build();
                    url = uri.toString();
                }
            }
            // resolveUrl returns the input unchanged when nothing matches, so the map then holds
            // the caller's own parameters.
            return buildABTestResult(context, resolveUrl(url), options);
        } catch (Throwable t) {
            MtopRequests.reportException("executeABTest", url, t);
        } finally {
            RangerHolder.options.remove();
        }
        // Reached only after an exception; the caller gets an empty map instead of null.
        return new HashMap<String, String>();
    }

    private static Map<String, String> buildABTestResult(Context context, String url, RangerOptions options) {
        Map<String, String> result = new HashMap<String, String>();
        try {
            if (TextUtils.isEmpty(url)) {
                // Empty input gives an immutable empty map, while the other paths return a
                // HashMap.
                return Collections.emptyMap();
            }
            Uri uri = Uri.parse(url);
            // getQueryParameter returns the first value of a repeated key, so each name appears
            // once in the result.
            for (String key : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(key);
                result.put(key, value);
                // utparam holds JSON. Its ranger_buckets value is tracked and copied into the
                // result, and is null when that key is absent. A parse failure is reported without
                // stopping the collection of the other keys.
                if (key.equals("utparam") && !TextUtils.isEmpty(value)) {
                    try {
                        JSONObject json = JSON.parseObject(value);
                        String buckets = json.getString("ranger_buckets");
                        trackNative(context, buckets, options);
                        result.put("ranger_buckets", buckets);
                    } catch (Throwable t) {
                        MtopRequests.reportException("buildABTestResult", url, t);
                    }
                }
            }
        } catch (Throwable t) {
            RangerLog.error(IoUtils.stackTraceOf(t));
            MtopRequests.reportException("buildABTestResult", url, t);
        }
        return result;
    }

    private static void trackNative(Context context, String buckets, RangerOptions options) {
        // Without a context no bucket tracking is done, and no error is raised.
        if (context == null) {
            return;
        }
        try {
            RangerBucketsTracker.getInstance().trackBuckets(context, buckets, options);
        } catch (Throwable t) {
            MtopRequests.reportException("nativeTrack", buckets, t);
            RangerLog.error(IoUtils.stackTraceOf(t));
        }
    }

    /**
     * 重定向URL，则找到符合匹配条件的跳转规则并进行操作
     */
    private static String redirectUrl(Uri uri) {
        // Asks the page data to update against the current time before any lookup.
        RangerData.GetPages().tryUpdate(System.currentTimeMillis());

        // This instance's identity is checked at the end to tell whether any step produced a new
        // request.
        final PageRequest request = new PageRequest(uri);
        PageRequest r1 = followRedirects(request);
        if (r1 == null) {
            r1 = request;
        }
        // A gray experiment takes precedence; the ABTest lookup runs only when no gray experiment
        // produced a new request.
        PageRequest r2 = findGrayExper(r1);
        if (r2 == null || r2 == r1) {
            r2 = findABTestExper(r1);
        }
        if (r2 != null) {
            r1 = r2;
        }

        // The R4 steps return a new PageRequest whenever the page has an R4 list, even if nothing
        // matched. r1 then differs from request, so the URL is still returned with disableAB
        // appended.
        PageRequest r3 = findR4Gray(r1); // R4 灰度
        if (r3 != null) {
            r1 = r3;
        }
        PageRequest r4 = findR4ABTest(r1); //  R4  AbTest协议
        if (r4 != null) {
            r1 = r4;
        }

        // No step produced a new request, so null tells resolveUrl to keep the original URL.
        if (r1 == request) {
            return null;
        }
        // For example, "//host/p?a=1" becomes "//host/p?a=1&disableAB=1".
        Uri newUri = r1.getUri().buildUpon().appendQueryParameter("disableAB", "1").build();
        return newUri.toString();
    }

    /**
     * 迭代跟随所有跳转URL，最多10次，超过则返回null
     */
    private static PageRequest followRedirects(PageRequest request) {
        PageRequest oldPr = request;
        PageRequest newPr = null;
        // This key set travels along the chain through copyKeysFrom. addKey rejects a page URL
        // that was already visited, which breaks redirect cycles.
        oldPr.setKeys(new HashSet<String>(4));
        // At most 10 hops. If a redirect is still found on the tenth hop, null is returned and
        // redirectUrl continues from the original request.
        for (int i = 0; i < 10; i++) {
            newPr = findRouter(oldPr);
            if (newPr == null) {
                // 有重定向，则返回新的request, 否则返回null
                return request == oldPr ? null : oldPr;
            }
            // Without copying the keys, each hop would start with an empty visited set and cycles
            // would go undetected.
            newPr.copyKeysFrom(oldPr); // 新的pr继承所有keys
            oldPr = newPr;
        }
        return null;
    }

    private static PageRequest findRouter(PageRequest request) {
        // A prefix-matched path bucket takes priority over the exact-page traffic router.
        PageRequest r = findPathBucket(request);
        if (r == null) {
            r = findRouterExper(request);
        }
        return r;
    }

    /**
     * 查找跳转规则
     */
    private static PageRequest findRouterExper(PageRequest request) {
        RangerLog.debug("开始查找流量枢纽");
        Page p2 = request.getPage2();
        if (p2 == null) {
            RangerLog.debug("未匹配到流量枢纽");
            return null;
        }
        // The same page reached twice in one chain means a cycle, so the chain stops here.
        if (!request.addKey(p2.url)) {
            RangerLog.debug("检测到环，退出匹配");
            return null;
        }
        final Router router;
        // When versions are disabled, the page's single router must match the URI's parameters;
        // otherwise the page picks a router using the URI itself.
        if (RangerConfig.isVersionDisabled()) {
            router = p2.routerExper();
            if (router == null) {
                RangerLog.debug("未匹配到流量枢纽");
                return null;
            }
            if (!router.match(request.getUri())) {
                RangerLog.debug("已匹配到流量枢纽-%s，url参数不匹配！", router);
                return null;
            } else {
                RangerLog.debug("匹配到流量枢纽-" + router);
            }
        } else {
            router = p2.routerExper(request.getUri());
            if (router == null) {
                RangerLog.debug("未匹配到任意一个流量枢纽");
                return null;
            } else {
                RangerLog.debug("匹配到流量枢纽-" + router);
            }
        }

        if (router != null) {
            // The router both rewrites and tracks; a null result ends this hop without a redirect.
            Uri newUri = router.operateAndTrack(request.getUri(), p2);
            if (newUri == null) {
                RangerLog.error("流量枢纽重定向后url为空，退出异常流程！");
                return null;
            }
            return new PageRequest(newUri);
        }
        return null;
    }

    private static PageRequest findPathBucket(PageRequest request) {
        RangerLog.debug("开始查找路径枢纽");
        // Looked up by path prefix rather than by exact page.
        Page p2 = request.getPageByPrefix2();
        if (p2 == null) {
            RangerLog.debug("未匹配到路径枢纽");
            return null;
        }

        if (!request.addKey(p2.url)) {
            RangerLog.debug("检测到环，退出匹配");
            return null;
        }

        final Router router = p2.pathBucket();
        if (router == null) {
            RangerLog.debug("未匹配到路径枢纽");
            return null;
        }
        if (!router.match(request.getUri())) {
            RangerLog.debug("已匹配到路径枢纽-%s，url参数不匹配！", router);
            return null;
        } else {
            RangerLog.debug("匹配到路径枢纽-" + router);
        }

        // operate2 builds the target from the router, the page URL and the request URI. Tracking
        // follows only when this returns a URI.
        Uri newUri = router.bucket.operate2(router, p2.url, request.getUri());
        if (newUri == null) {
            RangerLog.error("路径枢纽重定向后url为空，退出异常流程！");
            return null;
        }

        router.track(p2);
        return new PageRequest(newUri);
    }

    private static PageRequest findABTestExper(PageRequest request) {
        RangerLog.debug("开始查找ABTest实验");
        Page p2 = request.getPage2();
        if (p2 == null) {
            RangerLog.debug("未匹配到ABTest实验");
            return null;
        }

        // The bucket is chosen by the page from the request URI, wrapped in a UriPageLookup.
        PageDetail pageDetail = p2.abTestBucket(new UriPageLookup(request.getUri()));
        if (pageDetail == null) {
            RangerLog.debug("未匹配到ABTest实验");
            return null;
        }
        if (!pageDetail.match(request.getUri())) {
            RangerLog.debug("已匹配到ABTest实验-%s，url参数不匹配！", pageDetail);
            return null;
        } else {
            RangerLog.debug("匹配到ABTest实验-" + pageDetail);
        }

        Uri newUri = pageDetail.operateAndTrack(request.getUri(), p2);
        if (newUri == null) {
            RangerLog.error("ABTest重定向后url为空，退出异常流程！");
            return null;
        }
        return new PageRequest(newUri);
    }

    private static PageRequest findGrayExper(PageRequest request) {
        RangerLog.debug("开始查找定向实验");
        Page p2 = request.getPage2();
        if (p2 == null) {
            RangerLog.debug("未匹配到定向实验");
            return null;
        }

        Gray gray = p2.grayExper();
        if (gray == null) {
            RangerLog.debug("未匹配到定向实验");
            return null;
        }
        if (!gray.match(request.getUri())) {
            RangerLog.debug("已匹配到定向实验-%s，url参数不匹配！", gray);
            return null;
        } else {
            RangerLog.debug("匹配到定向实验-" + gray);
        }
        Uri newUri = gray.operateAndTrack(request.getUri(), p2);
        if (newUri == null) {
            RangerLog.error("定向实验重定向后url为空，退出异常流程！");
            return null;
        }
        return new PageRequest(newUri);
    }

    private static PageRequest findR4ABTest(PageRequest request) {
        RangerLog.debug("开始查找ABTest(R4)");
        final Page p2 = request.getPage2();
        // Without a page or R4 list, null tells redirectUrl to keep the previous request.
        if (p2 == null || p2.r4ABTests == null) {
            RangerLog.debug("未匹配到ABTest(R4)");
            return null;
        }
        Uri uri = request.getUri();
        // 按参数索引快速查找
        List<R4ABTest> list = p2.r4ABTests;
        // When parameter indexing is on, the index narrows the candidates using the URI's
        // parameters.
        if (p2.r4ABTestIndex != null && RangerConfig.isParamIndexEnabled()) {
            list = p2.r4ABTestIndex.get(uri);
        }

        // Every matching test is applied in list order, and each sees the URI produced by the
        // previous one. A null result skips that test and keeps the current URI.
        for (R4ABTest abTest : list) {
            RangerLog.debug("尝试匹配ABTest(R4)-" + abTest);
            if (!abTest.match(uri)) continue;
            RangerLog.debug("匹配到ABTest(R4)-" + abTest);
            Uri newUri = abTest.operateAndTrack(uri, p2);
            if (newUri == null) {
                RangerLog.error("ABTest(R4)重定向后url为空，异常，跳过-" + abTest);
                continue;
            }
            uri = newUri;
        }
        if (uri == null) {
            RangerLog.error("ABTest(R4)重定向后url为空，异常)");
        }

        return new PageRequest(uri);
    }

    private static PageRequest findR4Gray(PageRequest request) {
        RangerLog.debug("开始查找灰度实验(R4)");
        final Page p2 = request.getPage2();
        if (p2 == null || p2.r4Grays == null) {
            RangerLog.debug("未匹配到灰度实验(R4)");
            return null;
        }
        Uri uri = request.getUri();
        List<R4Gray> list = p2.r4Grays;
        // Same index narrowing as the R4 ABTest lookup.
        if (p2.r4GrayIndex != null && RangerConfig.isParamIndexEnabled()) {
            list = p2.r4GrayIndex.get(uri);
        }
        // Matching grays are applied cumulatively, as with R4 ABTests.
        for (R4Gray gray : list) {
            RangerLog.debug("尝试匹配灰度实验(R4)-" + gray);
            if (!gray.match(uri)) continue;
            RangerLog.debug("匹配到灰度实验(R4)-" + gray);
            Uri newUri = gray.operateAndTrack(uri, p2);
            if (newUri == null) {
                RangerLog.error("灰度实验(R4)重定向后url为空，异常，跳过-" + gray);
                continue;
            }
            uri = newUri;
        }
        if (uri == null) {
            RangerLog.error("灰度实验(R4)重定向后url为空，异常)");
        }
        return new PageRequest(uri);
    }

    public static void initialize() {
        if (!initialized.compareAndSet(false, true)) { // 防止重复初始化
            return;
        }
        // Setup runs off the calling thread, so initialize returns at once.
        BackgroundWorker.submit(new BackgroundWorker.SimpleWork("initialize") {
            @Override public Object execute() throws Exception {
                try {
                    // Polls once a second, up to 300 times (about five minutes), for the config.
                    // The loop then continues whether or not the config appeared.
                    for (int i = 0; i < 300; i++) {
                        if (RangerHolder.getConfig() == null) {
                            RangerLog.warn("RangerCompat is null, waiting:" + i);
                            Thread.sleep(1000);
                            continue;
                        }
                        break;
                    }
                    RangerLog.warn("Ranger initialize");
                    // Page data is loaded first, then the JavaScript bridge is registered.
                    RangerData.GetPages().tryUpdate(System.currentTimeMillis());
                    RangerBridgeRegistrar.register();
                    for (RangerListener listener : RangerConnector.listeners) {
                    }
                } catch (Throwable t) {
                    MtopRequests.reportMonitor("ranger_init_failed");
                    MtopRequests.reportException("ranger_init_failed", "", t);
                    RangerLog.error("Ranger initialize failed ", t.getMessage());
                }
                return null;
            }
        });
    }

}
