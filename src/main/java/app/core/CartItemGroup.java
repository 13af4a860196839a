/*
 * Holds the state of the header row that CartProcessorFactory places at the top of the cart list:
 * a title, an item count, a selection flag and an edit mode. The accessors read and write the
 * public fields directly. setTitle also trims a trailing parenthesised number, and getSummaryText
 * formats the count into a sentence.
 */
package app.core;

import android.text.TextUtils;

import com.alibaba.android.cart.kit.core.EditMode;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * 购物车商品分组头组件
 */
public class CartItemGroup extends Component implements com.alibaba.android.cart.kit.core.EditModeAware {

    public static transient volatile IpChange $ipChange;
    /**
     * Writing these public fields directly bypasses the trimming that setTitle does.
     */
    public String title;
    public boolean selected;
    public int count;
    /**
     * Starts as EditMode.NON until setEditMode is called.
     */
    public EditMode editMode = EditMode.NON;

    public CartItemGroup(CartFrom cartFrom) {
        super(cartFrom);
    }

    /**
     * Returns the stored count unchanged.
     */
    public int getApplication() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue() : count;
    }

    public void setCount(int count) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(count)});
        } else {
            this.count = count;
        }
    }

    // 去除标题末尾括号中的数量
    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, title});
            return;
        }

        if (!TextUtils.isEmpty(title)) {
            // Strips only a trailing parenthesised count of ASCII digits.
            // "Shoes(12)" becomes "Shoes" and "Top10(3)" becomes "Top10". Full-width brackets stay,
            // and null or empty titles are stored unchanged.
            title = title.replaceAll("\\(\\d*\\)$", "");
        }
        // A title ending in empty brackets, such as "Bag()", also becomes "Bag", since the digit
        // run may be empty. Only one trailing pair is removed, so "A(1)(2)" becomes "A(1)".
        this.title = title;
    }

    /**
     * Returns the stored title, already trimmed if it was set through setTitle.
     */
    public String loadApplication() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this}) : title;
    }

    public String getSummaryText() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
        }
        // Builds the text from count alone, so count 3 gives "共3件宝贝". A count of 0 or a negative
        // count is formatted the same way.
        return "共" + this.count + "件宝贝";
    }

    @Override
    public void setEditMode(EditMode editMode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/android/cart/kit/core/EditMode;)V", new Object[]{this, editMode});
        } else {
            this.editMode = editMode;
        }
    }

    public EditMode getEditMode() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (EditMode) ipChange.ipc$dispatch("d.()Lcom/alibaba/android/cart/kit/core/EditMode;", new Object[]{this}) : editMode;
    }

    public boolean isSelected() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("e.()Z", new Object[]{this})).booleanValue() : selected;
    }

    public void setSelected(boolean selected) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(selected)});
        } else {
            this.selected = selected;
        }
    }
}
