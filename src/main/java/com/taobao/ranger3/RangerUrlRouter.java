/*
 * Rewrites a page URL through server-configured redirects and experiments, and gives back the
 * original URL whenever processing is disabled, nothing matches or anything throws. getUrl parses
 * the string with parseUri, then resolveUrl loads the page rules for the URI. It follows router
 * hops through followRedirects (path buckets before traffic routers, at most ten hops, with a
 * seen-set shared along the chain to catch loops). It then applies a targeted experiment or else
 * an A/B experiment, then R4 gray rules and R4 A/B rules, each step feeding its result to the
 * next. executeABTest wraps getUrl for callers that pass extra parameters and want the final query
 * parameters back as a map. initialize schedules a one-time background setup, and resolveUrl also
 * asks the page data to update on each call.
 */
package com.taobao.ranger3;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ranger.RangerHolder;
import com.taobao.ranger.api.RangerListener;
import com.taobao.ranger.api.RangerApi;
import com.taobao.ranger.api.RangerOptions;
import com.taobao.ranger3.data.Gray;
import com.taobao.ranger3.data.Page;
import com.taobao.ranger3.data.PageDetail;
import com.taobao.ranger3.data.R4ABTest;
import com.taobao.ranger3.data.R4Gray;
import com.taobao.ranger3.data.RangerData;
import com.taobao.ranger3.data.Router;
import com.taobao.ranger3.jsbridge.JsBridgeRegistrar;
import com.taobao.ranger3.util.MtopRequester;
import com.taobao.ranger3.util.RangerLog;
import com.taobao.ranger3.util.UriPageLookup;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import app.media.IoUtils3;
import app.core.RangerBucketsTracker;
import app.media.RangerConfig;
import app.media.TaskRunner;

