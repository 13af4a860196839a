/*
 * Builds video upload requests and runs them as RxJava Singles. buildParams makes an UploadRequest
 * with the fixed biz type "ihome_vod". upload wraps an asynchronous upload in a Single whose work
 * starts only when it is subscribed to; progress goes to the given Observer and the final result
 * to the Single through an UploadEmitter. cancelUpload passes a request to cancelAsync.
 */
package com.taobao.android.publisher.homemv.net;

import android.os.Handler;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.module.upload.UploadEmitter;
import com.taobao.taopai.business.module.upload.UploadRequest;

import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class VideoUploadHelper {
    public static transient volatile IpChange $ipChange;

    public static final String VIDEO_BIZ_TYPE = "ihome_vod";

    /**
     * The argument becomes the file path, despite its name; the biz type always comes from
     * VIDEO_BIZ_TYPE.
     */
    public static UploadRequest buildParams(String bizCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (UploadRequest) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/taopai/business/module/upload/as;", new Object[]{bizCode});
        }
        UploadRequest request = UploadRequest.videoRequestBuilder()
                .setFilePath(bizCode)
                .setBizType(VIDEO_BIZ_TYPE)
                .build();
        return request;
    }

    public static Single<com.uploader.export.e> upload(UploadRequest request, Observer<Integer> progressEmitter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Single) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/module/upload/as;Lio/reactivex/ae;)Lio/reactivex/ag;", new Object[]{request, progressEmitter});
        }
        // Defaults type to 0, which is passed unchanged to UploadEmitter.
        return upload(request, progressEmitter, 0);
    }

    public static Single<com.uploader.export.e> upload(UploadRequest request, Observer<Integer> progressEmitter, int type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Single) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/module/upload/as;Lio/reactivex/ae;I)Lio/reactivex/ag;", new Object[]{request, progressEmitter, new Integer(type)});
        }
        // Fetched once when upload() is called, not on each subscription, so every subscriber to
        // the returned Single shares this object.
        final com.uploader.export.g uploader = com.uploader.export.l.a();
        Single<com.uploader.export.e> observable =
                Single.create(new SingleOnSubscribe<com.uploader.export.e>() {
                    public transient volatile IpChange $ipChange;

                    @Override
                    public void subscribe(SingleEmitter<com.uploader.export.e> emitter) throws Exception {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("subscribe.(Lio/reactivex/ai;)V", new Object[]{this, emitter});
                            return;
                        }

                        // A new UploadEmitter is made for each subscription, so subscribing twice
                        // starts the upload twice.
                        UploadEmitter uploadEmitter =
                                new UploadEmitter(uploader, request, emitter, progressEmitter, type);
                        // new Handler() binds to the Looper of the subscribing thread, so that
                        // thread needs a Looper or the constructor throws.
                        uploader.uploadAsync(request, uploadEmitter, new Handler());
                    }
                });
        return observable;
    }

    public static boolean cancelUpload(UploadRequest request) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/module/upload/as;)Z", new Object[]{request})).booleanValue();
        }
        // Returns the boolean from cancelAsync; this method keeps no link to any Single from
        // upload().
        return com.uploader.export.l.a().cancelAsync(request);
    }

}
