/*
 * Keeps the app's boot-image (splash ad) data in memory and in a file cache. It refreshes that
 * data in the background from one of three sources, prunes the local resource directory to match,
 * and starts resource downloads. It also tracks per-item fatigue counters. restoreFromCache loads
 * the fatigue map, the last fetched BootImageData and any mock data from the "bootimage" module
 * cache once per process, and getCurrentBootImageData serves them. startUpdate posts an
 * UpdateBootImageTask whose paths each replace bootImageData, rewrite its image URLs, post a cache
 * write, then call deleteUnusedResources and startDownload with the same data. recordFatigue and
 * isFatigueAllowed share the fatigueInfos map, which is persisted under "fatigue_info".
 */
package com.taobao.bootimage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.alivfssdk.cache.AVFSCacheManager;
import com.taobao.alivfssdk.cache.Cache;
import com.taobao.android.artisan.ArtisanManager;
import com.taobao.android.editionswitcher.EditionSwitcher;
import com.taobao.android.editionswitcher.PositionInfo;
import com.taobao.android.task.Coordinator;
import com.taobao.application.common.ApmFacade;
import com.taobao.application.common.ConfigProvider;
import com.taobao.bootimage.data.BootImageData;
import com.taobao.bootimage.data.BootImageInfo;
import com.taobao.bootimage.data.BootImageInfoRequest;
import com.taobao.bootimage.data.BootImageInfoResponse;
import com.taobao.bootimage.data.BootImageMockData;
import com.taobao.bootimage.data.BootImageTempInfo;
import com.taobao.bootimage.data.GatwaySplashInfoResponse;
import com.taobao.bootimage.data.GatwaySplashRequest;
import com.taobao.location.client.TBLocationClient;
import com.taobao.location.common.TBLocationDTO;
import com.taobao.login4android.api.Login;
import com.taobao.statistic.TBS;
import com.taobao.tao.Globals;
import com.taobao.tao.TaoPackageInfo;
import com.taobao.tao.log.TLog;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.util.NetWorkUtils;
import com.taobao.tao.util.NetWorkUtils.ConnectType;
import com.taobao.tao.util.NetWorkUtils.MobileNetworkType;
import com.taobao.downloader.DownloadCore;
import com.ut.device.UTDevice;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;

import app.core.EventHandler;
import app.media.DownloadItem;
import app.media.DownloadListener;
import app.media.DownloadParam;
import app.media.DownloadRequest;

import tb.BootImageConfig;
import tb.BootImageMonitor;
import tb.BootImageUtils;
import tb.DownloadResult;
import tb.ImageEvent;
import tb.ResourceParser;

/**
 * 管理开机广告数据的类
 */
public class BootImageDataMgr {
    /**
     * Tag passed alongside the image URL list in startDownload.
     */
    public static final String IMAGE_MODULE_NAME = "boot-image";

    /**
     * Eagerly built single instance; every caller, including isFatigueAllowed itself, reaches the
     * same fields through getInstance.
     */
    private static BootImageDataMgr instance = new BootImageDataMgr();

    private BootImageDataMgr() {
    }

    /**
     * 获取 BootImageDataMgr 实例
     *
     * @return BootImageDataMgr 实例
     */
    public static synchronized BootImageDataMgr getInstance() {
        return instance;
    }

    /**
     * Replaced by each successful UpdateBootImageTask path and by restoreFromCache;
     * getCurrentBootImageData returns it whenever no unexpired mock exists.
     */
    private BootImageData bootImageData; // 最新一次更新的开机广告数据
    private BootImageMockData mockData; // mock数据
    /**
     * Keyed by item id; restoreFromCache may swap in a parsed map, and recordFatigue mutates it
     * under the instance lock.
     */
    private Map<String, FatigueInfo> fatigueInfos = new HashMap<>(); // 疲劳度数据
    /**
     * Set on the first restoreFromCache call so the cache is read at most once per process, even
     * when several threads call it at the same moment.
     */
    private AtomicBoolean loaded = new AtomicBoolean(false);

