/*
 * Feeds a RecyclerView a flat list of rows: an optional recent header and recent emojis, then an
 * all header, every emoji and a footer. setRecentEmojis and setAllEmojis each clear displayItems
 * and rebuild it from recentItems and allItems. buildItems appends the all section and the footer,
 * and notifyDataSetChanged follows. getItemViewType returns each row's uiType, which
 * onCreateViewHolder maps to a header, footer or emoji holder, and getSpanSize tells a grid how
 * many spans each row takes. Methods that check $ipChange hand their call to that dispatcher
 * whenever it is set, instead of running their own body.
 */
package com.taobao.android.community.comment.emoji;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When non-null, each guarded method passes its name, signature and arguments to ipc$dispatch
     * and returns that result in place of its own.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * getSpanSize returns this width for emoji cells and for any position outside displayItems.
     */
    public static final int HEADER_SPAN_COUNT = 1;
    /**
     * getSpanSize returns this width for header and footer rows, so each of them takes eight
     * spans.
     */
    public static final int EMOJI_SPAN_COUNT = 8;
    private EmojiClickListener listener;
    /**
     * Rows exactly as shown. Header and footer rows are bare EmojiBean objects told apart only by
     * uiType: -10001 recent header, -10002 all header, -10003 footer.
     */
    private List<EmojiBean> displayItems = new ArrayList<>();
    /**
     * Kept between calls so that either setter can rebuild the recent section without the other
     * setter being called again.
     */
    private List<EmojiBean> recentItems = new ArrayList<>();
    /**
     * Filled only by setAllEmojis, and kept through setRecentEmojis, so the all section reappears
     * on each rebuild.
     */
    private List<EmojiBean> allItems = new ArrayList<>();

    /**
    * Access method for the <i>listener</i> field.
    *
    * @return the listener
    */
    public static EmojiClickListener getListener(EmojiAdapter emojiAdapter) {
        // Static so the anonymous click handler can read the listener at click time; a listener
        // set after binding is still used.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (EmojiClickListener) ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/comment/emoji/f;)Lcom/taobao/android/community/comment/emoji/a;", new Object[]{emojiAdapter});
        }
        return emojiAdapter.listener;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, parent, new Integer(viewType)});
        }
        // viewType comes from getItemViewType. The two header types share one layout and -10003
        // gets the footer. Any other value, including the superclass default of 0, gets an emoji
        // cell.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == -10001 || viewType == -10002) {
            // header
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_emoji_rv_header_item, null, false);
            viewHolder = new HeaderViewHolder(headerView);
        } else {
            if (viewType == -10003){
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_emoji_rv_footer_item, null, false);
                viewHolder = new FooterViewHolder(footerView);
            }else {
                //emoji
                View emojiView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_emoji_rv_item, null, false);
                viewHolder = new EmojiViewHolder(emojiView);
            }
        }
        return viewHolder;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, holder, new Integer(position)});
            return;
        }
        // Out-of-range positions and null entries bind nothing, and the holder keeps whatever it
        // showed before.
        if (!(position < 0 || position >= displayItems.size())) {
            final EmojiBean emojiBean = displayItems.get(position);
            if (emojiBean == null) {
                return;
            }

            if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                // One header holder serves both sections; the title is chosen from the bean's
                // uiType.
                if (emojiBean.uiType == -10001) {
                    headerViewHolder.titleView.setText("最近使用");
                }
                else if (emojiBean.uiType == -10002) {
                    headerViewHolder.titleView.setText("全部表情");
                }
                // Header and footer rows take no taps.
                headerViewHolder.itemView.setOnClickListener(null);
            }
            else if (holder instanceof FooterViewHolder){
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                footerViewHolder.itemView.setOnClickListener(null);
            }
            else if (holder instanceof EmojiViewHolder) {
                EmojiViewHolder emojiViewHolder = (EmojiViewHolder) holder;
                // Icon source is the bean's localPath, so beans without it show no usable image.
                emojiViewHolder.iconView.setImageUrl(com.taobao.phenix.request.d.b(emojiBean.localPath));
                emojiViewHolder.nameView.setText(emojiBean.displayName);
                // The name is set but hidden, so only the icon is visible.
                emojiViewHolder.nameView.setVisibility(View.GONE);
                // A new listener is attached on every bind and captures this row's bean, so a
                // recycled cell reports the emoji it shows now.
                emojiViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        IpChange ipChange1 = $ipChange;
                        if (ipChange1 != null && ipChange1 instanceof IpChange) {
                            ipChange1.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                        } else if (getListener(EmojiAdapter.this) != null) {
                            getListener(EmojiAdapter.this).onEmojiSelected(emojiBean);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        }
        // Counts header and footer rows too. Example: 3 recents and 10 emojis give 1 + 3 + 1 + 10
        // + 1 = 16.
        return displayItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getItemViewType.(I)I", new Object[]{this, new Integer(position)})).intValue();
        } else if (position < 0 || position >= displayItems.size()) {
            // Falls back to the superclass default type, which onCreateViewHolder treats as an
            // emoji cell.
            return super.getItemViewType(position);
        } else {
            if (displayItems.get(position) == null) {
                return super.getItemViewType(position);
            }
            return displayItems.get(position).uiType;
        }
    }

    public void setListener(EmojiClickListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/comment/emoji/a;)V", new Object[]{this, listener});
            return;
        }
        this.listener = listener;
    }

    public void setRecentEmojis(List<EmojiBean> emojiList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, emojiList});
            return;
        }
        // displayItems must be emptied before it is refilled, because buildItems only appends.
        recentItems.clear();
        displayItems.clear(); //after set, clear all, and re-arrange

        // A null or empty list drops the whole recent section, its header included.
        if (emojiList == null || emojiList.isEmpty()) {
            //no recent
        } else {
            {
                //recent header
                EmojiBean tempEmojiBean = new EmojiBean();
                tempEmojiBean.uiType = -10001;
                displayItems.add(tempEmojiBean);
            }

            // Elements are copied, so later changes to the caller's list are not seen until the
            // next call.
            recentItems.addAll(emojiList);
            displayItems.addAll(recentItems);
        }
        // Runs after the recent part so that the all section and the footer come last.
        buildItems();
        notifyDataSetChanged();
    }

    public void setAllEmojis(List<EmojiBean> emojiList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/util/List;)V", new Object[]{this, emojiList});
            return;
        }
        allItems.clear();
        // emojiList must not be null: addAll on null throws NullPointerException after allItems
        // has already been cleared.
        allItems.addAll(emojiList);
        displayItems.clear(); //after set, clear all, and re-arrange

        // The recent section is rebuilt from the last setRecentEmojis call, so the two setters may
        // be called in either order.
        if (recentItems != null && !recentItems.isEmpty()) {
            //recent header
            EmojiBean tempEmojiBean = new EmojiBean();
            tempEmojiBean.uiType = -10001;
            displayItems.add(tempEmojiBean);

            //recent items
            displayItems.addAll(recentItems);
        }
        buildItems();
        notifyDataSetChanged();
    }

    /**
     * Only appends, so callers must clear displayItems first or sections would repeat. With
     * allItems empty it still adds two rows, the all header and the footer.
     */
    private void buildItems() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        //all header
        EmojiBean all = new EmojiBean();
        all.uiType = -10002;
        displayItems.add(all);

        //all items
        displayItems.addAll(allItems);

        //add footer item
        EmojiBean footerItem = new EmojiBean();
        footerItem.uiType = -10003;
        displayItems.add(footerItem);
    }

    /**
     * Finds the icon and name views once, when the holder is created, so binding does no view
     * lookups.
     */
    public static class EmojiViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;

        public TUrlImageView iconView;
        public TextView nameView;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            iconView = (TUrlImageView) itemView.findViewById(R.id.icon_iv);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
        }

        /**
         * No superclass call is routed here; every name throws InstantReloadException naming it
         * and its hash code.
         */
        public static Object ipc$super(EmojiViewHolder holder, String name, Object... args) throws InstantReloadException {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/android/community/comment/emoji/f$c"));
        }
    }

    /**
     * Reuses the name_tv id for the section title.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;

        public TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.name_tv);
        }

        public static Object ipc$super(HeaderViewHolder holder, String name, Object... args) throws InstantReloadException {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/android/community/comment/emoji/f$b"));
        }
    }

    /**
     * Footer row; onBindViewHolder only clears its click listener.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;

        public TextView titleView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.name_tv);
        }

        public static Object ipc$super(FooterViewHolder holder, String name, Object... args) throws InstantReloadException {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/android/community/comment/emoji/f$a"));
        }
    }

    /**
     * 获取当前position有几个span
     */
    public int getSpanSize(int position) {
        // Example with one recent emoji: position 0 (recent header) returns 8, position 1 (the
        // emoji) returns 1, and position 2 (all header) returns 8. Positions outside the list
        // return 1.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(I)I", new Object[]{this, new Integer(position)})).intValue();
        } else if (displayItems == null || displayItems.isEmpty() || position < 0 || position >= displayItems.size()) {
            return HEADER_SPAN_COUNT;
        } else {
            return (displayItems.get(position).uiType == -10001 ||
                    displayItems.get(position).uiType == -10002 ||
                    displayItems.get(position).uiType == -10003) ?
                    EMOJI_SPAN_COUNT : HEADER_SPAN_COUNT;
        }
    }

    /**
     * Only a name whose hash matches is routed, to the superclass getItemViewType with args[0] as
     * the position, and the result comes back boxed. Any other name throws.
     */
    public static Object ipc$super(EmojiAdapter adapter, String name, Object... args) throws InstantReloadException {
        if (name.hashCode() != 1707705895) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/android/community/comment/emoji/f"));
        }
        int itemViewType = adapter.super$getItemViewType(((Number) args[0]).intValue());
        return new Integer(itemViewType);
    }

    /**
     * Gives the static ipc$super a way to reach RecyclerView.Adapter's getItemViewType, which it
     * cannot call through super itself.
     */
    private int super$getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
