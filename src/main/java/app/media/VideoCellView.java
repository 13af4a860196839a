/*
 * Renders one video cell of the picker with its thumbnail and formatted duration, and shows a
 * disabled overlay when the video cannot be picked.
 */
package app.media;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.mediapick.BaseCellView;
import com.taobao.android.mediapick.media.ImageMedia;
import com.taobao.android.mediapick.media.VideoMedia;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class VideoCellView extends BaseCellView<VideoMedia> {
    private TUrlImageView thumbnail;
    private TextView durationText;
    private View disableMask;
    private View selectArea;

    @Override
    public View createView(Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.layout_pick_cellview_video, null, false);
        thumbnail = (TUrlImageView) view.findViewById(R.id.iv_thumbnail);
        durationText = (TextView) view.findViewById(R.id.tv_video_duration);
        disableMask = view.findViewById(R.id.iv_disable);
        selectArea = view.findViewById(R.id.fl_select);
        return view;
    }

    @Override
    public View getSelectableView() {
        return selectArea;
    }

    @Override
    public void bind(VideoMedia data, boolean selected) {
        thumbnailLoader.load(data, thumbnail);
        boolean availabe;
        // Only the first selected item is checked, so any selection that begins with an image
        // disables every video.
        if (pickerManager.getSelectedMedia().size() > 0 && pickerManager.getSelectedMedia().get(0) instanceof ImageMedia) {
            //已选择图片，则视频不可选
            availabe = false;
        } else {
            // The duration is compared against the configured limits scaled by 1000, with both
            // bounds inclusive; with limits of 3 and 60, a duration of 60000 passes and 60001 does
            // not.
            availabe = data.duration <= PublishConfig.getPublishVideoMaxDuration() * 1000L && data.duration >= PublishConfig.getPublishVideoMinDuration() * 1000L;
        }
        disableMask.setVisibility(availabe ? View.GONE : View.VISIBLE);
        durationText.setText(ConvertUtils.formatTime(data.duration));
    }
}
