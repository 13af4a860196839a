/*
 * Feeds a RecyclerView from a list of MinePanelDataItem records. It maps each record's
 * componentType string to one of four view types, inflates a matching layout and binds title,
 * icon, count and a click action that opens the record's actionUrl and sends a click event.
 * getItemViewType, onCreateViewHolder and onBindViewHolder must agree on the ComponentType
 * ordinals: "panding" gets a NullItemViewHolder that binds nothing, "title" gets a
 * TitleViewHolder, and any other value gets an ElementViewHolder with one of two layouts. Apart
 * from constructors and ipc$super, each method first checks the static $ipChange hook and, when
 * one is set, hands the call to it instead of running its own body.
 */
package com.taobao.homeai.view.panel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.panel.data.MinePanelDataItem;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.ut.mini.UTPageHitHelper;

import java.util.HashMap;
import java.util.List;

public class MineItemListAdapter extends RecyclerView.Adapter {
    /**
     * Read at the start of each method; while it is null the local body runs, otherwise the call
     * goes to ipc$dispatch with a method descriptor string and the arguments packed into an Object
     * array.
     */
    public static transient volatile IpChange $ipChange;
    private Context context;
    /**
     * Backing list, stored by reference, so changes made to it from outside show on the next bind;
     * a null list counts as empty in getItemCount.
     */
    private List<MinePanelDataItem> items;

    public MineItemListAdapter(Context c, List<MinePanelDataItem> items) {
        this.context = c;
        this.items = items;
    }

