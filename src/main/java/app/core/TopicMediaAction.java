/*
 * Resolves a topic id into the media it points to and hands that media to a TopicMediaListener.
 * requestTopicMedia and requestGoodsDetail post messages to a private HandlerThread, whose
 * handleMessage issues the DataService request. topicCallback then chooses by the topic's material
 * type to download a sticker zip, download music, or start a TemplateRecordAction, and the
 * matching cache callback fills the paster or MusicInfo and calls the listener. Fields saved in
 * handleTopic are read later by the download callbacks. release stops the worker thread.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.base.RequestListener;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.business.request.topic.GoodsDetailModel;
import com.taobao.taopai.business.request.topic.TopicModel;

import mtopsdk.mtop.domain.MtopResponse;

//资源初始化，根据topic信息获取资源信息，音乐或贴纸等；

public class TopicMediaAction implements Handler.Callback {
    /**
     * Static hook checked at the top of most methods: when non-null, the call and its arguments go
     * to ipc$dispatch and the method returns at once.
     */
    public static transient volatile IpChange $ipChange;


    /**
     * One bean shared by every sticker request on this instance; downloadZip sets its URL and
     * zipCallback fills the rest.
     */
    private PasterItemBean paster = new PasterItemBean();
    private MusicInfo music;
    /**
     * Set from the topic in handleTopic and copied into the paster when its zip arrives.
     */
    private String tid = "";
    private String logoUrl;
    private String downloadUrl;
    private String materialType;
    /**
     * The last topic received; zipCallback reads its logo URL as the paster cover.
     */
    private TopicModel topicModel;
    private Context context;
    /**
     * Receives every result; some paths check it for null and others call it directly.
     */
    private TopicMediaListener listener;

    /**
     * Runs the data service requests off the calling thread; stays alive until release quits it.
     */
    private HandlerThread workerThread;

    private DataService dataService;
    /**
     * Bound to the worker thread's looper with this class as callback, so every posted message
     * reaches handleMessage on that thread.
     */
    private Handler handler;





    /**
     * Starts the worker thread at once, so each instance owns a live thread until release is
     * called.
     */
    public TopicMediaAction(Context context, TopicMediaListener listener) {
        this.context = context;
        this.listener = listener;
        dataService = DataService.newInstance(context);

        workerThread = new HandlerThread("topicMediaAction");
        workerThread.start();
        handler = new Handler(workerThread.getLooper(), this);

    }


    @Override
    public boolean handleMessage(Message msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z", new Object[]{this, msg});
        }
        // 100 starts a topic lookup and 101 a goods lookup; any other value is ignored but still
        // returned as handled.
        switch (msg.what) {
            case 100:
                Bundle data = msg.getData();
                String tid = (String) data.get("key_tid");
                dataService.getTopicMedia(tid, topicCallback);
                break;
            case 101:
                Bundle data1 = msg.getData();
                String goodsId = (String) data1.get("goods_id");
                dataService.getGoodsDetail(goodsId, goodsCallback);
                break;
        }
        return true;
    }

    /**
     * Returns right away; the tid travels in the message bundle under "key_tid" and the result
     * comes back through topicCallback.
     */
    public void requestTopicMedia(String tid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, tid});
            return;
        }


        Message message = handler.obtainMessage();
        message.what = 100;
        Bundle data = new Bundle();
        data.putString("key_tid", tid);
        message.setData(data);
        handler.sendMessage(message);
    }

    /**
     * Posts a goods lookup under message code 101 with the id stored as "goods_id"; its response
     * goes to goodsCallback.
     */
    public void requestGoodsDetail(String goodsId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, goodsId});
            return;
        }
        Message message = handler.obtainMessage();
        message.what = 101;
        Bundle data = new Bundle();
        data.putString("goods_id", goodsId);
        message.setData(data);
        handler.sendMessage(message);
    }

    /**
     * Records the URL on the shared paster before the fetch, then asks the paster cache for the
     * file as a .zip; zipCallback handles the outcome.
     */
    private void downloadZip(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }
        paster.zipUrl = url;
        FileCacheManager.getPasterCache(context).fetchFile(url, zipCallback, ".zip");
    }

    /**
     * Music needs extraInfo for both its metadata and its download URL, so without it the listener
     * gets an error and nothing is fetched.
     */
    private void downloadMusic(TopicModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/request/topic/TopicModel;)V", new Object[]{this, model});
            return;
        }
        if (model.extraInfo == null) {
            if (listener != null) {
                listener.onError("资源加载失败");
            }
            return;
        }
        buildMusicInfo(model);
        // The file is fetched as .mp3 and musicCallback then hands it to applyMusicFile.
        FileCacheManager.getMusicCache(context).fetchFile(model.extraInfo.downloadUrl, musicCallback, ".mp3");
    }


    /**
     * Must run after downloadMusic's extraInfo check, because it reads duration and download URL
     * from extraInfo while checking only the model for null.
     */
    private void buildMusicInfo(TopicModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/request/topic/TopicModel;)V", new Object[]{this, model});
            return;
        }
        music = new MusicInfo();
        if (model != null) {
            music.filePath = "0123456";
            music.logo = model.logoUrl;
            music.name = model.name;
            music.duration = model.extraInfo.duration;
            music.url = model.extraInfo.downloadUrl;
        }
    }

    /**
     * Relies on music built by buildMusicInfo before the fetch; the listener is called without a
     * null check here.
     */
    private void applyMusicFile(FileCacheManager.CacheResult result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/dtb$b;)V", new Object[]{this, result});
            return;
        }
        // Replaces filePath with the downloaded file's absolute path, then sets state to 0 before
        // the listener sees the music.
        music.filePath = result.file.getAbsolutePath();
        music.state = 0;
        listener.onMusicReady(music);
    }


    /**
     * Quitting the looper stops the worker thread, so requests posted after this are not handled.
     */
    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        if (workerThread != null) {
            workerThread.quit();
        }
    }

    /**
     * Each callback matches one path: onPasterReady for type "5", onMusicReady for "7",
     * onParamsReady from a TemplateRecordAction for "13", and onError for failures.
     */
    public interface TopicMediaListener {
        void onMusicReady(MusicInfo music);

        void onPasterReady(PasterItemBean paster);

        void onError(String msg);

        void onParamsReady(TemplateRecordAction.RecordParams params);


    }

    /**
     * Handles the topic lookup issued from handleMessage; both failure and error go to
     * handleError.
     */
    private final RequestListener<TopicModel> topicCallback = new RequestListener<TopicModel>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onSuccess(TopicModel data) {
            handleTopic(data);
        }

        @Override
        public void onFailure(MtopResponse response) {
            handleError(response);
        }

        public void handleTopic(TopicModel data) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/request/topic/TopicModel;)V", new Object[]{this, data});
                return;
            }
            // A null topic ends the request silently, with no listener call.
            if (data == null) {
                return;
            }
            topicModel = data;
            materialType = data.materialType;
            logoUrl = data.logoUrl;
            tid = data.tid;
            // downloadUrl changes only when extraInfo is present; otherwise any value from an
            // earlier topic stays.
            if (data.extraInfo != null) {
                downloadUrl = data.extraInfo.downloadUrl;
            }
            // materialType must be non-null here, since a switch on a null String throws
            // NullPointerException; types other than "5", "7" and "13" start nothing and no
            // callback follows.
            switch (materialType) {
                case "5":
                    downloadZip(downloadUrl);
                    break;
                case "7":
                    //第一步下载音乐
                    downloadMusic(data);
                    break;
                case "13":
                    //载入模板
                    TemplateRecordAction action = new TemplateRecordAction(context);
                    action.start(downloadUrl, listener, data);
                    break;

            }
        }

        // Topic lookup failures reach the listener only as a fixed message; the response itself is
        // not passed on.
        public void handleError(MtopResponse response) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, response});
                return;
            }

            if (listener != null) {
                listener.onError("资源加载失败");
            }
        }

        @Override
        public void onError(MtopResponse response) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, response});
                return;
            }
            handleError(response);
        }
    };

    /**
     * Goods lookups are issued but every outcome is ignored here, so requestGoodsDetail never
     * calls the listener.
     */
    private final RequestListener<GoodsDetailModel> goodsCallback = new RequestListener<GoodsDetailModel>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onSuccess(GoodsDetailModel data) {

        }

        @Override
        public void onFailure(MtopResponse response) {

        }

        @Override
        public void onError(MtopResponse response) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, response});
                return;
            }
        }
    };
    /**
     * Completes a sticker download started by downloadZip.
     */
    private final FileCacheManager.FetchCallback zipCallback = new FileCacheManager.FetchCallback() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onSuccess(FileCacheManager.CacheResult result) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ltb/dtb$b;)V", new Object[]{this, result});
                return;
            }
            // Status is set to 1 and the tid comes from the most recent topic handled.
            paster.tid = tid;
            paster.status = 1;
            paster.zipPath = result.file;
            paster.url = result.url;
            // topicModel was set in handleTopic before downloadZip ran, so the cover is that
            // topic's logo.
            paster.coverUrl = topicModel.logoUrl;
            listener.onPasterReady(paster);
        }

        @Override
        public void onEmpty() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
                return;
            }

        }

        @Override
        public void onProgress(int errorCode) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(errorCode)});
                return;
            }

        }

        @Override
        public void onFailure(FileCacheManager.CacheResult result) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.(Ltb/dtb$b;)V", new Object[]{this, result});
                return;
            }
            // A failed sticker download reports a fixed message and leaves the paster partly
            // filled.
            if (listener != null) {
                listener.onError("资源加载失败");
            }
        }
    };
    /**
     * Completes a music download started by downloadMusic; only success and failure reach the
     * listener.
     */
    private final FileCacheManager.FetchCallback musicCallback = new FileCacheManager.FetchCallback() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onSuccess(FileCacheManager.CacheResult result) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ltb/dtb$b;)V", new Object[]{this, result});
                return;
            }
            applyMusicFile(result);
        }

        @Override
        public void onEmpty() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
                return;
            }

        }

        @Override
        public void onProgress(int errorCode) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(errorCode)});
                return;
            }

        }

        @Override
        public void onFailure(FileCacheManager.CacheResult result) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.(Ltb/dtb$b;)V", new Object[]{this, result});
                return;
            }
            // A failed music download reports a fixed message; music keeps the values from
            // buildMusicInfo.
            if (listener != null) {
                listener.onError("资源加载失败");
            }
        }
    };

}
