/*
 * Shows search categories as a grid in which each group's name fills a whole row and its type
 * entries fill COUNT_PER_LINE columns below it. getItemCount flattens the category list into items
 * (a header string followed by that group's TypeTag entries) and records each header's position in
 * categoryPositions. bind, the span lookup and the tag lookups all read those shared lists. Once
 * the adapter is attached, computeSizes measures the view so the final row can pad out the last
 * group to fill the remaining space. When the static $ipChange field is set, each method passes
 * its arguments to that object and returns its result instead of running its own body.
 */
package com.taobao.homeai.search.typefilter.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.search.base.SearchNavigator;
import com.taobao.homeai.search.typefilter.model.CategoryElementModel;
import com.taobao.homeai.view.DensityUtils;
import com.taobao.homeai.view.TPuHuiHTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.media.SearchLogger;

public class CategoryAdapter extends RecyclerView.Adapter {

    public static transient volatile IpChange $ipChange;

    /**
     * Number of type entries per grid row; header rows take this many spans, and bind divides the
     * last group's size by it to count that group's rows.
     */
    public static final int COUNT_PER_LINE = 3;

    /**
     * Static, so it is shared by all adapters and overwritten by each constructor; the static
     * holder class reads it through getSourcePage when navigating.
     */
    private static String sourcePage;

    /**
     * Maps a category index to the adapter position of its header; for groups of 4 and 2 entries
     * it holds {0:0, 1:5}. It is rebuilt by getItemCount, so it is empty until that has run.
     */
    private HashMap<Integer, Integer> categoryPositions = new HashMap<>();

    /**
     * Flattened rows: each group's tagName String followed by its TypeTag entries, e.g. [A, a1,
     * a2, a3, a4, B, b1, b2] for 8 rows; a String marks a header row.
     */
    private List<Object> items = new ArrayList<>();

    private Context context;

    private List<CategoryElementModel> categories;

    //所有布局的高度
    private int availableHeight;

    /**
     * Pixel height of a header row, 55dp, set by computeSizes and zero until then.
     */
    private int tagHeight;

    /**
     * Pixel height of one row of type entries, 103dp, set by computeSizes and zero until then.
     */
    private int itemHeight;

    /**
     * Keeps the list reference as given; the rows are derived from it later by getItemCount.
     */
    public CategoryAdapter(Context context, List<CategoryElementModel> categories, String sourcePage) {
        this.context = context;
        this.categories = categories;
        this.sourcePage = sourcePage;
    }

