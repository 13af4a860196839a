/*
 * Keeps a local cache of page configurations, indexed by url and by a per-authority path-prefix
 * index, together with the tokens and timestamps that decide when that cache is stale. Control
 * runs through tryUpdate. Its first call starts asyncLoad, which reads the "pages" file off the
 * calling thread, copies the result into this instance, marks it loaded and calls tryUpdate again.
 * Later calls send a deploy request when the token, expiry, app version or user id no longer
 * match. A successful response is merged in by update, which prunes absent pages, rebuilds both
 * indexes and saves. Accs payloads that arrive before any data is loaded are buffered and replayed
 * afterwards.
 */
package com.taobao.ranger3.data;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.ranger.RangerHolder;
import com.taobao.ranger3.RangerDirectory;
import com.taobao.ranger3.UrlRewriter;
import com.taobao.ranger3.biz.DeployData;
import com.taobao.ranger3.biz.DeployRequest;
import com.taobao.ranger3.biz.DeployResponse;
import com.taobao.ranger3.biz.IDataObject;
import com.taobao.ranger3.util.MtopRequests;
import com.taobao.ranger3.util.RangerLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.core.BackgroundWorker;
import app.core.ExpOperationHandler;
import app.core.IoUtils;
import app.core.OrangePusher;
import app.core.RangerConfig;
import app.core.ThreadCheck;

/***
 *
 * 页面配置结构定义
 *
 */
public class Pages implements IDataObject {
    /***本地实验更新周期(ms)***/
    public static final long TIME_SPAN = 1000 * 60 * 60 * 24;
    /***实验下发保护时间***/
    private static final int REENTER_CRITICAL_TIME = 1000 * 60;
    /***线上debug环境下下发保护时间***/
    private static final int REENTER_CRITICAL_TIME_DEBUG = REENTER_CRITICAL_TIME / 60;
    /***下发失败后的保护时间***/
    private static final int RETRY_CRITICAL_TIME = REENTER_CRITICAL_TIME * 5;

    /**
     * 本地存储读写锁
     */
    private static final ReentrantReadWriteLock LOCK = new ReentrantReadWriteLock();
    /**
     * The status field moves from NEW to LOADING inside tryUpdate, and to LOADED in asyncLoad's
     * result or error callback; clear() puts it back to NEW so the file is read again.
     */
    private static final int STATUS_NEW = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_LOADED = 2;

    /***页面配置索引表***/
    public ConcurrentHashMap<String, Page> pages = new ConcurrentHashMap<String, Page>();
    /***页面路径索引表***/
    public ConcurrentHashMap<String, Set<String>> paths = new ConcurrentHashMap<String, Set<String>>();
    /***前置实验本地更新时间***/
    public long updateTime = 0;
    /***前置实验过期时间***/
    public long expireTime = Integer.MAX_VALUE;
    /***前置实验更新时间标识，本地初始化时为0***/
    public long updateToken = 0;
    /***前置实验更新标识***/
    public long orangePushToken = 0;
    /***用户id***/
    public String userId = "";
    /***App版本号***/
    public String appVersion;
    /***端上实验过期时间***/
    public ConcurrentHashMap<Long, Long> experExpireTime = new ConcurrentHashMap<Long, Long>();

    /**
     * Holds raw byte[] Accs payloads received while onDataLoaded is false; checkNeedUpdateAccsData
     * parses them in order and then empties the list.
     */
    private ArrayList<Object> accsCache;
    /***数据加载状态***/
    private int status = STATUS_NEW;
    /***在此时间之前不重新请求deploy接口***/
    private long criticalLock = 0;
    /****数据是否加载完成****/
    private boolean onDataLoaded = false;
    /**
     * 本地缓存实验
     */
    public void stamp() {
        // Expiry is the next calendar day's midnight plus a configured offset, e.g. a stamp at
        // 10:30 on day D adds 24h to reach 10:30 on D+1, truncates to 00:00 on D+1, then adds
        // getDailyExpireOffset().
        updateTime = System.currentTimeMillis();

        // Calendar.getInstance() uses the default time zone, so "midnight" here is local midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(updateTime + TIME_SPAN));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        expireTime = calendar.getTimeInMillis() + RangerConfig.getDailyExpireOffset();

        RangerLog.infoToast("已完成本地实验更新");
    }

