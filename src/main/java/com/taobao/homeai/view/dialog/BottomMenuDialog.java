/*
 * Shows a list of menu entries in a bottom sheet. The constructor builds the sheet at once: a
 * vertical RecyclerView whose height is the item height times the entry count, backed by
 * MenuAdapter. MenuAdapter draws each entry from its MenuItem and styles the last entry as a grey,
 * subtitle-less row. The dialog is shown only while the stored context is a live Activity. Clicks
 * reach an OnItemClickListener with the row's layout position.
 */
package com.taobao.homeai.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.homeai.R;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

public class BottomMenuDialog {

    @LayoutRes
    private int itemLayoutId;

    // 创建的dialog
    private BottomSheetDialog dialog;

    /**
     * Held weakly so this object does not keep the Activity alive. show() checks that the Activity
     * is still reachable.
     */
    private WeakReference<Context> contextRef;

    private MenuAdapter adapter;

    public BottomMenuDialog(Context context, List<MenuItem> menuData) {
        this(context, menuData, R.layout.layout_bottom_dialog_item);
    }

    public BottomMenuDialog(Context context, List<MenuItem> menuData, @LayoutRes int itemLayoutId) {
        // 默认高度 60dp
        this.itemLayoutId = itemLayoutId;
        // itemLayoutId must be assigned before this call, because createDialog hands it to the new
        // MenuAdapter. Here the item height defaults to 60 dp.
        dialog = createDialog(context, 60, menuData);
        contextRef = new WeakReference<>(context);
    }

    public BottomMenuDialog(Context context, int itemHeightDp, List<MenuItem> menuData, @LayoutRes int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
        dialog = createDialog(context, itemHeightDp, menuData);
        contextRef = new WeakReference<>(context);
    }

    private BottomSheetDialog createDialog(Context context, int itemHeight, List<MenuItem> menuData) {
        RecyclerView recyclerView = new RecyclerView(context);
        // Heights are fixed rather than measured. For example, 3 items at 60 dp is 180 dp, which
        // is 541 px at density 3.0. An empty list still gets 1 px because of the +1 in dpToPx.
        int contentHeight = dpToPx(context, itemHeight * menuData.size());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new MenuAdapter(menuData, itemLayoutId);
        recyclerView.setAdapter(adapter);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(recyclerView);
        return bottomSheetDialog;
    }

    public void show() {
        // Silently does nothing if the context has been collected, is not an Activity, or its
        // Activity is finishing. An application context therefore never shows the sheet.
        if (dialog != null && contextRef.get() != null && contextRef.get() instanceof Activity) {
            Activity activity = (Activity) contextRef.get();
            if (activity != null && !activity.isFinishing()) {
                dialog.show();
            }
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adds 1 before truncating, so the result is always at least dp*density rounded down plus
        // one. For example, 180 dp at density 2.75 gives (int)(495 + 1) = 496.
        return (int) (dp * density + 1.0f);
    }

    /**
     * bindItem only attaches a click handler when a listener is present at bind time. Rows bound
     * before this call stay unclickable until they are rebound.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        adapter.setListener(listener);
    }

    /**
     * Colours are strings handed to Color.parseColor, which throws on an unparseable value. Note
     * that the second constructor takes textColor before subTitle.
     */
    public static class MenuItem implements Serializable {

        public String title;
        public String subTitle;
        public String type;
        public String action;
        public String textColor;
        public String subTextColor;

        public MenuItem(String type, String title, String action, String textColor) {
            this.type = type;
            this.title = title;
            this.action = action;
            this.textColor = textColor;
        }

        public MenuItem(String type, String title, String textColor, String subTitle, String subTextColor) {
            this.type = type;
            this.title = title;
            this.subTitle = subTitle;
            this.textColor = textColor;
            this.subTextColor = subTextColor;
        }
    }

    /**
     * Raw adapter type, so onBindViewHolder casts the holder back to MenuItemHolder.
     */
    public static class MenuAdapter extends RecyclerView.Adapter {

        public List<MenuItem> items;

        @LayoutRes
        public int itemLayoutId;

        private OnItemClickListener listener;

        public MenuAdapter(List<MenuItem> items, @LayoutRes int itemLayoutId) {
            this.items = items;
            this.itemLayoutId = itemLayoutId;
        }

        public void setListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public MenuItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public MenuItemHolder createItemHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
            return new MenuItemHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((MenuItemHolder) holder, position);
        }

        public void bindItem(final MenuItemHolder holder, int position) {
            MenuItem item = items.get(position);
            // Every row gets the same view id.
            holder.itemView.setId(R.id.bottom_menu_item);
            holder.titleView.setText(item.title);
            if (null != listener) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position when the click happens, not the position captured at
                        // bind time. This keeps it correct after rows move.
                        listener.onItemClick(holder.getLayoutPosition());
                    }
                });
            }

            // The last entry always renders grey with no subtitle, whatever its textColor and
            // subTitle say.
            if (position == items.size() - 1) {
                holder.subTitleView.setVisibility(View.GONE);
                holder.titleView.setTextColor(Color.parseColor("#999999"));
            } else {
                if (!TextUtils.isEmpty(item.textColor)) {
                    holder.titleView.setTextColor(Color.parseColor(item.textColor));
                } else {
                    // Default title colour when the item gives none.
                    holder.titleView.setTextColor(Color.parseColor("#333333"));
                }
                if (TextUtils.isEmpty(item.subTitle)) {
                    holder.subTitleView.setVisibility(View.GONE);
                } else {
                    holder.subTitleView.setVisibility(View.VISIBLE);
                    holder.subTitleView.setText(item.subTitle);
                    if (!TextUtils.isEmpty(item.subTextColor)) {
                        holder.subTitleView.setTextColor(Color.parseColor(item.subTextColor));
                    } else {
                        holder.subTitleView.setTextColor(Color.parseColor("#999999"));
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * A custom itemLayoutId must contain item_text and item_sub_text TextViews. bindItem
         * dereferences both without null checks.
         */
        public class MenuItemHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView subTitleView;

            public MenuItemHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.item_text);
                subTitleView = (TextView) itemView.findViewById(R.id.item_sub_text);
            }
        }
    }


}
