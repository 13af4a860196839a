/*
 * Contract for a profile query adapter built on IdentifierSupport and InitializeSupport. Profiles
 * are looked up from a list of ProfileParam, either directly or by nick, and updated one at a time
 * with extra string params. Lookup and update return nothing and answer through a RequestCallback,
 * and a timeout value is exposed for callers.
 */
package com.taobao.message.datasdk.kit.provider.profile;

import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.tool.callback.RequestCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;
import com.taobao.message.service.inter.tool.support.InitializeSupport;

import java.util.List;
import java.util.Map;

/**
 * <p>查询profile适配器接口
 */
public interface IProfileAdapter extends IdentifierSupport, InitializeSupport {

    void listProfile(List<ProfileParam> profileParamList, RequestCallback requestCallback);

    /**
     * Takes the same ProfileParam list shape as listProfile but looks profiles up by nick instead.
     */
    void listProfileByNicks(List<ProfileParam> profileParamList, RequestCallback requestCallback);

    /**
     * 更新资料
     */
    void updateProfile(ProfileParam profileParam, Map<String, String> params, RequestCallback callback);

    /**
     * 接口超时时长
     */
    long getProfileTimeOutTime();


}
