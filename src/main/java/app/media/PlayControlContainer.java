/*
 * A child container of the video-edit page that only supplies the play-control layout resource.
 */
package app.media;

import com.taobao.android.publisher.sdk.framework.container.ChildContainer;
import com.taobao.homeai.R;

public class PlayControlContainer extends ChildContainer {
    public PlayControlContainer(BasePage basePage) {
        super(basePage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_container_playcontrol;
    }
}
