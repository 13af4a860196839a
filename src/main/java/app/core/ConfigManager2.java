package app.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.android.artisan.TimeProvider2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * one part of this class, is in charge of fetching config from remote server and local cache
 * store all the metadata:
 *
 *      - simple info about activities
 *      - dynamic data items
 *      - memory & disk caches
 *
 * entrance to maintain the metadata
 */
public class ConfigManager2 {
    /**
     * Empty array used only as a monitor: parseData always runs under it, so cached and remote
     * configs never merge at the same time.
     */
    private final byte[] lock = new byte[0];
    /**
     * metadata for activities and modules
     */
    private List<DataItem> modules;
    private List<ActivityItem> activities;

    /**
     * invalid activities && dataItems,
     * the listener is told to hide them
     */
    private List<ActivityItem> invalidActivities;
    private List<DataItem> invalidModules;

    /**
     * download urls of the current modules
     */
    private List<String> moduleNames;

    /**
     * dataItems whose files are not ready yet,
     * shown from the download callback
     */
    private Set<DataItem> pendingModules;

    /**  for reading config from local and remote **/
    private Fetcher localSource;
    private long requestInterval;

    /**  manage an in-memory map and file caches: url, cached file name **/
    private ResourceCache resourceCache;

    private ActivityListener listener;

    /**  judge validation of dataItems and activities  **/
    private ResourceChecker checker;

    public ConfigManager2(Context ctx, TimeProvider2 timer) {
        localSource = new ArtisanFetcher(ctx);
        resourceCache = new ResourceCache(ctx, ArtisanFileCache.getCacheDirPath(ctx));
        checker = new ResourceChecker(this, timer);
        initLists();
    }

    private void initLists() {
        modules = new ArrayList<>();
        activities = new ArrayList<>();
        invalidActivities = new ArrayList<>();
        invalidModules = new ArrayList<>();
        pendingModules = new HashSet<>();
        moduleNames = new ArrayList<>();
    }


    /**
     * get cached configs from local storage
     */
    public void loadLocal() {
        JSONObject data = localSource.getCache();
        if (data != null) {
            synchronized (lock) {
                parseData(data);
            }
        }
    }

    /**
     * fetch data from remote
     **/
    synchronized public void requestConfig() {
        // A zero or negative interval is passed to the fetcher as 0.
        if (requestInterval > 0) {
            localSource.fetch(requestInterval, requestCallback);
        } else {
            localSource.fetch(0, requestCallback);
        }
    }

    /**
     * listener passed by upper module
     *
     * @param listener see {@link ActivityListener}
     */
    public void setListener(@NonNull ActivityListener listener) {
        this.listener = listener;
    }

    /**
     * callback for the config request,
     * falls back to the local cache on failure
     **/
    private DataListener2 requestCallback = new DataListener2() {
        @Override
        public void onDataReceived(JSONObject data) {
            // A null payload changes nothing: no parse, no listener call, and no success report.
            if( data == null ) {
                return;
            }
            synchronized (lock) {
                parseData(data);
            }
            MonitorReporter3.sendPageHit("request_success", null);
        }

        // Falls back to the cached config; loadLocal takes lock itself before parsing.
        @Override
        public void onComplete() {
            loadLocal();
            MonitorReporter3.sendPageHit("request_failed", null);
        }
    };

    /**
     * begin downloading all the resources
     *
     * @see ResourceCache
     *
     * @param urls you wanna download
     */
    synchronized private void downloadResources(List<String> urls) {
        if( !ArtisanUtils.isListEmpty(urls) ) {
            resourceCache.download(urls, downloadCallback);
        }
    }

