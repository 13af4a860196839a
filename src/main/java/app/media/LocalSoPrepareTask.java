/*
 * Prepares a native library from a file already on the device. The constructor points soFile at a
 * same-named file in the loader's so directory, and prepare copies the source there when remote
 * config is off. It then reports the outcome through the inherited listener. The resulting status,
 * PREPARED or FAILED, is what load in SoLoadTask reads to decide whether to call System.load on
 * the target.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

/***
 * 加载本地对SO
 */
public class LocalSoPrepareTask extends SoLoadTask {
    public static transient volatile IpChange $ipChange;

    private final File sourceFile;

    public LocalSoPrepareTask(File sourceFile){
        this.sourceFile = sourceFile;
        // soFile is set only when the source exists and the so directory path is non-empty;
        // otherwise it stays null, and prepare ends in FAILED at the final exists check.
        if(sourceFile!=null && sourceFile.exists()){
            String dir = SoLoaderManager.getInstance().getSoDirPath();
            if(!TextUtils.isEmpty(dir)){
                setSoFile(new File(dir,sourceFile.getName()));
            }
        }
    }

    @Override
    public void prepare() {
        // A second call while the status is PREPARING returns at once without touching the
        // listener.
        if (status == State.PREPARING) {
            return;
        }
        status = State.PREPARING;
        if(sourceFile==null || !sourceFile.exists()){
            status = State.FAILED;
            status.message = "src so file is not exist";
            if(listener!=null){
                listener.onResult(false);
            }
            return;
        }
        // The copy is made only when remote config is off. A failed copy fails the task; otherwise
        // the exists check below decides the result.
        if(!SoLoaderManager.getInstance().useRemoteConfig()){
            try {
                SoFileUtils.copyFile(sourceFile, soFile);
            }catch(Exception e){
                e.printStackTrace();
                status = State.FAILED;
                if(listener!=null){
                    listener.onResult(false);
                }
                return;
            }
        }
        // When the copy was skipped, this check alone decides success.
        if(soFile!=null && soFile.exists()){
            status = State.PREPARED;
            if(listener!=null) {
                listener.onResult(true);
            }
        }else{
            status = State.FAILED;
            if(listener!=null){
                listener.onResult(false);
            }
        }
    }
}
