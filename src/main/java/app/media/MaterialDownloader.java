package app.media;

import com.taobao.taopai.material.request.materialfile.BasePublishController;
import com.taobao.taopai.material.request.materialfile.MaterialFileBusiness;
import com.taobao.taopai.material.request.materialfile.MaterialFileListener;
import com.taobao.taopai.material.request.materialfile.ProjectUtils;

/**
 * Downloads one material's files into the material cache (the directory named after the material,
 * as a package of version 1) and tells the listener under the material's id; once cancelled it
 * tells nothing more.
 */
public class MaterialDownloader {

    private final MaterialFileListener listener;
    private volatile boolean cancelled;

    public MaterialDownloader(MaterialFileListener listener) {
        this.listener = listener;
    }

    public void download(String bizLine, final String materialId, String url, int materialType) {
        ProjectUtils request = new ProjectUtils(bizLine, materialType, 0, materialId, url, 1);
        new MaterialFileBusiness(request, new BasePublishController() {
            @Override
            public void onSuccess(String url, String dirPath) {
                if (!cancelled) {
                    listener.onDownloadSuccess(materialId, dirPath);
                }
            }

            @Override
            public void onProgress(String url, int progress) {
                if (!cancelled) {
                    listener.onDownloadProgress(materialId, progress);
                }
            }

            @Override
            public void onFailure(String url, String code, String message) {
                if (!cancelled) {
                    listener.onDownloadFail(materialId, code, message);
                }
            }
        }).getMaterialFile();
    }

    public void cancel() {
        cancelled = true;
    }
}