    /**
     * Returns true only when a deploy request was actually sent; every early exit returns false,
     * including the call that starts the file load.
     */
    public boolean tryUpdate(long now) {
        // criticalLock throttles requests: it is set to now+60000 ms (or now+1000 ms in
        // strictMode, since 60000/60 = 1000) when a request goes out, and to now+300000 ms after a
        // failure.
        if (now < criticalLock) {
            return false;
        }

        // The first call only starts the file load; the load's callbacks set LOADED and call
        // tryUpdate again, so any network check happens after the cached data is in place.
        if (status == STATUS_NEW) {
            status = STATUS_LOADING;

            asyncLoad();
            return false;
        }

        if (status == STATUS_LOADING) {
            return false;
        }

        if (!RangerConfig.isAutoUpdateEnabled()) {
            RangerLog.warn("自动更新禁用,不更新前置实验");
            return false;
        }

        OrangePusher.onOrangePush(now, orangePushToken);

        // A null user id is normalised to "" so it compares equal to the default stored userId.
        String userId = RangerHolder.getConfig().getUserId();
        userId = userId == null ? "" : userId;

        // The cache is kept only when all four checks pass. A fresh instance still has expireTime
        // = Integer.MAX_VALUE, which is 2147483647 ms (about 24.8 days after the epoch), so now <=
        // expireTime fails and a request is made.
        if (updateToken >= RangerConfig.getUpdateToken() //版本信息
                && (now <= expireTime)//实验时效
                && TextUtils.equals(appVersion, RangerHolder.getVersion())//App版本信息
                && TextUtils.equals(this.userId, userId)) { //用户id信息
            return false;
        }

        RangerLog.warnToast("缓存已失效，开始请求deploy接口...");

        final DeployRequest request = new DeployRequest();
        // In strictMode config starts as "debug", but a non-empty RangerConfig.cachedVersion
        // overrides it.
        if (RangerHolder.strictMode) {
            request.config = "debug";
        }

        if (!TextUtils.isEmpty(RangerConfig.cachedVersion)) {
            request.config = RangerConfig.cachedVersion;
        }

        // The throttle is set before sending, so calls made while this request is in flight return
        // false at the first check.
        if (RangerHolder.strictMode) {
            criticalLock = now + REENTER_CRITICAL_TIME_DEBUG;
        } else {
            criticalLock = now + REENTER_CRITICAL_TIME;
        }
        MtopRequests.sendRequest(request, DeployResponse.class, new MtopRequests.ResultListener<DeployResponse>() {
            @Override
            public void onSuccess() {
                // A response without pages is reported to the monitor and routed to onError, which
                // applies the five-minute retry backoff instead of wiping the cache.
                if (data.getData() == null
                        || data.getData().pages == null
                        || data.getData().pages.isEmpty()) {
                    MtopRequests.reportMonitor("ranger_depoly_empty", (request.config == null ? "" : request.config));
                    onError();
                    return;
                }

                BackgroundWorker.submit(new BackgroundWorker.SimpleWork("update pages") {
                    @Override
                    public Object execute() throws Exception {
                        // Order matters: update merges pages and sets onDataLoaded first, so the
                        // buffered Accs payloads replayed next act on the fresh pages; only then
                        // does the handler process the full response.
                        update(data.getData().pages);
                        checkNeedUpdateAccsData();
                        new ExpOperationHandler().handleDeployResponse(data.getData());

                        updateToken = RangerConfig.getUpdateToken();
                        return null;
                    }
                });
            }

            @Override
            public void onError() {
                criticalLock = System.currentTimeMillis() + RETRY_CRITICAL_TIME;
                RangerLog.errorToast("更新前置实验失败:\n%s", response.getRetMsg());
            }
        });
        return true; //检查开始标志
    }

