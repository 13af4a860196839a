/*
 * Implements the profile data operations for one identity and type by combining a database
 * wrapper, a remote adapter wrapper and the shared in-memory cache. Listing is delegated to
 * ListProfileImpl, which receives the same database and remote wrappers. Updates, local removals
 * and local inserts run on the thread pool, write the database first and then bring the cache for
 * this identity and type in line. Updates that succeed also post an event to listeners registered
 * through the event channel methods. Each method first forwards to the static hook when it is set.
 */
package com.taobao.message.datasdk.datasource;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.constant.ProfileConstant;
import com.taobao.message.datasdk.adapter.ProfileRemoteServiceWap;
import com.taobao.message.datasdk.cache.ProfileCacheManager;
import com.taobao.message.datasdk.datastore.ProfileDaoWap;
import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Description : impl of IProfileDataSource
 *
 *
 */
public class ProfileDataSourceImpl implements IProfileDataSource {

    private static final String TAG = "profile";
    public transient static volatile IpChange $ipChange;
    /**
     * Identity and type also serve as the cache group key, so every cache write here lands in the
     * group keyed by this pair.
     */
    private String mIdentity;

    private ListProfileImpl mListProfile;

    /**
     * Wrapped in Collections.synchronizedList because listeners are added and removed on caller
     * threads while events are posted from pool threads.
     */
    private List<EventListener> mEventChannelSupportList;

    private ProfileDaoWap mProfileDaoWap;
    private ProfileRemoteServiceWap mProfileRemoteServiceWap;
    private String mIdentityType;

    public ProfileDataSourceImpl(String identityId, String identityType) {
        this.mIdentity = identityId;
        this.mIdentityType = identityType;
        // The type is passed unchanged to both wrappers and ListProfileImpl, so all layers key on
        // the same pair.
        String typeForDb = identityType;
        mProfileDaoWap = new ProfileDaoWap(identityId, typeForDb);
        mProfileRemoteServiceWap = new ProfileRemoteServiceWap(identityId, typeForDb);

        mEventChannelSupportList = Collections.synchronizedList(new ArrayList<EventListener>());
        mListProfile = new ListProfileImpl(mProfileDaoWap, mProfileRemoteServiceWap, identityId,typeForDb);
    }

    @Override
    public void listProfile(List<ProfileParam> profileParams, FetchStrategy strategy,
                            DataCallback<Result<List<Profile>>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("listProfile.(Ljava/util/List;Lcom/taobao/message/service/inter/FetchStrategy;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, profileParams, strategy, callback});
            return;
        }
        // A missing list, strategy or callback stops the call; an error with code "-1" is reported
        // only when a callback exists to receive it.
        if (profileParams == null || callback == null  || strategy == null) {
            MessageLog.e(TAG, "listProfile param is error");
            if (callback != null) {
                callback.onError("-1", "param is null ", null);
            }
            return;
        }
        mListProfile.listProfile(profileParams, strategy, callback);
    }

