package com.taobao.message.datasdk.datasource;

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
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : lists profiles from the cache, the local store and the remote adapter, as the
 * FetchStrategy says. Local results come as DATA_INFO_LOCAL, the remote answer as DATA_INFO_REMOTE
 * (DATA_INFO_UPDATE after a local answer); what the remote gives is stored and cached.
 */
public class ListProfileImpl {

    private static final String TAG = "ListProfileImpl";

    private final ProfileDaoWap mProfileDaoWap;
    private final ProfileRemoteServiceWap mProfileRemoteServiceWap;
    private final String mIdentity;
    private final String mIdentityType;

    public ListProfileImpl(ProfileDaoWap profileDaoWap, ProfileRemoteServiceWap profileRemoteServiceWap,
                           String identity, String identityType) {
        this.mProfileDaoWap = profileDaoWap;
        this.mProfileRemoteServiceWap = profileRemoteServiceWap;
        this.mIdentity = identity;
        this.mIdentityType = identityType;
    }

    public List<Profile> syncListProfileByCache(List<ProfileParam> profileParams) {
        return ProfileCacheManager.getInstance().getProfileList(mIdentity, mIdentityType, profileParams);
    }

    public void listProfile(List<ProfileParam> profileParams, FetchStrategy strategy,
                            DataCallback<Result<List<Profile>>> callback) {
        listProfile(profileParams, strategy, callback, null);
    }

    public void listProfile(final List<ProfileParam> profileParams, final FetchStrategy strategy,
                            final DataCallback<Result<List<Profile>>> callback, Scheduler scheduler) {
        BaseRunnable task = new BaseRunnable() {
            @Override
            public void execute() {
                doList(profileParams, strategy, callback);
            }
        };
        if (scheduler != null) {
            scheduler.run(task);
        } else {
            ThreadPoolManager.getInstance().doAsyncRun(task);
        }
    }

    private void doList(List<ProfileParam> profileParams, FetchStrategy strategy,
                        DataCallback<Result<List<Profile>>> callback) {
        if (strategy == FetchStrategy.FORCE_REMOTE) {
            listRemote(profileParams, Result.DATA_INFO_REMOTE, callback);
            return;
        }
        List<Profile> local = listLocal(profileParams);
        List<ProfileParam> lack = lacking(profileParams, local);
        callback.onData(Result.obtain(local, Result.DATA_INFO_LOCAL));
        if (strategy == FetchStrategy.LOCAL_AND_REMOTE) {
            listRemote(profileParams, Result.DATA_INFO_UPDATE, callback);
        } else if (strategy == FetchStrategy.REMOTE_WHILE_LACK_LOCAL && !lack.isEmpty()) {
            listRemote(lack, Result.DATA_INFO_REMOTE, callback);
        } else {
            callback.onComplete();
        }
    }

    /** The cached profiles, and for the rest the stored ones (which are then cached). */
    private List<Profile> listLocal(List<ProfileParam> profileParams) {
        ProfileCacheManager cache = ProfileCacheManager.getInstance();
        List<Profile> result = new ArrayList<>();
        List<Profile> cached = cache.getProfileList(mIdentity, mIdentityType, profileParams);
        if (cached != null) {
            result.addAll(cached);
        }
        List<ProfileParam> lack = lacking(profileParams, result);
        if (!lack.isEmpty()) {
            List<Profile> stored = mProfileDaoWap.listProfile(lack);
            cache.putProfileList(mIdentity, mIdentityType, stored);
            result.addAll(stored);
        }
        return result;
    }

    /** The params that no profile in have answers (same target id and type, and bizType when given). */
    private static List<ProfileParam> lacking(List<ProfileParam> profileParams, List<Profile> have) {
        List<ProfileParam> lack = new ArrayList<>();
        for (ProfileParam param : profileParams) {
            boolean found = false;
            for (Profile profile : have) {
                if (same(param.getTarget().getTargetId(), profile.getTargetId())
                        && (TextUtils.isEmpty(param.getTarget().getTargetType()) || same(param.getTarget().getTargetType(), profile.getAccountType()))
                        && (TextUtils.isEmpty(param.getBizType()) || same(param.getBizType(), profile.getBizType()))) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                lack.add(param);
            }
        }
        return lack;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private void listRemote(List<ProfileParam> profileParams, final int dataInfo,
                            final DataCallback<Result<List<Profile>>> callback) {
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onSuccess(Object... args) {
                List<Profile> profiles = new ArrayList<>();
                if (args != null && args.length > 0 && args[0] instanceof List) {
                    for (Object o : (List<?>) args[0]) {
                        if (o instanceof Profile) {
                            profiles.add((Profile) o);
                        }
                    }
                }
                if (!profiles.isEmpty()) {
                    mProfileDaoWap.insertUserProfiles(profiles);
                    ProfileCacheManager.getInstance().putProfileList(mIdentity, mIdentityType, profiles);
                }
                callback.onData(Result.obtain(profiles, dataInfo));
                callback.onComplete();
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onError(int code, String info) {
                MessageLog.e(TAG, "listProfile remote error " + code + " " + info);
                callback.onError(String.valueOf(code), info, null);
            }
        };
        if (!mProfileRemoteServiceWap.listSingleChatProfile(profileParams, requestCallback)) {
            mProfileRemoteServiceWap.listProfiles(profileParams, requestCallback);
        }
    }
}