    /**
     * 将Deploy服务回包更新到本地缓存
     */
    private void update(List<DeployData> dps) {
        // update may add, overwrite or drop every page, and it rewrites the path index and the
        // cache file as it goes.
        ThreadCheck.assertMainThreadState();

        if (dps == null) {
            return;
        }
        RangerLog.debug("获取前置实验成功, 开始更新本地实验（" + dps.size() + "）...");

        // updateTime serves as a generation marker set slightly in the future. Each page present
        // in the response is stamped with it, so any page still holding an older value was absent
        // from this response.
        long now = System.currentTimeMillis();
        //先设定实验超时时间
        if (RangerHolder.strictMode) {
            // debug模式下，实验更新时间设定1秒
            updateTime = now + 1000;
        } else {
            // 更新实验超时时间
            updateTime = now + 1000 * 60;
        }


        // Page.create can return null for an entry; such entries are skipped and take no part in
        // the merge.
        List<Page> pp = new ArrayList<Page>(dps.size());//创建缓存对象
        for (DeployData i : dps) {
            Page p = Page.create(i);
            if (p != null) {
                pp.add(p);
            }
        }

        for (Page i : pp) {
            // Existing Page instances are updated in place with cloneFrom, so the map keeps the
            // same object for a known url.
            Page old = pages.get(i.url);
            if (old == null) {
                pages.put(i.url, i);
                RangerLog.debug("新增页面配置 - %s[%s]", i.pageName, i.pageId);
            } else {
                old.cloneFrom(i);//更新缓存
                RangerLog.debug("更新已有页面配置 - %s[%s]", old.pageName, old.pageId);
                i = old;
            }

            //清除路径缓存
            paths.clear();
            i.updateTime = updateTime;
        }

        //清除过期的实验
        for (Iterator<Page> iter = pages.values().iterator(); iter.hasNext(); ) {
            Page page = iter.next();
            if (page.updateTime >= updateTime) {
                continue;
            }

            // A page with a gray experiment is kept even though it was absent from the response.
            // It receives the new generation stamp, and its other experiment layers are cleared.
            if (page.grayExp != null) {
                // 如果存在灰度实验，需要更新实验层的时间，不能删除缓存
                page.updateTime = updateTime;
                RangerLog.debug("更新已有页面配置(灰度) - %s[%s]", page.pageName, page.pageId);
                //将基础层等其它节点下面的数据都清空
                page.routerExp = null;
                // routerExps is cleared under its own monitor, matching code that reads or writes
                // that collection.
                synchronized (page.routerExpsMonitor) {
                    page.routerExps.clear();
                }
                page.detail = null;
                page.pathExp = null;
                continue;
            }

            //删除过期页面实验
            pages.remove(page.url);
            RangerLog.debug("删除已有页面配置 - %s[%s]", page.pageName, page.pageId);
        }

        // The app version and user id recorded here are the values tryUpdate later compares
        // against.
        appVersion = RangerHolder.getVersion();

        refreshIndex();

        // Setting onDataLoaded makes tryUpdateAccsData process payloads directly instead of
        // buffering them.
        onDataLoaded = true;
        userId = RangerHolder.getConfig().getUserId();
        if (userId == null) {
            userId = "";
        }

        save();
        updateToken = RangerConfig.getUpdateToken();

        RangerLog.info("已更新前置实验！");
        return;
    }

    /**
     * Rebuilds the whole path index from the current pages; it shares the instance lock with
     * addPathIndex, so an incremental add cannot interleave with the rebuild.
     */
    public synchronized void updatePathIndex() {
        paths.clear();
        for (Page p : pages.values()) {
            addPathIndex(p);
        }
    }

    /**
     * Only pages with a path experiment are indexed. The key is the url's authority, and the value
     * is a sorted set of paths normalised to end in "/"; e.g. path "/shop" is stored as "/shop/",
     * and a null path becomes "/".
     */
    public synchronized void addPathIndex(Page p) {
        // 需要把路径Expr提取出来
        if (p.pathExp != null) {
            Uri uri = UrlRewriter.parseUri(p.url);
            String authority = uri.getAuthority();

            String path = uri.getPath();
            if (path == null) {
                path = "/";
            }
            if (!path.endsWith("/")) {
                path += "/";
            }

            Set<String> pathSet = paths.get(authority);
            if (pathSet == null) {
                // A TreeSet orders paths lexicographically, so a shorter prefix such as "/a/" is
                // visited before "/a/b/" in getByPrefix.
                pathSet = new TreeSet<String>();
                paths.put(authority, pathSet);
            }

            pathSet.add(path);
        }
    }

    /**
     * page key = authority + path
     */
    public Page get(String key) {
        // Keys are page urls, as put into the map by update and asyncLoad; a missing key returns
        // null.
        Page p = pages.get(key);
        if (p == null) {
            return null;
        }

        return p;
    }

