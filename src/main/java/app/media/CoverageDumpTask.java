/*
 * Writes the coverage data from CoverageHelper.getCoverageData to a file named coverage.cx in the
 * dump directory, hands that file to CoverageUploader, and counts the outcome with AppMonitor. run
 * is the entry point: it reads the context from a weak reference, checks CoverageConfig, and calls
 * saveCoverage, which passes the data to writeToFile. Only after the write succeeds and the file
 * exists does it build a DumpInfo and start the upload, and a successful upload is recorded back
 * into CoverageConfig from the callback. Every method first checks the static $ipChange and, when
 * one is set, forwards the whole call to it instead of running its own body.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.android.alibaba.ip.runtime.IpChange;
import com.uploader.export.e;
import com.uploader.export.i;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class CoverageDumpTask implements Runnable {
    /**
     * When non-null, each method of this class sends a method key and its arguments to
     * ipc$dispatch and skips its own body; null means the local code runs.
     */
    public static transient volatile IpChange $ipChange = null;
    /**
     * Weak, so this task does not keep the context alive; run logs and stops without writing
     * anything if the context has been collected.
     */
    private WeakReference<Context> contextRef;

    public CoverageDumpTask(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Context context = this.contextRef.get();
            if (context == null) {
                Log.e("CodeTrack-DumpTask", "context released ,  wtf  it is application context !!!");
            } else if (!CoverageConfig.getInstance().shouldDumpCoverage(context)) {
                Log.e("CodeTrack-DumpTask", "it should not dump coverage right not  ->   !shouldDumpCoverage()");
            } else {
                // The same file name is reused on every run; writeToFile opens it without append,
                // so an earlier dump is overwritten rather than extended.
                String filePath = DumpPaths.getDumpDir(context) + File.separator + "coverage.cx";
                if (saveCoverage(filePath)) {
                    // A write that reported success but left no file is counted as invalid_file,
                    // and no upload starts.
                    if (!new File(filePath).exists()) {
                        AppMonitor.Counter.commit("CodeTrack", "dexcoco", "invalid_file", 1.0d);
                        return;
                    }
                    // Runs only once the file is confirmed on disk, and before the DumpInfo is
                    // built and the upload begins.
                    CoverageHelper.prepareDump();
                    DumpInfo dumpInfo = DumpPaths.createDumpInfo(context);
                    // createDumpInfo supplies the other fields; the path is set here so the upload
                    // reads the file that was just written.
                    dumpInfo.setFilePath(filePath);
                    // Only onSuccess is overridden; every other event falls back to the adapter,
                    // whose bodies do nothing unless a dispatcher is set.
                    CoverageUploader.getInstance().upload(context, dumpInfo, new UploadCallbackAdapter() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onSuccess(i task, e result) {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                super.onSuccess(task, result);
                                // The dump counts as successful only when the upload succeeds, not
                                // when the file is written.
                                CoverageConfig.getInstance().recordDumpSuccess(context);
                                AppMonitor.Counter.commit("CodeTrack", "dexcoco", "dump_success", 1.0d);
                                return;
                            }
                            ipChange.ipc$dispatch("onSuccess.(Lcom/uploader/export/i;Lcom/uploader/export/e;)V", new Object[]{this, task, result});
                        }
                    });
                }
            }
        } else {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        }
    }

    /**
     * Returns true only when non-empty content was written to a non-empty path; null or empty
     * input returns false without touching the disk, and any IOException is logged and reported as
     * false.
     */
    private boolean writeToFile(String content, String path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, content, path})).booleanValue();
        } else if (TextUtils.isEmpty(content) || TextUtils.isEmpty(path)) {
            return false;
        } else {
            File file = new File(path);
            FileOutputStream fileOutputStream = null;
            try {
                // createNewFile does not create parent directories, so a missing dump directory
                // ends in an IOException that the catch below turns into false.
                if (!file.exists() && !file.createNewFile()) {
                    return false;
                }
                fileOutputStream = new FileOutputStream(file, false);
                fileOutputStream.write(content.getBytes());
                return true;
            } catch (IOException e) {
                Log.e("CodeTrack-DumpTask", e.toString());
                return false;
            } finally {
                // Close is attempted even after a failed write; an error while closing is only
                // logged and does not change the value already returned.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        Log.e("CodeTrack-DumpTask", e.toString());
                    }
                }
            }
        }
    }

    /**
     * Returns false when the coverage data is null or empty, because writeToFile rejects empty
     * content.
     */
    private boolean saveCoverage(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return writeToFile(CoverageHelper.getCoverageData(), path);
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, path})).booleanValue();
    }
}
