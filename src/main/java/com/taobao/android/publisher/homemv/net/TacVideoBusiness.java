/*
 * A BaseTacBusiness subclass for a single video. setVideoId stores the id, getParams puts it under
 * the key "videoId", and getMsCode returns a fixed code that differs from the one in
 * TacDefaultBusiness. setVideoId has to run before getParams is read, or the map holds a null
 * value.
 */
package com.taobao.android.publisher.homemv.net;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.ArrayMap;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class TacVideoBusiness extends BaseTacBusiness {

    public static transient volatile IpChange $ipChange;

    /**
     * Stays null until setVideoId is called.
     */
    private String videoId;

    public void setVideoId(String videoId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, videoId});
        } else {
            this.videoId = videoId;
        }
    }

    public TacVideoBusiness(BusinessCallback callback) {
        super(callback);
    }

    @Override
    public
    @NonNull
    String getMsCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
        }
        //TODO 这个id是什么？
        return "2019070903";
    }

    @Override
    public
    @Nullable
    Map<String, String> getParams() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map<String, String>) ipChange.ipc$dispatch("e.()Ljava/util/Map;", new Object[]{this});
        }
        // Builds a fresh ArrayMap on each call, so a caller can change the returned map without
        // affecting later calls.
        Map<String, String> params = new ArrayMap<>();
        params.put("videoId", videoId);
        return params;
    }
}