    /**
     * Only swaps the reference and issues no notify call, so the caller has to notify the adapter
     * before the RecyclerView redraws with the new items.
     */
    public void setItems(List<MinePanelDataItem> items) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.items = items;
        } else {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, items});
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getItemViewType.(I)I", new Object[]{this, new Integer(position)})).intValue();
        }
        List<MinePanelDataItem> list = this.items;
        // A null list or a null entry at this position falls back to ELEMENT; onBindViewHolder
        // then passes that null entry to ElementViewHolder.bind, which leaves the views as they
        // were.
        if (list == null || list.get(position) == null) {
            return ComponentType.ELEMENT.ordinal();
        }
        MinePanelDataItem item = this.items.get(position);
        // Exact, case-sensitive match with the literal on the left, so a null componentType is
        // allowed; for example "title" returns TITLE.ordinal(), which is 1, and any unknown value
        // returns ELEMENT.ordinal(), which is 2.
        if ("panding".equals(item.componentType)) {
            return ComponentType.PANDING.ordinal();
        }
        if ("title".equals(item.componentType)) {
            return ComponentType.TITLE.ordinal();
        }
        if ("elementNoPanding".equals(item.componentType)) {
            return ComponentType.ELEMENTNOPANDING.ordinal();
        }
        return ComponentType.ELEMENT.ordinal();
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, parent, new Integer(viewType)});
        } else if (viewType == ComponentType.PANDING.ordinal()) {
            return new NullItemViewHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_mine_panel_null_item, parent, false));
        } else {
            if (viewType == ComponentType.TITLE.ordinal()) {
                return new TitleViewHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_mine_title_item, parent, false));
            }
            if (viewType == ComponentType.ELEMENTNOPANDING.ordinal()) {
                // Uses the same holder class as the default branch with a different layout, so
                // both layouts are read through the same mine_panel_item view ids in
                // ElementViewHolder.
                return new ElementViewHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_mine_panel_item_nopanding, parent, false));
            }
            return new ElementViewHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_mine_panel_item, parent, false));
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A NullItemViewHolder row stays as inflated; every holder that is not a title is cast
            // to ElementViewHolder, which holds only because onCreateViewHolder creates just these
            // three holder classes.
            if (!(holder instanceof NullItemViewHolder)) {
                if (holder instanceof TitleViewHolder) {
                    ((TitleViewHolder) holder).bind(this.items.get(position), position);
                } else {
                    ((ElementViewHolder) holder).bind(this.items.get(position), position);
                }
            }
        } else {
            ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, holder, new Integer(position)});
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public long getItemId(int position) {
        IpChange ipChange = $ipChange;
        // The id is the position itself, so an item that moves takes the id of its new position.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? (long) position : ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(position)})).longValue();
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        } else if (this.items == null) {
            return 0;
        } else {
            return this.items.size();
        }
    }

    /**
     * Target for superclass calls routed through the hook; no method name is handled, so it always
     * throws InstantReloadException naming the method, its hash code and the class path.
     */
    public static Object ipc$super(MineItemListAdapter adapter, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/view/panel/adapter/MineItemListAdapter"));
    }

    /**
     * Its ordinals (PANDING 0, TITLE 1, ELEMENT 2, ELEMENTNOPANDING 3) are the view type values
     * passed from getItemViewType to onCreateViewHolder.
     */
    public enum ComponentType {
        PANDING,
        TITLE,
        ELEMENT,
        ELEMENTNOPANDING;

        public static transient volatile IpChange $ipChange;

        public static Object ipc$super(ComponentType type, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/taobao/homeai/view/panel/adapter/MineItemListAdapter$ComponentType"));
        }
    }

    /**
     * Holder for a title row, which shows only the record's title text.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        private TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.mine_panel_title_title);
        }

        public void bind(MinePanelDataItem item, int position) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if (item != null) {
                    String title = item.title;
                    this.titleView.setText(title);
                    // Writes an empty map into the shared record when it has none; the title row
                    // itself sends no tracking event.
                    if (item.utParams == null) {
                        item.utParams = new HashMap();
                    }
                }
            } else {
                ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/view/panel/data/MinePanelDataItem;I)V", new Object[]{this, item, new Integer(position)});
            }
        }

        public static Object ipc$super(TitleViewHolder holder, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/view/panel/adapter/MineItemListAdapter$c"));
        }
    }

    /**
     * Holder for an element row with an optional icon, an optional count and a title; the whole
     * row view takes the click.
     */
    public static class ElementViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        private Context context;
        private TextView countView;
        private TUrlImageView iconView;
        private View rootView;
        private TextView titleView;

        /**
         * Static accessor that the anonymous click listener uses to reach the holder's context,
         * going through the hook when one is set.
         */
        public static Context getContext(ElementViewHolder holder) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? holder.context : (Context) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/view/panel/adapter/MineItemListAdapter$a;)Landroid/content/Context;", new Object[]{holder});
        }

        public ElementViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            // The context comes from the inflated row view and is later used as the starting point
            // for navigation.
            this.context = this.rootView.getContext();
            this.titleView = (TextView) itemView.findViewById(R.id.mine_panel_item_title);
            this.countView = (TextView) itemView.findViewById(R.id.mine_panel_item_count);
            this.iconView = (TUrlImageView) itemView.findViewById(R.id.mine_panel_item_image);
        }

        public void bind(final MinePanelDataItem item, int position) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if (item != null) {
                    String icon = item.icon;
                    // An empty or null icon URL hides the image with 8 (View.GONE), so it takes no
                    // space; otherwise the URL is loaded and the view shown with 0 (View.VISIBLE),
                    // which also undoes a GONE left on a recycled row.
                    if (TextUtils.isEmpty(icon)) {
                        this.iconView.setVisibility(8);
                    } else {
                        this.iconView.setImageUrl(icon);
                        this.iconView.setVisibility(0);
                    }
                    // The count shows only when it is non-empty and not exactly "0"; for example
                    // "" and "0" hide it, while "3" or "00" are shown as text.
                    if (TextUtils.isEmpty(item.count) || "0".equals(item.count)) {
                        this.countView.setVisibility(8);
                    } else {
                        this.countView.setText(item.count);
                        this.countView.setVisibility(0);
                    }
                    // Captured as final for the listener; each bind installs a new listener, so a
                    // recycled row opens the URL of the record bound last.
                    final String actionUrl = item.actionUrl;
                    this.titleView.setText(item.title);
                    if (item.utParams == null) {
                        item.utParams = new HashMap();
                    }
                    // Puts the record's type into its own utParams on every bind, replacing any
                    // earlier value under "type"; this same map is sent with the click event.
                    item.utParams.put("type", item.type);
                    this.rootView.setOnClickListener(new View.OnClickListener() {
                        public transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(View v) {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                // Navigation runs first, then a click named wholeMyItem is
                                // recorded under the current page name with the record's utParams.
                                Nav.from(ElementViewHolder.getContext(ElementViewHolder.this)).toUri(actionUrl);
                                TrackingUtils.trackClickEvent(UTPageHitHelper.getInstance().getCurrentPageName(), "wholeMyItem", item.utParams);
                                return;
                            }
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        }
                    });
                }
            } else {
                ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/view/panel/data/MinePanelDataItem;I)V", new Object[]{this, item, new Integer(position)});
            }
        }

        public static Object ipc$super(ElementViewHolder holder, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/view/panel/adapter/MineItemListAdapter$a"));
        }
    }

    public static class NullItemViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;

        public NullItemViewHolder(View itemView) {
            super(itemView);
        }

        public static Object ipc$super(NullItemViewHolder holder, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/view/panel/adapter/MineItemListAdapter$b"));
        }
    }
}
