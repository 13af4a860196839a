package com.taobao.homeai.message.engine.extension.uiadapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.ui.menuitem.MessageMenuItem;
import com.taobao.message.uikit.util.DisplayUtil;

import java.util.List;

/**
 * The long-press menu of a message bubble: one row of the items' names over the bubble, or under
 * it when the bubble is near the top of the message flow (below). It lines up with the bubble's
 * left edge for a received message and its right edge for a sent one. Choosing an item closes the
 * menu and tells the listener the item's position.
 */
public class MessageMenuPopup {
    private static final int ITEM_WIDTH_DP = 56;
    private static final int ITEM_HEIGHT_DP = 40;

    private final View anchor;
    private final boolean below;
    private final boolean isReceiver;
    private final PopupWindow popupWindow;
    private final int width;
    private final int height;

    public MessageMenuPopup(Context context, View anchor, List<MessageMenuItem> items, boolean below, boolean isReceiver,
                            final AdapterView.OnItemClickListener listener) {
        this.anchor = anchor;
        this.below = below;
        this.isReceiver = isReceiver;
        width = DisplayUtil.dip2px(ITEM_WIDTH_DP) * items.size();
        height = DisplayUtil.dip2px(ITEM_HEIGHT_DP);

        GridView grid = new GridView(context);
        grid.setNumColumns(items.size());
        grid.setBackgroundColor(ContextCompat.getColor(context, R.color.chatlayer_menu_bg));
        grid.setAdapter(new ArrayAdapter<MessageMenuItem>(context, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                text.setGravity(Gravity.CENTER);
                text.setTextColor(ContextCompat.getColor(getContext(), R.color.chatlayer_menu_text));
                text.setMinHeight(height);
                text.setText(getItem(position).itemName);
                return text;
            }
        });
        popupWindow = new PopupWindow(grid, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.chatlayer_menu_bg)));
        popupWindow.setOutsideTouchable(true);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
    }

    public void show() {
        int xoff = isReceiver ? 0 : anchor.getWidth() - width;
        int yoff = below ? 0 : -(anchor.getHeight() + height);
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }
}
