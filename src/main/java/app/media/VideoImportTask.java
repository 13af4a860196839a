package app.media;

import android.content.Context;

import com.taobao.taopai.business.record.videopicker.LocalVideoScanner;
import com.taobao.taopai.business.record.model.VideoInfo;

import java.util.List;

/**
 * The record bar's scan for the latest local video: its result goes to the bar, which shows the
 * video's thumbnail on the import button.
 */
public class VideoImportTask extends LocalVideoScanner {

    private final RecordBarController owner;

    public VideoImportTask(RecordBarController owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onFinish(List<VideoInfo> list, int count) {
        owner.handleVideoList(list, count);
    }
}
