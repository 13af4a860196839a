/*
 * Records the chosen filter id on a single image edit action that is created on the first call and
 * then reused, so a later id overwrites an earlier one.
 */
package app.media;

import com.taobao.taopai.business.image.helper.api.TPImageEditAction;

import java.util.ArrayList;
import java.util.List;

public class FilterEditState {

    private List<TPImageEditAction> actions = new ArrayList<>();
    private TPImageEditAction action;

    public void setFilterId(int filterId) {
        if (action == null) {
            action = new TPImageEditAction(1);
        }
        action.mFilterId = filterId;
    }
}
