// Stand-in for com.taobao.taopai2.material.res.MaterialResourceLoader, a class that the first commit uses and holds in no file of its package, written from its callers: Loads a material: its detail, then its resource package, unpacked.
package com.taobao.taopai2.material.res;

import android.util.Pair;

import com.taobao.taopai.material.request.materialfile.BasePublishController;
import com.taobao.taopai.material.request.materialfile.MaterialFileBusiness;
import com.taobao.taopai.material.request.materialfile.ProjectUtils;
import com.taobao.taopai2.material.MaterialDataServer;
import com.taobao.taopai2.material.materialdetail.MaterialDetailBean;
import com.taobao.taopai2.material.request.ResponseDataException;

import app.media.MaterialJsonFinder;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Loads a material: its detail, then its resource package, unpacked. Emits the download's progress
 * as (percent, null), then (100, the resource) and completes.
 */
public class MaterialResourceLoader {
    private final long id;
    private final MaterialDataServer server;

    public MaterialResourceLoader(long id, MaterialDataServer server) {
        this.id = id;
        this.server = server;
    }

    public Observable<Pair<Integer, MaterialResource>> load() {
        return server.fetchMaterialDetail(id).toObservable().flatMap(detail -> Observable.create(emitter -> fetchFile(detail, emitter)));
    }

    private static void fetchFile(MaterialDetailBean detail, ObservableEmitter<Pair<Integer, MaterialResource>> emitter) {
        ProjectUtils request = new ProjectUtils("material", detail.materialType, 0, String.valueOf(detail.tid),
                detail.resourceUrl, detail.modifiedTime);
        new MaterialFileBusiness(request, new BasePublishController() {
            @Override
            public void onSuccess(String url, String dirPath) {
                MaterialResource resource = new MaterialResource();
                resource.tid = detail.tid;
                resource.name = detail.name;
                resource.creatorName = detail.creatorName;
                resource.logoUrl = detail.logoUrl;
                resource.materialType = detail.materialType;
                resource.modifiedTime = detail.modifiedTime;
                resource.dirPath = dirPath;
                resource.materialJsonPath = MaterialJsonFinder.findMaterialJson(dirPath);
                emitter.onNext(new Pair<>(100, resource));
                emitter.onComplete();
            }

            @Override
            public void onProgress(String url, int progress) {
                emitter.onNext(new Pair<>(progress, null));
            }

            @Override
            public void onFailure(String url, String code, String message) {
                emitter.tryOnError(new ResponseDataException(code, message));
            }
        }).getMaterialFile();
    }
}
