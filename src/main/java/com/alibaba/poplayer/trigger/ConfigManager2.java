/*
 * Keeps two sources of pop-layer config items, one built from an IConfigAdapter and a group and
 * one from a remote store key, and gives both the same change listener. Each change runs the
 * subclass's onUpdated and then notifies ConfigChangeNotifier. The listener also sends raw item
 * strings to the subclass's findItem for parsing. When either store is flagged as loaded,
 * getUriIndex rebuilds a uri-to-item index from both stores. Events are matched against items
 * after a device blacklist check, and subclasses supply the list matching, the event lookup and
 * the parsing.
 */
package com.alibaba.poplayer.trigger;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.norm.IConfigAdapter;
import com.alibaba.poplayer.utils.Monitor;
import com.alibaba.poplayer.utils.PopLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import app.media.ConfigListener;
import app.media.ConfigStore;
import app.media.RemoteStore;
import app.media.UriIndex;

@Monitor.TargetClass
public abstract class ConfigManager2<ConfigTypeItem extends BaseConfigItem> {
    /**
     * Index from page uri to config item, refilled by rebuildIndex; it is stale until getUriIndex
     * is called after a store reports it has loaded.
     */
    private UriIndex<String, ConfigTypeItem> uriIndex = new UriIndex<>();
    @Monitor.TargetField
    private ConfigStore<ConfigTypeItem> localStore;

    @Monitor.TargetField
    private RemoteStore<ConfigTypeItem> remoteStore;

    /**
     * setUriList replaces the whole list rather than changing it in place, and volatile makes the
     * new reference visible to other threads.
     */
    public volatile List<Uri> uris = new ArrayList<>();

    public ConfigManager2(IConfigAdapter configAdapter, String configSetKey, String configGroup, int type, String remoteStoreKey) {
        // A single listener serves both stores, so a local and a remote change take the same path:
        // subclass refresh first, then a notification tagged with this manager's type and the
        // store's source type.
        ConfigListener<ConfigTypeItem> localListener = new ConfigListener<ConfigTypeItem>() {
            @Override
            public void onConfigChanged(int sourceType, String group, Set<String> configSet) {
                onUpdated();
                ConfigChangeNotifier.notifyChanged(type, sourceType, group, configSet);
            }

            @Override
            public ConfigTypeItem parseItem(String jsonConfig) {
                // The store passes the raw config string here, so findItem must turn that string
                // into an item.
                return findItem(jsonConfig);
            }
        };
        ConfigListener<ConfigTypeItem> remoteListener = localListener;

        localStore = new ConfigStore<ConfigTypeItem>(
                configAdapter, configSetKey, configGroup, type, localListener
        );
        remoteStore = new RemoteStore<ConfigTypeItem>(remoteStoreKey, type, remoteListener);
    }

    /** delegate methods start */
    public String getKey() {
        return localStore.getConfigSetKey();
    }

    public boolean hasChanges() {
        // True while either store is still updating.
        return localStore.isUpdating() || remoteStore.isUpdating();
    }

    public Set<String> getLocalIds() {
        return localStore.getConfigSet();
    }

    public Set<String> getRemoteIds() {
        return remoteStore.getConfigSet();
    }

    public String getSource() {
        return localStore.getConfigGroup();
    }

    public IConfigAdapter getAdapter() {
        return localStore.getAdapter();
    }

    public UriIndex<String, ConfigTypeItem> getUriIndex() {
        // Rebuilding before returning means callers see items from the latest load; when nothing
        // new has loaded, the existing index is returned unchanged.
        rebuildIndex();
        return uriIndex;
    }

    public List<ConfigTypeItem> getAllItems() {
        List<ConfigTypeItem> items = new ArrayList<>();
        // Remote items come first in the list, and items present in both stores are not removed as
        // duplicates.
        items.addAll(remoteStore.getConfigItems());
        items.addAll(localStore.getConfigItems());
        return items;
    }
    /** delegate methods end */

    private void rebuildIndex() {
        // Each store's loaded flag marks new data; when neither is set, the rebuild is skipped so
        // repeated calls cost nothing.
        if (!localStore.isLoaded() && !remoteStore.isLoaded()) {
            return;
        }

        uriIndex.clear();

        indexItems(localStore.getConfigItems());
        indexItems(remoteStore.getConfigItems());

        // Clearing both flags makes the index reusable until a store sets its flag again.
        localStore.setLoaded(false);
        remoteStore.setLoaded(false);
    }

