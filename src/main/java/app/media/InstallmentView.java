/*
 * Contract for an installment section: a title, a subtitle, a row per InstallmentItem, and a later
 * rebind of those rows.
 */
package app.media;

import com.taobao.tao.sku.view.base.VisibilityControl;

import app.core.InstallmentItem;

import java.util.List;

/****
 * 分期
 */
public interface InstallmentView extends VisibilityControl {

    void setTitle(String title);

    void setSubtitle(String text);

    void setItems(List<InstallmentItem> items);

    void updateItemStates(List<InstallmentItem> items);
}
