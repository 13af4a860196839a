package com.taobao.homeai.topic.ui.topic.createTopic.mtop;

import com.alibaba.fastjson.JSON;
import com.taobao.android.cmykit.liquid.network.IHomeMtopErrorInfo;
import com.taobao.android.cmykit.liquid.network.MtopRequestCallback;
import com.taobao.homeai.foundation.mtop.mtopfit.RequestFactory;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Creates a topic in a group: the topic's fields go as one createInfo (mtop.taobao.aihome.topic.create,
 * the request whose info carries the notify-the-members flag), and the reply's data, as JSON text, or
 * the error goes to the callback.
 */
public class AddTopicRequest {
    private final MtopRequestCallback callback;
    private final String bizName;

    public AddTopicRequest(MtopRequestCallback callback, String bizName) {
        this.callback = callback;
        this.bizName = bizName;
    }

    /**
     * The topic starts now and ends at endTime (ms); notice "true" tells the group's members.
     */
    public void addTopic(long groupId, long endTime, String title, String logo, String description, String bgColor, String notice) {
        CreateInfo info = new CreateInfo();
        info.groupId = groupId;
        info.beginTime = System.currentTimeMillis();
        info.endTime = endTime;
        info.title = title;
        info.logo = logo;
        info.description = description;
        info.bgColor = bgColor;
        info.noticeGroupMember = Boolean.parseBoolean(notice);
        final MtopTaobaoAihomeTopicCreateRequest request = new MtopTaobaoAihomeTopicCreateRequest();
        request.setCreateInfo(JSON.toJSONString(info));
        RequestFactory.create(request, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int type, MtopResponse response, BaseOutDo out, Object context) {
                callback.onRequestSuccess(request, String.valueOf(response.getDataJsonObject()), false);
            }

            @Override
            public void onError(int type, MtopResponse response, Object context) {
                fail(request, response);
            }

            @Override
            public void onSystemError(int type, MtopResponse response, Object context) {
                fail(request, response);
            }
        }).startRequest();
    }

    private void fail(MtopTaobaoAihomeTopicCreateRequest request, MtopResponse response) {
        callback.onRequestFailure(request, new IHomeMtopErrorInfo(response.getRetCode(), response.getRetMsg()).toString(), false);
    }
}
