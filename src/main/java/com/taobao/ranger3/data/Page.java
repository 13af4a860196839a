/*
 * Holds one page's experiment setup (gray, routers, path router, R4 grays and AB tests), built
 * from a DeployData, and fetches the page's bucket detail from the network when needed.
 * abTestBucket calls tryUpdate, which submits a background task running reinforceRequest when the
 * detail is stale and not throttled by expireTime. The response listener stores the detail under
 * the page's own monitor, wakes waiters, then saves all pages through RangerData. Router
 * experiments sit in a TreeMap keyed by expId and guarded by routerExpsMonitor, and refreshIndex
 * builds ParamIndex lookups from them. Every method first forwards to $ipChange when it is set.
 */
package com.taobao.ranger3.data;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ranger.RangerHolder;
import com.taobao.ranger3.biz.DeployData;
import com.taobao.ranger3.biz.IDataObject;
import com.taobao.ranger3.biz.ReinforceRequest;
import com.taobao.ranger3.biz.ReinforceResponse;
import com.taobao.ranger3.index.ParamIndex;
import com.taobao.ranger3.util.MtopRequester;
import com.taobao.ranger3.util.RangerLog;
import com.taobao.ranger3.util.RangerUtils;
import com.taobao.ranger3.util.UriPageLookup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;

import app.media.GrayDeployer;
import app.media.IoUtils3;
import app.media.PageRouterDeployer;
import app.media.PathRouterDeployer;
import app.media.R4ABTestStrategy;
import app.media.R4GrayStrategy;
import app.media.RangerConfig;
import app.media.TaskRunner;

/**
 * 页面信息
 */
public class Page implements IDataObject {
    
    /**
     * When non-null, each method passes its signature string and arguments to ipc$dispatch and
     * returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 频繁尝试更新的临界时间，5分钟更新一次
     */
    private static final int RETRY_CRITICAL_TIME = 300000;
    /**
     * 1000ms之内只进入短路一次
     */
    private static final int REENTER_CRITICAL_TIME = 1000;

    /**
     * Returns null for null input. Each experiment kind is built only when its source in
     * deployData is present, so absent kinds stay null and their getters return null.
     */
    public static Page create(DeployData deployData) {
        IpChange panda = Page.$ipChange;
        if (panda != null) {
            return (Page) panda.ipc$dispatch("create.(Lcom/taobao/ranger3/biz/DeployData;)Lcom/taobao/ranger3/data/Page;",
                    new Object[]{deployData});
        }
        if (deployData == null) {
            return null;
        }
        Page page = new Page();
        page.pageId = deployData.pageId;
        page.pageDes = deployData.pageDes;
        page.pageName = deployData.pageName;
        page.url = deployData.url;
        if (deployData.grayBucket != null) {
            page.grayExp = GrayDeployer.buildGray(deployData);
        }
        if (deployData.pageRouter != null) {
            page.routerExp = PageRouterDeployer.buildPageRouter(deployData);
        }
        if (!deployData.pageRouters().isEmpty()) {
            page.routerExps = PageRouterDeployer.buildPageRouters(deployData);
        }
        if (deployData.pathRouter != null) {
            page.pathExp = PathRouterDeployer.buildPathRouter(deployData);
        }
        // With R4 disabled, r4Grays and r4ABTests stay null, and refreshIndex then passes null
        // lists to ParamIndex.build.
        if (RangerConfig.isRangerR4Enabled()) {
            if (!deployData.r4Abtests().isEmpty()) {
                page.r4ABTests = R4ABTestStrategy.experimentKey(deployData);
            }
            if (!deployData.r4Grays().isEmpty()) {
                page.r4Grays = R4GrayStrategy.experimentKey(deployData);
            }
        }
        return page;
    }

    /**
     * 页面ID
     */
    public String pageId;

    /**
     * 页面描述
     */
    public String pageDes;

    /**
     * 页面名称
     */
    public String pageName;

    /**
     * 页面下灰度信息
     */
    public Gray grayExp;

    /**
     * 页面下路由信息
     */
    public Router routerExp;

    /**
     * Router experiments keyed by expId, so iteration runs in ascending expId order; null until
     * routerExps() or addRouter creates it, and read and written under routerExpsMonitor.
     */
    public TreeMap<Long, Router> routerExps;

    /**
     * 页面下路由信息
     */
    public Router pathExp;