    /**
     * Returns the first indexed path, in sorted order, that is a prefix of path and still has a
     * page. With {"/a/", "/a/b/"} and path "/a/b/c", "/a/" is tried first and wins if
     * authority+"/a/" is in pages.
     */
    public Page getByPrefix(String authority, String path) {
        if (path == null || path.length() == 0) {
            return null;
        }

        if (authority == null) {
            authority = "";
        }

        Set<String> pathSet = paths.get(authority);
        if (pathSet == null || pathSet.size() == 0) {
            return null;
        }

        Page p = null;

        List<String> remove = null;
        for (String i : pathSet) {
            if (!path.startsWith(i)) {
                continue;
            }

            // The page is looked up by authority plus the normalised path, so an index entry only
            // resolves when the page's url key has that exact form.
            p = pages.get(authority + i);
            if (p != null) {
                // The loop stops at the first hit, so stale entries sorted after it are not pruned
                // in this call.
                break;
            }

            if (remove == null) {
                remove = new ArrayList<String>();
            }
            remove.add(i);
        }

        // Index entries whose page no longer exists are removed after the loop; removing them
        // during iteration would make the TreeSet iterator throw.
        if (remove != null) {
            pathSet.removeAll(remove);
        }

        return p;
    }

    /**
     * 前置实验实例保存到文件中
     */
    public void save() {
        // Waits up to 100 ms for the write lock, and gives up with an error log if it is not
        // obtained; asyncLoad reads under the matching read lock.
        try {
            if (!LOCK.writeLock().tryLock(100, TimeUnit.MILLISECONDS)) {
                RangerLog.error("获取写锁失败，保存配置失败");
                return;
            }
            try {
                ThreadCheck.assertMainThreadState();

                File file = RangerDirectory.resolveFile("pages");
                // The whole instance is serialised with fastjson and written to the "pages" file;
                // asyncLoad reads this same file back.
                IoUtils.writeText(file, JSON.toJSONString(this));
                RangerLog.debug("缓存写入文件:" + file.getCanonicalPath());
            } catch (IOException e) {
                MtopRequests.reportException("save", "", e);
            } finally {
                LOCK.writeLock().unlock();
            }
        } catch (InterruptedException e) {
            // An interrupt while waiting for the lock is only printed; the save is skipped and
            // nothing is rethrown.
            e.printStackTrace();
        }
    }

    //****************************************************
    // 读写本地缓存
    //****************************************************

    private void asyncLoad() {
        // execute parses the file into a separate Pages object off the calling thread; onResult
        // copies it into this instance and then resumes tryUpdate.
        BackgroundWorker.submit(new BackgroundWorker.SimpleWork("load cache file") {
            @Override
            public Object execute() throws Exception {
                // Waits up to 200 ms for the read lock; on timeout it returns null, which onResult
                // treats like an empty cache.
                if (!LOCK.readLock().tryLock(200, TimeUnit.MILLISECONDS)) {
                    RangerLog.error("获取读锁失败，读取配置失败");
                    return null;
                }
                try {
                    File file = RangerDirectory.resolveFile("pages");
                    if (!file.exists()) {
                        RangerLog.warn("缓存文件为空！");
                        return null;
                    }

                    // The file is parsed into a new Pages instance, not into this one, so a failed
                    // parse leaves the current state unchanged.
                    Pages pages = JSON.parseObject(IoUtils.readText(file), Pages.class);

                    if (pages == null || pages.pages == null || pages.pages.size() == 0) {
                        RangerLog.warn("缓存文件为空！");
                        //加载数据为空，不处理。需要等待后续更新结果
                        return null;
                    }
                    // paths may be missing from the stored JSON; an empty map keeps putAll in
                    // onResult from receiving null.
                    if (pages.paths == null) {
                        pages.paths = new ConcurrentHashMap<String, Set<String>>();
                    }
                    return pages;
                } catch (Throwable t) {
                    RangerLog.error(IoUtils.stackTraceOf(t));
                    MtopRequests.reportException("asyncLoad", "", t);
                } finally {
                    LOCK.readLock().unlock();
                }
                return null;
            }

            @Override
            public void onResult(Object result) {
                if (result instanceof Pages) {
                    Pages pages = (Pages) result;
                    // Fields are copied one by one, keeping this instance's map objects;
                    // experExpireTime is taken as a reference and replaced with a new map if null.
                    Pages.this.pages.clear();
                    Pages.this.pages.putAll(pages.pages);
                    Pages.this.paths.clear();
                    Pages.this.paths.putAll(pages.paths);
                    Pages.this.updateTime = pages.updateTime;
                    Pages.this.expireTime = pages.expireTime;
                    Pages.this.updateToken = pages.updateToken;
                    Pages.this.orangePushToken = pages.orangePushToken;
                    Pages.this.appVersion = pages.appVersion;
                    Pages.this.experExpireTime = pages.experExpireTime;
                    Pages.this.userId = pages.userId;
                    if (Pages.this.experExpireTime == null) {
                        Pages.this.experExpireTime = new ConcurrentHashMap<Long, Long>();
                    }

                    onDataLoaded = true;

                    RangerLog.infoToast("缓存加载成功！");
                    checkNeedUpdateAccsData();
                }

                // LOADED is set whether or not a cache was found, so the follow-up tryUpdate gets
                // past the loading checks and can request fresh data.
                status = STATUS_LOADED;
                tryUpdate(System.currentTimeMillis());
            }

            @Override
            public boolean handleError(Throwable t) {
                // A failed load is handled like an empty cache: mark loaded and try the network.
                status = STATUS_LOADED;
                tryUpdate(System.currentTimeMillis());
                return false;
            }
        });
    }