    /**
     * merges activities and modules, cleans up the resource cache,
     * notifies the listener and downloads the new resources
     *
     * @param config from remote server or local storage
     */
    private void parseData(@NonNull JSONObject config) {
        // Caller must hold lock. The listener must be set before the first load, because
        // notifyPrepared calls it without a null check.
        MonitorReporter3.beginStat("parseData", "parseData");
        JSONObject data = config.optJSONObject("data");
        // A config without a "data" object leaves every list and the file cache as they were, and
        // the listener is not notified.
        if( data == null ) {
            MonitorReporter3.endStat("parseData", "parseData");
            return;
        }
        ActivitiesConfig contactorCfg = new ActivitiesConfig(data);

        //parse cfg, update local data
        updateActivities(contactorCfg);
        // The module urls are both the download candidates and the keep-list for cleanUp.
        moduleNames   = updateModules(contactorCfg);
        // Must run before cleanUp: it restores url-to-file entries for files already on disk,
        // which cleanUp then checks against moduleNames.
        List<String> filtered = resourceCache.filterNewUrls(moduleNames);
        // An empty url list clears the whole cache, including every file on disk.
        resourceCache.cleanUp(moduleNames);

        // Notifies before downloading, so items whose files are missing go to pendingModules and
        // are shown from downloadCallback later.
        notifyPrepared();

        //download resources not cached yet
        downloadResources(filtered);
        MonitorReporter3.endStat("parseData", "parseData");
    }

    /**
     * notify the listener of hidden, shown and pending items
     *
     */
    synchronized private void notifyPrepared() {

        // status texts are built but not logged

        /**
         * notify data invalid
         ***/
        if (!ArtisanUtils.isListEmpty(invalidActivities)){
            for( ActivityItem activity : invalidActivities) {
                String message = "notifyDataPrepared: [ invalid activity ][" + activity.id + "]";
                listener.onActivityHide(activity);
            }
        }

        if (!ArtisanUtils.isListEmpty(invalidModules)){
            for( DataItem item : invalidModules) {
                String message = "notifyDataPrepared: [ invalid module ][" + item.contactorId + "]";
                listener.onDataHide(item);
            }
        }

        //notify data preparing
        if( !ArtisanUtils.isListEmpty(activities) ) {
            for( ActivityItem activity : activities) {
                if( activity == null ) {
                    continue;
                }
                // Only activities that pass checkItem are shown; the rest are neither hidden nor
                // kept.
                if( checker.checkItem(activity) ) {
                    listener.onActivityShow(activity);
                }
            }
        }

        if( !ArtisanUtils.isListEmpty(modules) ) {
            for (DataItem data : modules) {
                String message = "notifyDataPrepared: [ check ][" + data.contactorId + "]";

                // Modules outside their time window are skipped: not shown, not pending.
                if( !checker.isWithinTime(data.startTime, data.endTime) ) {
                    message = "notifyDataPrepared: [ expiration ][" + data.contactorId + "]";
                    continue;
                }

                if (checker.checkFiles(data)) {
                    message = "notifyDataPrepared: [ pass ][" + data.contactorId + "]";
                    listener.onDataShow(data);
                } else {
                    message = "notifyDataPrepared: [ pending ][" + data.contactorId + "]";
                    // A Set, so adding the same item again across parses has no effect.
                    pendingModules.add(data);
                }
            }
        }
        // Always called last, even when every list is empty.
        listener.onReady();
    }


    /**
     * get cached file name of a downloaded resource,
     * null if it isn't cached
     */
    @Nullable
    public String getCachedPath(String key) {
        return resourceCache.getFilePath(key);
    }

    private EventListener2 downloadCallback = new EventListener2() {
        // On failure ResourceCache passes (url, info), so here md5 holds the url and url holds the
        // downloader's error info.
        @Override
        public void onEvent(String md5, String url) {
            String message = "onFailed: " + url;

            //report download monitor
            MonitorReporter3.reportDownload(md5, false);

        }

        /**
         * filter dataItems by fileCache,
         * notify cached one from pending list
         */
        @Override
        public void onEventDetail(String md5, String url, String filePath) {
            String message = "onSuccess: [" + url + "]";
            // Every successful download rechecks all pending modules. A module is shown once, when
            // checkResource first passes, and is then removed from the set.
            if( !ArtisanUtils.isSetEmpty(pendingModules) ) {
                Iterator iterator = pendingModules.iterator();
                while( iterator.hasNext() ) {
                    DataItem needCheck = (DataItem) iterator.next();
                    if( checker.checkResource(needCheck) ) {
                        message = "onSuccess: [ pending pass][" + needCheck.contactorId + "]";
                        listener.onDataShow(needCheck);
                        iterator.remove();
                    }
                }

            }

            //report download monitor
            MonitorReporter3.reportDownload(url, true);
        }
    };