public class RangerUrlRouter {
    /**
     * When this hook is set, every method here passes its arguments to the hook's ipc$dispatch
     * with a signature string and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Set by initialize through compareAndSet, so the setup task is scheduled at most once per
     * process; it is never reset, even when setup fails.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);
    private static final RangerOptions defaultOptions = new RangerOptions();

    public static String getUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{url});
        }
        // Stays null unless resolveUrl ran, so the finally block can tell "no experiment matched"
        // from a rewrite.
        String newUrl = null;

        long startTime = System.nanoTime();
        RangerLog.warn("getUrl start url: %s", url);
        try {
            // Empty or null input is returned as is, before any parsing.
            if (TextUtils.isEmpty(url)) {
                return url;
            }

            Uri uri = parseUri(url);
            // Opaque URIs such as "mailto:x" cannot expose query parameters, so they are passed
            // through untouched.
            if (!uri.isHierarchical()) {
                RangerLog.error("url 格式不正确！");
                return url;
            }
            // resolveUrl appends disableAB=1 to every URL it rewrites, so a rewritten URL fed back
            // in stops here instead of being redirected again.
            String disableABTest = uri.getQueryParameter("disableAB");
            if (!TextUtils.isEmpty(disableABTest)) {
                RangerLog.warn("url中包含disableAB参数, 不处理！");
                return url;
            }
            if (RangerConfig.shouldFallBack()) {
                RangerLog.error("Ranger3 全局降级！");
                return url;
            } else {
                newUrl = resolveUrl(uri);
                if (!TextUtils.isEmpty(newUrl)) {
                    return newUrl;
                }
                // resolveUrl returns null when the lookup chain ended on the original object, so
                // the input URL is the fallback.
                return url;
            }
        } catch (Throwable e) {
            RangerLog.error("未知异常:" + IoUtils3.getStackTraceString(e));
            MtopRequester.reportException("getUrl", url, e);
            return url;
        } finally {
            if (RangerHolder.strictMode) {
                if (newUrl == null) {
                    RangerLog.warn("getUrl end 没有匹配到实验！");
                } else {
                    RangerLog.infoToast("getUrl end ---> newUrl: %s", newUrl);
                }
                // Elapsed nanoseconds are divided by 1_000_000.0 to get milliseconds, e.g.
                // 2_500_000 ns is logged as 2.5.
                RangerLog.debug("耗时：" + ((System.nanoTime() - startTime) / 1_000_000.0) + "毫秒");
            }
        }
    }

    public static Uri parseUri(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Uri) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Landroid/net/Uri;", new Object[]{url});
        }
        // Input without "://" and not already starting with "//" gets "//" prefixed, e.g.
        // "m.a.com/p?x=1" becomes "//m.a.com/p?x=1", so the first segment parses as the host and
        // the URI stays hierarchical.
        url = url.trim();
        return Uri.parse(url.contains("://") || url.startsWith("//") ? url : "//" + url);
    }

    public static Map<String, String> executeABTest(Context context, String url, Map<String, String> params, RangerOptions options) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/util/Map;Lcom/taobao/ranger/api/RangerOptions;)Ljava/util/Map;", new Object[]{context, url, params, options});
        }
        try {
            // The options are placed in RangerHolder.options only for the duration of this call
            // and removed in finally, even when getUrl or tracking throws.
            RangerHolder.options.set(options);
            if (!TextUtils.isEmpty(url) && params != null && params.size() > 0) {
                // obtain Uri's builder
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each entry re-parses the current string and appends one query parameter;
                    // because parseUri may add "//", "a.com/p" with {k=v} becomes "//a.com/p?k=v".
                    url = parseUri(url).buildUpon().appendQueryParameter(entry.getKey(), entry.getValue()).build().toString();
                }
            }

            String tmp = getUrl(url);

            // getUrl never throws and falls back to its input, so this result describes either the
            // rewritten URL or the caller's URL with the extra parameters.
            return buildABTestResult(context, tmp, options);
        } catch (Throwable e) {
            MtopRequester.reportException("executeABTest", url, e);
        } finally {
            RangerHolder.options.remove();
        }

        // Reached only after an exception; callers then get an empty mutable map rather than null.
        return new HashMap<String, String>();
    }

    private static Map<String, String> buildABTestResult(Context context, String url, RangerOptions options) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Lcom/taobao/ranger/api/RangerOptions;)Ljava/util/Map;", new Object[]{context, url, options});
        }
        Map<String, String> utParamMap = new HashMap<String, String>();
        try {
            // An empty URL yields an immutable empty map, unlike the mutable maps returned on
            // every other path.
            if (TextUtils.isEmpty(url)) {
                return Collections.emptyMap();
            }
            Uri uri = Uri.parse(url);
            // Each distinct parameter name is copied once; for repeated names getQueryParameter
            // keeps only the first value.
            Set<String> queryParamNames = uri.getQueryParameterNames();
            for (String queryParamName : queryParamNames) {
                String value = uri.getQueryParameter(queryParamName);
                utParamMap.put(queryParamName, value);
                // 打点，并把打点结果放到返回值中
                if (queryParamName.equals("utparam") && !TextUtils.isEmpty(value)) {
                    try {
                        // utparam is expected to hold a JSON object; its ranger_buckets string is
                        // tracked and also exposed as a top-level key in the result.
                        String rangerBuckets = JSON.parseObject(value).getString("ranger_buckets");
                        nativeTrack(context, rangerBuckets, options);
                        utParamMap.put("ranger_buckets", rangerBuckets);
                    } catch (Throwable e) {
                        MtopRequester.reportException("buildABTestResult", url, e);
                    }
                }
            }

        } catch (Throwable e) {
            // On failure the map built so far is still returned, so it may be partial.
            RangerLog.error(IoUtils3.getStackTraceString(e));
            MtopRequester.reportException("buildABTestResult", url, e);
        }
        return utParamMap;
    }

    private static void nativeTrack(Context context, String rangerBuckets, RangerOptions options) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Landroid/content/Context;Ljava/lang/String;Lcom/taobao/ranger/api/RangerOptions;)V", new Object[]{context, rangerBuckets, options});
            return;
        }
        // Tracking needs a Context; executeABTest callers that pass null still get the parameter
        // map but no tracking.
        if (context == null) {
            return;
        }
        try {
            RangerBucketsTracker.getInstance().trackBuckets(context, rangerBuckets, options);
        } catch (Throwable e) {
            MtopRequester.reportException("nativeTrack", rangerBuckets, e);
            RangerLog.error(IoUtils3.getStackTraceString(e));
        }
    }

    private static String resolveUrl(Uri uri) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Landroid/net/Uri;)Ljava/lang/String;", new Object[]{uri});
        }
        RangerData.GetPages().tryUpdate(System.currentTimeMillis());
        // The original lookup object is kept so that the final identity check can tell whether any
        // step replaced it.
        final UriPageLookup originalUrl = new UriPageLookup(uri);

        // 1.枢纽重定向链
        UriPageLookup resolvedUrl = followRedirects(originalUrl);
        // A null from followRedirects means no hop happened or the hop limit was hit; either way
        // the experiments run on the original URL.
        if (resolvedUrl == null) {
            resolvedUrl = originalUrl;
        }

        // 2.定向实验
        UriPageLookup newUrl = matchTargetExper(resolvedUrl);
        // An A/B experiment is tried only when the targeted experiment gave nothing or handed back
        // the same lookup object, so a matched targeted experiment suppresses it.
        if (newUrl == null || newUrl == resolvedUrl) {
            // 3.ABTest实验
            newUrl = matchABTestExper(resolvedUrl);
        }
        if (newUrl != null) {
            resolvedUrl = newUrl;
        }

        // 4.灰度实验(R4)
        newUrl = matchGrayR4(resolvedUrl);
        if (newUrl != null) {
            resolvedUrl = newUrl;
        }

        // 5.ABTest(R4)
        newUrl = matchABTestR4(resolvedUrl);
        if (newUrl != null) {
            resolvedUrl = newUrl;
        }

        // The comparison is by object identity, not URI content: null is returned only when no
        // step produced a new lookup object, even if a new one carries an identical URI.
        if (resolvedUrl == originalUrl) {
            return null;
        } else {
            // 防止deeplink再次进入ranger3重定向，所以增加一个disableAB参数，见RangerUrlRouter#getUrl的第一步校验
            Uri logUri = resolvedUrl.getUri().buildUpon().appendQueryParameter("disableAB", "1").build();
            return logUri.toString();
        }
    }

    private static UriPageLookup matchGrayR4(UriPageLookup urlLookup) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (UriPageLookup) ipChange.ipc$dispatch("a.(Lcom/taobao/ranger3/util/a;)Lcom/taobao/ranger3/util/a;", new Object[]{urlLookup});
        }
        RangerLog.debug("开始查找灰度实验(R4)");
        Page page = urlLookup.loadPage();
        // No page, or a page without an R4 gray list, returns null so resolveUrl keeps its current
        // lookup.
        if (page == null || page.r4Grays == null) {
            RangerLog.debug("未匹配到灰度实验(R4)");
            return null;
        }

        Uri newUrl = urlLookup.getUri();
        List<R4Gray> grays = page.r4Grays;
        // With parameter indexing enabled, only the gray rules indexed for this URI are tried
        // instead of the whole list.
        if (page.r4GrayIndex != null && RangerConfig.isParamIndexEnabled()) {
            grays = page.r4GrayIndex.get(newUrl);
        }
        // Rules are applied in sequence and each matched rule rewrites the URI produced by the
        // previous one, so several grays can stack; a rule returning null is skipped and the chain
        // continues from the last good URI.
        for (R4Gray r4Gray : grays) {
            RangerLog.debug("尝试匹配灰度实验(R4)-" + r4Gray);
            if (r4Gray.match(newUrl)) {
                RangerLog.debug("匹配到灰度实验(R4)-" + r4Gray);
                Uri operatedUrl = r4Gray.operateAndTrack(newUrl, page);
                if (operatedUrl == null) {
                    RangerLog.error("灰度实验(R4)重定向后url为空，异常，跳过-" + r4Gray);
                    continue;
                }
                newUrl = operatedUrl;
            }
        }

        if (newUrl == null) {
            RangerLog.error("灰度实验(R4)重定向后url为空，异常)");
        }

        // Whenever the page has an R4 gray list, a fresh lookup is returned even if no rule
        // matched, which resolveUrl counts as a change.
        return new UriPageLookup(newUrl);
    }

    private static UriPageLookup matchABTestR4(UriPageLookup urlLookup) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (UriPageLookup) ipChange.ipc$dispatch("b.(Lcom/taobao/ranger3/util/a;)Lcom/taobao/ranger3/util/a;", new Object[]{urlLookup});
        }
        RangerLog.debug("开始查找ABTest(R4)");
        Page page = urlLookup.loadPage();
        // Same flow as matchGrayR4 but over the page's R4 A/B tests.
        if (page == null || page.r4ABTests == null) {
            RangerLog.debug("未匹配到ABTest(R4)");
            return null;
        }

        Uri newUrl = urlLookup.getUri();
        List<R4ABTest> abTests = page.r4ABTests;
        if (page.r4ABTestIndex != null && RangerConfig.isParamIndexEnabled()) {
            abTests = page.r4ABTestIndex.get(newUrl);
        }
        // Matching A/B tests are applied cumulatively in list order, skipping any whose rewrite
        // yields null.
        for (R4ABTest r4abTest : abTests) {
            RangerLog.debug("尝试匹配ABTest(R4)-" + r4abTest);
            if (r4abTest.match(newUrl)) {
                RangerLog.debug("匹配到ABTest(R4)-" + r4abTest);
                Uri operatedUrl = r4abTest.operateAndTrack(newUrl, page);
                if (operatedUrl == null) {
                    RangerLog.error("ABTest(R4)重定向后url为空，异常，跳过-" + r4abTest);
                    continue;
                }
                newUrl = operatedUrl;
            }
        }

        if (newUrl == null) {
            RangerLog.error("ABTest(R4)重定向后url为空，异常)");
        }

        // A fresh lookup is returned whenever the page has an R4 A/B list, matched or not.
        return new UriPageLookup(newUrl);
    }


    private static UriPageLookup matchTargetExper(UriPageLookup urlLookup) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (UriPageLookup) ipChange.ipc$dispatch("c.(Lcom/taobao/ranger3/util/a;)Lcom/taobao/ranger3/util/a;", new Object[]{urlLookup});
        }
        RangerLog.debug("开始查找定向实验");
        Page page = urlLookup.loadPage();
        if (page == null) {
            RangerLog.debug("未匹配到定向实验");
            return null;
        }
        // A page carries at most one targeted experiment through grayExper; its URL parameter
        // conditions must also match before it rewrites.
        Gray gray = page.grayExper();
        if (gray == null) {
            RangerLog.debug("未匹配到定向实验");
            return null;
        }
        if (!gray.match(urlLookup.getUri())) {
            RangerLog.debug("已匹配到定向实验-%s，url参数不匹配！", gray);
            return null;
        }
        RangerLog.debug("匹配到定向实验-" + gray);
        // operateAndTrack both rewrites the URI and records the hit, so tracking happens only for
        // experiments that actually match.
        Uri newUrl = gray.operateAndTrack(urlLookup.getUri(), page);
        if (newUrl == null) {
            RangerLog.error("定向实验重定向后url为空，退出异常流程！");
            return null;
        }
        return new UriPageLookup(newUrl);
    }

    private static UriPageLookup matchRouterExper(UriPageLookup urlLookup) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (UriPageLookup) ipChange.ipc$dispatch("d.(Lcom/taobao/ranger3/util/a;)Lcom/taobao/ranger3/util/a;", new Object[]{urlLookup});
        }
        RangerLog.debug("开始查找流量枢纽");
        Page page = urlLookup.loadPage();
        if (page == null) {
            RangerLog.debug("未匹配到流量枢纽");
            return null;
        }
        // markSeen returns false for a page URL already visited in this redirect chain, which
        // stops a cycle such as A to B to A.
        if (!urlLookup.markSeen(page.url)) {
            RangerLog.debug("检测到环，退出匹配");
            return null;
        }

        Router router = null;
        // With the flag on, the page's single router must also pass its own parameter match;
        // otherwise routerExper picks a router by the URI directly.
        if (RangerConfig.isDisableVersionFlagOn()) {
            router = page.routerExper();
            if (router == null) {
                RangerLog.debug("未匹配到流量枢纽");
                return null;
            }
            if (!router.match(urlLookup.getUri())) {
                RangerLog.debug("已匹配到流量枢纽-%s，url参数不匹配！", router);
                return null;
            }
            RangerLog.debug("匹配到流量枢纽-" + router);
        } else {
            router = page.routerExper(urlLookup.getUri());
            if (router == null) {
                RangerLog.debug("未匹配到任意一个流量枢纽");
                return null;
            }
            RangerLog.debug("匹配到流量枢纽-" + router);
        }

        if (router == null) {
            return null;
        }

        Uri newUrl = router.operateAndTrack(urlLookup.getUri(), page);
        if (newUrl == null) {
            RangerLog.error("流量枢纽重定向后url为空，退出异常流程！");
            return null;
        }
        return new UriPageLookup(newUrl);
    }

    private static UriPageLookup matchPathBucket(UriPageLookup urlLookup) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (UriPageLookup) ipChange.ipc$dispatch("e.(Lcom/taobao/ranger3/util/a;)Lcom/taobao/ranger3/util/a;", new Object[]{urlLookup});
        }
        RangerLog.debug("开始查找路径枢纽");
        // Path buckets are looked up by prefix, so one rule can cover every URL under a path.
        Page page = urlLookup.loadPrefixPage();
        if (page == null) {
            RangerLog.debug("未匹配到路径枢纽");
            return null;
        }
        if (!urlLookup.markSeen(page.url)) {
            RangerLog.debug("检测到环，退出匹配");
            return null;
        }
        Router router = page.pathBucket();
        if (router == null) {
            RangerLog.debug("未匹配到路径枢纽");
            return null;
        }
        if (!router.match(urlLookup.getUri())) {
            RangerLog.debug("已匹配到路径枢纽-%s，url参数不匹配！", router);
            return null;
        }
        RangerLog.debug("匹配到路径枢纽-" + router);

        // The bucket rewrite is done separately from tracking, so a hit is tracked only once a
        // non-null URL exists.
        Uri newUrl = router.bucket.operate2(router, page.url, urlLookup.getUri());
        if (newUrl == null) {
            RangerLog.error("路径枢纽重定向后url为空，退出异常流程！");
            return null;
        }
        // 仅仅用于打点
        router.track(page);
        return new UriPageLookup(newUrl);
    }

    private static UriPageLookup matchRouter(UriPageLookup urlLookup) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (UriPageLookup) ipChange.ipc$dispatch("f.(Lcom/taobao/ranger3/util/a;)Lcom/taobao/ranger3/util/a;", new Object[]{urlLookup});
        }
        // 先匹配路径枢纽，再匹配流量枢纽
        UriPageLookup routerUrl = matchPathBucket(urlLookup);
        if (routerUrl != null) {
            return routerUrl;
        }
        return matchRouterExper(urlLookup);
    }

    // 限制循环跳转
    private static UriPageLookup followRedirects(UriPageLookup firstUriLookup) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (UriPageLookup) ipChange.ipc$dispatch("g.(Lcom/taobao/ranger3/util/a;)Lcom/taobao/ranger3/util/a;", new Object[]{firstUriLookup});
        }

        UriPageLookup uriLookup = firstUriLookup;
        // A new seen-set starts each resolution; copySeenKeys passes it along to every hop so
        // loops are detected across the whole chain.
        uriLookup.setSeenKeys(new HashSet<String>(4));
        // At most ten hops. For a chain A to B to C, i=0 yields B, i=1 yields C, i=2 finds nothing
        // and C is returned.
        for (int i = 0; i < 10; i++) {
            UriPageLookup newUriLookup = matchRouter(uriLookup);
            if (newUriLookup == null) {
                // Returns null when not even the first hop matched, so the caller can reuse the
                // original lookup.
                return firstUriLookup == uriLookup ? null : uriLookup;
            }
            newUriLookup.copySeenKeys(uriLookup);
            uriLookup = newUriLookup;
        }
        // Reached only when all ten hops matched; null is returned and resolveUrl falls back to
        // the original URL.
        return null;
    }

    private static UriPageLookup matchABTestExper(UriPageLookup urlLookup) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (UriPageLookup) ipChange.ipc$dispatch("h.(Lcom/taobao/ranger3/util/a;)Lcom/taobao/ranger3/util/a;", new Object[]{urlLookup});
        }

        RangerLog.debug("开始查找ABTest实验");
        Page page = urlLookup.loadPage();
        if (page == null) {
            RangerLog.debug("未匹配到ABTest实验");
            return null;
        }
        // abTestBucket receives the whole lookup, so bucket selection can use more than the page
        // alone.
        PageDetail exper = page.abTestBucket(urlLookup);
        if (exper == null) {
            RangerLog.debug("未匹配到ABTest实验");
            return null;
        }
        if (!exper.match(urlLookup.getUri())) {
            RangerLog.debug("已匹配到ABTest实验-%s，url参数不匹配！", exper);
            return null;
        }
        RangerLog.debug("匹配到ABTest实验-" + exper);
        Uri newUrl = exper.operateAndTrack(urlLookup.getUri(), page);
        if (newUrl == null) {
            RangerLog.error("ABTest重定向后url为空，退出异常流程！");
            return null;
        }
        return new UriPageLookup(newUrl);
    }

    public static void initialize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[0]);
            return;
        }

        // Only the first caller schedules the task; later calls return at once, even while setup
        // is still running.
        if (!initialized.compareAndSet(false, true)) {
            return;
        }
        TaskRunner.execute(new TaskRunner.Task2("initialize") {
            public static transient volatile IpChange $ipChange;

            @Override
            public Object execute() throws Exception {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return ipChange.ipc$dispatch("a.()Ljava/lang/Object;", new Object[]{this});
                }
                try {
                    // Waits up to 300 one-second sleeps (about five minutes) for the config to
                    // appear, then continues whether or not it did.
                    for (int i = 0; i < 300 && RangerHolder.getConfig() == null; i++) {
                        RangerLog.warn("RangerCompat is null, waiting:" + i);
                        Thread.sleep(1000);
                    }
                    RangerLog.warn("Ranger initialize");

                    // Page data is refreshed before the JS bridge is registered, so bridge calls
                    // see loaded rules when the update is immediate.
                    RangerData.GetPages().tryUpdate(System.currentTimeMillis());

                    JsBridgeRegistrar.register();

                    for (RangerListener listener : RangerApi.listeners) {
                    }
                } catch (Throwable e) {
                    MtopRequester.monitor("ranger_init_failed");
                    MtopRequester.reportException("ranger_init_failed", "", e);
                    RangerLog.error("Ranger initialize failed ", e.getMessage());
                }

                return null;
            }
        });
    }
}