    /****
     * 根据页面id查询页面实例
     */
    private Page findByPageId(String pageId) {
        // A linear scan over all pages that returns the first page whose pageId matches; an empty
        // id returns null at once.
        if (TextUtils.isEmpty(pageId)) {
            return null;
        }

        for (Page page : pages.values()) {
            if (page == null || !TextUtils.equals(pageId, page.pageId)) {
                continue;
            }

            return page;
        }

        return null;
    }

    /***
     * 根据实验id更新对应的实验缓存
     */
    @Deprecated
    private void updateExper(boolean saveNow, String expId) {
        // Checks layers in the order detail, routerExp, grayExp, pathExp within each page, clears
        // only the first match and stops; only the detail branch resets the page's expiry.
        if (TextUtils.isEmpty(expId)) {
            RangerLog.warn("实验id为空！");
            return;
        }

        Exper exp = null;
        String type = "";

        //遍历查找指定id
        for (Page p : pages.values()) {
            if (p == null) {
                continue;
            }

            if (p.detail != null && p.detail.exp != null && expId.equals(p.detail.exp.expId)) {
                exp = p.detail.exp;
                type = "ABTest";
                p.detail = null;
                p.resetExpireTime();
                break;
            }

            if (p.routerExp != null && p.routerExp.exp != null && expId.equals(p.routerExp.exp.expId)) {
                exp = p.routerExp.exp;
                type = "流量枢纽";
                p.routerExp = null;
                break;
            }

            if (p.grayExp != null && p.grayExp.exp != null && expId.equals(p.grayExp.exp.expId)) {
                exp = p.grayExp.exp;
                type = "灰度";
                p.grayExp = null;
                break;
            }

            if (p.pathExp != null && p.pathExp.exp != null && expId.equals(p.pathExp.exp.expId)) {
                exp = p.pathExp.exp;
                type = "路径枢纽";
                p.pathExp = null;
                break;
            }
        }

        // The file is rewritten only when saveNow is true; otherwise the change lives in memory
        // until the next save().
        if (exp != null) {
            if (saveNow) {
                save();
            }
            RangerLog.infoToast("Ranger 已失效(%s)实验成功 - %s[%s]", type, exp.name, exp.expId);
        } else {
            RangerLog.warnToast("未找到匹配的实验！");
        }
    }

    /**
     * 根据实验id更新本地缓存。
     *
     * @param saveNow 是否立马同步保存到缓存文件
     */
    @Deprecated
    public void update(boolean saveNow, String pageId, String expId) {
        // The experiment is invalidated through updateExper whether or not a page with pageId was
        // found.
        RangerLog.debug("开始update操作, pageId=" + pageId + ", expId=" + expId);

        Page page = findByPageId(pageId);
        if (page != null) {
            page.offline = false;

            // The page's timestamps are refreshed only when its detail layer holds no experiment
            // id.
            if (page.detail == null || page.detail.exp == null || page.detail.exp.expId == null) {
                //页面实验缓存为空，或者缓存实验是非实验层的类型。需要更新提示时间。
                page.updateTime = System.currentTimeMillis();
                page.resetExpireTime();
            }

            RangerLog.infoToast("页面[%s]前置配置已更新", pageId);
        }

        updateExper(saveNow, expId);
    }