    /**
     * update supported activities,
     * set leak metadata, activities that needn't to show
     *
     * @param cfg parsed config
     */
    private void updateActivities(ActivitiesConfig cfg) {
        invalidActivities.clear();
        if( cfg.activities != null ) {
            List<ActivityItem> fetchedActivities = parseActivities(cfg.activities);
            // On the first load nothing can become invalid, so the fetched list is taken as is.
            if( activities.size() == 0 ) {
                activities.addAll(fetchedActivities);
            } else {
                // Cached activities missing from the new config are collected for onActivityHide
                // before the list is replaced.
                for( ActivityItem cached : activities ) {
                    if( !( ArtisanUtils.containsFilter(fetchedActivities, cached) ) ) {
                        invalidActivities.add(cached);
                    }
                }
                activities.clear();
                activities.addAll(fetchedActivities);
            }
        } else { //no activities in config
            // Without activities in the config, the previous ones are dropped and not reported as
            // invalid.
            invalidActivities.clear();
            activities.clear();
        }
    }

    /**
     * update supported Modules,
     * return urls to download
     *
     * @param cfg parsed config
     * @return download urls
     */
    @NonNull
    private List<String> updateModules(ActivitiesConfig cfg) {
        invalidModules.clear();
        // A missing or empty contactors section clears modules without reporting them as invalid.
        // The empty url list then makes cleanUp clear the whole cache.
        if( cfg.contactors == null ) {
            modules.clear();
            return Collections.emptyList();
        }
        List<DataItem> fetched = parseModules(cfg.contactors);
        if( ArtisanUtils.isListEmpty(fetched) ) {
            modules.clear();
            return Collections.emptyList();
        }

        List<String> newUrls = new ArrayList<>();
        // On the first load the urls of all modules are returned, expired or not.
        if( ArtisanUtils.isListEmpty(modules) ) {
            modules.addAll(fetched);
            for( DataItem tmp : modules ) {
                newUrls.addAll(tmp.downloadFields);
            }
        } else {
            /** invalid data items should be deleted directly*/
            Iterator<DataItem> fetchedIt = modules.iterator();
            while( fetchedIt.hasNext() ) {
                DataItem fetch = fetchedIt.next();
                if( fetch == null ) {
                    continue;
                }
                // Existing instances are kept when containsResource finds a match in the new
                // config. Only unmatched ones are removed and reported as invalid.
                if( !ArtisanUtils.containsResource(fetched, fetch) ) {
                    fetchedIt.remove();
                    invalidModules.add(fetch);
                }
            }

            for( DataItem tmp : fetched ) {
                if( !ArtisanUtils.containsResource(modules, tmp) ) {
                    modules.add(tmp);
                }
                /** only download resources of unexpired modules **/
                if( tmp.endTime > ArtisanUtils.currentTime() ) {
                    newUrls.addAll(tmp.downloadFields);
                }
            }
        }
        return newUrls;
    }

    private List<ActivityItem> parseActivities(@NonNull JSONArray array) {
        List<ActivityItem> activities = new ArrayList<>();
        int len = array.length();
        for (int i = 0; i < len; i++) {
            JSONObject tmp = array.optJSONObject(i);
            if (tmp != null) {
                activities.add(new ActivityItem(tmp));
            }
        }
        return activities;
    }


    @NonNull
    private List<DataItem> parseModules(@NonNull JSONObject config) {
        List<DataItem> Modules = new ArrayList<>();
        Iterator<String> keys = config.keys();
        while( keys.hasNext() ) {
            String key = keys.next();
            JSONObject value = config.optJSONObject(key);
            if( value != null ) {
                List<DataItem> items = new ModuleParser(key, value).items;
                if( !ArtisanUtils.isListEmpty(items) ) {
                    Modules.addAll(items);
                }
            }

        }
        return Modules;
    }

}
