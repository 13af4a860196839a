/*
 * Declares the profile operations: one blocking cache read that returns a list directly, and list,
 * add, update and remove calls that report through a DataCallback instead of returning a value.
 * The operations take ProfileParam conditions or Profile objects. The interface also inherits
 * EventChannelSupport and IdentifierSupport.
 */
package com.taobao.message.service.inter.profile;

import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.model.Result;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.EventChannelSupport;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

public interface ProfileService extends EventChannelSupport, IdentifierSupport {

    List<Profile> syncListProfileByCache(List<ProfileParam> conditions);

    void listProfile(List<ProfileParam> conditions, FetchStrategy fetchStrategy, DataCallback<Result<List<Profile>>> callback);

    /**
     * Same as the three-argument listProfile, but it also takes a Scheduler; no other method here
     * accepts one.
     */
    void listProfile(List<ProfileParam> conditions, FetchStrategy fetchStrategy, DataCallback<Result<List<Profile>>> callback, Scheduler scheduler);

    void addLocalProfiles(List<Profile> profiles, DataCallback<Boolean> callback);

    void updateProfile(ProfileParam param, Map<String,String> extInfo, DataCallback<Boolean> callback);

    void removeLocalProfile(List<ProfileParam> conditions, DataCallback<Boolean> callback);

}
