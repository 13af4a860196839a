/*
 * Keeps profiles in memory, grouped by identity plus a second key, with one Android LruCache per
 * group held in a concurrent map owned by a single shared instance. The writers putProfile and
 * putProfileList create a group on first use, while getProfileList, removeProfileList and
 * clearAllUserProfile leave a missing group alone. Entries are stored under a key built from a
 * Profile and looked up under a key built from a ProfileParam, so the two getCacheKey overloads
 * must build the same string for the same user or lookups miss. The group key is a plain
 * concatenation, so callers must pass the same second key on write and read.
 */
package com.taobao.message.datasdk.cache;

import android.text.TextUtils;
import android.util.LruCache;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description : profile内存缓存，按identity分组的LRU缓存
 *
 *
 */
public class ProfileCacheManager {

    public transient static volatile IpChange $ipChange;
    /**
     * LruCache counts entries by default, so each group holds at most 200 profiles and drops the
     * least recently used one on the 201st distinct put.
     */
    private final int CACHE_SIZE = 200;

    /**
     * The holder class defers creating the instance until getInstance first touches it; class
     * initialization makes that creation happen once.
     */
    public static class SingletonHolder {
        public static transient volatile IpChange $ipChange;
        private static final ProfileCacheManager INSTANCE = new ProfileCacheManager();

        private SingletonHolder() {
        }
    }

    /**
     * Group key is identity concatenated with the second key, e.g. "u1" and "3" give "u13".
     */
    private Map<String, LruCache<String, Profile>> mLruCacheList;

    private ProfileCacheManager() {
        // Capacity 3 is only an initial sizing hint; the map grows as more groups arrive.
        mLruCacheList = new ConcurrentHashMap<>(3);
    }

    public static ProfileCacheManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ProfileCacheManager) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/datasdk/cache/ProfileCacheManager;", new Object[0]);
        }
        return SingletonHolder.INSTANCE;
    }

    public List<Profile> getProfileList(String identity, String cacheUniqueKey, List<ProfileParam> profileList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getProfileList.(Ljava/lang/String;Ljava/lang/String;Ljava/util/List;)Ljava/util/List;", new Object[]{this, identity, cacheUniqueKey, profileList});
        }
        // A null list or identity yields null, whereas a missing group yields an empty list;
        // callers must handle both.
        if (null == profileList || identity == null) {
            return null;
        }
        LruCache<String, Profile> lruCache = mLruCacheList.get(identity + cacheUniqueKey);
        List<Profile> profileArrayList = new ArrayList<>();
        if (null != lruCache) {
            // Only hits are collected, in request order, so asking for three users with one cached
            // returns a one-element list whose positions do not line up with the request.
            for (int i = 0; i < profileList.size(); i++) {
                Profile mProfile = lruCache.get(getCacheKey(profileList.get(i)));
                if (null != mProfile) {
                    profileArrayList.add(mProfile);
                }
            }
        }
        return profileArrayList;
    }

    public void putProfile(String identity, String identityType, Profile profile) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putProfile.(Ljava/lang/String;Ljava/lang/String;Lcom/taobao/message/model/profile/Profile;)V", new Object[]{this, identity, identityType, profile});
            return;
        }
        if (null == profile) {
            return;
        }
        LruCache<String, Profile> lruCache = mLruCacheList.get(identity + identityType);
        // putIfAbsent settles a race between two first writers: the loser gets back the winner's
        // cache and uses it, so both puts land in the same group.
        if (null == lruCache) {
            LruCache<String, Profile> newCache = new LruCache<>(CACHE_SIZE);
            lruCache = ((ConcurrentHashMap<String, LruCache<String, Profile>>) mLruCacheList).putIfAbsent(identity + identityType, newCache);
            if (null == lruCache) {
                lruCache = newCache;
            }
        }
        // Overwrites any profile already cached under the same key and marks it most recently
        // used.
        lruCache.put(getCacheKey(profile), profile);
    }

    public void putProfileList(String identity, String cacheUniqueKey, List<Profile> profileList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putProfileList.(Ljava/lang/String;Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, identity, cacheUniqueKey, profileList});
            return;
        }
        if (null == profileList) {
            return;
        }
        LruCache<String, Profile> lruCache = mLruCacheList.get(identity + cacheUniqueKey);
        if (null == lruCache) {
            LruCache<String, Profile> newCache = new LruCache<>(CACHE_SIZE);
            lruCache = ((ConcurrentHashMap<String, LruCache<String, Profile>>) mLruCacheList).putIfAbsent(identity + cacheUniqueKey, newCache);
            if (null == lruCache) {
                lruCache = newCache;
            }
        }
        for (int i = 0; i < profileList.size(); i++) {
            // Null elements are skipped; later duplicates of a key replace earlier ones.
            if (null != profileList.get(i)) {
                lruCache.put(getCacheKey(profileList.get(i)), profileList.get(i));
            }
        }
    }

    public void removeProfileList(String identity, String cacheUniqueKey, List<ProfileParam> profileList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeProfileList.(Ljava/lang/String;Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, identity, cacheUniqueKey, profileList});
            return;
        }
        LruCache<String, Profile> lruCache = mLruCacheList.get(identity + cacheUniqueKey);
        if (null != lruCache) {
            // Each request's key is removed; keys not present are ignored, and nothing happens
            // when the group does not exist.
            for (int i = 0; i < profileList.size(); i++) {
                lruCache.remove(getCacheKey(profileList.get(i)));
            }
        }
    }

    public void clearAllUserProfile(String identityId, String cacheUniqueKey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clearAllUserProfile.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, identityId, cacheUniqueKey});
            return;
        }
        LruCache<String, Profile> lruCache = mLruCacheList.get(identityId + cacheUniqueKey);
        if (null != lruCache) {
            // Empties the group but keeps it in the map, so later puts reuse the same LruCache.
            lruCache.evictAll();
        }
    }


    /**
     * Lookup key from a request: targetId, then targetType when not empty, and bizType, or "-1"
     * when bizType is empty. For
     * example, "42", "3", "11" give "42311".
     */
    private String getCacheKey(ProfileParam profileParam) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getCacheKey.(Lcom/taobao/message/model/profile/ProfileParam;)Ljava/lang/String;", new Object[]{this, profileParam});
        }
        StringBuilder key = new StringBuilder();
        key.append(profileParam.getTarget().getTargetId());
        if (!TextUtils.isEmpty(profileParam.getTarget().getTargetType())) {
            key.append(profileParam.getTarget().getTargetType());
        }
        if (!TextUtils.isEmpty(profileParam.getBizType())) {
            key.append(profileParam.getBizType());
        } else {
            key.append("-1");
        }
        return key.toString();
    }

    /**
     * Storage key built like the ProfileParam overload, with account type standing where the
     * request uses target type; for a profile with targetId "42", accountType "3" and empty
     * bizType the key is "423-1".
     */
    public String getCacheKey(Profile profile) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getCacheKey.(Lcom/taobao/message/model/profile/Profile;)Ljava/lang/String;", new Object[]{this, profile});
        }
        StringBuilder key = new StringBuilder();
        key.append(profile.getTargetId());
        if (!TextUtils.isEmpty(profile.getAccountType())) {
            key.append(profile.getAccountType());
        }
        if (!TextUtils.isEmpty(profile.getBizType())) {
            key.append(profile.getBizType());
        } else {
            key.append("-1");
        }
        return key.toString();
    }
}
