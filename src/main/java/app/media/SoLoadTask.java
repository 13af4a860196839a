/*
 * Base task that owns soFile and turns a prepared file into a loaded library. load runs prepare if
 * the task was never prepared, or waits briefly while another caller prepares it. It then calls
 * System.load and maps the outcome to a LoadResult. Subclasses override prepare to produce the
 * file; this base version only marks PREPARED when soFile already exists.
 */
package app.media;

import app.media.SoLoaderStatus.LoadResult;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * so 文件的加载task
 */
public class SoLoadTask extends ConfigValue {
    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;
    public File soFile = null;

    public SoLoadTask(){
    }

    public SoLoadTask(String path){
        soFile = new File(path);
    }

    public void setSoFile(File file){
        this.soFile=file;
    }

    @Override
    public String getSoName(){
        // Returns null for a missing file; parseUpdate uses this value as the map key.
        if(soFile!=null && soFile.exists()){
            return SoFileUtils.fileKey(soFile.getName());
        }
        return null;
    }

    @Override
    public void prepare() {
        if(soFile!=null && soFile.exists()){
            status = State.PREPARED;
        }
    }

    /**
     * Subclasses call onResult when prepare finishes; load replaces this field with its own latch
     * callback while it waits.
     */
    public volatile PrepareCallback listener;

    @Override
    public LoadResult load() {
        if (status == State.UnPREPARE) {//没有预备过，那么就预备
            prepare();
        } else if (status == State.PREPARING) {//正在预备中，那么等待
            final CountDownLatch latch = new CountDownLatch(1);
            listener = new PrepareCallback() {
                @Override
                public void onResult(boolean success) {
                    latch.countDown();
                }
            };
            // Status is checked again after the listener is installed, so no wait happens if
            // prepare finished in between. The wait is capped by the remote wait time, or 100 ms
            // without remote config. After a timeout, the code falls through and returns
            // SO_FILE_NOT_PREPARED unless the status has become PREPARED.
            if (status == State.PREPARING) {
                try {
                    SoLoaderConfigManager configManager = SoLoaderManager.getInstance().getRemoteConfig();
                    latch.await(configManager!=null?configManager.getWaitTime():100, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    latch.countDown();
                    SoLoaderLog.logException(e);
                    SoMonitor.reportError(SoLoaderStatus.WAIT_SO_READY_TIME_OUT,e);
                }
            }
        }
        //如果SO文件已经预备好，那么开始加载SO
        if (status == State.PREPARED){
            try{
                // Catching Throwable covers link errors. The failure result is a copy so the
                // shared constant's message is not overwritten.
                System.load(soFile.getAbsolutePath());
            }catch (Throwable e){
                status=State.FAILED;
                LoadResult result=SoLoaderStatus.LOAD_SO_FAILED.copy();
                result.message= SoFileUtils.toStackString(e);
                SoLoaderLog.logException(e);
                SoMonitor.reportError(result,e);
                return result;
            }
            status=State.LOADED;
        }

        // A later call on a loaded task skips the PREPARED branch and returns SUCCESS without
        // loading again.
        if(status == State.LOADED){
            return SoLoaderStatus.SUCCESS;
        }
        LoadResult result=SoLoaderStatus.SO_FILE_NOT_PREPARED.copy();
        result.message="So file not be prepared";
        return result;
    }

    public static interface PrepareCallback {
        public void onResult(boolean success);
    }
}
