/*
 * Uploads a local file for messaging and reports progress, completion and errors to a
 * FileUpdateListener. There are two routes. A combined image-and-video upload is submitted through
 * DataService on the UI handler, and a follow-up remote query then fetches the playable video URL
 * before the listener finishes. Every other type goes through a single FileUploadBusiness, using
 * an upload code chosen from the type. Network availability is checked before either route, and
 * failures reach the listener as string codes, including the two error constants declared here.
 */
package com.taobao.message.launcher.provider;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.provider.FileSyncProvider;
import com.taobao.message.kit.provider.listener.FileDownloadListener;
import com.taobao.message.kit.provider.listener.FileUpdateListener;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.launcher.upload.FileUploadBusiness;
import com.taobao.message.launcher.upload.taopai.MtopTaobaoCloudvideoVideoQueryRequest;
import com.taobao.message.launcher.upload.taopai.Resources;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.share.c;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.domain.b;

/**
 * Holds one FileUploadBusiness, built in the constructor and reused by every upload that is not
 * the combined image-and-video type.
 */
public class TaoFileSyncProvider implements FileSyncProvider {
    public final static String UPLOAD_CODE_IM_DEBUG_OSS = "amp-img";
    /**
     * Upload code used only when the type is UPLOAD_TYPE_VIDEO.
     */
    public final static String UPLOAD_CODE_IM_OSS = "amp-img-oss";

    /**
     * These three values are passed unchanged to DataService.submitVideo on the combined
     * image-and-video route.
     */
    private final static String videoBizType = "msg_video";
    private final static String posterBizType = "m_tb_svideo_preimg";

    private final static String bizCode = "msg_video";

    /**
     * Upload code for every type other than video. For the combined type it is chosen but only
     * written to the debug log, because that route never reads imUploadCode.
     */
    public final static String UPLOAD_CODE_MEDIA = "amp";
    private static final String TAG = "TaoFileSyncProvider";
    /**
     * 没有配置本地图片
     */
    public static final String ERR_NO_LOCAL_PIC = "-101";
    /**
     * 抛出异常
     */
    public static final String ERR_THROW_THROWABLE = "-102";
    private FileUploadBusiness fileUploadBusiness;
    public TaoFileSyncProvider(){
        fileUploadBusiness = new FileUploadBusiness();
    }

