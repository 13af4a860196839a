/*
 * Shows category groups in a three-column grid. Each group's title fills a whole row, and its tags
 * sit one per cell beneath it, each with an icon and a name. getItemCount rebuilds the flat items
 * list and the group-to-position map on every call, and the lookups read those structures, so they
 * reflect the last count. The holder reads the adapter's measured heights to pad the final cell so
 * the last group can fill the visible list height. Clicking a tag opens its target URL through
 * SearchHelper using the shared page name.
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

import com.taobao.homeai.R;
import com.taobao.homeai.search.base.SearchHelper;
import com.taobao.homeai.search.typefilter.model.CategoryElementModel;
import com.taobao.homeai.view.DensityUtils;
import com.taobao.homeai.view.TPuHuiHTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.media.SearchLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryElementAdapter extends RecyclerView.Adapter {

    /**
     * Number of grid columns; the span lookup gives a title this many spans, and the padding maths
     * divides a group's tag count by it to count the group's rows.
     */
    public static final int COUNT_PER_LINE = 3;

    /**
     * One grid cell; the same layout serves both title rows and tag cells by switching which views
     * are visible.
     */
    public static class ElementViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TUrlImageView albumView;
        private TextView homeNameView;
        private TPuHuiHTextView categoryNameView;
        private TextView placeView;
        private View paddingView;

        /**
         * Weak so that holders kept by the RecyclerView do not keep the adapter reachable; bind
         * does nothing once it has been collected.
         */
        private WeakReference<CategoryElementAdapter> adapterRef;
        private int paddingPx;

        public ElementViewHolder(View itemView, CategoryElementAdapter adapter) {
            super(itemView);
            adapterRef = new WeakReference<>(adapter);
            categoryNameView = (TPuHuiHTextView) itemView.findViewById(R.id.item_category_name);
            homeNameView = (TextView) itemView.findViewById(R.id.item_home_name);
            albumView = (TUrlImageView) itemView.findViewById(R.id.item_album);
            placeView = (TextView) itemView.findViewById(R.id.item_place);
            albumView.setPlaceHoldImageResId(R.drawable.icon_type_item_placehold);
            // Gap shown under a group's last tag when another title follows it; 0 dip converts to
            // 0 px.
            paddingPx = DensityUtils.dipToPx(categoryNameView.getContext(), 0);
            paddingView = itemView.findViewById(R.id.paddingView);
        }

        /**
         * Fills the cell for the item, then chooses the bottom spacer: the final item gets padding
         * equal to listHeight minus one title row and the last group's tag rows, and an item
         * followed by a title gets paddingPx. Click listeners are set on every bind, title rows
         * included, because onClick filters by the tagged object.
         */
        public void bind(Object item, int itemPosition, boolean isLastTagGroup) {
            if (item == null) {
                return;
            }
            CategoryElementAdapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            // Only the first item shows the top padding view; recycled holders must hide it again.
            if (itemPosition == 0) {
                paddingView.setVisibility(View.VISIBLE);
            } else {
                paddingView.setVisibility(View.GONE);
            }
            if (item instanceof String) {
                // group title
                homeNameView.setVisibility(View.GONE);
                albumView.setVisibility(View.GONE);
                categoryNameView.setVisibility(View.VISIBLE);
                categoryNameView.setText((String) item);
            } else if (item instanceof CategoryElementModel.TypeTag) {
                categoryNameView.setVisibility(View.GONE);
                homeNameView.setVisibility(View.VISIBLE);
                albumView.setVisibility(View.VISIBLE);
                CategoryElementModel.TypeTag typeTag = (CategoryElementModel.TypeTag) item;
                homeNameView.setText(typeTag.name);
                albumView.setImageUrl(typeTag.icon);
            }
            if (isLastTagGroup) {
                // pad the last group so it fills the remaining list height
                placeView.setVisibility(View.VISIBLE);
                float groupItemCount = adapter.lastGroupSize();
                // Example: 5 tags in the last group with tagHeight 55, groupHeight 103 and
                // listHeight 800 px gives rows = ceil(5/3) = 2, used = 55 + 206 = 261, padding =
                // 539. Before measureHeights has run, listHeight is 0, so the padding is 0.
                int usedHeight = adapter.tagHeight + ((int) Math.ceil(groupItemCount / (float) COUNT_PER_LINE) * adapter.groupHeight);
                placeView.setPadding(0, 0, 0, Math.max(0, adapter.listHeight - usedHeight));
            } else if (itemPosition > 0 && adapter.isTagPosition(itemPosition + 1)) {
                placeView.setVisibility(View.VISIBLE);
                placeView.setPadding(0, 0, 0, paddingPx);
            } else {
                placeView.setVisibility(View.GONE);
            }
            albumView.setOnClickListener(this);
            // The bound item is stored on each clickable view so onClick can read it back without
            // a position lookup.
            albumView.setTag(item);
            homeNameView.setOnClickListener(this);
            homeNameView.setTag(item);
        }

        @Override
        public void onClick(View v) {
            // Only tag cells react, since title rows carry a String. With no target URL the click
            // is logged instead; otherwise it navigates with the tag name as the categoryTag
            // parameter.
            Object item = v.getTag();
            if (item == null || !(item instanceof CategoryElementModel.TypeTag)) {
                return;
            }
            CategoryElementModel.TypeTag typeTag = (CategoryElementModel.TypeTag) item;
            if (typeTag == null || TextUtils.isEmpty(typeTag.targetUrl)) {
                SearchLogger.logSearchEvent(SearchLogger.SEARCH_CATEGORY, "item url is empty: " + typeTag.name, true, "Page_iHomeAPP_SearchCategory");
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put("categoryTag", typeTag.name);
                String typePageName = getPageName();
                SearchHelper.navigateWithTrack(v.getContext(), typeTag.targetUrl, typePageName, "categoryTag", "13255136",
                        "category", typeTag.name, params);
            }
        }


    }

    /**
     * Flat display list: each group's tagName String followed by its TypeTag children, rebuilt by
     * getItemCount.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Source groups; a null entry or an entry with a null list adds no rows.
     */
    private List<CategoryElementModel> elements;
    /**
     * Maps a group's index in elements to the flat position of its title. A group with a null list
     * still gets an entry, equal to the next group's start.
     */
    private HashMap<Integer, Integer> positionMap = new HashMap<>();
    /**
     * Pixel sizes set by measureHeights and read by the holder for last-cell padding; they stay 0
     * until measured.
     */
    private int listHeight;
    private int tagHeight;
    private int groupHeight;

    private Context context;

    /**
     * Static, so all adapters share it, and the latest constructor call decides what getPageName
     * returns.
     */
    private static String pageName;

    public CategoryElementAdapter(Context context, List<CategoryElementModel> elements, String pageName) {
        this.context = context;
        this.elements = elements;
        CategoryElementAdapter.pageName = pageName;
    }

    /**
     * Scans from the end, skipping null groups and groups without a list, and returns the size of
     * the first list found; returns 0 when none has one.
     */
    private int lastGroupSize() {
        for (int i = elements.size() - 1; i >= 0; i--) {
            CategoryElementModel group = elements.get(i);
            if (null != group && null != group.list) {
                return group.list.size();
            }
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ElementViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_category_element, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the final flat item is treated as the last group's cell.
        boolean isLastTagGroup = position == (items.size() - 1);
        ((ElementViewHolder) holder).bind(items.get(position), position, isLastTagGroup);
    }

    @Override
    public int getItemCount() {
        // Rebuilding here keeps items and positionMap in step with elements whenever RecyclerView
        // asks for the count. With null or empty elements it returns 0 and leaves the previous
        // items untouched.
        if (elements != null && elements.size() > 0) {
            positionMap.clear();
            int curPos = 0;
            items.clear();
            for (int i = 0; i < elements.size(); i++) {
                positionMap.put(i, curPos);
                CategoryElementModel parent = elements.get(i);
                if (null != parent && null != parent.list) {
                    curPos += parent.list.size() + 1; // tag + children
                    items.add(parent.tagName);
                    items.addAll(parent.list);
                }
            }
            return items.size();
        }
        return 0;
    }

    /**
     * Requires a GridLayoutManager, since the cast fails otherwise. Titles take three spans, a
     * full row, and tags take one.
     */
    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return items.get(position) instanceof CategoryElementModel.TypeTag ? 1 : 3;
            }
        });

        // Each child attach retries measurement until all three heights are set.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                measureHeights(recyclerView);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });

    }

    /**
     * After the first successful measurement it returns at once. Measurement needs at least two
     * attached children and two items: listHeight becomes the RecyclerView height less 15 dip,
     * with fixed heights of 55 dip per title row and 103 dip per tag row. An exception resets
     * listHeight to 0, so the next attach tries again.
     */
    private void measureHeights(RecyclerView recyclerView) {
        if (listHeight > 0 && tagHeight > 0 && groupHeight > 0) {
            return;
        }
        try {
            if (recyclerView != null && recyclerView.getChildCount() > 1 && recyclerView.getAdapter().getItemCount() > 1) {
                listHeight = recyclerView.getHeight() - DensityUtils.dipToPx(recyclerView.getContext(), 15);
                tagHeight = DensityUtils.dipToPx(recyclerView.getContext(), 55);
                groupHeight = DensityUtils.dipToPx(recyclerView.getContext(), 103);
            }
        } catch (Exception ignore) {
            listHeight = 0;
        }
    }






    public static String getPageName() {
        return pageName;
    }


    /**
     * Returns the flat position of the first group whose tagName equals tag, or -1. It depends on
     * positionMap from the last getItemCount call.
     */
    public int indexOfTag(String tag) {
        for (int i = 0; i < elements.size(); i++) {
            CategoryElementModel model = elements.get(i);
            if (null != model && TextUtils.equals(model.tagName, tag)) {
                if (positionMap.containsKey(i)) {
                    return positionMap.get(i);
                }
            }
        }
        return -1;
    }

    /**
     * Returns the title at position, or null for a tag cell or an out-of-range position.
     */
    public String getTagAt(int position) {
        if (position >= 0 &&
                position < items.size() &&
                items.get(position) instanceof String) {
            return (String) items.get(position);
        }
        return null;
    }

    public boolean isTagPosition(int position) {
        if (position >= 0 && position < items.size()) {
            Object item = items.get(position);
            return null != item && item instanceof String;
        }
        return false;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when earlier items are added or removed.
        return position;
    }
}
