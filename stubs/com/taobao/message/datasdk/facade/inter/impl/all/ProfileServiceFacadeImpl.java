// Stand-in for com.taobao.message.datasdk.facade.inter.impl.all.ProfileServiceFacadeImpl, a class that the first commit uses and holds in no file of its package, written from its callers: An account's profile lookups on one channel, over that channel's data SDK profile service.
package com.taobao.message.datasdk.facade.inter.impl.all;

import com.taobao.message.datasdk.facade.inter.IProfileServiceFacade;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.profile.ProfileService;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.ProfileParam;

import java.util.ArrayList;
import java.util.List;

/**
 * An account's profile lookups on one channel, over that channel's data SDK profile service.
 */
public class ProfileServiceFacadeImpl implements IProfileServiceFacade {

    private final String identifier;
    private final String type;

    public ProfileServiceFacadeImpl(String identifier, String type) {
        this.identifier = identifier;
        this.type = type;
    }

    @Override
    public void listProfile(List<ProfileParam> params, FetchStrategy strategy, final DataCallback<List<Profile>> callback) {
        DataSDKService service = GlobalContainer.getInstance().get(DataSDKService.class, identifier, type);
        ProfileService profileService = service == null ? null : service.getProfileService();
        if (profileService == null) {
            FacadeConverter.notStarted(callback, type);
            return;
        }
        List<com.taobao.message.model.profile.ProfileParam> conditions = new ArrayList<>();
        for (ProfileParam param : params) {
            conditions.add(new com.taobao.message.model.profile.ProfileParam(FacadeConverter.fromFacade(param.getTarget()), param.getBizType()));
        }
        profileService.listProfile(conditions, FacadeConverter.fromFacade(strategy),
                new com.taobao.message.service.inter.tool.callback.DataCallback<Result<List<com.taobao.message.model.profile.Profile>>>() {
                    @Override
                    public void onData(Result<List<com.taobao.message.model.profile.Profile>> data) {
                        List<Profile> profiles = new ArrayList<>();
                        if (data != null && data.getData() != null) {
                            for (com.taobao.message.model.profile.Profile profile : data.getData()) {
                                profiles.add(FacadeConverter.toFacade(profile));
                            }
                        }
                        callback.onData(profiles);
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }

                    @Override
                    public void onError(String code, String msg, Object extra) {
                        callback.onError(code, msg, extra);
                    }
                });
    }
}
