/*
 * Contract for a view that renders selectable count items and can dismiss the soft keyboard.
 */
package app.media;

import com.taobao.android.detail.sdk.model.node.ItemNode;
import com.taobao.tao.sku.view.base.VisibilityControl;

import java.util.List;

public interface MultiCountApi extends VisibilityControl {
    /**
     * 渲染界面
     */
    void showItems(List<ItemNode.MultipleCountItem> items);

    /**
     * 隐藏键盘
     */
    void hideKeyboard();
}
