/*
 * Container for one edit frame whose editor is the navigator item at the index fixed at
 * construction.
 */
package app.media;

import com.taobao.android.publisher.sdk.framework.container.BaseContainer;
import com.taobao.homeai.R;

public class EditFrameContainer extends BaseContainer {

    /**
     * Position of this frame's editor among the navigator items.
     */
    private int index;

    public EditFrameContainer(BasePage page, int index) {
        super(page);
        this.index = index;
    }

    @Override
    public ImageEditor getEditor() {
        return getPage().getNavigator().getItem(index);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_container_edit_frame;
    }
}