    /**
     * 页面下内部灰度信息
     */
    public List<R4Gray> r4Grays;

    /**
     * 页面下内部AB Test 信息
     */
    public List<R4ABTest> r4ABTests;

    /**
     * 页面对应URL
     */
    public String url;

    /**
     * 请求实验详情时携带的token
     */
    public String token;

    /**
     * 页面实验详细信息（分桶信息）
     */
    public PageDetail detail;

    /**
     * 页面实验更新时间
     */
    public long updateTime;

    /**
     * Lock for routerExps only, separate from the page's own monitor that abTestBucket and the
     * network callback use, so router lookups don't block behind a waiting bucket request.
     */
    public final transient Object routerExpsMonitor = new Object();
    /**
     * 更新过期时间
     */
    private long expireTime = 0L;

    /**
     * 后端已下线
     */
    public boolean offline = false;

    /**
     * When false, tryUpdate never starts a detail fetch, even for a stale page.
     */
    public boolean needPreConfig = true;
    /**
     * 索引
     */
    public ParamIndex<Router> routerIndex;
    /**
     * This index and the next are null until refreshIndex builds them.
     */
    public ParamIndex<R4Gray> r4GrayIndex;
    public ParamIndex<R4ABTest> r4ABTestIndex;

    /**
     * Copies field references, so both pages share the same routerExps map and R4 lists
     * afterwards; grayExp, token, detail, updateTime, offline and the indexes of this page are
     * left as they were.
     */
    public void cloneFrom(Page src) {
        IpChange panda = Page.$ipChange;
        if (panda != null) {
            panda.ipc$dispatch("cloneFrom.(Lcom/taobao/ranger3/data/Page;)V", new Object[]{this, src});
            return;
        }
        this.pageId = src.pageId;
        this.pageDes = src.pageDes;
        this.pageName = src.pageName;
        this.routerExp = src.routerExp;
        this.routerExps = src.routerExps;

        this.r4Grays = src.r4Grays;
        this.r4ABTests = src.r4ABTests;

        this.pathExp = src.pathExp;
        this.url = src.url;
        this.needPreConfig = src.needPreConfig;
    }

    /**
     * 判断实验是否已过时
     */
    private boolean expired() {
        IpChange panda = Page.$ipChange;
        if (panda != null) {
            return ((Boolean) panda.ipc$dispatch("expired.()Z", new Object[]{this})).booleanValue();
        }
        // Inside the throttle window the page counts as fresh whatever the detail holds.
        if (System.currentTimeMillis() < expireTime) {
            return false;
        }
        // Stale when there is no detail or the detail was stamped before the page's updateTime;
        // for example updateTime 2000 and detail.updateTime 1500 gives true.
        return (detail == null || detail.updateTime < updateTime);
    }

    public void resetExpireTime() {
        IpChange panda = Page.$ipChange;
        if (panda != null) {
            panda.ipc$dispatch("resetExpireTime.()V", new Object[]{this});
            return;
        }
        // Clearing the throttle lets the next tryUpdate fetch at once if the detail is stale.
        expireTime = 0L;
    }


    /**
     * 尝试更新
     *
     * @return 成功发出更新请求则返回true，已在更新过程中或者不过期则返回false
     */
    private boolean tryUpdate(final UriPageLookup lookup) {
        IpChange panda = Page.$ipChange;
        if (panda != null) {
            return ((Boolean) panda.ipc$dispatch("tryUpdate.(Lcom/taobao/ranger3/util/a;)Z",
                    new Object[]{this, lookup})).booleanValue();
        }

        if (!expired() || offline) {
            return false;
        }

        if (!needPreConfig) {
            return false;
        }
        // force一定时间之内进不到短路
        expireTime = System.currentTimeMillis() + REENTER_CRITICAL_TIME;

        // The fetch runs on TaskRunner so the caller, which in abTestBucket holds the page
        // monitor, returns right away and can wait for the result instead.
        TaskRunner.submit(new TaskRunner.Task2("full update") {
            @Override
            public Object execute() {
                IpChange panda = $ipChange;
                if (panda != null) {
                    return panda.ipc$dispatch("a.()Ljava/lang/Object;", new Object[]{this});
                }
                reinforceRequest(lookup);
                return null;
            }
        });
        return true;
    }

