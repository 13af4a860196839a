/*
 * A child container of the video-edit page that only supplies the video preview layout resource.
 */
package app.media;

import com.taobao.android.publisher.sdk.framework.container.ChildContainer;
import com.taobao.homeai.R;

public class VideoPreviewContainer extends ChildContainer {
    public VideoPreviewContainer(BasePage basePage) {
        super(basePage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_container_video_preview;
    }
}
