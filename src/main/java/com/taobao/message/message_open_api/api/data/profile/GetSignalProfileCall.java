/*
 * Fetches the profile of a single user for a script-side caller. It parses the shared parameters,
 * builds one ProfileParam from the target and bizType, and looks up the DataSDKService registered
 * under the identifier and data source. The profile service's listProfile is then called with a
 * one-item list and the requested fetch strategy. Its results go through a
 * ResultFirstDataObserver, which carries the caller's observer and a converter from Profile to
 * JSProfile.
 */
package com.taobao.message.message_open_api.api.data.profile;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.message_open_api.api.ICall;
import com.taobao.message.message_open_api.api.data.param.JSBaseParams;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IFunction;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.message_open_api.core.observer.ResultFirstDataObserver;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.DataSDKService;

import java.util.Arrays;
import java.util.Map;

import jsmodel.bean.profile.JSProfile;

import app.core.ProfileConverter2;

/**
 * 获取单个用户profile
 *
 */
public class GetSignalProfileCall implements ICall<JSProfile> {

    public static transient volatile IpChange $ipChange;

    @Override
    public void call(JSONObject params, final Map<String, Object> context, final IObserver<JSProfile> observer) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("call.(Lcom/alibaba/fastjson/JSONObject;Ljava/util/Map;Lcom/taobao/message/message_open_api/core/IObserver;)V", new Object[]{this, params, context, observer});
            return;
        }
        JSBaseParams jsBaseParams = JSBaseParams.obtain(params);
        // params must be non-null here: obtain accepts null, but this line reads from params
        // directly.
        String bizType = params.getString("bizType");
        ProfileParam profileParam = new ProfileParam(jsBaseParams.target);
        profileParam.setBizType(bizType);
        // Unlike RelationSubscribeCall, identifier and dataSource are not checked first, so either
        // may be null in this lookup.
        DataSDKService dataserviceService = GlobalContainer.getInstance().get(DataSDKService.class, jsBaseParams.identifier, jsBaseParams.dataSource);
        // A missing container entry and a container without a profile service give the same "-1"
        // error, and no fetch starts.
        if (dataserviceService == null || dataserviceService.getProfileService() == null) {
            observer.onError(new CallException("-1", "service null "));
            return;
        }
        // The list holds exactly one ProfileParam, and fetchStrategy is passed as parsed, null
        // when the request gave none.
        dataserviceService.getProfileService().listProfile(Arrays.asList(new ProfileParam[]{profileParam}), jsBaseParams.fetchStrategy, new ResultFirstDataObserver(observer, new IFunction<Profile, JSProfile>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public JSProfile apply(Profile profile) {
                IpChange change = $ipChange;
                if (change != null) {
                    return (JSProfile) change.ipc$dispatch("apply.(Lcom/taobao/message/model/profile/Profile;)Ljsmodel/bean/profile/JSProfile;", new Object[]{this, profile});
                }
                // Applied to each Profile the service delivers, mapping it to the script-side
                // JSProfile.
                return ProfileConverter2.convert(profile);
            }
        }));
    }
}
