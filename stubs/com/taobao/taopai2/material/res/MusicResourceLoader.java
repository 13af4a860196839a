// Stand-in for com.taobao.taopai2.material.res.MusicResourceLoader, a class that the first commit uses and holds in no file of its package, written from its callers: Loads a piece of music: its detail, then its music file and (when it has one) its wave file, into the download cache.
package com.taobao.taopai2.material.res;

import android.text.TextUtils;

import com.taobao.downloader.DownloadCore;
import com.taobao.taopai2.material.MaterialDataServer;
import com.taobao.taopai2.material.musicdetail.MusicItemBean;
import com.taobao.taopai2.material.request.ResponseDataException;

import java.io.File;

import app.media.DownloadItem;
import app.media.DownloadListener;
import app.media.DownloadParam;
import app.media.DownloadRequest;
import app.media.MaterialCachePaths;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Loads a piece of music: its detail, then its music file and (when it has one) its wave file,
 * into the download cache. Emits the music ready to use.
 */
public class MusicResourceLoader {
    private final String id;
    private final int vendorType;
    private final MaterialDataServer server;

    public MusicResourceLoader(String id, int vendorType, MaterialDataServer server) {
        this.id = id;
        this.vendorType = vendorType;
        this.server = server;
    }

    public Observable<MusicResource> load() {
        return server.fetchMusicDetail(id, vendorType).toObservable().flatMap(item -> Observable.create(emitter -> download(item, emitter)));
    }

    private void download(MusicItemBean item, ObservableEmitter<MusicResource> emitter) {
        String dirPath = MaterialCachePaths.getDownloadFilePath("music_" + id, vendorType);
        if (dirPath == null) {
            emitter.tryOnError(new ResponseDataException("no_download_dir", ""));
            return;
        }
        MusicResource music = new MusicResource();
        music.id = id;
        music.vendorType = vendorType;
        music.name = item.name;
        music.artists = item.artists;
        music.logoUrl = item.logoUrl;
        music.duration = item.duration;
        music.liked = item.liked;
        music.refrainStartTime = item.refrainStartTime;
        music.refrainEndTime = item.refrainEndTime;

        DownloadRequest request = new DownloadRequest();
        request.downloadParam.fileStorePath = dirPath;
        request.downloadParam.bizId = "material";
        DownloadItem musicItem = new DownloadItem();
        musicItem.url = item.downloadUrl;
        musicItem.name = "music";
        request.downloadList.add(musicItem);
        if (!TextUtils.isEmpty(item.musicWaveUrl)) {
            DownloadItem waveItem = new DownloadItem();
            waveItem.url = item.musicWaveUrl;
            waveItem.name = "wave";
            request.downloadList.add(waveItem);
        }
        DownloadCore.getInstance().download(request, new DownloadListener() {
            @Override
            public void onDownloadProgress(int progress) {
            }

            @Override
            public void onDownloadError(String url, int errorCode, String message) {
                emitter.tryOnError(new ResponseDataException(String.valueOf(errorCode), message));
            }

            @Override
            public void onDownloadFinish(String url, String path) {
                if (TextUtils.equals(url, item.downloadUrl)) {
                    music.musicPath = path;
                    music.filePath = path;
                } else {
                    music.musicWavePath = path;
                }
            }

            @Override
            public void onDownloadStateChange(String url, boolean downloading) {
            }

            @Override
            public void onFinish(boolean success) {
                if (success && music.musicPath != null && new File(music.musicPath).exists()) {
                    emitter.onNext(music);
                    emitter.onComplete();
                } else {
                    emitter.tryOnError(new ResponseDataException("download_failed", ""));
                }
            }

            @Override
            public void onNetworkLimit(int type, DownloadParam param, NetworkLimitCallback callback) {
            }
        });
    }
}
