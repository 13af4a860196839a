/*
 * Lays out a group of description items side by side in one horizontal row inside a vertical
 * container, with each child built by its own holder. createView runs buildView, which sizes every
 * cell from the screen width and the item count and then calls addItem per item; addItem asks
 * HolderFactory for a child holder, records it with the item's position, and adds its view to the
 * shared currentRow. bindData later walks those recorded holders and binds each one to the item at
 * its stored position. Visibility and show events are passed on to every child holder that was
 * created.
 */
package com.taobao.android.detail.core.detail.kit.view.holder.desc;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taobao.android.detail.core.model.viewmodel.desc.GroupItem;
import com.taobao.android.detail.core.open.HolderFactory;

import java.util.ArrayList;

import app.core.DescViewModel;
import app.core.DisplayUtils4;

public class RowGroupHolder extends DescViewHolder<DescViewModel> {
    /**
     * Horizontal gap between neighbouring cells, also used as the container's bottom padding.
     */
    private final int itemGap = DisplayUtils4.dp2px(9);
    private final int edgePadding = DisplayUtils4.dp2px(12);
    /**
     * Default two-column width; buildView replaces it with a width based on the item count before
     * any item is added.
     */
    private int itemWidth = (int) Math.ceil((DisplayUtils4.screen_width - itemGap) / 2);

    private LinearLayout currentRow;

    /**
     * Child holders in the order they were created; childIndexes holds each one's item position at
     * the same list index.
     */
    private ArrayList<DescViewHolder<DescViewModel>> childHolders = new ArrayList<>();

    private ArrayList<Integer> childIndexes = new ArrayList<>();

    private LinearLayout container;

    public RowGroupHolder(Activity activity) {
        super(activity);
        container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        // The bottom padding of one gap leaves space under the row.
        container.setPadding(0, 0, 0, itemGap);
    }

    @Override
    public boolean supports(DescViewModel object) {
        // supportsModel in this class answers false for any model, so supports does too unless a
        // subclass overrides supportsModel.
        return supportsModel((GroupItem) object);
    }

    @Override
    public void bindData(DescViewModel model) {
        bindItems((GroupItem) model);
    }

    @Override
    public View createView(DescViewModel model) {
        return buildView((GroupItem) model);
    }

    /**
     * A null holder from the factory leaves nothing recorded; a holder whose view is null is still
     * recorded and bound later, but adds no cell.
     */
    private void addItem(DescViewModel model, boolean isLast, int index) {
        DescViewHolder<DescViewModel> holder = HolderFactory.createHolder(activity, model);
        if (holder != null) {
            childHolders.add(holder);
            childIndexes.add(index);
            View view = holder.getView(model);
            if (view != null) {
                ViewGroup.MarginLayoutParams itemParams = null;

                if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    itemParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                }

                if (itemParams == null) {
                    // -2 is WRAP_CONTENT; the width is replaced just below.
                    itemParams = new LinearLayout.LayoutParams(-2, -2);
                }
                if (currentRow == null) {
                    currentRow = new LinearLayout(activity);
                    currentRow.setOrientation(LinearLayout.HORIZONTAL);
                }

                itemParams.width = itemWidth;

                // the last item in the row gets no gap on its right
                if (!isLast) {
                    itemParams.rightMargin = itemGap;
                } else {
                    itemParams.rightMargin = 0;
                }
                currentRow.addView(view, itemParams);
            }
        }
    }

    public View buildView(GroupItem model) {
        if (!model.getItems().isEmpty()) {
            // The edges and the gaps are taken off the screen width and the rest is shared out:
            // with a 1080 px screen, 36 px edges and 27 px gaps, three items give (1080 - 72 - 54)
            // / 3 = 318.
            itemWidth = (int) Math.ceil((DisplayUtils4.screen_width - (edgePadding << 1) - itemGap * (model.getItems().size() - 1)) / model.getItems().size());

            for (int i = 0; i < model.getItems().size(); i++) {
                // The position decides which item is last, so only the final one has no right
                // margin.
                DescViewModel descViewModel = (DescViewModel) model.getItems().get(i);
                if (i == model.getItems().size() - 1) {
                    addItem(descViewModel, true, i);
                } else {
                    addItem(descViewModel, false, i);
                }
            }
            // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height; the side margins put
            // edgePadding on both ends of the row.
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(-1, -2);
            rowLayoutParams.setMargins(edgePadding, 0, edgePadding, 0);
            if (currentRow != null) {
                container.addView(currentRow, rowLayoutParams);
            }
        }
        return container;
    }


    /**
     * Stored positions keep bindings correct when some items made no holder: holders for positions
     * 0 and 2 stay tied to items 0 and 2.
     */
    public void bindItems(GroupItem model) {
        int size = model.getItems().size();

        // Holder i is bound to the item at childIndexes i, the item it was created for when the
        // view was built.
        for (int i = 0; i < childHolders.size(); i++) {

            DescViewHolder<DescViewModel> holder = childHolders.get(i);
            int index = childIndexes.get(i);

            // A position beyond the current item count is skipped, so a list that has shrunk
            // leaves that holder unbound instead of failing.
            if (index <= size - 1) {
                DescViewModel item = (DescViewModel) model.getItems().get(index);

                holder.setContentHeight(getContentHeight());
                holder.bindView(item);
            }
        }
    }

    public boolean supportsModel(GroupItem object) {
        return false;
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser, boolean isVisibleToParent) {
        for (DescViewHolder<DescViewModel> holder: childHolders) {
            holder.onVisibilityChanged(isVisibleToUser, isVisibleToParent);
        }
    }

    @Override
    public void onShow() {
        for (DescViewHolder<DescViewModel> holder: childHolders) {
            holder.onShow();
        }
    }
}
