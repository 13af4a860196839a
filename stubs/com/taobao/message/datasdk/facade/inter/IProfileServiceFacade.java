// Stand-in for com.taobao.message.datasdk.facade.inter.IProfileServiceFacade, an interface that the first commit uses and holds in no file of its package, written from its callers: An account's profile lookups on one message channel.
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
