/*
 * Gets a track's local resource through MaterialRequestManager.getMusicResource and reports the
 * outcome through ResourceCallback. Only the latest load can report: each loadMusic disposes the
 * previous subscription before subscribing, and cancel disposes the current one. On success, the
 * wave path, file path and refrain start and end times are written into the given MusicInfo
 * itself, and that same object goes to onResourceReady. A null resource or an error leads to
 * onResourceFailed. Each method first defers to the static $ipChange hook when it is set.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai2.material.res.MusicResource;

import io.reactivex.disposables.Disposable;

/**
 * 音乐资源加载执行器
 */
public class MusicResourceLoader {
    public static transient volatile IpChange $ipChange;

    /**
     * Created on the first loadMusic and reused after that.
     */
    private MaterialRequestManager service;
    private ResourceCallback callback;
    /**
     * The latest load's subscription; it is not cleared when the load ends or is cancelled.
     */
    private Disposable disposable;

    /**
     * 资源加载回调
     */
    public interface ResourceCallback {
        void onResourceReady(MusicInfo musicInfo);

        void onResourceFailed(MusicInfo musicInfo);
    }

    /**
     * The callback is fixed for the life of the loader and receives the result of every load.
     */
    public MusicResourceLoader(ResourceCallback callback) {
        this.callback = callback;
    }

    /**
     * 加载音乐
     *
     * @param musicInfo 音乐信息
     */
    public void loadMusic(MusicInfo musicInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/music2/request/list/MusicInfo;)V", new Object[]{this, musicInfo});
            return;
        }
        // Disposing the earlier load stops a late result for the previous track from reaching the
        // callback after a newer track was requested.
        if (disposable != null) {
            disposable.dispose();
        }
        if (service == null) {
            service = new MaterialRequestManager();
        }
        // The first consumer handles emitted values and the second handles errors; the returned
        // Disposable is kept for the next load or for cancel.
        disposable = service.getMusicResource(
                musicInfo.musicId, musicInfo.vendorType
        ).subscribe(new ResultConsumer() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void accept(Object value) throws Exception {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, value});
                    return;
                }
                // The value arrives as Object and is cast, so a value that is not a MusicResource
                // throws ClassCastException here.
                onResource((MusicResource) value);
            }

            public void onResource(MusicResource resource) throws Exception {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/taopai2/material/res/MusicResource;)V", new Object[]{this, resource});
                } else if (resource != null) {
                    // The caller's MusicInfo is changed in place, so any code holding that object
                    // sees the new paths and times.
                    musicInfo.wavePath = resource.musicWavePath;
                    musicInfo.filePath = resource.musicPath;
                    musicInfo.refrainStartTime = resource.refrainStartTime;
                    musicInfo.refrainEndTime = resource.refrainEndTime;
                    callback.onResourceReady(musicInfo);
                } else {
                    // A null resource counts as a failure.
                    callback.onResourceFailed(musicInfo);
                }
            }
        }, new ResultConsumer() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void accept(Object value) throws Exception {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, value});
                    return;
                }
                onError((Throwable) value);
            }

            public void onError(Throwable throwable) throws Exception {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Ljava/lang/Throwable;)V", new Object[]{this, throwable});
                } else {
                    // The throwable is not passed on; the callback only learns which track failed.
                    callback.onResourceFailed(musicInfo);
                }
            }
        });
    }

    /**
     * Does nothing if no load was ever started; because the field is not cleared, a later
     * loadMusic disposes it again, which RxJava treats as a no-op.
     */
    public void cancel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else if (disposable != null) {
            disposable.dispose();
        }
    }
}
