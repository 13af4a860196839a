/*
 * Shows a menu's entries as RecyclerView rows, one position space made of the static shared
 * TBPublicMenu.sPublicMenus followed by the owning menu's mExtraMenus; getItemCount and
 * onBindViewHolder both rely on that concatenated order. onCreateViewHolder inflates a row, caches
 * its child views in a ViewHolder and registers this adapter as the row's click listener.
 * onBindViewHolder stores the bound item in the row's tag, which onClick reads back to hand to the
 * OnItemClickListener. Each method first checks the static $ipChange field and, when it is set,
 * passes its arguments to ipc$dispatch instead of running its own body. GridSpacingItemDecoration
 * computes per-cell insets for a grid.
 */
package com.taobao.uikit.actionbar;

import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class TBPublicMenuAdapter extends RecyclerView.Adapter<TBPublicMenuAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * When non-null, each method of this class forwards its call here with a signature string and
     * its arguments and skips its own body; the nested classes each hold a separate field of the
     * same name.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Supplies mExtraMenus, the rows placed after the shared public entries; read on every count
     * and bind rather than copied.
     */
    private TBPublicMenu mMenu;
    /**
     * Stays null until setOnItemClickListener is called; onClick drops taps while it is null.
     */
    private OnItemClickListener mOnItemClickListener;


    public TBPublicMenuAdapter(@NonNull TBPublicMenu menu) {
        mMenu = menu;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setOnItemClickListener.(Lcom/taobao/uikit/actionbar/TBPublicMenuAdapter$OnItemClickListener;)V",new Object[]{this,listener});
        }else{
            // Can be replaced or set back to null at any time; each tap goes only to the listener
            // present when it happens.
            mOnItemClickListener = listener;
        }
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,v});
        }else{
            if (null != mOnItemClickListener) {
                // The tag is written in onBindViewHolder and is null when a position fell outside
                // both lists, so the listener can be handed null.
                mOnItemClickListener.onItemClick((TBPublicMenuItem) v.getTag());
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return (ViewHolder)ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Lcom/taobao/uikit/actionbar/TBPublicMenuAdapter$ViewHolder;",new Object[]{this,parent,new Integer(viewType)});
        }else{

            // attachToRoot is false because RecyclerView adds the row view to the parent itself.
            View layout = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.uik_public_menu_item_new, parent, false);
            holder = new ViewHolder(layout);
            // One listener instance serves every row, so the tapped item is identified through the
            // view's tag, not through the view.
            layout.setOnClickListener(this);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("onBindViewHolder.(Lcom/taobao/uikit/actionbar/TBPublicMenuAdapter$ViewHolder;I)V",new Object[]{this,holder,new Integer(position)});
        }else{
            TBPublicMenuItem menuItem = null;
            // Index mapping example: with 5 public entries and 2 extras, positions 0 to 4 read
            // sPublicMenus, 5 and 6 read mExtraMenus at 0 and 1, and any higher position leaves
            // menuItem null.
            if (position < TBPublicMenu.sPublicMenus.size()) {
                menuItem = TBPublicMenu.sPublicMenus.get(position);
            } else if (position < TBPublicMenu.sPublicMenus.size() + mMenu.mExtraMenus.size()) {
                menuItem = mMenu.mExtraMenus.get(position - TBPublicMenu.sPublicMenus.size());
            }

            // Written even when menuItem is null so a recycled row cannot report its previous item
            // on click.
            holder.itemView.setTag(menuItem);

            if (null != menuItem) {
                // Icon priority: a non-empty URL wins over a drawable, which wins over a glyph
                // taken from the title; each branch shows one icon view and hides or clears the
                // other so recycled rows do not keep old content.
                if (!TextUtils.isEmpty(menuItem.mIconUrl)) {
                    holder.mIconView.setVisibility(View.GONE);
                    holder.mIconImageView.setVisibility(View.VISIBLE);
                    // Cleared before loading the URL so the previous row's image is not shown
                    // while the new one loads.
                    holder.mIconImageView.setImageDrawable(null);
                    holder.mIconImageView.setImageUrl(menuItem.mIconUrl);
                    holder.mIconView.setText("");
                } else if (menuItem.mIconDrawable != null) {
                    holder.mIconView.setVisibility(View.GONE);
                    holder.mIconImageView.setVisibility(View.VISIBLE);
                    holder.mIconImageView.setImageDrawable(menuItem.mIconDrawable);
                    holder.mIconView.setText("");
                } else if (!TextUtils.isEmpty(menuItem.mTitle)) {
                    holder.mIconView.setVisibility(View.VISIBLE);
                    holder.mIconImageView.setVisibility(View.GONE);
                    // A title whose second character is ':' carries a one-character glyph prefix:
                    // for "X:Share" indexOf finds 1, so the icon text is "X". For "::ab" indexOf
                    // finds 0, giving an empty glyph.
                    if(menuItem.getTitle().length() >= 2 && menuItem.getTitle().charAt(1) == ':'){
                        holder.mIconView.setText(menuItem.getTitle().substring(0, menuItem.getTitle().indexOf(":")));
                    } else {
                        holder.mIconView.setText("");
                    }
                    // Repeats the visibility set at the start of this branch; the net result is
                    // unchanged.
                    holder.mIconImageView.setImageDrawable(null);
                    holder.mIconView.setVisibility(View.VISIBLE);
                    holder.mIconImageView.setVisibility(View.GONE);
                } else {
                    // Neither view's visibility changes here, so whichever icon view the recycled
                    // row last showed stays visible but empty.
                    holder.mIconImageView.setImageDrawable(null);
                    holder.mIconView.setText("");
                }
                holder.mIconView.invalidate();
                holder.mIconImageView.invalidate();

                // Uses the same prefix rule as the icon: for "X:Share" the substring starts at
                // index 2 and the title shows "Share"; titles without the prefix are shown whole.
                if (!TextUtils.isEmpty(menuItem.getTitle())) {
                    if(menuItem.getTitle().length() >= 2 && menuItem.getTitle().charAt(1) == ':'){
                        holder.mTitleView.setText(menuItem.getTitle().substring(menuItem.getTitle().indexOf(":") + 1, menuItem.getTitle().length()));
                    } else {
                        holder.mTitleView.setText(menuItem.getTitle());
                    }
                } else {
                    holder.mTitleView.setText("");
                }


                // The params object is changed in place and reapplied with setLayoutParams, so
                // each badge mode sets its own height, width and left margin; the cast requires
                // the message view to sit in a FrameLayout.
                FrameLayout.LayoutParams messageLayoutParams = (FrameLayout.LayoutParams) holder.mMessageView.getLayoutParams();
                // A null mode and NONE both leave the badge cleared and hidden.
                if (menuItem.getMessageMode() == null) {
                    holder.mMessageView.setText("");
                    holder.mMessageView.setVisibility(View.GONE);
                } else {
                    switch (menuItem.getMessageMode()) {
                        case ICONFONT_TEXT:
                            // In this mode the badge is a textless dot, shown only when mMessage
                            // is non-empty and not "0".
                            if (!TextUtils.isEmpty(menuItem.mMessage) && !"0".equals(menuItem.mMessage)) {
                                holder.mMessageView.setVisibility(View.VISIBLE);
                                holder.mMessageView.setBackgroundResource(R.drawable.uik_action_message_dot_bg);
                                messageLayoutParams.height = (int) holder.itemView.getResources().getDimension(R.dimen.uik_public_menu_message_dot_height);
                                messageLayoutParams.width = (int) holder.itemView.getResources().getDimension(R.dimen.uik_public_menu_message_dot_width);
                                messageLayoutParams.leftMargin = (int) holder.itemView.getResources().getDimension(R.dimen.uik_public_menu_message_margin_left);
                                holder.mMessageView.setLayoutParams(messageLayoutParams);
                                holder.mMessageView.setText("");
                            } else {
                                holder.mMessageView.setText("");
                                holder.mMessageView.setVisibility(View.GONE);
                            }
                            break;
                        case NUMBER: //当数字>99 显示为省略点
                            try {
                                // Integer.valueOf throws NumberFormatException for null, empty or
                                // non-numeric messages; the catch below then hides the badge.
                                int number = Integer.valueOf(menuItem.mMessage);
                                // Example: 150 shows dots in the two-width badge, 42 shows "42" in
                                // the same badge, 7 shows "7" on the dot background at one-width,
                                // and 0 or below hides the badge.
                                if (number > 99) {
                                    holder.mMessageView.setVisibility(View.VISIBLE);
                                    // The dot glyph depends on the device manufacturer string,
                                    // compared case-sensitively.
                                    if (Build.MANUFACTURER.equals("Xiaomi")) {
                                        holder.mMessageView.setText("•••");
                                    } else {
                                        holder.mMessageView.setText("···");
                                    }
                                    holder.mMessageView.setBackgroundResource(R.drawable.uik_action_message_more_bg);
                                    messageLayoutParams.height = (int) holder.itemView.getResources().getDimension(R.dimen.uik_public_menu_message_one_height);
                                    messageLayoutParams.width = (int) holder.itemView.getResources().getDimension(R.dimen.uik_public_menu_message_two_width);
                                    messageLayoutParams.leftMargin = (int) holder.itemView.getResources().getDimension(R.dimen.uik_public_menu_message_margin_left);
                                    holder.mMessageView.setLayoutParams(messageLayoutParams);
                                } else if (number >= 10) {
                                    holder.mMessageView.setVisibility(View.VISIBLE);
                                    holder.mMessageView.setText(String.valueOf(number));
                                    holder.mMessageView.setBackgroundResource(R.drawable.uik_action_message_more_bg);
                                    messageLayoutParams.height = (int) holder.itemView.getResources().getDimension(R.dimen.uik_public_menu_message_one_height);
                                    messageLayoutParams.width = (int) holder.itemView.getResources().getDimension(R.dimen.uik_public_menu_message_two_width);
                                    messageLayoutParams.leftMargin = (int) holder.itemView.getResources().getDimension(R.dimen.uik_public_menu_message_margin_left);
                                    holder.mMessageView.setLayoutParams(messageLayoutParams);
                                } else if (number > 0) {
                                    holder.mMessageView.setVisibility(View.VISIBLE);
                                    holder.mMessageView.setText(String.valueOf(number));
                                    holder.mMessageView.setBackgroundResource(R.drawable.uik_action_message_dot_bg);
                                    messageLayoutParams.height = (int) holder.itemView.getResources().getDimension(R.dimen.uik_public_menu_message_one_height);
                                    messageLayoutParams.width = (int) holder.itemView.getResources().getDimension(R.dimen.uik_public_menu_message_one_width);
                                    messageLayoutParams.leftMargin = (int) holder.itemView.getResources().getDimension(R.dimen.uik_public_menu_message_margin_left);
                                    holder.mMessageView.setLayoutParams(messageLayoutParams);
                                } else {
                                    //number<=0，不显示
                                    holder.mMessageView.setVisibility(View.GONE);
                                }
                            } catch (NumberFormatException e) {
                                // Text is cleared too so a recycled row does not keep an old count
                                // behind the hidden view.
                                holder.mMessageView.setText("");
                                holder.mMessageView.setVisibility(View.GONE);
                            }
                            break;
                        case TEXT:
                            // Shows the raw message on the wider background using text-specific
                            // width and left margin.
                            if (!TextUtils.isEmpty(menuItem.mMessage)) {
                                holder.mMessageView.setVisibility(View.VISIBLE);
                                holder.mMessageView.setText(menuItem.mMessage);
                                holder.mMessageView.setBackgroundResource(R.drawable.uik_action_message_more_bg);
                                messageLayoutParams.height = (int) holder.itemView.getResources().getDimension(R.dimen.uik_public_menu_message_one_height);
                                messageLayoutParams.width = (int) holder.itemView.getResources().getDimension(R.dimen.uik_public_menu_message_text_width);
                                messageLayoutParams.leftMargin = (int) holder.itemView.getResources().getDimension(R.dimen.uik_public_menu_message_text_margin_left);
                                holder.mMessageView.setLayoutParams(messageLayoutParams);
                                holder.mMessageView.setVisibility(View.VISIBLE);
                            } else {
                                holder.mMessageView.setText("");
                                holder.mMessageView.setVisibility(View.GONE);
                            }

                            break;
                        case IMAGE:
                            //暂未支持
                            holder.mMessageView.setText("");
                            holder.mMessageView.setVisibility(View.GONE);
                            break;
                        // As the last case it needs no break.
                        case NONE:
                            holder.mMessageView.setText("");
                            holder.mMessageView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        IpChange ipChange=$ipChange;
        if(ipChange!=null){
            return ((Number)ipChange.ipc$dispatch("getItemCount.()I",new Object[]{this})).intValue();
        }else{
            // Has to match the index ranges in onBindViewHolder; both lists are read live, so the
            // count follows their current sizes.
            return TBPublicMenu.sPublicMenus.size() + mMenu.mExtraMenus.size();
        }
    }

    /**
     * Looks up the four child views once per inflated row so binding does not search the hierarchy
     * again; the casts require the layout to use these view types.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;

        public TIconFontTextView mIconView;
        public TUrlImageView mIconImageView;
        public TextView mTitleView;
        public TextView mMessageView;
        public ViewHolder(View view) {
            super(view);
            mIconView = (TIconFontTextView) view.findViewById(R.id.uik_public_menu_item_icon);
            mIconImageView=(TUrlImageView)view.findViewById(R.id.uik_public_menu_item_image);
            mTitleView = (TextView) view.findViewById(R.id.uik_public_menu_item_title);
            mMessageView = (TextView) view.findViewById(R.id.uik_public_menu_item_message);
        }
    }


    /**
     * Receives the item bound to the tapped row, which can be null.
     */
    public interface OnItemClickListener {
        void onItemClick(TBPublicMenuItem item);
    }

    /**
     * Adds insets around the cells of a grid with spanCount columns so neighbouring cells are
     * separated by spacing; integer division truncates the shares.
     */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        public static transient volatile IpChange $ipChange;

        /**
         * Used as both a modulus and a divisor, so it must not be zero.
         */
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            IpChange ipChange=$ipChange;
            if(ipChange!=null){
                ipChange.ipc$dispatch("getItemOffsets.(Landroid/graphics/Rect;Landroid/view/View;Landroid/support/v7/widget/RecyclerView;Landroid/support/v7/widget/RecyclerView$State;)V",new Object[]{this,outRect,view,parent,state});
            }else{
                // For a view with no adapter position this returns -1, and Java's % then gives a
                // column of -1.
                int position = parent.getChildAdapterPosition(view); // item position
                int column = position % spanCount; // item column

                if (includeEdge) {
                    // Example with spanCount 3 and spacing 30: columns 0, 1 and 2 get left 30, 20,
                    // 10 and right 10, 20, 30, so each cell loses 40 and adjacent cells are 30
                    // apart.
                    outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                    outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                    // Only the first row gets a top inset while every row gets a bottom inset, so
                    // each vertical gap, and each outer edge, equals spacing.
                    if (position < spanCount) { // top edge
                        outRect.top = spacing;
                    }
                    outRect.bottom = spacing; // item bottom
                } else {
                    // With the same numbers, columns 0, 1 and 2 get left 0, 10, 20 and right 20,
                    // 10, 0: outer edges stay flush, adjacent cells are 30 apart and each cell
                    // loses 20.
                    outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                    outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                    // Every row but the first gets a top inset and none gets a bottom inset, so
                    // rows are exactly spacing apart with no outer margin.
                    if (position >= spanCount) {
                        outRect.top = spacing; // item top
                    }
                }
            }
        }
    }

}
