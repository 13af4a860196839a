/*
 * Keeps a grid's cells split between operation buttons and data items, capped at spanCount times
 * maxRowCount cells in all. The full data list lives in data.fullListItems, the shown prefix in
 * data.listItems and the buttons in data.operationItems. Any change to the buttons is followed by
 * resetDataItems, because the number of data cells depends on how many buttons take space.
 * Subclasses supply getOperationContent, whose string is the only key used to find a button of a
 * given type. Every mutating method is synchronized on the presenter, so calls from different
 * threads run one at a time.
 */
package com.taobao.message.ui.widget.grid;

import android.support.v7.widget.RecyclerView;

import com.taobao.message.container.common.custom.appfrm.ObservableExArrayList;
import com.taobao.message.model.OverviewDataObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Widget presenter for recyclerView() do some prepare
 */
public abstract class GridOverviewWidgetPresenter {

    public OverviewDataObject data = new OverviewDataObject();
    public RecyclerView.Adapter listAdapter;

    public OverviewDataObject getData() {
        return data;
    }

    public ObservableExArrayList<OverviewListItemDataObject> getListData() {
        return data.listItems;
    }

    public RecyclerView.Adapter getListAdapter() {
        return listAdapter;
    }

    /**
     * Supplies the content string for an operation type (1 and 2 are used here). Buttons are
     * created with it and later found by comparing it, so two types returning equal strings make
     * the lookups unable to tell them apart.
     */
    abstract public String getOperationContent(int operationType);

    /**
     * Stores the caller's list itself as the full list, not a copy, so later addDataItems and
     * removeDataItems change that same list. The button for type 1 is added before type 2,
     * matching the order addOperationButton keeps.
     */
    synchronized public void reset(List<OverviewListItemDataObject> fullDataItems) {
        data.fullListItems = fullDataItems;

        List<OverviewListItemDataObject> operationItems = new ArrayList<>();
        if (data.plusButtonVisible.get()) {
            OverviewListItemDataObject operationItem = new OverviewListItemDataObject() {{
                type = TYPE_OPERATION_ITEM;
                content = getOperationContent(1);
                description = "添加";
            }};
            operationItems.add(operationItem);
        }

        if (data.minusButtonVisible.get()) {
            OverviewListItemDataObject operationItem = new OverviewListItemDataObject() {{
                type = TYPE_OPERATION_ITEM;
                content = getOperationContent(2);
                description = "删除";
            }};
            operationItems.add(operationItem);
        }

        // Buttons must be in place before resetDataItems runs, since its capacity subtracts their
        // count.
        data.operationItems.reset(operationItems);

        resetDataItems(fullDataItems);
    }

    synchronized public void resetDataItems(List<OverviewListItemDataObject> fullDataItems) {
        // Data capacity is the grid size minus the buttons: with spanCount 4, maxRowCount 2 and 2
        // buttons, 8 - 2 = 6, so a full list of 10 shows items 0 to 5. The button count must not
        // exceed the grid size, or subList gets a negative end.
        int dataSize = data.spanCount*data.maxRowCount - data.operationItems.size();
        int end = fullDataItems.size();
        if (dataSize < end) {
            end = dataSize;
        }
        // subList is a view backed by the full list; it is handed to reset rather than kept.
        List<OverviewListItemDataObject> sub = fullDataItems.subList(0, end);

        data.listItems.reset(sub);
    }

    /**
     * Returns false without changes for null input; otherwise appends to the full list, which must
     * already be set, for example by reset. Example: capacity 6, 4 shown, 5 new items: only the
     * first 6 - 4 = 2 become visible and true is returned. If no slot is free, the items still
     * join the full list but false is returned.
     */
    synchronized public boolean addDataItems(List<OverviewListItemDataObject> fullDataItems) {

        if (null != fullDataItems) {
            data.fullListItems.addAll(fullDataItems);
        } else {
            return false;
        }

        int dataSize = data.spanCount*data.maxRowCount - data.operationItems.size();
        int currentSize = data.listItems.size();
        if (dataSize > currentSize) {
            List<OverviewListItemDataObject> sub = fullDataItems;
            if (fullDataItems.size() > (dataSize + 0 - currentSize)) {
                sub = fullDataItems.subList(0, dataSize - currentSize);
            }

            data.listItems.addAll(sub);
            return true;
        } else {
            return false;
        }

    }

    /**
     * For each non-null id, scans the full list from the end and removes only the last item whose
     * id equals String.valueOf(id); ids with no match are skipped. Null ids list returns false
     * with nothing changed.
     */
    synchronized public boolean removeDataItems(List<Long> ids) {

        if (null != ids) {
            for (Long id : ids) {
                if (null != id) {
                    for (int i = data.fullListItems.size()-1; i >= 0; i--) {
                        if (data.fullListItems.get(i).id.equals(String.valueOf(id))) {
                            data.fullListItems.remove(i);
                            break;
                        }
                    }
                }
            }

            // Recomputing the visible prefix lets items beyond the old cap move into freed cells.
            resetDataItems(data.fullListItems);

            // Resets operationItems with a copy of its own contents, leaving the buttons
            // unchanged.
            ObservableExArrayList<OverviewListItemDataObject> operationList =
                    new ObservableExArrayList<>();
            operationList.addAll(data.operationItems);

            data.operationItems.reset(operationList);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Removes at most one button, the last one matching; the freed cell goes back to data items
     * through resetDataItems.
     */
    synchronized public boolean removeOperationButton(int operationType) {
        for (int i = data.operationItems.size()-1; i>=0; i--) {
            OverviewListItemDataObject item = data.operationItems.get(i);
            if (item.type == OverviewListItemDataObject.TYPE_OPERATION_ITEM
                    && item.content.equals(getOperationContent(operationType))) {
                data.operationItems.remove(i);
                resetDataItems(data.fullListItems);
                return true;
            }
        }

        return false;
    }

    /**
     * Returns false if a button with the same content already exists, so each content string
     * appears once.
     */
    synchronized public boolean addOperationButton(final int operationType, final String desc) {
        for (OverviewListItemDataObject item : data.operationItems) {
            if (item.type == OverviewListItemDataObject.TYPE_OPERATION_ITEM
                    && item.content.equals(getOperationContent(operationType))) {
                return false;
            }
        }

        ObservableExArrayList<OverviewListItemDataObject> operationList = new ObservableExArrayList<>();
        operationList.addAll(data.operationItems);

        OverviewListItemDataObject item = new OverviewListItemDataObject() {{
            type = TYPE_OPERATION_ITEM;
            content = getOperationContent(operationType);
            description = desc;
        }};

        // Type 1 goes first and any other type last, the same order reset builds, e.g. with one
        // type-2 button present a new type-1 button lands at index 0.
        int index = operationType == 1 ? 0 : operationList.size();
        operationList.add(index, item);

        data.operationItems.reset(operationList);

        resetDataItems(data.fullListItems);

        return true;
    }

    /**
     * Updates every matching button, not just the first.
     */
    synchronized public void changeOperationButtonStatus(int operationType, boolean status) {

        for(int i=0; i<data.operationItems.size(); i++) {
            OverviewListItemDataObject item = data.operationItems.get(i);
            if (item.type == OverviewListItemDataObject.TYPE_OPERATION_ITEM
                    && item.content.equals(getOperationContent(operationType))) {
                item.isValid = status;
                // Writes the same object back into its slot, so the change passes through the
                // list's set instead of only a field write.
                data.operationItems.set(i, item);
            }
        }
    }

}