    /**
     * 从缓存中恢复开机广告数据
     */
    public void restoreFromCache() {
        // getAndSet flips the flag before the cache is checked, so a later call returns here even
        // if the cache was unavailable the first time.
        if (loaded.getAndSet(true)) {
            return;
        }
        // Each of the three keys below is read independently: a missing or unparsable one leaves
        // its field as it was and does not stop the others.
        Cache cache = getModuleCache();
        if (cache == null) {
            return;
        }

        // A parse failure is printed and swallowed, so fatigueInfos keeps its previous value,
        // initially the empty map.
        Object obj = cache.get("fatigue_info");
        if (obj != null) {
            try {
                // 恢复疲劳度数据
                fatigueInfos = JSONObject.parseObject((String) obj, new TypeReference<Map<String, FatigueInfo>>() {
                }.getType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (fatigueInfos != null && fatigueInfos.size() > 0) {
                // 清除已过期的疲劳度数据
                Map<String, FatigueInfo> tmpMap = new HashMap<>(fatigueInfos);
                boolean clean = false;
                long curTimeMs = BootImageUtils.currentTimeMs();
                for (Map.Entry<String, FatigueInfo> entry : tmpMap.entrySet()) {
                    FatigueInfo value = entry.getValue();
                    // Strict comparison: an entry whose expireTimeMs equals the current time
                    // survives this pass.
                    if (value != null && value.expireTimeMs < curTimeMs) {
                        fatigueInfos.remove(entry.getKey());
                        clean = true;
                    }
                }
                // The cache is rewritten only when something was dropped; if every entry expired,
                // the key is removed instead of storing an empty map.
                if (clean) {
                    if (fatigueInfos.size() > 0) {
                        cache.put("fatigue_info", (Object) JSONObject.toJSONString(fatigueInfos));
                    } else {
                        cache.remove("fatigue_info");
                    }
                }
            }
        }
        {
            Object infoObj = cache.get("bootimage_info");
            if (infoObj != null) {
                try {
                    // 恢复开机广告数据
                    bootImageData = JSONObject.parseObject((String) infoObj, BootImageData.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        {
            // Unlike the two reads above, this parse has no catch, so a parse error on the mock
            // entry propagates out of restoreFromCache.
            Object mockObj = cache.get("bootimage_mock_info");
            if (mockObj != null) {
                mockData = JSONObject.parseObject((String) mockObj, BootImageMockData.class);
            }
        }
    }

    /**
     * 获取当前的开机广告数据
     *
     * @return 未过期的mock数据，否则为当前保存的开机广告数据
     */
    public BootImageData getCurrentBootImageData() {
        BootImageData ret = null;
        long curTimeMs = BootImageUtils.currentTimeMs();
        // The mock wins while mockExpireTimeMs >= now: with an expiry of 5000 it is returned at
        // time 5000 and bootImageData is returned at 5001. mockData is assigned only in
        // restoreFromCache.
        if (mockData != null && mockData.mockExpireTimeMs >= curTimeMs) { // 存在未过期的mock数据
            ret = mockData;
        } else {
            ret = bootImageData;
        }
        return ret;
    }

    /**
     * 启动开机广告信息获取和图片资源预加载
     */
    public void startUpdate() {
        // Hands the work to Coordinator.postTask instead of running it inline; the task's request
        // paths use syncRequest, which blocks until the response arrives.
        Coordinator.postTask(new UpdateBootImageTask());
    }

    /**
     * 删除非活动的图片资源
     *
     * @param mtopBootImageData 线上数据
     */
    public void deleteUnusedResources(BootImageData mtopBootImageData) {
        // A null data object logs and returns without deleting anything, which is what happens
        // when an update path passes null after a failed conversion.
        String rootpath = BootImageUtils.getResourcePath();
        if (android.text.TextUtils.isEmpty(rootpath) || mtopBootImageData == null) {
            TLog.loge("bootimage.default", "check resources fail, roopath or data no value");
            return;
        }
        File dir = new File(rootpath);
        String[] filelist = dir.list();
        if (filelist == null || filelist.length <= 0) {
            TLog.logd("bootimage.default", "check resources no cache files");
            return;
        }
        // Keeps only directory entries whose file name equals a DownloadItem name built from the
        // same data startDownload uses. With data whose result is null or yields no items, every
        // file in the directory is deleted; with items named a and b and files a, c, only c is
        // deleted.
        List<DownloadItem> items = buildDownloadList(mtopBootImageData);
        for (String file : filelist) {
            boolean delete = true;
            if (items.size() > 0) {
                for (DownloadItem item : items) {
                    if (file != null && file.equals(item.name)) {
                        delete = false;
                        break;
                    }
                }
            }
            // A listed name that no longer exists by the time of the check is only logged as an
            // error.
            if (delete) {
                TLog.logd("bootimage.default", "check resources delete file:" + file);
                File deletedfile = new File(rootpath, file);
                if (deletedfile.exists()) {
                    TLog.logd("bootimage.default", "check resources delete file suc:" + file);
                    deletedfile.delete();
                } else {
                    TLog.loge("bootimage.default", "check resources delete file faile，file no exists。 name:" + file);
                }
            }
        }
    }

    private List<DownloadItem> buildDownloadList(BootImageData mtopBootImageData) {
        List<DownloadItem> ret = new ArrayList<>();
        // A null result yields an empty list. Items from every entry are concatenated, and
        // duplicates are kept.
        if (mtopBootImageData.result == null) {
            return ret;
        }
        for (BootImageInfo info : mtopBootImageData.result) {
            // Entries for which ResourceParser returns null contribute nothing and do not stop the
            // loop.
            List<DownloadItem> resourceItems = ResourceParser.getResourceItems(info);
            if (resourceItems == null) {
                continue;
            }
            for (DownloadItem item : resourceItems) {
                ret.add(item);
            }
        }
        return ret;
    }

    /**
     * 启动图片资源预加载
     *
     * @param mtopBootImageData 线上数据
     */
    public void startDownload(BootImageData mtopBootImageData) {
        ConnectType ctype = NetWorkUtils.getConnectType(Globals.getApplication());
        MobileNetworkType mblType = NetWorkUtils.getMobileNetworkType(Globals.getApplication());
        // Downloads run only on Wi-Fi or a 3G/4G mobile connection; on any other network, or when
        // both types are null, the method does nothing, not even logging.
        if ((ctype != null && ctype.equals(ConnectType.CONNECT_TYPE_WIFI))
                || (mblType != null && (mblType.equals(MobileNetworkType.MOBILE_NETWORK_TYPE_3G)
                || mblType.equals(MobileNetworkType.MOBILE_NETWORK_TYPE_4G)))) {
            if (mtopBootImageData != null &&
                    mtopBootImageData.result != null) {
                // Image URLs are gathered across all entries in list order, with empty strings
                // dropped.
                final List<String> urls = new ArrayList<>();
                for (BootImageInfo info : mtopBootImageData.result) {
                    List<String> resourceItems = ResourceParser.getImageUrls(info);
                    if (resourceItems == null) {
                        continue;
                    }
                    for (String item : resourceItems) {
                        if (TextUtils.isEmpty(item)) {
                            continue;
                        }
                        urls.add(item);
                    }
                }
                if (urls.size() > 0) {
                    // The URL list goes to this call chain together with IMAGE_MODULE_NAME. The
                    // handler treats each ImageEvent it receives as a DownloadResult and only
                    // reports it.
                    com.taobao.phenix.intf.b.g().a(IMAGE_MODULE_NAME, urls).a(new EventHandler<ImageEvent>() {
                        @Override
                        public boolean onHappen(ImageEvent evt) {
                            return handleResult((DownloadResult) evt);
                        }

                        public boolean handleResult(DownloadResult result) {
                            // A null successList counts as zero successes rather than failing the
                            // report.
                            int success = result.successList == null ? 0 : result.successList.size();
                            Properties properties = new Properties();
                            properties.put("totalCount", result.totalCount);
                            properties.put("successCount", success);
                            properties.put("success", result.success);
                            properties.put("downloadCount", result.downloadCount);
                            properties.put("downloadSize", result.downloadSize);
                            TBS.Ext.commitEvent("BootImage_DownloadRes", properties);
                            String bootImages = JSONArray.toJSONString(urls);
                            TLog.logd("bootimage.default", "update bootimage: download images, total="
                                    + result.totalCount + " success=" + success
                                    + " download=" + result.downloadCount
                                    + " downloadSize=" + result.downloadSize
                                    + "\n images: " + bootImages);
                            // Always returns true after committing the statistics event and
                            // logging the URL list as JSON.
                            return true;
                        }
                    }).a();
                }

                // Second, independent pass: the DownloadItems from buildDownloadList are
                // downloaded into the resource directory that deleteUnusedResources prunes.
                List<DownloadItem> items = buildDownloadList(mtopBootImageData);
                if (items.size() > 0) {
                    TLog.logd("bootimage.default", "download start");
                    DownloadRequest request = new DownloadRequest();
                    request.downloadList = items;
                    request.downloadParam = new DownloadParam();
                    request.downloadParam.bizId = "TBBootImage";
                    // Stored under the same path that deleteUnusedResources lists, so files
                    // fetched here are the ones it keeps when their names match the items.
                    request.downloadParam.fileStorePath = BootImageUtils.getResourcePath();
                    DownloadCore.getInstance().download(request, new DownloadListener() {
                        @Override
                        public void onDownloadStateChange(String url, boolean isStart) {

                        }

                        @Override
                        public void onDownloadProgress(int progress) {

                        }

                        // Only per-file errors and per-file finishes report to AppMonitor; the
                        // other callbacks are empty. errorMsg + "" turns a null message into the
                        // text "null".
                        @Override
                        public void onDownloadError(String url, int errorCode, String errorMsg) {
                            TLog.logd("bootimage.default", "download error url：" + url + "path" + errorMsg);
                            AppMonitor.Alarm.commitFail("bootimage", "downloadres", "" + errorCode, errorMsg + "");
                        }

                        @Override
                        public void onDownloadFinish(String url, String filePath) {
                            TLog.logd("bootimage.default", "download finish url：" + url + "path" + filePath);
                            AppMonitor.Alarm.commitSuccess("bootimage", "downloadres");
                        }

                        @Override
                        public void onFinish(boolean allSuccess) {
                        }

                        @Override
                        public void onNetworkLimit(int netType, DownloadParam config, DownloadListener.NetworkLimitCallback info) {

                        }
                    });
                } else {
                    TLog.logd("bootimage.default", "no download");
                }
            } else {
                // Reached when data or its result is null on an allowed network, for example after
                // the gateway returns no splash list.
                TLog.logd("bootimage.default", "download no result");
                BootImageMonitor.commit("pre_download", "no url", "download no result");
            }
        }
    }

    /**
     * 更新开机广告数据和资源
     */
    public class UpdateBootImageTask extends Coordinator.TaggedRunnable {

        /**
         * The tag "bootimageDownloadRes" identifies this runnable to Coordinator.
         */
        public UpdateBootImageTask() {
            super("bootimageDownloadRes");
        }

        @Override
        public void run() {
            // Any configured value other than a case-insensitive "true" turns the Artisan-based
            // paths off; an absent key counts as "true".
            boolean initArtisan = "true".equalsIgnoreCase(BootImageConfig.getInstance().getString("initArtisan","true"));
            // With Artisan enabled and initArtisan true, the gateway request or the Artisan config
            // list is used; otherwise control falls to the mtop request in the else branch.
            if (BootImageConfig.getInstance().isArtisanEnabled() && initArtisan) {
                if (BootImageUtils.useGatewaySplash()) {
                    requestGatewaySplash();
                } else {
                    try {
                        // Reads the "ihome-splash" config list. A null result only logs "data is
                        // empty", and bootImageData is left unchanged.
                        Object s = ArtisanManager.getInstance().getConfigList("ihome-splash");
                        if (s != null) {
                            // Unchecked cast: if the list holds another element type, the
                            // resulting exception is caught by the Throwable handler below and
                            // reported as an event.
                            List<org.json.JSONObject> list = (List<org.json.JSONObject>) s;
                            int dataLen = list.size();
                            List<BootImageInfo> result1 = new ArrayList<BootImageInfo>();
                            StringBuilder builder = new StringBuilder();
                            for (int i=0;i<dataLen;i++) {
                                // Each element is reparsed from its string form into
                                // BootImageTempInfo and then copied field by field into a fresh
                                // BootImageInfo.
                                BootImageTempInfo bootImage = JSONObject.parseObject(list.get(i).toString(), BootImageTempInfo.class);
                                BootImageInfo bootImageInfo = new BootImageInfo();
                                bootImageInfo.itemId = bootImage.itemId;
                                bootImageInfo.bizType = bootImage.bizType;
                                bootImageInfo.times = bootImage.times;
                                // startTime and endTime become gmtStartMs and gmtEndMs, and
                                // imgUrlAndroid becomes imgUrl. Fields not copied here keep
                                // BootImageInfo's defaults.
                                bootImageInfo.gmtStartMs = bootImage.startTime;
                                bootImageInfo.gmtEndMs = bootImage.endTime;
                                bootImageInfo.periodSeconds = bootImage.periodSeconds;
                                bootImageInfo.waitTime = bootImage.waitTime;
                                bootImageInfo.waitTimeOffsetSeconds = bootImage.waitTimeOffsetSeconds;
                                bootImageInfo.coldStart = bootImage.coldStart;
                                bootImageInfo.hotStart = bootImage.hotStart;
                                bootImageInfo.whiteList = bootImage.whiteList;
                                bootImageInfo.blackList = bootImage.blackList;
                                bootImageInfo.targetUrl = bootImage.targetUrl;
                                bootImageInfo.imgUrl = bootImage.imgUrlAndroid;
                                bootImageInfo.removeBGDelayMs = bootImage.removeBGDelayMs;
                                bootImageInfo.needPackageApp = bootImage.needPackageApp;
                                bootImageInfo.haveVoice = bootImage.haveVoice;
                                bootImageInfo.videoUrl = bootImage.videoUrl;
                                bootImageInfo.videoMd5 = bootImage.videoMd5;
                                bootImageInfo.videoLocalPath = bootImage.videoLocalPath;
                                result1.add(bootImageInfo);
                                // Ids of entries whose from equals "brand" are joined into
                                // builder, and a comma follows any such id whose entry is not the
                                // last in the list.
                                if ("brand".equals(bootImageInfo.from)) {
                                    builder.append(bootImageInfo.itemId);
                                    if (i < dataLen - 1) {
                                        builder.append(",");
                                    }
                                }
                            }
                            // 保存品牌SlotId到本地
                            SharedPreferences preferences = Globals.getApplication().getSharedPreferences("bootimage", Context.MODE_PRIVATE);
                            // Written to the private "bootimage" preferences under "itemIds" with
                            // commit, which writes synchronously on this task's thread.
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("itemIds", builder.toString());
                            editor.commit();

                            // Publishes a new BootImageData before rewriting its URLs, so the
                            // rewrite mutates the object already visible to
                            // getCurrentBootImageData.
                            BootImageData result = new BootImageData();
                            result.result = result1;
                            bootImageData = result;
                            rewriteImageUrls(bootImageData);

                            // 保存到本地缓存
                            Coordinator.postTask(new Coordinator.TaggedRunnable("bootimage.default") {
                                @Override
                                public void run() {
                                    // Serializes the field as it is when this posted task runs,
                                    // not a value captured here, so a newer update could be the
                                    // one written.
                                    Cache cache = getModuleCache();
                                    if (cache != null
                                            && bootImageData != null) {
                                        cache.put("bootimage_info",
                                                (Object) JSONObject.toJSONString(bootImageData));
                                    }
                                }
                            });
                            // Snapshot of the field so deleteUnusedResources and startDownload
                            // both work on the same object.
                            BootImageData data = bootImageData;
                            deleteUnusedResources(data);
                            startDownload(data);
                        } else {
                            TLog.logd("bootimage.default", "data is empty");
                        }
                    } catch (Throwable t) {
                        // Any failure on the Artisan path is sent as an "artisan" event with code
                        // 19999 and the throwable's text; nothing is rethrown.
                        TBS.Ext.commitEvent("artisan", 19999, "updateBootImageError", t.toString());
                    }
                }
            } else {
                try {
                    TLog.logd("bootimage.default", "update bootimage: start");
                    // A null TBLocationDTO leaves both coordinates at 0.0.
                    TBLocationDTO tbLocationDTO = TBLocationClient.a();
                    double longitude = 0.0;
                    double latitude = 0.0;
                    // Blank strings keep 0.0. Because latitude is parsed first, a bad longitude
                    // string keeps the already parsed latitude and leaves longitude at 0.0.
                    if (tbLocationDTO != null) {
                        try {
                            if (!TextUtils.isEmpty(tbLocationDTO.getLatitude())) {
                                latitude = Double.parseDouble(tbLocationDTO.getLatitude());
                            }
                            if (!TextUtils.isEmpty(tbLocationDTO.getLongitude())) {
                                longitude = Double.parseDouble(tbLocationDTO.getLongitude());
                            }
                        } catch (NumberFormatException e) {
                            TLog.loge("bootimage.default", "requestBootImageInfoTask: getLocation error.", e.getMessage());
                        }
                    }
                    BootImageInfoRequest infoRequest = new BootImageInfoRequest();
                    infoRequest.sid = Login.getSid();
                    infoRequest.longitude = longitude;
                    infoRequest.latitude = latitude;

                    ConfigProvider deviceInfo = ApmFacade.getConfig();
                    if (deviceInfo != null) {
                        // deviceScore comes from "oldDeviceScore", defaulting to -1 when the key
                        // is absent; with no ConfigProvider the request keeps its own default.
                        infoRequest.deviceScore = deviceInfo.getInt("oldDeviceScore", -1);
                    }

                    // When a PositionInfo exists, extension is sent as a JSON object holding only
                    // editionCode.
                    PositionInfo info = EditionSwitcher.getPositionInfo(Globals.getApplication());
                    if (info != null) {
                        org.json.JSONObject editionParams = new org.json.JSONObject();
                        editionParams.put("editionCode", info.editionCode);
                        infoRequest.extension = editionParams.toString();
                        // 记录editionCode
                        TLog.logi("bootimage.default", "editionCode is : " + info.editionCode);
                    }

                    // Blocking call on the Coordinator thread; any exception it throws lands in
                    // the Throwable catch at the end of run.
                    MtopResponse response = RemoteBusiness.build(infoRequest, TaoPackageInfo.getTTID()).syncRequest();
                    // All three conditions must hold: a response, API success and non-null byte
                    // data; anything else only logs a failure and keeps the old bootImageData.
                    if (response != null && response.isApiSuccess() && response.getBytedata() != null) {
                        TLog.logi("bootimage.default", "请求的投放计划列表" + response.getDataJsonObject());
                        // A null conversion result logs and skips both the cleanup and the
                        // download.
                        BaseOutDo dataObject = MtopConvert.convertMtopResponseToOutputDO(response, BootImageInfoResponse.class);
                        if (dataObject == null) {
                            TLog.loge("bootimage.default", "update bootimage failed: convert data");
                        } else {
                            BootImageData data = ((BootImageInfoResponse) dataObject).getData();
                            // Only non-null data replaces bootImageData and is cached; null data
                            // still reaches the two calls below, where deleteUnusedResources
                            // returns early and startDownload takes its no-result branch.
                            if (data != null) {
                                bootImageData = data;
                                rewriteImageUrls(bootImageData);
                                // 保存到本地缓存
                                Coordinator.postTask(new Coordinator.TaggedRunnable("bootimage.default") {
                                    @Override
                                    public void run() {
                                        Cache cache = getModuleCache();
                                        if (cache != null
                                                && bootImageData != null) {
                                            cache.put("bootimage_info",
                                                    (Object) JSONObject.toJSONString(bootImageData));
                                        }
                                    }
                                });
                            }
                            deleteUnusedResources(data);
                            startDownload(data);
                        }
                    } else {
                        TLog.loge("bootimage.default", "update bootimage failed: mtop data");
                    }

                } catch (Throwable t) {
                    TLog.loge("bootimage.default", "update bootimage error\n" + t.getMessage());
                }
            }
        }
    }

    /**
     * One entry per item id in fatigueInfos. isFatigueAllowed compares times with
     * BootImageInfo.times and lastTimeMs with the display period; expireTimeMs decides pruning in
     * restoreFromCache.
     */
    public static class FatigueInfo {
        public int times; // 已拉取次数
        public long lastTimeMs; // 最后一次拉取时间
        public long expireTimeMs; // 过期时间
    }

    /**
     * 读取缓存的开机广告配置
     */
    public Map<String, String> getBootImageConfigs() {
        // Returns null both when the cache is unavailable and when nothing was saved under
        // "bootimage_configs".
        Cache store = getModuleCache();
        if (store == null)
            return null;
        Object cached = store.get("bootimage_configs");
        return cached == null ? null : JSONObject.parseObject((String) cached, new TypeReference<HashMap<String, String>>() {
        }.getType());
    }

    /**
     * When the cache is unavailable the configs are silently not saved.
     */
    public void saveBootImageConfigs(Map<String, String> bootImageConfig) {
        Cache store = getModuleCache();
        if (store != null) {
            store.put("bootimage_configs", (Object) JSONObject.toJSONString(bootImageConfig));
        }
    }

    /**
     * All four keys used in this class live in the file storage of the "bootimage" module; null is
     * returned if the manager gives no cache for it.
     */
    private Cache getModuleCache() {
        com.taobao.alivfssdk.cache.MultiStorageCache cache = AVFSCacheManager.getInstance().cacheForModule("bootimage");
        return cache == null ? null : cache.getFileStorage();
    }

    /**
     * 改写开屏图片 url
     */
    private void rewriteImageUrls(BootImageData bootImageData) {
        // Mutates the entries in place; null data, a null list or an empty list leave everything
        // untouched.
        if (bootImageData == null || bootImageData.result == null || bootImageData.result.size() <= 0) {
            return;
        }
        for (BootImageInfo info : bootImageData.result) {
            // Only non-empty imgUrl values are passed through BootImageUtils.rewriteUrl; because
            // this runs before the cache write is posted, the cached copy holds the rewritten
            // URLs.
            if (!TextUtils.isEmpty(info.imgUrl)) {
                info.imgUrl = BootImageUtils.rewriteUrl(info.imgUrl);
            }
        }
    }

    /**
     * 判断指定开机广告是否满足疲劳度条件
     */
    public boolean isFatigueAllowed(BootImageInfo bootImageInfo) {
        // A null info is rejected, while an item with no id is always allowed because no fatigue
        // can be keyed for it.
        if (bootImageInfo == null) {
            return false;
        }
        if (TextUtils.isEmpty(bootImageInfo.itemId)) {
            return true;
        }
        // No recorded entry means the item has never been counted, so it is allowed.
        FatigueInfo fatigueInfo = BootImageDataMgr.getInstance().getFatigueInfo(bootImageInfo.itemId);
        if (fatigueInfo != null) {
            // A cap applies only when times > 0: with times = 3 the item is blocked once the
            // recorded count reaches 3, while times = 0 means no count limit.
            if (bootImageInfo.times > 0 && bootImageInfo.times <= fatigueInfo.times) {
                TLog.logi("bootimage.default", "bootImageInfoFatigueEnabled: times itemid:" + bootImageInfo.itemId);
                return false;
            }
            // A non-positive periodSeconds falls back to the configured default period.
            long periodMs = bootImageInfo.periodSeconds >
                    0 ? bootImageInfo.periodSeconds : BootImageConfig.getInstance().getDefaultPeriodSeconds();
            // Seconds to milliseconds: a period of 600 becomes 600000 ms.
            periodMs *= 1000;
            long curTimeMs = BootImageUtils.currentTimeMs();
            // The item stays blocked until lastTimeMs + period: with lastTimeMs 1000000 and a
            // 600000 ms period, it is blocked before 1600000 and allowed from that instant.
            if (curTimeMs < (periodMs + fatigueInfo.lastTimeMs)) {
                TLog.logi("bootimage.default", "bootImageInfoFatigueEnabled: period itemid:" + bootImageInfo.itemId);
                return false;
            }
        }
        return true;
    }

    /**
     * 记录疲劳度
     *
     * @param itemId    开机广告 ID
     * @param isRequest 是否为请求
     * @param lastTime  请求时间
     */
    public synchronized void recordFatigue(String itemId, boolean isRequest, Long lastTime) {
        // An empty or null id records nothing and schedules no cache write.
        if (!TextUtils.isEmpty(itemId)) {
            FatigueInfo fatigueInfo = getFatigueInfo(itemId);
            // A new entry starts with times 0, so its first request brings the count to 1.
            if (fatigueInfo == null) {
                fatigueInfo = new FatigueInfo();
            }
            // Every call pushes expiry to three days after now, 259200000 ms, which still fits in
            // an int before being added to the long time.
            fatigueInfo.expireTimeMs = BootImageUtils.currentTimeMs() + (3 * 24 * 3600 * 1000); //设置过期时间为3天
            if (isRequest) {
                fatigueInfo.times++;
            }
            // A null or non-positive lastTime leaves the previous lastTimeMs unchanged, so a call
            // can bump the count without moving the period window.
            if (null != lastTime && lastTime > 0) {
                fatigueInfo.lastTimeMs = lastTime;
            }
            fatigueInfos.put(itemId, fatigueInfo);

            // The write is posted to run later; it serializes the whole map, so several quick
            // calls each persist the latest state.
            Coordinator.postTask(new Coordinator.TaggedRunnable("bootimage.default") {
                @Override
                public void run() {
                    Cache cache = getModuleCache();
                    if (cache != null) {
                        String fatigueJson;
                        // Serializes while holding the same lock as recordFatigue, so the map is
                        // never read in the middle of an update.
                        synchronized (BootImageDataMgr.this) {
                            fatigueJson = JSONObject.toJSONString(fatigueInfos);
                        }
                        cache.put("fatigue_info", (Object) fatigueJson);
                    }
                }
            });
        }
    }

    /**
     * Reads the map without the instance lock and returns the live entry, so callers see later
     * changes made by recordFatigue.
     */
    public FatigueInfo getFatigueInfo(String itemId) {
        return fatigueInfos.get(itemId);
    }

    /**
     * 从网关拉取开机广告
     */
    private void requestGatewaySplash() {
        try {
            TLog.logd("bootimage.default", "useGatewaySplash update bootimage: start");
            TBLocationDTO tbLocationDTO = TBLocationClient.a();
            double longitude = 0.0;
            double latitude = 0.0;
            if (tbLocationDTO != null) {
                try {
                    if (!TextUtils.isEmpty(tbLocationDTO.getLatitude())) {
                        latitude = Double.parseDouble(tbLocationDTO.getLatitude());
                    }
                    if (!TextUtils.isEmpty(tbLocationDTO.getLongitude())) {
                        longitude = Double.parseDouble(tbLocationDTO.getLongitude());
                    }
                } catch (NumberFormatException e) {
                    TLog.loge("bootimage.default", "useGatewaySplash requestBootImageInfoTask: getLocation error.", e.getMessage());
                }
            }
            // Compared with the mtop request in run, this one also carries userId, nick and utdid.
            GatwaySplashRequest splashRequest = new GatwaySplashRequest();
            splashRequest.sid = Login.getSid();
            splashRequest.userId = Login.getUserId();
            splashRequest.longitude = longitude;
            splashRequest.latitude = latitude;
            splashRequest.nick = Login.getNick();
            splashRequest.utdid = UTDevice.getUtdid(Globals.getApplication());

            ConfigProvider deviceInfo = ApmFacade.getConfig();
            if (deviceInfo != null) {
                splashRequest.deviceScore = deviceInfo.getInt("oldDeviceScore", -1);
            }

            // Stays null when no PositionInfo exists, and in that case setContainerParams receives
            // a null edition code.
            String editionCode = null;
            PositionInfo info = EditionSwitcher.getPositionInfo(Globals.getApplication());
            String containerParams = BootImageUtils.getContainerParams(Globals.getApplication());
            if (info != null) {
                org.json.JSONObject editionParams = new org.json.JSONObject();
                editionParams.put("editionCode", info.editionCode);
                splashRequest.extension = editionParams.toString();
                // 记录editionCode
                TLog.logi("bootimage.default", "useGatewaySplash editionCode is : " + info.editionCode);
                editionCode = info.editionCode;
            }
            // 设置扩展参数containerParams
            splashRequest.setContainerParams(containerParams, editionCode);

            // Blocking call; any exception here or during parsing is caught at the end and only
            // logged.
            MtopResponse response = RemoteBusiness.build(splashRequest, TaoPackageInfo.getTTID()).syncRequest();
            if (response != null && response.isApiSuccess() && response.getBytedata() != null) {
                TLog.logi("bootimage.default", "useGatewaySplash 请求的投放计划列表" + response.getDataJsonObject());
                // The gateway payload is read from the response's data JSON rather than through
                // MtopConvert.
                GatwaySplashInfoResponse gatwaySplashInfoResponse = new GatwaySplashInfoResponse(response.getDataJsonObject());
                if (gatwaySplashInfoResponse == null) {
                    TLog.loge("bootimage.default", "useGatewaySplash update bootimage failed: convert data");
                } else {
                    BootImageData data = new BootImageData();
                    data.result = gatwaySplashInfoResponse.getData();
                    // A null splash list is reported to BootImageMonitor but still stored, so
                    // bootImageData becomes an object with a null result.
                    if(data.result == null){
                        BootImageMonitor.commit("gateway_splash","splash_null",response.toString());
                    }
                    if (data != null) {
                        // Replacing the field with that empty result means getCurrentBootImageData
                        // returns no entries until a later update or mock takes over.
                        bootImageData = data;
                        rewriteImageUrls(bootImageData);
                        // 保存到本地缓存
                        Coordinator.postTask(new Coordinator.TaggedRunnable("bootimage.default") {
                            @Override
                            public void run() {
                                Cache cache = getModuleCache();
                                if (cache != null
                                        && bootImageData != null) {
                                    cache.put("bootimage_info",
                                            (Object) JSONObject.toJSONString(bootImageData));
                                }
                            }
                        });
                    }
                    // With a null result, buildDownloadList yields no items, so every file in the
                    // resource directory is deleted, and startDownload logs "download no result"
                    // on an allowed network.
                    deleteUnusedResources(data);
                    startDownload(data);
                }
            } else {
                TLog.loge("bootimage.default", "useGatewaySplash update bootimage failed: mtop data");
                // Network or API failure keeps the previous bootImageData and files untouched and
                // reports the failure to the monitor.
                BootImageMonitor.commit("gateway_splash","splash_network_fail","useGatewaySplash update bootimage failed: mtop data");
            }

        } catch (Throwable t) {
            // Catches everything so a gateway failure never escapes UpdateBootImageTask.run; only
            // the message is logged.
            TLog.loge("bootimage.default", "useGatewaySplash update bootimage error\n" + t.getMessage());
        }
    }
}