    private void indexItems(List<ConfigTypeItem> items) {
        for (ConfigTypeItem item : items) {
            // Items with no pageInfo are never indexed, so uri lookups cannot find them.
            if (item == null || item.pageInfo == null) {
                continue;
            }

            if (!TextUtils.isEmpty(item.pageInfo.uri)) {
                uriIndex.add(item.pageInfo.uri, item);
            }

            //判增加uris的支持
            if (item.pageInfo.uris != null && item.pageInfo.uris.length > 0) {
                for (String uri : item.pageInfo.uris) {
                    if (!TextUtils.isEmpty(uri)) {
                        uriIndex.add(uri, item);
                    }
                }
            }
        }
    }

    public abstract void onUpdated();

    public abstract ConfigTypeItem findItem(String uniqueId);

    public static final int SOURCE_TYPE_OBSERVER = 0;
    public static final int SOURCE_TYPE_INCREMENTAL = 1;

    public abstract ConfigTypeItem findByEvent(Event event);

    public abstract MatchResult<ConfigTypeItem> matchList(Event event, List<ConfigTypeItem> configItems, boolean useSimpleRule);

    /**
     * If the device model or OS version is on the local store's blacklist, the result is empty.
     * Otherwise each item is sorted by its CommonConfigRule status: VALIED goes to validItems,
     * VALIED_BUT_UNSTARTED goes to unstartedItems, and any other status is dropped.
     */
    public MatchResult<ConfigTypeItem> matchItems(Event event, ArrayList<ConfigTypeItem> configItems, boolean useSimpleRule) {
        MatchResult<ConfigTypeItem> result = new MatchResult<>();
        PopLogger.log("ConfigManager.blackList check.");
        if (isInList(localStore.getBlackList())) {
            return result;
        }

        for (ConfigTypeItem match : configItems) {
            CommonConfigRule.ConfigStatus status = CommonConfigRule.checkConfig(event, match, useSimpleRule);
            if (CommonConfigRule.ConfigStatus.VALIED == status) {
                result.validItems.add(match);
            } else if(CommonConfigRule.ConfigStatus.VALIED_BUT_UNSTARTED == status) {
                result.unstartedItems.add(match);
            }
        }
        return result;
    }

    /**
     * External events (source 4) ignore the given list and use the single item from findByEvent,
     * which is kept only if it is fully VALIED; unstarted items are not reported. All other events
     * go to the subclass's matchList.
     */
    public MatchResult<ConfigTypeItem> matchEvent(Event event, List<ConfigTypeItem> configItems, boolean useSimpleRule) {
        MatchResult<ConfigTypeItem> result = new MatchResult<>();
        if (isExternalSource(event)) {
            ConfigTypeItem item = findByEvent(event);
            if (item != null && CommonConfigRule.ConfigStatus.VALIED == CommonConfigRule.checkConfig(event, item, useSimpleRule)) {
                result.validItems.add(item);
            }
        } else {
            result = matchList(event, configItems, useSimpleRule);
        }
        return result;
    }


    public boolean isExternalSource(Event event) {
        return event.source == 4;
    }

    /**
     * Returns a copy of a with every item matched in b removed. When the b item has an indexID,
     * the match is by indexID; otherwise it is by uuid. Example: a has x with indexID "1" and y
     * with uuid "u", and b has z with indexID "1", so the result is [y]. A null list gives an
     * empty result, not a copy of a.
     */
    public List<ConfigTypeItem> excludeItems(List<ConfigTypeItem> a, List<ConfigTypeItem> b) {
        if (a == null || b == null) {
            return new ArrayList<>();
        }

        List<ConfigTypeItem> array = new ArrayList<ConfigTypeItem>(a);
        for (ConfigTypeItem itemA : a) {
            for (ConfigTypeItem itemB : b) {
                if (!TextUtils.isEmpty(itemB.indexID)) { // 如果有indexID, 过滤 indexID
                    if (itemB.indexID.equals(itemA.indexID)) {
                        array.remove(itemA);
                        break;
                    }
                } else {
                    if (itemB.uuid.equals(itemA.uuid)) {
                        array.remove(itemA);
                        break;
                    }
                }
            }
        }
        return array;
    }

