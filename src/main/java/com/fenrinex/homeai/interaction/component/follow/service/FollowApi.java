package com.fenrinex.homeai.interaction.component.follow.service;

import com.taobao.android.community.common.Callback2;
import com.taobao.android.community.core.network.NetworkResponse2;

import java.util.HashMap;

import app.media.RequestService;

/**
 * FollowService implements this. Any extParams given are sent nested under the "ext" request key.
 */
public interface FollowApi extends RequestService {

    void addFollow(String targetUserId, HashMap<String, String> extParams, Callback2<NetworkResponse2<FollowResponseData>> callback);

    void removeFollow(String targetUserId, HashMap<String, String> extParams, Callback2<NetworkResponse2<FollowResponseData>> callback);
}
