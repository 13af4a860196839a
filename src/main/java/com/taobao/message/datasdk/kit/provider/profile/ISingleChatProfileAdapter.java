/*
 * Narrower profile adapter with a single list lookup and a timeout getter; it shares the
 * IdentifierSupport and InitializeSupport bases with IProfileAdapter but does not extend it.
 */
package com.taobao.message.datasdk.kit.provider.profile;

import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.tool.callback.RequestCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;
import com.taobao.message.service.inter.tool.support.InitializeSupport;

import java.util.List;

public interface ISingleChatProfileAdapter extends IdentifierSupport, InitializeSupport {

    void listProfile(List<ProfileParam> profileParamList, RequestCallback requestCallback);

    /**
     * 接口超时时长
     */
    long getProfileTimeOutTime();
}
