/*
 * Feeds a RecyclerView from a TBPublicMenu's extension menu when it is set, otherwise from the
 * static shared sLitePrograms list. getItemCount and onBindViewHolder choose the source in the
 * same order, so positions always index the list that was counted. One adapter instance is the
 * click listener for every item view. Binding stores the position as the view's tag, and onClick
 * reads that tag back to report the position to OnItemClickListener. LiteItemDecoration adds
 * horizontal spacing after every item except the last.
 */
package com.taobao.uikit.actionbar;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class TBLiteProgramAdapter extends RecyclerView.Adapter<TBLiteProgramAdapter.ViewHolder>
        implements View.OnClickListener {
    private TBPublicMenu mMenu;
    private OnItemClickListener mOnItemClickListener;

    public TBLiteProgramAdapter(@NonNull TBPublicMenu menu) {
        mMenu = menu;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is the adapter position set in onBindViewHolder, unboxed to int.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.uik_lite_program_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Every row shares this one listener, so rows are told apart only by the position tag.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TBPublicMenuItem item = null;
        // The extension menu takes precedence; the static list is used only when the extension
        // menu is null.
        if (mMenu.mExtensionMenu != null) {
            item = mMenu.mExtensionMenu.get(position);
        } else {
            if (TBPublicMenu.sLitePrograms != null) {
                item = TBPublicMenu.sLitePrograms.get(position);
            }
        }
        if (item != null) {
            if (!TextUtils.isEmpty(item.getIconUrl())) {
                // Clearing first keeps a recycled holder from showing the previous item's drawable
                // while the URL image is applied.
                holder.mIconView.setImageDrawable(null);
                holder.mIconView.setImageUrl(item.getIconUrl());
            } else {
                if (item.getIconDrawable() != null) {
                    holder.mIconView.setImageDrawable(item.getIconDrawable());
                } else {
                    holder.mIconView.setImageDrawable(null);
                }
            }
            holder.mIconView.invalidate();
            holder.mTitleView.setText(item.getTitle());
            // The tag is set only when an item was found, and onClick depends on it.
            holder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        // A non-null but empty extension menu returns 0 without falling back to sLitePrograms. A
        // null menu, or two null lists, also gives 0.
        if (mMenu != null) {
            if (mMenu.mExtensionMenu != null) {
                return mMenu.mExtensionMenu.size();
            }
            if (TBPublicMenu.sLitePrograms != null) {
                return TBPublicMenu.sLitePrograms.size();
            }
        }
        return 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TUrlImageView mIconView;
        public TextView mTitleView;

        public ViewHolder(View itemView) {
            super(itemView);
            mIconView = itemView.findViewById(R.id.uik_lite_program_icon);
            mTitleView = itemView.findViewById(R.id.uik_lite_program_title);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public static class LiteItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Right offset in pixels placed after each item except the last.
         */
        private int space;

        public LiteItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getLayoutManager() != null) {
                // With 5 items, positions 0 to 3 get a right offset of space and position 4 gets
                // none. Without a layout manager, outRect is left unchanged.
                if (parent.getChildAdapterPosition(view) != state.getItemCount() - 1) {
                    outRect.right = space;
                }
            }
        }
    }
}
