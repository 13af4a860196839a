/*
 * Holds the values for the summary row shown at the head of a cart list. These are a title, an
 * item count, the edit mode and a selected flag. Callers fill them through the setters, and the
 * view reads them back through the getters.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.android.cart.kit.core.EditMode;
import com.alibaba.android.cart.kit.core.EditModeAware;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

public class CleanSummaryComponent extends Component implements EditModeAware {

    public String title;
    public int itemCount;
    /**
     * Starts at NON, so a summary whose edit mode was never set reports no edit mode.
     */
    public EditMode editMode = EditMode.NON;
    public boolean selected;

    public CleanSummaryComponent(CartFrom cartFrom) {
        super(cartFrom);
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            // Removes only a trailing parenthesised count, e.g. "Invalid(12)" becomes "Invalid"
            // and "Top10(3)" becomes "Top10"; null or empty titles are stored unchanged.
            this.title = title.replaceAll("\\(\\d*\\)$","");
        } else {
            this.title = title;
        }
    }

    public String getTitle() {
        return title;
    }

    /**
     * Built from the current count on each call, so itemCount 3 gives "共3件宝贝" and zero gives
     * "共0件宝贝".
     */
    public String getCountText() {
        return "共" + itemCount + "件宝贝";
    }

    @Override
    public void setEditMode(EditMode editMode) {
        // Stores null as given, so getEditMode can then return null instead of the NON default.
        this.editMode = editMode;
    }

    public EditMode getEditMode() {
        return editMode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
