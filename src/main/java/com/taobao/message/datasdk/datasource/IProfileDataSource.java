/*
 * Defines the profile data operations one identity uses: asynchronous listing with a fetch
 * strategy and optional scheduler, updates, local database removal and insertion, and a
 * synchronous cache-only read. It also carries event listener support, through which
 * implementations can announce profile changes.
 */
package com.taobao.message.datasdk.datasource;

import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.model.Result;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.EventChannelSupport;

import java.util.List;
import java.util.Map;

/**
 * Description : 定义数据操作类接口
 *
 *
 */
public interface IProfileDataSource extends EventChannelSupport {

    /**
     * list profile
     */
    void listProfile(List<ProfileParam> profileParams, FetchStrategy strategy, DataCallback<Result<List<Profile>>> callback);

    /**
     * list profile
     */
    void listProfile(List<ProfileParam> profileParams, FetchStrategy strategy, Scheduler scheduler, DataCallback<Result<List<Profile>>> callback);

    /**
     * Applies the field changes in updateMap to the profile the parameter identifies and reports
     * success through the callback.
     */
    void updateProfile(ProfileParam param, Map<String, String> updateMap, DataCallback<Boolean> callback);

    /**
     * 删除单个或者多个用户在本地库
     */
    void removeLocalProfile(List<ProfileParam> profileParamList, DataCallback<Boolean> callback);

    /**
     * 把profiles加入数据库
     */
    void addLocalProfiles(List<Profile> profileList, DataCallback<Boolean> callback);

    /**
     * 从缓存同步获取profile
     */
    List<Profile> syncListProfileByCache(List<ProfileParam> profileParamList);
}
