package com.taobao.message.datasdk.facade.inter;

import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.ProfileParam;

import java.util.List;

/**
 * An account's profile lookups on one message channel.
 */
public interface IProfileServiceFacade {

    void listProfile(List<ProfileParam> params, FetchStrategy strategy, DataCallback<List<Profile>> callback);
}
