package com.taobao.mediaplay;

import com.taobao.avplayer.DWNetworkAdapter;
import com.taobao.avplayer.common.NetworkCallback;
import com.taobao.avplayer.core.model.DWRequest;
import com.taobao.avplayer.core.model.DWResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Picks the url a video plays from (written from its caller, the player instance): a url given
 * with the video is played as it is; else the video's play info is asked for by its id, and the
 * answer's url and stream info go into the play context.
 */
public class PlayManager {
    private final MediaPlayControlContext context;
    private final Map<String, String> playExpParams = new HashMap<>();

    public PlayManager(MediaPlayControlContext context) {
        this.context = context;
    }

    public void pickVideoUrl(final PlayResultListener listener) {
        if (context.getVideoUrl() != null && context.getVideoUrl().length() > 0) {
            listener.onPick(false, null);
            return;
        }
        DWRequest request = new DWRequest();
        request.apiName = "mtop.shop.interactive.video.playinfo";
        request.apiVersion = "1.0";
        request.paramMap = new HashMap<>();
        request.paramMap.put("videoId", context.mVideoId);
        request.paramMap.put("from", context.mBusinessId);
        new DWNetworkAdapter().sendRequest(new NetworkCallback() {
            @Override
            public void onSuccess(DWResponse response) {
                String url = response == null || response.data == null ? null : response.data.optString("videoUrl", null);
                if (url != null) {
                    context.setVideoUrl(url);
                    context.setStreamInfo(response.data.optBoolean("h265"), response.data.optInt("length"),
                            response.data.optString("cacheKey", null), response.data.optString("definition", null));
                }
                listener.onPick(url != null, null);
            }

            @Override
            public void onError(DWResponse response) {
                listener.onPick(false, response == null ? null : response.errorCode);
            }
        }, request);
    }

    /** The pick's experiment parameters for the play's tracking. */
    public Map<String, String> getPlayExpParams() {
        return playExpParams;
    }
}
