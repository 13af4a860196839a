/*
 * Fetches a material into a cache directory unless it is already there, and reports the outcome to
 * a MaterialLoadListener. load checks the cache directory for the id; if it holds at least one
 * file, onSuccess fires at once with its absolute path. Otherwise a MaterialDownloader is started
 * with this object as its MaterialFileListener, and a loading dialog is shown. Download callbacks
 * update the dialog's progress text, hide it, and forward success or failure with the type stored
 * by load.
 */
package app.media;

import android.content.Context;

import com.taobao.taopai.business.view.share.LoadingDialog;
import com.taobao.taopai.material.request.materialfile.MaterialFileListener;

import java.io.File;

/**
 * 素材下载器
 */
public class MaterialLoader implements MaterialFileListener {

    public interface MaterialLoadListener {
        void onSuccess(int materialType, String materialId, String path);

        void onFailure(int materialType, String materialId);
    }

    /**
     * Set once in the constructor. It feeds MaterialRequestManager.init and is the first argument
     * of every download; load's own materialId parameter is a separate value.
     */
    private String materialId;

    private MaterialDownloader downloader;
    private MaterialLoadListener listener;
    private LoadingDialog loadingDialog;

    /**
     * Stored by load and echoed in every listener call, so callbacks carry the type of the latest
     * load.
     */
    private int materialType;

    public MaterialLoader(Context context,String materialId, MaterialLoadListener listener) {
        this.materialId=materialId;
        this.listener=listener;
        MaterialRequestManager.init(context,this.materialId);
        loadingDialog=new LoadingDialog(context);
    }

    public void load(int materialType, String materialId, String materialUrl) {
        this.materialType=materialType;
        downloader = new MaterialDownloader(this);
        final File materialDir=new File(MaterialCachePaths.getDownloadFilePath(materialId, 1));
        // listFiles is null when the path is not a readable directory. A missing, unreadable or
        // empty directory all lead to a fresh download.
        if (materialDir.exists()&& materialDir.listFiles()!=null&&materialDir.listFiles().length>0){
            listener.onSuccess(this.materialType,materialId,materialDir.getAbsolutePath());
        }else{
            // The constructor's id goes first and load's materialId second; both are kept.
            downloader.download(
                    this.materialId, materialId, materialUrl,1);
            showLoading();
        }
    }

    public void cancel() {
        // A no-op before the first load, since the downloader is created there.
        if (downloader != null) {
            downloader.cancel();
        }
    }

    private void showLoading() {
        loadingDialog.setMessage("加载中...");
        loadingDialog.show();
    }

    @Override
    public void onDownloadSuccess(String materialId, final String path) {
        loadingDialog.hide();
        listener.onSuccess(materialType,materialId,path);
    }

    @Override
    public void onDownloadProgress(String materialId, int progress) {
        // A progress of 42 shows "加载中..42%".
        loadingDialog.setMessage("加载中.." + progress + "%");
    }

    @Override
    public void onDownloadFail(String materialId, String msg, String errorMsg) {
        loadingDialog.hide();
        listener.onFailure(materialType,materialId);
    }
}