    /**
     * 联网获取数据
     */
    private void reinforceRequest(final UriPageLookup lookup) {
        IpChange panda = Page.$ipChange;
        if (panda != null) {
            panda.ipc$dispatch("reinforceRequest.(Lcom/taobao/ranger3/util/a;)V", new Object[]{this, lookup});
            return;
        }

        // Uses the page token, falling back to the token of the last detail when the page token is
        // empty.
        ReinforceRequest request = new ReinforceRequest();
        request.pageId = pageId;
        request.token = token;
        if (TextUtils.isEmpty(request.token) && detail != null) {
            request.token = detail.token;
        }
        // Strict mode sends the fixed "debug" config; otherwise the config is JSON such as
        // {"url":"<page uri>"}, so lookup and its Uri must be non-null here.
        if (RangerHolder.strictMode) {
            request.config = "debug";
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", lookup.getUri().toString());
            request.config = jsonObject.toJSONString();
        }


        RangerLog.debug("开始请求ABTest实验详情-%s[%s]", pageName, pageId);
        MtopRequester.ResultListener<ReinforceResponse> resultListener = new MtopRequester.ResultListener<ReinforceResponse>() {
            @Override
            public void onComplete() {
                IpChange panda = $ipChange;
                if (panda != null) {
                    panda.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }
                synchronized (Page.this) {
                    // A null payload replaces any previous detail with null, so abTestBucket
                    // returns null until a later fetch succeeds.
                    detail = data.getData();
                    // 保存最近的更新时间
                    if (detail != null) {
                        // Stamping the arrival time makes expired() treat this detail as current
                        // until the page's updateTime is raised past it.
                        detail.updateTime = System.currentTimeMillis();
                        if (!TextUtils.isEmpty(detail.token)) {
                            token = detail.token;
                        }
                    }
                    offline = false;
                    //唤醒其他可能等待元素更新的执行流
                    Page.this.notifyAll();
                }

                // Saving runs as a separate task after the page monitor is released, so waiters
                // can proceed without waiting for disk work.
                TaskRunner.submit(new TaskRunner.Task2("update page") {
                    @Override
                    public Object execute() throws Exception {
                        IpChange panda = $ipChange;
                        if (panda != null) {
                            return panda.ipc$dispatch("a.()Ljava/lang/Object;", new Object[]{this});
                        }
                        Page.this.save();
                        RangerLog.info("更新ABTest实验详情成功: %s[%s]", pageName, pageId);
                        return null;
                    }
                });
            }

            @Override
            public void onFailure() {
                IpChange panda = $ipChange;
                if (panda != null) {
                    panda.ipc$dispatch("b.()V", new Object[]{this});
                    return;
                }
                // Failure keeps the old detail and pushes the next attempt out by 300000 ms plus a
                // random extra up to another 300000 ms, roughly 5 to 10 minutes, spreading retries
                // across pages.
                expireTime = System.currentTimeMillis() + RETRY_CRITICAL_TIME + RangerUtils.randomInRange(0, RETRY_CRITICAL_TIME);
                RangerLog.error("更新ABTest实验详情失败: %s", response.getRetMsg());
            }
        };
        // doSync is true exactly when a positive fast-reinforce timeout is set, the same condition
        // under which abTestBucket waits for a missing detail.
        boolean doSync = RangerConfig.getFastReinforceTimeout() > 0;
        MtopRequester.requestInternal(request, ReinforceResponse.class, resultListener, doSync);
    }

    /**
     * Persists the whole page collection held by RangerData, not only this page.
     */
    public void save() {
        IpChange panda = Page.$ipChange;
        if (panda != null) {
            panda.ipc$dispatch("save.()V", new Object[]{this});
            return;
        }
        RangerData.GetPages().save();
    }

    public synchronized PageDetail abTestBucket(UriPageLookup lookup) {
        IpChange panda = Page.$ipChange;
        if (panda != null) {
            return (PageDetail) panda.ipc$dispatch("abTestBucket.(Lcom/taobao/ranger3/util/a;)Lcom/taobao/ranger3/data/PageDetail;",
                    new Object[]{this, lookup});
        }
        tryUpdate(lookup);

        // Waits only when there is no detail at all; a stale detail is returned at once while the
        // refresh runs in the background. wait releases the page monitor so onComplete can enter,
        // store the detail and notifyAll; an interrupt ends the wait early and is swallowed.
        if (detail == null && RangerConfig.getFastReinforceTimeout() > 0) {
            try {
                wait(RangerConfig.getFastReinforceTimeout());
            } catch (InterruptedException ignore) {
            }
        }

        // Null means no usable bucket: no detail, a detail without bucket, or the page is offline.
        if (detail == null || detail.bucket == null || offline) {
            return null;
        }
        return detail;
    }

