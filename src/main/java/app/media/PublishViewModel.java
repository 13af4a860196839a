/*
 * Holds publish-screen state. The constructor copies the share-save flag, topic id and topic title
 * from the given params into a fresh options object. Later cover changes are written back into
 * those params. When the cover path is replaced with a different one, the file at the previous
 * path is deleted.
 */
package app.media;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.project.json.PublishOptions1;
import com.taobao.taopai.business.request.DataService;

import java.io.File;

public class PublishViewModel extends android.databinding.BaseObservable {

    @NonNull
    private PublishOptions1 options = new PublishOptions1();

    private String coverPath = "";

    private int uploadProgress = 0;

    private final Context context;

    //参数保存
    private TaopaiParams params;

    private final DataService dataService;

    /**
     * params must be non-null, since its fields are read right away.
     */
    public PublishViewModel(Context context, TaopaiParams params, DataService dataService) {
        this.context = context;
        this.params = params;
        this.dataService = dataService;
        options.saveToDCIM = params.isShareSave();
        options.topicId = params.topicId;
        options.topicName = params.topicTitle;
    }

    @Deprecated
    public void setParams(@NonNull TaopaiParams params) {
        this.params = params;
    }

    public void setCoverImagePath(final String sourceCoverPath) {
        // An empty or null new path is ignored, so the current cover path and its file stay as
        // they are.
        if (TextUtils.isEmpty(sourceCoverPath)) {
            return;
        }
        // The old file is removed only when its path differs from the new one, so setting the same
        // path twice keeps the file. Anything thrown while deleting is swallowed, and the path is
        // still replaced.
        if (!TextUtils.isEmpty(params.coverImagePath)) {
            if (!params.coverImagePath.equals(sourceCoverPath)) {
                File coverFile = new File(params.coverImagePath);
                try {
                    if (coverFile.exists()) {
                        coverFile.delete();
                    }
                } catch (Throwable t) {
                    //ignore...
                    t.toString();
                }
            }

        }
        params.coverImagePath = sourceCoverPath;
    }
}
