/*
 * A child container of the video-edit page that only supplies the action-bar layout resource.
 */
package app.media;

import com.taobao.android.publisher.sdk.framework.container.ChildContainer;
import com.taobao.homeai.R;

public class ActionBarContainer2 extends ChildContainer {
    public ActionBarContainer2(BasePage basePage) {
        super(basePage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_container_actionbar;
    }
}
