/*
 * A child container that only supplies the tool layout resource for the video-edit page.
 */
package app.media;

import com.taobao.android.publisher.sdk.framework.container.ChildContainer;
import com.taobao.homeai.R;

public class ToolContainer extends ChildContainer {
    public ToolContainer(BasePage basePage) {
        super(basePage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_container_tool;
    }
}
