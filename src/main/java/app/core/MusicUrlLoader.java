/*
 * Turns a music id and type into a local audio file: it asks DataService for the music URL,
 * downloads that URL into the music file cache as .mp3, and reports the local path.
 * requestMusicUrl subscribes UrlSuccessConsumer and UrlErrorConsumer, which call back into
 * handleUrlModel and handleUrlError. A null model, an empty URL or a request error becomes onError
 * with a fixed message, and a cache failure becomes onFailure with the cache's reason. Success
 * becomes onSuccess with the absolute path. The listener is set only by the two-argument
 * constructor.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.music2.request.url.MusicUrlModel;
import com.taobao.taopai.business.request.DataService;

public class MusicUrlLoader {
    public static transient volatile IpChange $ipChange;
    private Context context;
    private DataService dataService;
    private MusicUrlListener listener;

    public interface MusicUrlListener {
        void onError(String message);

        void onFailure(String reason);

        void onSuccess(String path);
    }

    public static MusicUrlListener getListener(MusicUrlLoader musicUrlLoader) {
        return musicUrlLoader.listener;
    }

    public MusicUrlLoader(Context context) {
        this.context = context;
        this.dataService = DataService.newInstance(context);
    }

    public MusicUrlLoader(Context context, MusicUrlListener musicUrlListener) {
        this(context);
        this.listener = musicUrlListener;
    }

    public void requestMusicUrl(String musicId, int type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;I)V", new Object[]{this, musicId, new Integer(type)});
        } else {
            // Success and error go to separate consumer objects that each hold this loader and
            // call its public handlers.
            this.dataService.getMusicUrl(musicId, type).subscribe(new UrlSuccessConsumer(this), new UrlErrorConsumer(this));
        }
    }

    /**
     * Public final entry points let the consumer classes reach the private handlers.
     */
    public final void handleUrlModel(MusicUrlModel musicUrlModel) {
        onUrlResponse(musicUrlModel);
    }

    private void onUrlResponse(MusicUrlModel musicUrlModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/music2/request/url/MusicUrlModel;)V", new Object[]{this, musicUrlModel});
        } else if (musicUrlModel == null) {
            notifyError("url response null");
        } else if (TextUtils.isEmpty(musicUrlModel.url)) {
            notifyError("music url is null");
        } else {
            downloadMusic(musicUrlModel.url);
        }
    }

    public final void handleUrlError(Throwable th) {
        onUrlError(th);
    }

    private void onUrlError(Throwable th) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/Throwable;)V", new Object[]{this, th});
        } else {
            notifyError("request music url fail");
        }
    }

    public void downloadMusic(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, url});
        } else {
            // A new DownloadCallback per download; it reads the listener when the download
            // finishes, not when it starts.
            FileCacheManager.getMusicCache(this.context).fetchFileByUrl(url, new DownloadCallback(), true, ".mp3");
        }
    }

    private void notifyError(String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, message});
        } else if (this.listener != null) {
            this.listener.onError(message);
        }
    }

    /**
     * Non-static inner class with a private constructor, so only downloadMusic creates it and it
     * always reports to its enclosing loader's listener.
     */
    public class DownloadCallback implements FileCacheManager.FetchCallback {
        public static transient volatile IpChange $ipChange;

        private DownloadCallback() {
        }

        @Override
        public void onSuccess(FileCacheManager.CacheResult cacheResult) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ltb/dtb$b;)V", new Object[]{this, cacheResult});
            } else if (cacheResult != null && MusicUrlLoader.getListener(MusicUrlLoader.this) != null) {
                MusicUrlLoader.getListener(MusicUrlLoader.this).onSuccess(cacheResult.file.getAbsolutePath());
            }
        }

        @Override
        public void onFailure(FileCacheManager.CacheResult cacheResult) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.(Ltb/dtb$b;)V", new Object[]{this, cacheResult});
            } else if (MusicUrlLoader.getListener(MusicUrlLoader.this) != null) {
                // The cache's reason string is passed on unchanged.
                MusicUrlLoader.getListener(MusicUrlLoader.this).onFailure(cacheResult.reason);
            }
        }

        /**
         * onProgress(int) and onEmpty do nothing unless $ipChange is set.
         */
        @Override
        public void onProgress(int progress) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(progress)});
            }
        }

        @Override
        public void onEmpty() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
            }
        }
    }
}
