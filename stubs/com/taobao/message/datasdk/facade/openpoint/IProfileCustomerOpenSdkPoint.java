// Stand-in for com.taobao.message.datasdk.facade.openpoint.IProfileCustomerOpenSdkPoint, an interface that the first commit uses and holds in no file of its package, written from its callers: An open point registered per channel that answers profile requests of the biz types it supports from the app's own server; requestProfile returns true when it has taken the request over completely.
package com.taobao.message.datasdk.facade.openpoint;

import com.taobao.message.kit.param.UserContext;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.ProfileParam;

import java.util.List;

/**
 * An open point registered per channel that answers profile requests of the biz types it
 * supports from the app's own server; requestProfile returns true when it has taken the request
 * over completely.
 */
public interface IProfileCustomerOpenSdkPoint {
    void onInitContext(UserContext userContext);

    List<String> supportBizTypes();

    boolean requestProfile(List<ProfileParam> profileParams, DataCallback<List<Profile>> callback);
}
