/*
 * Fills PickerItem values into rows of my_scroll_picker_item_layout. bindItem writes the item's
 * text and tags the row with the item. setItemSelected recolors the same text view to mark
 * selection.
 */
package com.alibaba.triver.basic.picker;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import app.core.ItemViewBinder;

public class PickerItemBinder implements ItemViewBinder<PickerItem> {
	public static transient volatile IpChange $ipChange;
	@Override
	public int getLayoutId() {
		IpChange change = $ipChange;
		if (change != null) {
			return ((Number) change.ipc$dispatch("a.()I", new Object[]{this})).intValue();
		}

		return R.layout.my_scroll_picker_item_layout;
	}

	@Override
	public void bindItem(@NonNull View itemRootView, @Nullable PickerItem item) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("a.(Landroid/view/View;Lcom/alibaba/triver/basic/picker/b;)V", new Object[]{this, itemRootView, item});
			return;
		}

		// The cast has no null check, so the layout must contain a TextView with id tv_content.
		TextView textView = (TextView) itemRootView.findViewById(R.id.tv_content);
		if (item != null){
			textView.setText(item.text);
			// The tag lets a caller get the item back from the row view. A null item clears both
			// text and tag, so a reused row keeps nothing stale.
			itemRootView.setTag(item);
		}else {
			textView.setText("");
			itemRootView.setTag(null);
		}
	}

	@Override
	public void setItemSelected(@NonNull View itemRootView, boolean selected) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("a.(Landroid/view/View;Z)V", new Object[]{this, itemRootView, new Boolean(selected)});
			return;
		}

		TextView textView = (TextView) itemRootView.findViewById(R.id.tv_content);
		// Uses one fixed color for the selected row and another for the rest; both strings are
		// parsed again on every call.
		textView.setTextColor(Color.parseColor( selected ? "#589AAA" : "#342434"));
	}
}