    public boolean matchParams(Event event, BaseConfigItem item) {
        // With no item or pageInfo, null is passed as the required parameter substring.
        String paramContains = null;
        if (item != null && item.pageInfo != null) {
            paramContains = item.pageInfo.paramContains;
        }
        return CommonConfigRule.checkParamContains(event.param, item, paramContains);
    }

    public final void loadConfig(boolean ignoreDelay, String hostPackage, Context context) {
        // Only the local store loads through this path; the remote store is filled by
        // updateFromJson and updateFromIds.
        localStore.startUpdate(ignoreDelay, hostPackage, context);
    }


    public final void updateFromJson(JSONObject jsonArray) {
        remoteStore.updateConfig(jsonArray);
    }

    public final void updateFromIds(Collection<String> idArrays) {
        remoteStore.updateConfigIds(idArrays);
    }

    public BaseConfigItem.PageInfo parsePageInfo(String jsonString, String currentUUID) {
        BaseConfigItem.PageInfo pageInfo = new BaseConfigItem.PageInfo();
        // A parse failure is only logged. Fields set before the failure are kept and uuid stays
        // unset, so callers always get a non-null PageInfo that may be partly filled.
        try {
            JSONObject objects = JSON.parseObject(jsonString);
            pageInfo.uri = objects.getString("uri");

            String uriArrayStr = objects.getString("uris");
            if (!TextUtils.isEmpty(uriArrayStr)) {
                List<String> strings = JSONObject.parseArray(uriArrayStr, String.class);
                pageInfo.uris = strings.toArray(new String[strings.size()]);
            }
            pageInfo.paramContains = objects.getString("paramContains");
            pageInfo.uuid = currentUUID;
        } catch(Throwable e) {
            PopLogger.logError("DefaultConfigManager.parseConfig.error:currentUUID:" + currentUUID);
        }
        return pageInfo;
    }

    public org.json.JSONObject parseUriParams(Uri uri) {
        org.json.JSONObject result = null;
        // Each query parameter name is mapped to the value Uri.getQueryParameter gives for it,
        // which is the first value when a name repeats. On failure, the object built so far is
        // returned.
        try {
            result = new org.json.JSONObject();
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            for (String name : queryParameterNames) {
                String v = uri.getQueryParameter(name);
                result.put(name, v);
            }
        } catch(Throwable e) {
            PopLogger.logError("DefaultConfigManager.parseUri.");
        }
        return result;
    }

    private String getDeviceModel() {
        return Build.MODEL;
    }

    private String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns true if any entry equals the device model, matches it as a whole-string regex, or
     * equals the OS release string. Example: with the entry "Pixel.*" and the model "Pixel 7", the
     * regex matches. A null or empty list returns false.
     */
    public boolean isInList(List<String> list) {
        if (list == null || list.isEmpty()) {
            PopLogger.log("ConfigManager.isInList.return.emptyList");
            return false;
        }
        boolean contains = false;
        String deviceModal = getDeviceModel();
        // An exact match is tried first, so the regex loop runs only when no entry equals the
        // model.
        if (list.contains(deviceModal)) {
            contains = true;
        } else {
            for (String regex : list) {
                if (!TextUtils.isEmpty(regex) && Pattern.compile(regex).matcher(deviceModal).matches()) {
                    contains = true;
                    PopLogger.log("ConfigManager.list.in regex : %s,buildType: %s ", regex, deviceModal);
                    break;
                }
            }
        }
        PopLogger.log("ConfigManager.isInList.return?contains-%s=%s", getDeviceModel(), contains);
        // The OS version check runs whatever the model result was, and it uses exact string
        // equality only, never a regex.
        boolean containsVersion = list.contains(getOsVersion());
        PopLogger.log("ConfigManager.isInList.return?containsVersion-%s=%s", getOsVersion(), containsVersion);
        return contains || containsVersion;
    }

    public void setUriList(List<Uri> uriList) {
        this.uris = uriList;
    }

}