    /**
     * Results come back only through the listener, which may be null; every callback checks it
     * first. For the combined type, extMap must carry a String under "localPic", and identifier
     * selects the account whose user id is attached to the follow-up video query.
     */
    @Override
    public void uploadFile(FileUploadType type, final String filePath, final FileUpdateListener listener, final Map<String,Object> extMap, final String identifier) {
        // With no network, the listener gets code "100" at once and nothing is uploaded.
        if(!NetworkUtil.isNetworkAvailable(Env.getApplication().getApplicationContext())){
            if(listener != null){
                listener.onError("100","network is not available");
            }
            return;
        }
        // UPLOAD_TYPE_VIDEO maps to "amp-img-oss" and every other type maps to "amp".
        String imUploadCode;
        if(FileUploadType.UPLOAD_TYPE_VIDEO == type){
            imUploadCode = UPLOAD_CODE_IM_OSS;
        }else {
            imUploadCode = UPLOAD_CODE_MEDIA;
        }
        if(MessageLog.isDebug()){
            MessageLog.d(TAG, "begin uploadFile("+filePath+","+imUploadCode);
        }
        if (FileUploadType.UPLOAD_TYPE_IMAGE_AND_VIDEO == type){
            // Only a String value counts. A missing key or a value of any other type, such as an
            // Integer, falls to the ERR_NO_LOCAL_PIC branch below.
            Object localPic = extMap.get("localPic");
            if (localPic instanceof String){
                // The submission is posted to the UI handler, so uploadFile returns before any
                // work starts, and every listener call on this route happens later.
                UIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        DataService service = new DataService();
                        // The title is fixed as "no title". The two trailing null arguments are
                        // passed as shown, and the observer below only forwards progress and
                        // errors, while the result is handled by the subscribe callback.
                        service.submitVideo( "no title", filePath, (String)extMap.get("localPic"), videoBizType,
                                posterBizType, bizCode, new Observer<Integer>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onNext(Integer value) {
                                        // Null progress values are dropped rather than forwarded.
                                        if(listener != null && value != null){
                                            listener.onProgress(value);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // String.valueOf turns a null exception message into the
                                        // text "null", so the listener always receives a non-null
                                        // message.
                                        MessageLog.e(TAG, "update failure",e);
                                        if(listener != null){
                                            listener.onError(ERR_THROW_THROWABLE, String.valueOf(e.getMessage()));
                                        }
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                },null,null)
                                .subscribe((c shareResult, Throwable throwable) -> {
                                    // The callback receives either a result or a throwable. A
                                    // throwable is reported with ERR_THROW_THROWABLE, and a result
                                    // starts the second, query step.
                                    if (throwable != null) {
                                        MessageLog.e(TAG, "update failure", throwable);
                                        if (listener != null) {
                                            listener.onError(ERR_THROW_THROWABLE, String.valueOf(throwable.getMessage()));
                                            return;
                                        }
                                    } else {
                                        MessageLog.e(TAG, "video upload result: " + shareResult.d);
                                        // The query is keyed by the result's d field, the same
                                        // value later returned under "videoId".
                                        MtopTaobaoCloudvideoVideoQueryRequest request = new MtopTaobaoCloudvideoVideoQueryRequest();
                                        request.setVideoId(shareResult.d);
                                        // The request is bound to the user id of the account found
                                        // by identifier, and this listener decides the outcome of
                                        // the whole combined upload.
                                        CMRemoteBusiness.build(request, Long.valueOf(AccountContainer.getInstance().getAccount(identifier).getUserId())).registerListener(new IRemoteBaseListener() {
                                            @Override
                                            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                                                if (baseOutDo != null && baseOutDo instanceof com.taobao.message.launcher.upload.taopai.MtopTaobaoCloudvideoVideoQueryResponse){
                                                    com.taobao.message.launcher.upload.taopai.MtopTaobaoCloudvideoVideoQueryResponseData data = ((com.taobao.message.launcher.upload.taopai.MtopTaobaoCloudvideoVideoQueryResponse)baseOutDo).getData();
                                                    // Only the first resource is read; with no resources
                                                    // or an empty video URL the listener gets onError
                                                    // for this upload.
                                                    if (data != null && data.getResources() != null && data.getResources().size() > 0){
                                                        Resources resources = data.getResources().get(0);
                                                        if (resources != null && !TextUtils.isEmpty(resources.getVideo_url())){
                                                            String remoteImageUrl = resources.getVideo_url();
                                                            if(listener != null){
                                                                // On success the remote video URL becomes the first
                                                                // argument, and the info map carries the result's d
                                                                // and c fields under "videoId" and "pic".
                                                                Map<String,Object> info = new HashMap<String, Object>();
                                                                info.put("videoId",shareResult.d); // VideoId
                                                                info.put("pic",shareResult.c);
                                                                listener.onFinish(remoteImageUrl,info);
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                                // Reached whenever the response type, data, resource
                                                // list or first video URL is missing, so the
                                                // listener still gets a terminal error instead of
                                                // silence.
                                                if (listener != null) {
                                                    listener.onError(ERR_THROW_THROWABLE, "video url is empty");
                                                }
                                            }

                                            @Override
                                            public void onError(int i, MtopResponse mtopResponse, Object o) {
                                                // The numeric code is passed on as text, so 500
                                                // reaches the listener as "500". If mtopResponse is
                                                // null, nothing is reported.
                                                if(listener != null && mtopResponse != null){
                                                    listener.onError(String.valueOf(i), mtopResponse.getRetMsg());
                                                }
                                            }

                                            @Override
                                            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                                                // System errors are mapped in the same way as
                                                // business errors.
                                                if(listener != null && mtopResponse != null){
                                                    listener.onError(String.valueOf(i), mtopResponse.getRetMsg());
                                                }
                                            }
                                        }).startRequest(com.taobao.message.launcher.upload.taopai.MtopTaobaoCloudvideoVideoQueryResponse.class);
                                    }
                                });
                    }
                });
            }else{
                // Reported synchronously, before anything is posted to the UI handler.
                if(listener != null){
                    listener.onError(ERR_NO_LOCAL_PIC, "localPic is null");
                }
            }
        }else {
            // All non-combined types take this route, with the upload code chosen above.
            fileUploadBusiness.uploadFile(imUploadCode, filePath, new FileUploadBaseListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(int i) {
                    if(listener != null){
                        listener.onProgress(i);
                    }
                }

                @Override
                public void onFinish(b b, String objectKey) {
                    if(MessageLog.isDebug()){
                        MessageLog.d(TAG,"uploadFile.onFinish("+b+","+objectKey+")");
                    }
                    // The object key is passed as the finished location, with a null info map,
                    // unlike the map the combined route supplies.
                    if(listener != null){
                        listener.onFinish(objectKey,null);
                    }
                }

                @Override
                public void onFinish(String s) {
                    // This single-string finish callback only logs and never notifies the
                    // listener.
                    if(MessageLog.isDebug()){
                        MessageLog.d(TAG,"uploadFile.onFinish("+s+")");
                    }
                }

                @Override
                public void onError(String s, String s1) {
                    // The two-argument error callback only logs; it never notifies the listener.
                    MessageLog.e(TAG,"uploadFile.onError("+s+","+s1+")");
                }

                @Override
                public void onError(String s, String s1, String s2) {
                    MessageLog.e(TAG,"uploadFile.onError("+s+","+s1+","+s2+")");
                    // The first argument is logged but dropped, and the second and third become
                    // the listener's error code and message.
                    if(listener != null){
                        listener.onError(s1,s2);
                    }
                }

            });
        }
    }

    @Override
    public void downloadFile(String remoteUrl, String localUrl, FileDownloadListener listener, Map<String ,Object> extMap) {

    }
}
