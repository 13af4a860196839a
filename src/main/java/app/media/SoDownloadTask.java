/*
 * Fetches a native library described by a PatchObject. The constructor resolves the target as
 * patchObject.name inside the so directory. prepare first accepts an existing file if
 * SoFileUtils.downloadPatch reports SUCCESS for it; otherwise it deletes the file and downloads it
 * afresh. Status ends PREPARED only on a SUCCESS result, and this class never calls the inherited
 * listener.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.soloader.object.PatchObject;

import java.io.File;
import java.io.IOException;

/***
 * so动态文件的下载
 */
public class SoDownloadTask extends SoLoadTask {
    public static transient volatile IpChange $ipChange;

    private File targetFile = null;
    private PatchObject patchObject = null;

    public SoDownloadTask(PatchObject patchObject){
        // targetFile is set only when the URL is non-empty, the directory is known and the
        // resolved path stays inside it. A name such as "../x.so" leaves it null, so prepare
        // fails.
        if (patchObject != null && !TextUtils.isEmpty(patchObject.downloadUrl)) {
            String dir = SoLoaderManager.getInstance().getSoDirPath();
            if(!TextUtils.isEmpty(dir)){
                File candidate = new File(dir,patchObject.name);
                if(isInsideDir(new File(dir), candidate)){
                    targetFile = candidate;
                    setSoFile(targetFile);
                }
            }
        }
        this.patchObject=patchObject;
    }

    /**
     * Canonical paths resolve ".." and links before comparing. The separator is appended so that a
     * base of "/data/so" does not accept "/data/so2/a.so". An IOException counts as outside.
     */
    private static boolean isInsideDir(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }


    @Override
    public void prepare() {
        // A null patch returns with the status left unchanged, so load later reports the file as
        // not prepared.
        if (patchObject == null) {
            return;
        }
        if (status == ConfigValue.State.PREPARING) {
            return;
        }
        status = ConfigValue.State.PREPARING;
        if (TextUtils.isEmpty(patchObject.downloadUrl)) {
            status = ConfigValue.State.FAILED;
            return;
        }

        if(targetFile == null){
            status = ConfigValue.State.FAILED;
            status.message = "";
            return ;
        }

        // The task is invoked through run(), not on another thread, so prepare blocks until the
        // download and check finish. Any exception sets FAILED and stores the stack trace as the
        // message.
        Runnable downTask = new Runnable() {
            @Override
            public void run() {
                try {
                    SoFileUtils.download(patchObject.downloadUrl, targetFile);
                    if (SoFileUtils.downloadPatch(patchObject, targetFile) == SoLoaderStatus.SUCCESS) {
                        status = State.PREPARED;
                    } else {
                        status = ConfigValue.State.FAILED;
                    }
                } catch (Exception e) {
                    status = ConfigValue.State.FAILED;
                    status.message = SoFileUtils.toStackString(e);
                    e.printStackTrace();
                }
            }
        };

        //先从文件缓存下拿
        if (SoFileUtils.downloadPatch(patchObject, targetFile) == SoLoaderStatus.SUCCESS) {
            status = State.PREPARED;
            return;
        }

        // The old file is removed first so a partial or mismatched copy cannot be mistaken for the
        // download.
        SoFileUtils.deleteFile(targetFile);
        downTask.run();

    }
}
