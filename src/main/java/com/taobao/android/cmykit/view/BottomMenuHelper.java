/*
 * Shows a two-item bottom sheet, a red positive item with the caller's text and a fixed cancel
 * item, and runs the callback only when the positive item is tapped. Any tap dismisses the dialog
 * first.
 */
package com.taobao.android.cmykit.view;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.view.dialog.BottomMenuDialog;
import com.taobao.homeai.view.dialog.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuHelper {

    /**
     * Tool-generated field
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 正逆按钮的type
     */
    public static final String STR_POSITIVE = "positive";

    public static final String STR_NEGATIVE = "negative";


    public interface ConfirmCallback {
        void onConfirm();
    }

    /**
     * The listener is attached right after show(), and callback may be null, in which case a
     * positive tap only closes the dialog.
     */
    public void show(Context context, String positiveText, final ConfirmCallback callback) {
        final List<BottomMenuDialog.MenuItem> items = new ArrayList<>();
        items.add(new BottomMenuDialog.MenuItem(STR_POSITIVE, positiveText, "", "#FF3D3D"));
        items.add(new BottomMenuDialog.MenuItem(STR_NEGATIVE, "取消", "", ""));

        final BottomMenuDialog dialog = new BottomMenuDialog(context, 60, items, R.layout.layout_bottom_panel_item);
        dialog.show();
        dialog.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                dialog.dismiss();
                // Items are matched by their type string rather than by index, so reordering the
                // list keeps this check correct.
                if (STR_POSITIVE.equals(items.get(index).type)) {
                    if (callback != null) {
                        callback.onConfirm();
                    }
                }
            }
        });

    }

}
