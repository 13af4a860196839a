/*
 * Declares a request service with two asynchronous removals, one of an activity and one of a vote,
 * each tied to a topic id, taking extra string parameters and delivering the response through a
 * callback.
 */
package com.taobao.homeai.topic.ui.topic.topicactivity.service;

import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.community.core.network.ResponseData;

import java.util.HashMap;

import app.media.RequestService;
import app.media.ResultCallback2;

public interface TopicActivityVoteService extends RequestService {

    public void removeActivity(String topicId, String activityId, HashMap<String, String> param, ResultCallback2<ApiResponse2<ResponseData>> callback);

    public void removeVote(String topicId, String voteId, HashMap<String, String> param, ResultCallback2<ApiResponse2<ResponseData>> callback);
}
