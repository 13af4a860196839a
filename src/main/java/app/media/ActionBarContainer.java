/*
 * Page container that only supplies the action bar layout resource id to its base container.
 */
package app.media;

import com.taobao.android.publisher.sdk.framework.container.BaseContainer;
import com.taobao.homeai.R;

public class ActionBarContainer extends BaseContainer {

    public ActionBarContainer(BasePage page) {
        super(page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_container_actionbar;
    }
}