    public static String getSourcePage() {
        return sourcePage;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (RecyclerView.ViewHolder)ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, parent, new Integer(viewType)});
        }

        View view = LayoutInflater.from(context).inflate(R.layout.item_search_category_element, parent, false);
        return new CategoryItemHolder(view, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, holder, new Integer(position)});
            return;
        }

        // Only the final flattened row gets isLast, which makes bind pad it so the last group
        // fills the view.
        boolean isLast = position == (items.size() - 1);
        ((CategoryItemHolder)holder).bind(this.items.get(position), position, isLast);
    }

    @Override
    public long getItemId(int position) {
        IpChange ipChange = $ipChange;
        // Uses the position itself as the item id.
        return ipChange != null ? ((Number)ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(position)})).longValue() : position;
    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        }

        // Rebuilds items and categoryPositions on every call, so they follow the current contents
        // of categories; with a null or empty list nothing is cleared and 0 is returned.
        if (categories != null && categories.size() > 0) {
            categoryPositions.clear();
            items.clear();

            int pos = 0;
            for (int i = 0; i < categories.size(); i++) {
                // Records the header position before advancing: each group takes its entry count
                // plus one header row, so groups of 4 and 2 give header positions 0 and 5.
                categoryPositions.put(i, pos);
                CategoryElementModel element = categories.get(i);
                pos += element.list.size() + 1;

                items.add(element.tagName);
                items.addAll(element.list);
            }
            return items.size();
        }

        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onAttachedToRecyclerView.(Landroid/support/v7/widget/RecyclerView;)V", new Object[]{this, recyclerView});
            return;
        }

        ((GridLayoutManager)recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public static transient volatile IpChange $ipChange;
            public int getSpanSize(int position) {
                IpChange ipChange = $ipChange;
                // TypeTag entries take one column; anything else, i.e. a header string, takes
                // COUNT_PER_LINE columns so it fills a whole row.
                return ipChange != null ? ((Number)ipChange.ipc$dispatch("getSpanSize.(I)I", new Object[]{this, new Integer(position)})).intValue() : (items.get(position) instanceof CategoryElementModel.TypeTag?1:CategoryAdapter.COUNT_PER_LINE);
            }
        });

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            public static transient volatile IpChange $ipChange;
            public void onChildViewAttachedToWindow(View view) {
                IpChange ipChange = $ipChange;
                if(ipChange != null) {
                    ipChange.ipc$dispatch("onChildViewAttachedToWindow.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }

                // Runs on every child attach; computeSizes does no work once all three heights are
                // positive.
                CategoryAdapter.this.computeSizes(recyclerView);
            }

            public void onChildViewDetachedFromWindow(View view) {
                IpChange ipChange = $ipChange;
                if(ipChange != null) {
                    ipChange.ipc$dispatch("onChildViewDetachedFromWindow.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }

            }
        });
    }

    //计算最后一项填充所需的各项高度
    private void computeSizes(RecyclerView recyclerView) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/support/v7/widget/RecyclerView;)V", new Object[]{this, recyclerView});
            return;
        }

        // Measures only while one of the heights is still unset, and only once more than one child
        // is laid out and more than one row exists.
        if ((availableHeight <= 0 || tagHeight <= 0 || itemHeight <= 0) && recyclerView != null) {
            try {
                if (recyclerView.getChildCount() > 1 && recyclerView.getAdapter().getItemCount() > 1) {
                    //计算出加这条之后，还剩的高度 顶部15dp padding
                    availableHeight = recyclerView.getHeight() - DensityUtils.dipToPx(recyclerView.getContext(), 15.0F);
                    //Tag 高度
                    tagHeight = DensityUtils.dipToPx(recyclerView.getContext(), 55.0F);
                    //每行元素 高度
                    itemHeight = DensityUtils.dipToPx(recyclerView.getContext(), 103.0F);
                }
            } catch (Exception e) {
                // Resetting availableHeight keeps the unset condition true, so the next child
                // attach tries again.
                availableHeight = 0;
            }
        }
    }


    /**
     * 获取tag的位置
     */
    public int getTagPosition(String tagName) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("a.(Ljava/lang/String;)I", new Object[]{this, tagName})).intValue();
        }

        // Scans groups in order and returns the header position of the first group whose tagName
        // equals tagName; TextUtils.equals treats two nulls as equal. Returns -1 when nothing
        // matches or getItemCount has not yet filled categoryPositions.
        for (int i = 0; i < categories.size(); i++) {
            CategoryElementModel element = categories.get(i);
            if (element != null && TextUtils.equals(element.tagName, tagName) && categoryPositions.containsKey(i)) {
                return categoryPositions.get(i);
            }
        }
        return -1;
    }

    /**
     * 获取指定位置的tag
     */
    public String getTagAt(int position) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (String)ipChange.ipc$dispatch("a.(I)Ljava/lang/String;", new Object[]{this, new Integer(position)});
        }

        // Returns the header text when position holds a String, or null for a type entry or a
        // position past the end.
        if (position < items.size() && items.get(position) instanceof String) {
            return (String)items.get(position);
        }
        return null;
    }

    /**
     * 该位置是否是tagTitle
     */
    public boolean isTagPosition(int position) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (Boolean)ipChange.ipc$dispatch("b.(I)Z", new Object[]{this, new Integer(position)});
        }

        boolean isTageTitle = false;
        // Out-of-range positions, including negatives and a position + 1 past the end passed in
        // from bind, report false.
        if(position >= 0 && position < items.size()) {
            Object entity = items.get(position);
            if (entity != null && entity instanceof String) {
                isTageTitle = true;
            }
        }
        return isTageTitle;
    }


    public static class CategoryItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public static transient volatile IpChange $ipChange;
        private WeakReference<CategoryAdapter> adapterRef;
        private TPuHuiHTextView categoryNameView;
        private TextView homeNameView;
        private TUrlImageView albumView;
        private TextView placeView;

        private int defaultPadding;

        private View spacerView;

        public CategoryItemHolder(View itemView, CategoryAdapter adapter) {
            super(itemView);
            // Held weakly so the holder does not keep the adapter reachable; bind returns early
            // once the adapter has been collected.
            adapterRef = new WeakReference<CategoryAdapter>(adapter);
            categoryNameView = (TPuHuiHTextView) itemView.findViewById(R.id.item_category_name);
            homeNameView = (TextView) itemView.findViewById(R.id.item_home_name);
            albumView = (TUrlImageView) itemView.findViewById(R.id.item_album);
            placeView = (TextView) itemView.findViewById(R.id.item_place);


            albumView.setPlaceHoldImageResId(R.drawable.icon_type_item_placehold);

            // Padding given to the placeholder after a non-final group: 0dp converted to pixels.
            defaultPadding = DensityUtils.dipToPx(categoryNameView.getContext(), 0.0F);
            spacerView = itemView.findViewById(R.id.paddingView);
        }

        public void bind(Object entity, int position, boolean isLast) {
            IpChange ipChange = $ipChange;
            if(ipChange != null) {
                ipChange.ipc$dispatch("a.(Ljava/lang/Object;IZ)V", new Object[]{this, entity, new Integer(position), new Boolean(isLast)});
                return;
            }

            if (entity == null) {
                return;
            }

            CategoryAdapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }

            // The spacer view is shown only above the first row.
            if (position == 0) {
                spacerView.setVisibility(View.VISIBLE);
            } else {
                spacerView.setVisibility(View.GONE);
            }

            // Header rows show only the name view; type entries show their name and image and hide
            // the header view.
            if (entity instanceof String) {
                homeNameView.setVisibility(View.GONE);
                albumView.setVisibility(View.GONE);

                categoryNameView.setVisibility(View.VISIBLE);
                categoryNameView.setText((String) entity);
            } else if (entity instanceof CategoryElementModel.TypeTag) {
                categoryNameView.setVisibility(View.GONE);
                homeNameView.setVisibility(View.VISIBLE);
                albumView.setVisibility(View.VISIBLE);

                CategoryElementModel.TypeTag data = (CategoryElementModel.TypeTag) entity;
                homeNameView.setText(data.name);
                albumView.setImageUrl(data.icon);
            }

            // Pads the last row so the final group plus its padding fills availableHeight.
            if (isLast) {
                placeView.setVisibility(View.VISIBLE);
                // count is a float, so the division below is not truncated. For 2 entries, ceil(2
                // / 3.0) = 1 row, so usedHeight = itemHeight + tagHeight and the padding is
                // availableHeight - usedHeight. The padding is negative when the group is taller
                // than availableHeight and 0 when all three heights are still zero.
                float count = adapter.categories.get(adapter.categories.size()-1).list.size();

                int tagHeight = adapter.tagHeight;
                int itemHeight = adapter.itemHeight;

                //数量/列数
                int usedHeight = (int) Math.ceil(count / CategoryAdapter.COUNT_PER_LINE) * itemHeight + tagHeight;

                placeView.setPadding(0, 0, 0, adapter.availableHeight - usedHeight);

            } else if (position > 0 && adapter.isTagPosition(position + 1)) {
                placeView.setVisibility(View.VISIBLE);
                placeView.setPadding(0, 0, 0, defaultPadding);
            } else {
                placeView.setVisibility(View.GONE);
            }

            // Each click target carries its bound entity as its tag, which onClick reads back;
            // header rows tag these views with their String, which onClick ignores.
            albumView.setOnClickListener(this);
            albumView.setTag(entity);
            homeNameView.setOnClickListener(this);
            homeNameView.setTag(entity);
        }

        public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if(ipChange != null) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                return;
            }

            // Only TypeTag tags lead anywhere; other tags, including header strings, are ignored.
            Object tag = v.getTag();
            if (tag == null) {
                return;
            }

            if (tag instanceof CategoryElementModel.TypeTag) {
                CategoryElementModel.TypeTag data = (CategoryElementModel.TypeTag) tag;
                // An entry without a targetUrl is logged with its name and is not opened.
                if (data == null || TextUtils.isEmpty(data.targetUrl)) {
                    SearchLogger.logSearchEvent(SearchLogger.SEARCH_CATEGORY, "item url is empty: " + data.name, true, "Page_iHomeAPP_SearchCategory");
                    return;
                }

                // Opens the entry's target URL, passing the shared source page, the entry name and
                // fixed spm literals.
                SearchNavigator.navigateWithSpm(v.getContext(), data.targetUrl, getSourcePage(), "Category", "13255136", "Category", data.name);
            }
        }
    }
}
