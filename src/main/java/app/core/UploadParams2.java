/*
 * Describes one compressed photo for upload by implementing i with fixed answers: a business type
 * string, the pic's compressed file path, a .jpg file type and no meta info. Each getter forwards
 * to $ipChange instead when it is set.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.UgcPic;
import com.uploader.export.i;

import java.util.Map;

public class UploadParams2 implements i {

    public static transient volatile IpChange $ipChange;

    private final UploadTask2 uploadTask;
    private final UgcPic pic;

    /**
     * Neither argument is null-checked, and a null pic fails only when getFilePath is called.
     */
    public UploadParams2(UploadTask2 task, UgcPic pic) {

        this.uploadTask = task;
        this.pic = pic;
    }

    @Override
    @NonNull
    public String getBizType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;",new Object[]{this});
        }else {
            return "ihomepublish";
        }
    }

    @Override
    @NonNull
    public String getFilePath() {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;",new Object[]{this});
        } else {
            // Returns the compressed copy rather than the original path, so the pic must have been
            // compressed first for this to name a real file.
            return pic.getCompressPath();
        }
    }

    @Override
    @NonNull
    public String getFileType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;",new Object[]{this});
        }else {
            return ".jpg";
        }
    }

    @Nullable
    @Override
    public Map<String, String> getMetaInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            return (Map<String, String>) ipChange.ipc$dispatch("d.()Ljava/util/Map;",new Object[]{this});
        }else {
            return null;
        }
    }
}
