package com.taobao.homeai.homepage.fragment.maintab.follow;

import android.arch.lifecycle.MutableLiveData;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import org.json.JSONObject;

import app.media.JsonDataSource;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The follow tab's unread state: each load asks the server whether followed users posted
 * something new, and a successful reply's data (its "module" holds unreadUserAvatarUrl and
 * refreshInterval) becomes the unread data. A failed request keeps the last data.
 */
public class FollowUnreadManager extends JsonDataSource {

    private static final String API_NAME = "mtop.taobao.aihome.follow.unread";
    private static final String API_VERSION = "1.0";

    public MutableLiveData<JSONObject> getUnreadData() {
        return getData();
    }

    /**
     * Forgets the unread data, so observers get null until the next load answers.
     */
    public void clearUnread() {
        data.setValue(null);
    }

    @Override
    public void load() {
        MtopRequest request = new MtopRequest();
        request.setApiName(API_NAME);
        request.setVersion(API_VERSION);
        request.setNeedSession(true);
        RemoteBusiness.build(request).registeListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo pojo, Object requestContext) {
                if (response != null && response.getDataJsonObject() != null) {
                    data.postValue(response.getDataJsonObject());
                }
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object requestContext) {
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
            }
        }).startRequest();
    }
}