    public Gray grayExper() {
        IpChange panda = Page.$ipChange;
        if (panda != null) {
            return (Gray) panda.ipc$dispatch("grayExper.()Lcom/taobao/ranger3/data/Gray;", new Object[]{this});
        }
        // An expired gray is dropped for good, so later calls return null without checking again.
        if (grayExp == null) {
            return null;
        }
        if (grayExp.expired(false)) {
            grayExp = null;
            return null;
        }
        if (grayExp != null && grayExp.bucket != null) {
            return grayExp;
        }
        return null;
    }

    /**
     * Reads only the single routerExp and ignores the other routers in routerExps.
     */
    @Deprecated
    public Router routerExper() {
        IpChange panda = Page.$ipChange;
        if (panda != null) {
            return (Router) panda.ipc$dispatch("routerExper.()Lcom/taobao/ranger3/data/Router;", new Object[]{this});
        }
        if (routerExp != null && routerExp.bucket != null) {
            return routerExp;
        }
        return null;
    }

    /**
     * Returns the first router whose bucket matches the uri, or null.
     */
    public Router routerExper(Uri uri) {
        IpChange panda = Page.$ipChange;
        if (panda != null) {
            return (Router) panda.ipc$dispatch("routerExper.(Landroid/net/Uri;)Lcom/taobao/ranger3/data/Router;",
                    new Object[]{this, uri});
        }

        // The index is used only once refreshIndex has built it and the config switch is on;
        // otherwise a snapshot of all routers is scanned in ascending expId order.
        if (routerIndex != null && RangerConfig.isParamIndexEnabled()) {
            for (Router router : routerIndex.get(uri)) {
                if (router != null && router.bucket != null && router.bucket.match(uri)) {
                    return router;
                }
            }
        } else {
            for (Router router : routerExps()) {
                if (router != null && router.bucket != null && router.bucket.match(uri)) {
                    return router;
                }
            }
        }
        return null;
    }

    /**
     * Returns the path router only when it has a bucket.
     */
    public Router pathBucket() {
        IpChange panda = Page.$ipChange;
        if (panda != null) {
            return (Router) panda.ipc$dispatch("pathBucket.()Lcom/taobao/ranger3/data/Router;", new Object[]{this});
        }
        if (pathExp != null && pathExp.bucket != null) {
            return pathExp;
        }
        return null;
    }

