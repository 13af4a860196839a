/*
 * Answers profile requests for one identity and identity type by checking the arguments, looking
 * up the IProfileDataSource registered in GlobalContainer under this class, mIdentity and
 * mIdentityType, and passing the call on to it. Bad arguments throw in debug builds; otherwise the
 * callback, if there is one, gets onError and then onComplete. Both listProfile overloads drop
 * duplicate params first and wrap the caller's callback in ProfileDataCallback. That wrapper
 * forwards every event and, on completion, reports the result count and timings to MessageMonitor.
 * The only state shared by the methods is the two identity fields.
 */
package com.taobao.message.service.base.profile;

import com.taobao.message.datasdk.datasource.IProfileDataSource;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageMonitor;
import com.taobao.message.model.Result;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.profile.ProfileService;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProfileServiceImpl implements ProfileService {

    /**
     * Message sent to callbacks on every argument error in this class, and appended to the debug
     * exception text.
     */
    private static final String ERROR_STR = "params is error";
    /**
     * Together with mIdentityType, picks which data source GlobalContainer returns; getIdentifier
     * also returns it.
     */
    public String mIdentity;
    public String mIdentityType;

    public ProfileServiceImpl(String identity, String biztype){
        this.mIdentity = identity;
        this.mIdentityType = biztype;
    }

    @Override
    public String getIdentifier() {
        return mIdentity;
    }

    @Override
    public String getType() {
        return mIdentityType;
    }

    @Override
    public void listProfile(List<ProfileParam> params, FetchStrategy fetchStrategy, DataCallback<Result<List<Profile>>> callback) {
        // A non-empty params list, a strategy and a callback are all required; one check covers
        // every case.
        if(params == null || params.size() == 0 || fetchStrategy==null || callback == null){
            // Debug builds fail fast here. Release builds report through the callback, and
            // onComplete still follows onError so the caller's completion handling runs.
            if(Env.isDebug()){
                throw new RuntimeException("listProfile " + ERROR_STR);
            }
            if(callback != null){
                callback.onError("",ERROR_STR,null);
                callback.onComplete();
            }
            return;
        }
        // Duplicates are removed before the data source sees the list, so each target and biz type
        // is requested once.
        params = removeDuplicateParam(params);
        // The data source is looked up on each call rather than stored in a field.
        IProfileDataSource iProfileDataSource = GlobalContainer.getInstance().get(IProfileDataSource.class, mIdentity, mIdentityType);
        if(iProfileDataSource != null){
            iProfileDataSource.listProfile(params, fetchStrategy, new ProfileDataCallback(callback));
        } else {
            // A missing data source is reported the same way as bad input: onError, then
            // onComplete.
            callback.onError("", "profile data source not found", null);
            callback.onComplete();
        }
    }

    /**
     * Sits between the data source and the caller's callback, passing events through and timing
     * the load for MessageMonitor.
     */
    public class ProfileDataCallback implements DataCallback<Result<List<Profile>>>{

        private DataCallback callback;
        /**
         * Overwritten by each onData that carries a list, so after several batches it holds the
         * size of the last one, not a total.
         */
        private int size = 0;
        private boolean isFirst = true;
        /**
         * Set in the constructor, which runs just before the data source call, so the reported
         * total includes the whole fetch.
         */
        private long startTime;
        /**
         * Milliseconds from construction to the first onData; stays 0 if no data ever arrives.
         */
        private long onDataTime = 0;

        public ProfileDataCallback(DataCallback callback){
            this.callback = callback;
            startTime = System.currentTimeMillis();
        }
        @Override
        public void onData(Result<List<Profile>> result) {
            if(callback != null){
                callback.onData(result);
            }
            if(result != null && result.getData() != null){
                size = result.getData().size();
            }
            if(isFirst){
                isFirst = false;
                onDataTime = System.currentTimeMillis() - startTime;
            }
        }

        @Override
        public void onComplete() {
            if(callback != null){
                callback.onComplete();
            }
            // The stat is committed only here, after forwarding, so an onError without onComplete
            // reports nothing. Example: built at 1000 ms, first data at 1040, complete at 1100
            // gives onDataTime 40 and total 100.
            MessageMonitor.commitLoadProfileStat(mIdentityType, size, System.currentTimeMillis() - startTime, onDataTime);
        }

        @Override
        public void onError(String errorCode, String errorMessage, Object data) {
            if(callback != null){
                callback.onError(errorCode, errorMessage, data);
            }
        }
    }

    @Override
    public void listProfile(List<ProfileParam> params, FetchStrategy fetchStrategy, DataCallback<Result<List<Profile>>> callback, Scheduler scheduler) {
        if(params == null || params.size() == 0 || fetchStrategy==null || callback==null){
            if(Env.isDebug()){
                throw new RuntimeException("listProfile " + ERROR_STR);
            }
            if(callback != null){
                callback.onError("",ERROR_STR,null);
                callback.onComplete();
            }
            return;
        }
        params = removeDuplicateParam(params);
        IProfileDataSource iProfileDataSource = GlobalContainer.getInstance().get(IProfileDataSource.class, mIdentity, mIdentityType);
        if(iProfileDataSource != null) {
            iProfileDataSource.listProfile(params, fetchStrategy, scheduler, new ProfileDataCallback(callback));
        } else {
            callback.onError("", "profile data source not found", null);
            callback.onComplete();
        }
    }

    @Override
    public List<Profile> syncListProfileByCache(List<ProfileParam> params) {
        if(params == null || params.size() == 0){
            if(Env.isDebug()){
                throw new RuntimeException("syncListProfileByCache " + ERROR_STR);
            }
            return null;
        }
        IProfileDataSource iProfileDataSource = GlobalContainer.getInstance().get(IProfileDataSource.class, mIdentity, mIdentityType);
        if(iProfileDataSource != null) {
            return iProfileDataSource.syncListProfileByCache(params);
        }
        return null;
    }

    @Override
    public void updateProfile(ProfileParam param, Map<String, String> updates, DataCallback<Boolean> callback) {
        // Only non-null param, target and updates are required; an empty updates map passes.
        if(param == null || param.getTarget() == null || updates == null || param.getTarget() == null){
            if(Env.isDebug()){
                throw new RuntimeException("updateProfile " + ERROR_STR);
            }
            postError(callback);
            return;
        }
        IProfileDataSource iProfileDataSource = GlobalContainer.getInstance().get(IProfileDataSource.class, mIdentity, mIdentityType);
        if(iProfileDataSource != null) {
            iProfileDataSource.updateProfile(param, updates, callback);
        }
    }

    @Override
    public void removeLocalProfile(List<ProfileParam> params, DataCallback<Boolean> callback) {
        // A callback is required, so in release builds postError does nothing when the callback
        // itself is missing.
        if(params == null || params.size() == 0 || callback==null || params.size() == 0){
            if(Env.isDebug()){
                throw new RuntimeException("removeLocalProfile " + ERROR_STR);
            }
            postError(callback);
            return;
        }
        IProfileDataSource iProfileDataSource = GlobalContainer.getInstance().get(IProfileDataSource.class, mIdentity, mIdentityType);
        if(iProfileDataSource != null) {
            iProfileDataSource.removeLocalProfile(params, callback);
        }
    }

    @Override
    public void addLocalProfiles(List<Profile> profileList, DataCallback<Boolean> callback) {
        if(profileList == null || profileList.size() == 0 || callback==null || profileList.size() == 0){
            if(Env.isDebug()){
                throw new RuntimeException("addLocalProfiles " + ERROR_STR);
            }
            postError(callback);
            return;
        }
        // checkProfile returns true when it finds a bad entry, so one empty target id rejects the
        // whole batch and nothing is added.
        if(checkProfile(profileList)){
            postError(callback);
            return;
        }
        IProfileDataSource iProfileDataSource = GlobalContainer.getInstance().get(IProfileDataSource.class, mIdentity, mIdentityType);
        if(iProfileDataSource != null) {
            iProfileDataSource.addLocalProfiles(profileList, callback);
        }
    }

    // true if any profile has an empty target id
    private boolean checkProfile(List<Profile> profileList){
        // Stops at the first empty id; an empty list would return false, but the caller has
        // already rejected empty lists.
        for(Profile p : profileList){
            if(TextUtils.isEmpty(p.getTargetId())){
                return true;
            }
        }
        return false;
    }

    /**
     * Shared error path for Boolean callbacks, matching listProfile's onError-then-onComplete
     * order; a null callback is ignored.
     */
    private void postError(DataCallback<Boolean> callback){
        if(callback != null){
            callback.onError("",ERROR_STR,null);
            callback.onComplete();
        }
    }

    /**
     * Keeps the first occurrence of each key and preserves order; lists of zero or one element are
     * returned as the same instance.
     */
    private List<ProfileParam> removeDuplicateParam(List<ProfileParam> dupParams){
        if(dupParams.size()<=1){
            return dupParams;
        }
        Set<String> idSet = new HashSet<>();
        List<ProfileParam> result = new ArrayList<>();
        for(int i = 0;i<dupParams.size();i++){
            // Key is id length, ":", id, then biz type. The length prefix keeps id "ab" with type
            // "c" ("2:abc") apart from id "a" with type "bc" ("1:abc").
            if(idSet.add(String.valueOf(dupParams.get(i).getTarget().getTargetId()).length() + ":" + dupParams.get(i).getTarget().getTargetId() + dupParams.get(i).getBizType())){
                result.add(dupParams.get(i));
            }
        }
        return result;
    }

    @Override
    public void addEventListener(EventListener eventListener) {
        // Null listeners are dropped here, whereas removeEventListener passes its argument through
        // unchecked.
        if(eventListener != null){
            IProfileDataSource profileDataSource = GlobalContainer.getInstance().get(IProfileDataSource.class, mIdentity, mIdentityType);
            if(profileDataSource != null) {
                profileDataSource.addEventListener(eventListener);
            }
        }
    }

    @Override
    public void removeEventListener(EventListener eventListener) {
        IProfileDataSource profileDataSource = GlobalContainer.getInstance().get(IProfileDataSource.class, mIdentity, mIdentityType);
        if(profileDataSource != null) {
            profileDataSource.removeEventListener(eventListener);
        }
    }

    @Override
    public void postEvent(Event event) {
        // Null events are dropped before the data source lookup.
        if(event != null) {
            IProfileDataSource profileDataSource = GlobalContainer.getInstance().get(IProfileDataSource.class, mIdentity, mIdentityType);
            if(profileDataSource != null) {
                profileDataSource.postEvent(event);
            }
        }
    }
}
