/*
 * Declares the request contract for following and unfollowing a target user; each call takes extra
 * string parameters and reports a wrapped follow response through an asynchronous callback.
 */
package com.fenrinex.homeai.interaction.component.follow.service;

import com.taobao.android.community.core.network.NetworkResponse2;

import java.util.HashMap;

import app.media.RequestService;
import app.media.ResultCallback2;

public interface FollowApi extends RequestService {

    void addFollow(String targetUserId, HashMap<String, String> extParams, ResultCallback2<NetworkResponse2<FollowResponseData>> callback);

    void removeFollow(String targetUserId, HashMap<String, String> extParams, ResultCallback2<NetworkResponse2<FollowResponseData>> callback);
}
