package com.taobao.homeai.album.mtop;

import com.taobao.android.cmykit.liquid.network.MtopResultCallback;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Deletes an album (the album remove request, by album id), written from its caller: the callback
 * hears the whole response as JSON text on success, or the failure's code and message.
 */
public class AlbumDeleteRequest {

    private final MtopResultCallback callback;

    public AlbumDeleteRequest(MtopResultCallback callback) {
        this.callback = callback;
    }

    public void execute(long albumId) {
        final MtopTaobaoAihomeAlbumRemoveRequest request = new MtopTaobaoAihomeAlbumRemoveRequest();
        request.setAlbumId(albumId);
        RemoteBusiness.build(request).registeListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo pojo, Object requestContext) {
                byte[] data = response.getBytedata();
                callback.onSuccess(request, data == null ? "{}" : new String(data), false);
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object requestContext) {
                callback.onFailure(request, response.getRetCode() + ":" + response.getRetMsg(), false);
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
                onError(requestType, response, requestContext);
            }
        }).startRequest(MtopTaobaoAihomeAlbumRemoveResponse.class);
    }
}