    /**
     * Resetting status to NEW makes the next tryUpdate reload the file before it considers a
     * network request.
     */
    public void clear() {
        this.pages.clear();
        this.updateTime = 0;
        this.expireTime = Integer.MAX_VALUE;
        this.status = STATUS_NEW;
        this.experExpireTime = new ConcurrentHashMap<Long, Long>();
    }

    /**
     * Zero expiry makes the next tryUpdate after loading fail the expiry check, and a zero
     * criticalLock lifts the throttle, so a request can go out at once.
     */
    public void expire() {
        this.expireTime = 0;
        this.criticalLock = 0;
    }

    //****************************************************
    // Accs自动更新实验
    //****************************************************

    /**
     * 是否需要处理Accs推送的实验数据
     */
    private void checkNeedUpdateAccsData() {
        // Replay is deferred until there are both buffered payloads and loaded pages.
        if (accsCache == null || accsCache.size() == 0 || pages.size() == 0) {
            return;
        }
        RangerLog.debug("开始处理accs数据...");
        BackgroundWorker.submit(new BackgroundWorker.SimpleWork("handleAccsData") {
            @Override
            public Object execute() throws Exception {
                if (accsCache == null || accsCache.size() <= 0) {
                    return null;
                }

                // Each entry is cast to byte[] and parsed on its own; a failing entry is reported
                // and skipped, and the list is cleared after all entries are tried.
                for (Object o : accsCache) {
                    try {
                        byte[] data = (byte[]) o;
                        OperationData dp = JSON.parseObject(data, OperationData.class);

                        handleAccsData(true, dp);
                    } catch (Throwable throwable) {
                        RangerLog.errorToast("Accs 数据解析失败!");
                        MtopRequests.reportException("checkNeedUpdateAccsData", "", throwable);
                    }
                }
                accsCache.clear();

                return null;
            }
        });
    }

    /**
     * Before data is loaded the payload is only buffered; dataId appears only in the log message.
     */
    public void tryUpdateAccsData(String dataId, final byte[] data) {
        if (!onDataLoaded) {
            if (accsCache == null) {
                accsCache = new ArrayList<Object>(4);
            }

            accsCache.add(data);

            RangerLog.warn("Ranger未完成初始化，已经dataId[%s]缓存!", dataId);
            return;
        }

        BackgroundWorker.submit(new BackgroundWorker.SimpleWork("handleAccsData") {
            @Override
            public Object execute() throws Exception {
                try {
                    OperationData dp = JSON.parseObject(data, OperationData.class);

                    handleAccsData(true, dp);
                } catch (Throwable throwable) {
                    RangerLog.errorToast("Accs 数据解析失败!");
                    MtopRequests.reportException("tryUpdateAccsData", "", throwable);
                }

                return null;
            }
        });
    }

    /**
     * Wraps the single operation in a one-element list and passes it to a new ExpOperationHandler.
     */
    private void handleAccsData(boolean autoUpdate, OperationData data) {
        ExpOperationHandler handler = new ExpOperationHandler();
        handler.setOperations(Collections.singletonList(data));
    }

    public void updatePatchToken() {
        // orangePushToken is the value tryUpdate passes to OrangePusher.onOrangePush, and
        // lastPushTime is reset to 0 alongside it.
        orangePushToken = RangerConfig.getPatchToken();
        OrangePusher.lastPushTime = 0;
    }

    /*****
     * 获取端上实验追踪过期时间引用
     */
    public Map<Long, Long> _getExperTrackExpireTime() {
        // The map can be null after deserialisation or assignment, so it is created on demand;
        // callers get the live map, not a copy.
        if (experExpireTime == null) {
            experExpireTime = new ConcurrentHashMap<Long, Long>();
        }
        return experExpireTime;
    }

    /**
     * 刷新索引信息
     */
    public void refreshIndex() {
        // Each page's own index is rebuilt first, then the path index; any Throwable is reported
        // and logged instead of propagating to update or other callers.
        try {
            if (pages != null) {
                for (Page page : pages.values()) {
                    if (page == null) {
                        continue;
                    }

                    page.refreshIndex();
                }
            }
            updatePathIndex();
        } catch (Throwable throwable) {
            MtopRequests.reportException("Pages.refreshIndex", "", throwable);
            RangerLog.error(IoUtils.stackTraceOf(throwable));
        }
    }

}
