package com.taobao.homeai.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.view.dialog.BottomMenuDialog;
import com.taobao.homeai.view.dialog.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The "more" entry of a page's title bar: a click opens a bottom menu of the page's own items
 * and, when added, the black-list item for a user. Putting a user on the black list is confirmed
 * first; the listener is told of each chosen item, with reload true when the black-list state
 * is to change (a confirmed "black_confirm", or "cancleBlack").
 */
public class MorePortalWidget extends TextView implements View.OnClickListener {
    public static final String TYPE_OPEN = "open";
    public static final String TYPE_BLACK = "black";
    public static final String TYPE_BLACK_CONFIRM = "black_confirm";
    public static final String TYPE_CANCEL_BLACK = "cancleBlack";

    public interface MenuItemClickListener {
        void onMenuItemClick(BottomMenuDialog.MenuItem item, boolean reload);
    }

    private final List<BottomMenuDialog.MenuItem> customItems = new ArrayList<>();
    private BottomMenuDialog.MenuItem blackItem;
    private boolean blackRmMessage;
    private MenuItemClickListener listener;
    private BottomMenuDialog dialog;

    public MorePortalWidget(Context context) {
        this(context, null);
    }

    public MorePortalWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MorePortalWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MorePortalWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setText(R.string.chatlayer_more);
        setGravity(Gravity.CENTER);
        if (getIcon() != 0) {
            setCompoundDrawablesWithIntrinsicBounds(0, getIcon(), 0, 0);
        }
        setOnClickListener(this);
    }

    /** The icon above the label: none here; a page's own form of the entry names one. */
    public int getIcon() {
        return 0;
    }

    /** Whether putting the user on the black list also removes the chat's messages (said in the confirm text). */
    public void setBlackRmMessage(boolean blackRmMessage) {
        this.blackRmMessage = blackRmMessage;
    }

    /** Drops the page's items and the black-list item. */
    public void clearItems() {
        customItems.clear();
        blackItem = null;
    }

    public void addCustomSubMenu(List<BottomMenuDialog.MenuItem> items) {
        if (items != null) {
            customItems.addAll(items);
        }
    }

    /** Adds the item that puts the user of this id on the black list. */
    public void addBlackMenu(String targetId) {
        blackItem = new BottomMenuDialog.MenuItem(TYPE_BLACK, getContext().getString(R.string.chatlayer_more_black), targetId, "");
    }

    /** After the black-list state of the user changed: the item then offers the opposite. */
    public void updateBlackMenu(String targetId, boolean blocked) {
        blackItem = blocked
                ? new BottomMenuDialog.MenuItem(TYPE_CANCEL_BLACK, getContext().getString(R.string.chatlayer_more_cancel_black), targetId, "")
                : new BottomMenuDialog.MenuItem(TYPE_BLACK, getContext().getString(R.string.chatlayer_more_black), targetId, "");
    }

    /** Adds the item that shares the page (type "share"). */
    public void addShareMenu(String title) {
        customItems.add(new BottomMenuDialog.MenuItem("share", title, "", ""));
    }

    /** As if the menu's item of this type were chosen (an item of that type is made when the menu has none). */
    public void fireItemClick(String type) {
        BottomMenuDialog.MenuItem chosen = blackItem != null && blackItem.type.equals(type) ? blackItem : null;
        for (BottomMenuDialog.MenuItem item : customItems) {
            if (chosen == null && item.type.equals(type)) {
                chosen = item;
            }
        }
        onItemChosen(chosen != null ? chosen : new BottomMenuDialog.MenuItem(type, "", "", ""));
    }

    public void setOnMenuItemClickListener(MenuItemClickListener listener) {
        this.listener = listener;
    }

    /** Opens the menu; the listener is told of it as an "open" item. */
    @Override
    public void onClick(View v) {
        final List<BottomMenuDialog.MenuItem> items = new ArrayList<>(customItems);
        if (blackItem != null) {
            items.add(blackItem);
        }
        notifyItem(new BottomMenuDialog.MenuItem(TYPE_OPEN, "", "", ""), false);
        if (items.isEmpty()) {
            return;
        }
        dialog = new BottomMenuDialog(getContext(), items);
        dialog.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                dialog.dismiss();
                onItemChosen(items.get(pos));
            }
        });
        dialog.show();
    }

    private void onItemChosen(final BottomMenuDialog.MenuItem item) {
        if (TYPE_BLACK.equals(item.type)) {
            new AlertDialog.Builder(getContext())
                    .setMessage(blackRmMessage ? R.string.chatlayer_more_black_confirm_rm : R.string.chatlayer_more_black_confirm)
                    .setNegativeButton(R.string.chatlayer_more_cancel, null)
                    .setPositiveButton(R.string.chatlayer_more_confirm, (d, which) -> notifyItem(
                            new BottomMenuDialog.MenuItem(TYPE_BLACK_CONFIRM, item.title, item.action, item.textColor), true))
                    .show();
        } else if (TYPE_CANCEL_BLACK.equals(item.type)) {
            notifyItem(new BottomMenuDialog.MenuItem(TYPE_CANCEL_BLACK, item.title, item.action, item.textColor), true);
        } else {
            notifyItem(item, false);
        }
    }

    private void notifyItem(BottomMenuDialog.MenuItem item, boolean reload) {
        if (listener != null) {
            listener.onMenuItemClick(item, reload);
        }
    }
}
