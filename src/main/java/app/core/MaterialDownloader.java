/*
 * Resolves a material id to its download URL and fetches the zip into the paster file cache. It
 * tells an optional listener the URL first and the downloaded file later. load goes through
 * MaterialLoader, which calls back onMaterialLoaded on this object. That method starts the fetch
 * with this object as the FetchCallback, and onSuccess passes the cached file on. A failed fetch,
 * progress, an empty result or a missing URL produce no listener call. Apart from the
 * constructors, each method diverts to ipc$dispatch when $ipChange is set.
 */
package app.core;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.request.paster.MaterialContent;

import java.io.File;

public class MaterialDownloader implements MaterialLoader.MaterialListener, FileCacheManager.FetchCallback {
    public static transient volatile IpChange $ipChange;
    private Context context;
    private MaterialLoader loader;
    private MaterialDownloadListener listener;

    public interface MaterialDownloadListener {
        void onFileDownloaded(File file);

        void onUrlReady(String url);
    }

    public MaterialDownloader(Context context) {
        this(context, null);
    }

    public MaterialDownloader(Context context, MaterialDownloadListener materialDownloadListener) {
        this.context = context;
        // The loader reports back to this object through onMaterialLoaded.
        this.loader = new MaterialLoader(context, this);
        this.listener = materialDownloadListener;
    }

    public void load(String materialId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, materialId});
        } else {
            this.loader.loadMaterial(materialId);
        }
    }

    @Override // app.core.MaterialLoader.MaterialListener
    public void onMaterialLoaded(String materialId, MaterialContent materialContent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/taopai/business/request/paster/MaterialContent;)V", new Object[]{this, materialId, materialContent});
        } else if (materialContent != null && materialContent.downloadUrl != null) {
            if (this.listener != null) {
                // onUrlReady fires before the fetch starts, so it always precedes onFileDownloaded
                // for the same material.
                this.listener.onUrlReady(materialContent.downloadUrl);
            }
            FileCacheManager.getPasterCache(this.context).fetchFile(materialContent.downloadUrl, this, ".zip");
        }
    }

    @Override // app.core.FileCacheManager.FetchCallback
    public void onSuccess(FileCacheManager.CacheResult cacheResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/dtb$b;)V", new Object[]{this, cacheResult});
        } else if (this.listener != null) {
            this.listener.onFileDownloaded(cacheResult.file);
        }
    }

    @Override // app.core.FileCacheManager.FetchCallback
    public void onFailure(FileCacheManager.CacheResult cacheResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ltb/dtb$b;)V", new Object[]{this, cacheResult});
        }
    }

    @Override // app.core.FileCacheManager.FetchCallback
    public void onProgress(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(i)});
        }
    }

    @Override // app.core.FileCacheManager.FetchCallback
    public void onEmpty() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        }
    }
}
