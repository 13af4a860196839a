/*
 * Fetches a video on/off switch from a server request and caches it in a lazily created singleton.
 * postWhitelistRequest schedules fetchWhitelist on the calling thread's message queue.
 * fetchWhitelist sends the request, and its listener stores the result. isVideoEnabled therefore
 * returns false until a successful response says otherwise, and again after any failed request.
 */
package com.taobao.homeai.utils;

import android.os.Handler;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.foundation.TacRequest.MtopTacRequest;
import com.taobao.homeai.foundation.mtop.mtopfit.RequestFactory;
import com.taobao.tao.log.TLog;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;

/**
 * Description：视频开关白名单，从服务端获取videoEnable开关；
 */

public class VideoWhitelist {
    public static transient volatile IpChange $ipChange;

    private static final String logTag = VideoWhitelist.class.getSimpleName();

    private static VideoWhitelist instance = null;

    /**
     * Starts false and is written only through setVideoEnabled by the request listener.
     */
    private boolean videoEnabled = false;

    public static VideoWhitelist getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (VideoWhitelist) ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/utils/n;", new Object[0]);
        }
        if (instance == null) {
            instance = new VideoWhitelist();
        }
        return instance;
    }

    public boolean isVideoEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue();
        }
        return videoEnabled;
    }

    public void postWhitelistRequest() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        // new Handler() binds to the calling thread's Looper, so the calling thread must have one
        // or the constructor throws. The fetch then runs later on that same thread rather than
        // inline.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                fetchWhitelist();
            }
        });
    }

    public void fetchWhitelist() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        MtopTacRequest request = new MtopTacRequest();
        // The response carries its payload under this same code string and then under data, which
        // is where onSuccess reads videoEnable.
        request.setMsCodes("2019010900");
        RequestFactory.create(request, new IRemoteBaseListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(int i, MtopResponse response, BaseOutDo baseOutDo, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V",
                            new Object[]{this, new Integer(i), response, baseOutDo, o});
                    return;
                }
                // flag stays false unless every level is present and videoEnable is exactly
                // "true". A missing level throws JSONException, which is printed, and false is
                // still stored.
                boolean flag = false;
                try {
                    if (response != null && response.getDataJsonObject() != null
                            && response.getDataJsonObject().getJSONObject("2019010900") != null
                            && response.getDataJsonObject().getJSONObject("2019010900").getJSONObject("data") != null) {
                        String videoEnable = response.getDataJsonObject().getJSONObject("2019010900").getJSONObject("data")
                                .getString("videoEnable");
                        if ("true".equals(videoEnable)) {
                            flag = true;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Every success overwrites the cached value, so a later success without
                // videoEnable turns video off again.
                setVideoEnabled(VideoWhitelist.this, flag);
                TLog.loge(getLogTag(), "whitelist success");
            }

            @Override
            public void onSystemError(int i, MtopResponse response, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V",
                            new Object[]{this, new Integer(i), response, o});
                    return;
                }
                TLog.loge(getLogTag(), "whitelist onSystemError");
                // System errors and business errors both force video off instead of keeping an
                // earlier fetched value.
                setVideoEnabled(VideoWhitelist.this, false);
            }

            @Override
            public void onError(int i, MtopResponse response, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V",
                            new Object[]{this, new Integer(i), response, o});
                    return;
                }
                TLog.loge(getLogTag(), "whitelist onError");
                setVideoEnabled(VideoWhitelist.this, false);
            }
        }).execute();
    }

    public static String getLogTag() {
        return VideoWhitelist.logTag;
    }

    /**
     * Static setter used by the anonymous listener; returns the value it stored.
     */
    public static boolean setVideoEnabled(VideoWhitelist videoWhiteList, boolean newVideoEnabled) {
        videoWhiteList.videoEnabled=newVideoEnabled;
        return newVideoEnabled;
    }
}