    /**
     * 路由表是否为空
     */
    public boolean routersIsEmpty() {
        IpChange panda = Page.$ipChange;
        if (panda != null) {
            return ((Boolean) panda.ipc$dispatch("routersIsEmpty.()Z", new Object[]{this})).booleanValue();
        }
        // routerExps() creates the map, seeded with routerExp, if it does not yet exist; the
        // result is false as soon as any router carries an expId.
        Collection<Router> routers = routerExps();
        for (Router item : routers) {
            if (item == null) {
                continue;
            }
            if (item.exp == null || item.exp.expId == null) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * Linear scan returning the first non-null item whose is(expId) holds; null list or id gives
     * null.
     */
    public <T extends ExperData> T find(Iterable<T> list, Long expId) {
        IpChange panda = Page.$ipChange;
        if (panda != null) {
            return (T) panda.ipc$dispatch("find.(Ljava/lang/Iterable;Ljava/lang/Long;)Lcom/taobao/ranger3/data/ExperData;",
                    new Object[]{this, list, expId});
        }
        if (list == null || expId == null) {
            return null;
        }
        for (T t : list) {
            if (t != null && t.is(expId)) {
                return t;
            }
        }
        return null;
    }

    public <T extends ExperData> T findAndRemove(List<T> list, Long expId) {
        IpChange panda = Page.$ipChange;
        if (panda != null) {
            return (T) panda.ipc$dispatch("findAndRemove.(Ljava/util/List;Ljava/lang/Long;)Lcom/taobao/ranger3/data/ExperData;",
                    new Object[]{this, list, expId});
        }
        if (list == null) {
            return null;
        }
        // Removal works on the element found by find; if remove reports no change, the failure is
        // logged and null is returned.
        T t = find(list, expId);
        if (t == null) {
            return null;
        }
        if (list.remove(t)) {
            return t;
        }
        RangerLog.error("找到实验" + t + "但是移除失败");
        return null;
    }

    /**
     * @param update true表示本地可覆盖
     */
    public <T extends ExperData> boolean add(List<T> addTo, List<T> addFrom, boolean update) {
        IpChange panda = Page.$ipChange;
        if (panda != null) {
            return ((Boolean) panda.ipc$dispatch("add.(Ljava/util/List;Ljava/util/List;Z)Z",
                    new Object[]{this, addTo, addFrom, new Boolean(update)})).booleanValue();
        }
        // A null target is logged and ends the merge with false.
        if (addTo == null) {
            RangerLog.error("system error,addTo is null");
            return false;
        }
        boolean result = false;
        for (T t : addFrom) {
            // Entries without exp or expId are logged and skipped, since merging keys on expId.
            if (t.exp == null || t.exp.expId == null) {
                RangerLog.error("无效的实验：" + t);
                continue;
            }

            if (update) {
                T existed = findAndRemove(addTo, t.exp.expId);
                addTo.add(t);
                if (existed != null) {
                    RangerLog.info("已更新本地实验：" + t);
                } else {
                    RangerLog.info("已添加本地实验：" + t);
                }
                result = true;
                continue;
            }

            T finded = find(addTo, t.exp.expId);
            if (finded != null) {
                RangerLog.debug("已存在本地实验：" + t);
                continue;
            }

            addTo.add(t);
            RangerLog.info("已添加本地实验：" + t);
            result = true;
        }
        return result;
    }

    @NonNull
    public ArrayList<Router> routerExps() {
        IpChange panda = Page.$ipChange;
        if (panda != null) {
            return (ArrayList<Router>) panda.ipc$dispatch("routerExps.()Ljava/util/ArrayList;",
                    new Object[]{this});
        }
        // Returns a copy of the map values made under the lock, so callers can iterate while other
        // threads change routerExps; the first call creates the map and seeds it with routerExp.
        synchronized (routerExpsMonitor) {
            if (routerExps == null) {
                routerExps = new TreeMap<>();
                addRouter(routerExp);
            }
            return new ArrayList<Router>(routerExps.values());
        }
    }

    public void addRouter(Router routerExp) {
        IpChange panda = Page.$ipChange;
        if (panda != null) {
            panda.ipc$dispatch("addRouter.(Lcom/taobao/ranger3/data/Router;)V", new Object[]{this, routerExp});
            return;
        }
        synchronized (routerExpsMonitor) {
            // Only routers with an expId enter the map, replacing any router with the same id;
            // routerExp itself is reassigned below even when it is null or has no id.
            if (routerExp != null && routerExp.exp != null && routerExp.exp.expId != null) {
                if (routerExps == null) {
                    routerExps = new TreeMap<>();
                }
                routerExps.put(routerExp.exp.expId, routerExp);
            }
        }
        this.routerExp = routerExp;
    }

    /**
     * 查找指定expId相匹配的routerExper
     */
    public Router findRouter(Long expId) {
        IpChange panda = Page.$ipChange;
        if (panda != null) {
            return (Router) panda.ipc$dispatch("findRouter.(Ljava/lang/Long;)Lcom/taobao/ranger3/data/Router;",
                    new Object[]{this, expId});
        }
        synchronized (routerExpsMonitor) {
            // Null until the map exists; with the version flag on, routerExp is returned whatever
            // expId was asked for.
            if (expId == null || routerExps == null) {
                return null;
            }
            if (RangerConfig.isDisableVersionFlagOn()) {
                return routerExp;
            }
            return routerExps.get(expId);
        }
    }

    // 刷新参数的索引
    public synchronized void refreshIndex() {
        IpChange panda = Page.$ipChange;
        if (panda != null) {
            panda.ipc$dispatch("refreshIndex.()V", new Object[]{this});
            return;
        }
        // A failure is reported and logged; indexes assigned before it keep their new values and
        // later ones keep their old values.
        try {
            routerIndex = ParamIndex.build(this, routerExps());
            r4GrayIndex = ParamIndex.build(this, r4Grays);
            r4ABTestIndex = ParamIndex.build(this, r4ABTests);
        } catch (Throwable e) {
            MtopRequester.reportException("Page.refreshIndex", "", e);
            RangerLog.error(IoUtils3.getStackTraceString(e));
        }
    }
}
