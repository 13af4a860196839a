package app.media;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;

/**
 * A view model of the description area, that the view factories build.
 */
public abstract class DescModel2 extends ComponentViewModel {
    public DescModel2(ComponentModel model) {
        super(model);
        // a description block's fields are its component's mapping
        if (model != null && model.mapping != null) {
            parseJson(model.mapping);
        }
    }

    /** The block's title, where its mapping gives one. */
    public String title;

    public String getTitle() {
        return title;
    }

    /** Whether the block's own event was already posted (once a block, however often it is bound). */
    public boolean eventPosted;

    /** Reads the block's fields from its component's mapping. */
    public abstract void parseJson(JSONObject mapping);

    /** Whether the block has nothing to show. */
    public abstract boolean isEmpty();
}