    @Override
    public void listProfile(List<ProfileParam> profileParams, FetchStrategy strategy,
                            Scheduler scheduler, DataCallback<Result<List<Profile>>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("listProfile.(Ljava/util/List;Lcom/taobao/message/service/inter/FetchStrategy;Lcom/taobao/message/kit/core/Scheduler;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, profileParams, strategy,
                            scheduler, callback});
            return;
        }
        if (profileParams == null || callback == null  || strategy == null) {
            MessageLog.e(TAG, "listProfile param is error");
            if (callback != null) {
                callback.onError("-1", "param is null ", null);
            }
            return;
        }
        // ListProfileImpl takes the scheduler as its last argument, unlike this interface; the
        // scheduler is passed through unchecked, so null reaches it as is.
        mListProfile.listProfile(profileParams, strategy, callback, scheduler);
    }

    @Override
    public void updateProfile(ProfileParam profileParam, Map<String, String> updateMap, DataCallback<Boolean> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateProfile.(Lcom/taobao/message/model/profile/ProfileParam;Ljava/util/Map;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, profileParam, updateMap, callback});
            return;
        }
        // A null callback is allowed here, unlike the list and local methods; only the parameter
        // and map are required.
        if (null == updateMap || profileParam==null) {
            MessageLog.e(TAG, "updateProfile param is error");
            if (null != callback) {
                callback.onError("-1", "updateProfile param is error", null);
            }
            return;
        }
        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("execute.()V", new Object[]{this});
                    return;
                }
                // Runs on a pool thread; the DAO returns the updated profile, and null means
                // nothing is cached, reported or posted.
                Profile mProfile = mProfileDaoWap.updateProfile(profileParam, updateMap);
                if(null != mProfile){
                    // The cache is refreshed before the callback runs, so a caller reading the
                    // cache from onData sees the new values.
                    ProfileCacheManager.getInstance().putProfile(mIdentity,mIdentityType,mProfile);
                    if(null != callback){
                        callback.onData(true);
                        callback.onComplete();
                    }
                    // Changes that include the extInfo key post no EVENT_RELATION_UPDATE; any
                    // other update posts one event carrying the updated profile, after the
                    // callback has completed.
                    if(!updateMap.containsKey("extInfo")){
                        Event event = Event.obtain(ProfileConstant.Event.EVENT_RELATION_UPDATE,"", Arrays.asList(mProfile));
                        postEvent(event);
                    }
                }
            }
        });
    }

    /**
     * 直接删除profile在本地
     */
    @Override
    public void removeLocalProfile(final List<ProfileParam> profileParamList, final DataCallback<Boolean> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeLocalProfile.(Ljava/util/List;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, profileParamList, callback});
            return;
        }
        // A null callback or a null or empty list is only logged; no callback fires in that case.
        if (null == callback || null == profileParamList || profileParamList.size() == 0) {
            MessageLog.e(TAG, "removeLocalProfile param is error");
            return;
        }
        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("execute.()V", new Object[]{this});
                    return;
                }
                // The boolean from the DAO goes straight to onData, and onComplete follows either
                // way.
                if(mProfileDaoWap.deleteUserProfiles(profileParamList)){
                    callback.onData(true);
                }else{
                    callback.onData(false);
                }
                callback.onComplete();
                // Cache entries are removed after onComplete and whether or not the delete
                // succeeded, so a read made inside the callback may still find them in memory.
                ProfileCacheManager.getInstance().removeProfileList(mIdentity, mIdentityType, profileParamList);
            }
        });
    }

    @Override
    public void addLocalProfiles(final List<Profile> profileList, final DataCallback<Boolean> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addLocalProfiles.(Ljava/util/List;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{this, profileList, callback});
            return;
        }
        if (null == callback || null ==profileList || profileList.size() ==0) {
            MessageLog.e(TAG, "addLocalProfiles param is error");
            return;
        }
        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("execute.()V", new Object[]{this});
                    return;
                }
                if(mProfileDaoWap.insertUserProfiles(profileList)){
                    callback.onData(true);
                }else{
                    callback.onData(false);
                }
                callback.onComplete();
                // Same order as removal: the cache receives the profiles after onComplete, and
                // even when the insert failed.
                ProfileCacheManager.getInstance().putProfileList(mIdentity, mIdentityType, profileList);
            }
        });
    }

    @Override
    public List<Profile> syncListProfileByCache(List<ProfileParam> profileParamList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("syncListProfileByCache.(Ljava/util/List;)Ljava/util/List;", new Object[]{this, profileParamList});
        }
        // Answered synchronously by ListProfileImpl on the calling thread, with no null check
        // here.
        return mListProfile.syncListProfileByCache(profileParamList);
    }


    @Override
    public void addEventListener(EventListener channelListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addEventListener.(Lcom/taobao/message/service/inter/tool/event/EventListener;)V", new Object[]{this, channelListener});
            return;
        }
        // The contains check keeps a listener from being registered twice, so it receives each
        // event once.
        if (!mEventChannelSupportList.contains(channelListener)) {
            mEventChannelSupportList.add(channelListener);
        }
    }

    @Override
    public void removeEventListener(EventListener channelListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeEventListener.(Lcom/taobao/message/service/inter/tool/event/EventListener;)V", new Object[]{this, channelListener});
            return;
        }
        // Removing an unregistered listener does nothing.
        if (mEventChannelSupportList.contains(channelListener)) {
            mEventChannelSupportList.remove(channelListener);
        }
    }

    @Override
    public void postEvent(Event event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("postEvent.(Lcom/taobao/message/service/inter/tool/event/Event;)V", new Object[]{this, event});
            return;
        }
        if (null == event) {
            return;
        }
        try {
            // The snapshot copy lets listeners add or remove themselves during dispatch without
            // disturbing the loop.
            List<EventListener> listeners = new ArrayList<EventListener>(mEventChannelSupportList);
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onEvent(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "mEventChannelSupportList is error ");
        }
    }
}
