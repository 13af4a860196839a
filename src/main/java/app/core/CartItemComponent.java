/*
 * Extends the cart SDK's Component with a position index, a label and the current edit mode, and
 * listens for edit-mode changes to keep that mode current. Each accessor first reads the static
 * $ipChange hook. When the hook is set, the call goes to its ipc$dispatch with a descriptor string
 * and the receiver plus arguments; otherwise the field is read or written directly.
 */
package app.core;

import com.alibaba.android.cart.kit.core.EditMode;
import com.alibaba.android.cart.kit.core.EditModeListener;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

public class CartItemComponent extends Component implements EditModeListener {

  public static transient volatile IpChange $ipChange;
  public int index;
  public String label;
  /**
   * Starts as EditMode.NON and changes only through onEditModeChanged or direct field writes.
   */
  public EditMode editMode = EditMode.NON;

  public CartItemComponent(CartFrom cartFrom) {
    super(cartFrom);
  }

  public int getIndex() {
    // Copying the volatile hook to a local means the null check and the dispatch use the same
    // reference, even if another thread clears it in between.
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
    } else {
      return index;
    }
  }

  public void setIndex(int index) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(I)V", new Object[]{this, index});
    } else {
      this.index = index;
    }
  }

  public void setLabel(String label) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, label});
    } else {
      this.label = label;
    }
  }

  public String getLabel() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
    } else {
      return label;
    }
  }

  @Override
  public void onEditModeChanged(EditMode editMode) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("a.(Lcom/alibaba/android/cart/kit/core/EditMode;)V", new Object[]{this, editMode});
    } else {
      this.editMode = editMode;
    }
  }

  public EditMode getEditMode() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (EditMode) ipChange.ipc$dispatch("c.()Lcom/alibaba/android/cart/kit/core/EditMode;", new Object[]{this});
    } else {
      return editMode;
    }
  }
}
