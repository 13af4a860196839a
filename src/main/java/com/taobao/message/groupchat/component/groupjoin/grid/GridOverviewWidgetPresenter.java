/*
 * Keeps the state of a grid overview: a full item list, a visible slice capped by the grid's cell
 * count, and operation buttons that take cells from that same count. reset builds the buttons from
 * the plus/minus visibility flags and then trims the data. The add and remove methods keep
 * fullListItems in step and rebuild the slice through resetDataItems. Subclasses supply
 * getOperationContent, which both tags new buttons and finds them later, so it must give the same
 * string for the same event. Every mutator is synchronized on the presenter, so calls from
 * different threads do not interleave.
 */
package com.taobao.message.groupchat.component.groupjoin.grid;

import android.support.v7.widget.RecyclerView;

import com.taobao.message.container.common.custom.appfrm.ObservableExArrayList;

import java.util.ArrayList;
import java.util.List;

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
     * Buttons are rebuilt before resetDataItems because the visible capacity subtracts
     * operationItems.size(). allData is kept by reference as fullListItems, so later add and
     * remove calls change the caller's list.
     */
    public synchronized void reset(List<OverviewListItemDataObject> allData) {
        data.fullListItems = allData;
        List<OverviewListItemDataObject> operationList = new ArrayList<>();
        if (data.plusButtonVisible.get()) {
            OverviewListItemDataObject button = new OverviewListItemDataObject() {{
                type = TYPE_OPERATION_ITEM;
                content = getOperationContent(ListItemEvent.ON_ITEM_CLICK_EVENT);
                description = "添加";
            }};
            operationList.add(button);
        }
        if (data.minusButtonVisible.get()) {
            OverviewListItemDataObject button = new OverviewListItemDataObject() {{
                type = TYPE_OPERATION_ITEM;
                content = getOperationContent(ListItemEvent.ON_ITEM_LONG_CLICK_EVENT);
                description = "删除";
            }};
            operationList.add(button);
        }
        data.operationItems.reset(operationList);
        resetDataItems(allData);
    }

    public synchronized void resetDataItems(List<OverviewListItemDataObject> allData) {
        // Data slots are the cells left after the buttons. With spanCount 5, maxRowCount 3 and two
        // buttons there are 13 slots: 20 items show the first 13, and 8 items show all 8.
        int maxNum = data.spanCount * data.maxRowCount - data.operationItems.size();
        if (maxNum >= allData.size()) {
            maxNum = allData.size();
        }
        List<OverviewListItemDataObject> visibleData = allData.subList(0, maxNum);
        data.listItems.reset(visibleData);
    }

    /**
     * Every added item goes into fullListItems, but only free slots reach listItems. With 13
     * slots, 11 visible and 5 added, only the first 2 are shown. It returns false when no slot was
     * free, even though fullListItems still grew.
     */
    public synchronized boolean addDataItems(List<OverviewListItemDataObject> addedData) {
        if (addedData == null) {
            return false;
        }
        data.fullListItems.addAll(addedData);
        int maxNum = data.spanCount * data.maxRowCount - data.operationItems.size();
        int existNum = data.listItems.size();
        if (maxNum <= existNum) {
            return false;
        }
        List<OverviewListItemDataObject> newAddedData = addedData;
        if (addedData.size() > maxNum - existNum) {
            newAddedData = addedData.subList(0, maxNum - existNum);
        }
        data.listItems.addAll(newAddedData);
        return true;
    }

    public synchronized boolean removeDataItems(List<Long> removedData) {
        if (removedData == null) {
            return false;
        }

        // Each non-null id is compared as a string with the item ids. The backward scan stops at
        // its first hit, so only the last entry with that id is removed.
        for (Long item : removedData) {
            if (item != null) {
                for (int i = data.fullListItems.size() - 1; i >= 0; i--) {
                    if (data.fullListItems.get(i).id.equals(String.valueOf(item))) {
                        data.fullListItems.remove(i);
                        break;
                    }
                }
            }

        }

        resetDataItems(data.fullListItems); // 按剩余数据重新截取可见列表

        ObservableExArrayList<OverviewListItemDataObject> temp = new ObservableExArrayList<>();
        temp.addAll(data.operationItems);
        data.operationItems.reset(temp); // 用相同内容重置操作按钮列表

        return true;
    }

    /**
     * Only the last matching button is removed. resetDataItems then fills the freed cell with the
     * next data item.
     */
    public synchronized boolean removeOperationButton(int buttonEvent) {
        for (int i = data.operationItems.size() - 1; i >= 0; i--) {
            OverviewListItemDataObject item = data.operationItems.get(i);
            if (item.type == OverviewListItemDataObject.TYPE_OPERATION_ITEM && item.content.equals(getOperationContent(buttonEvent))) {
                data.operationItems.remove(i);
                resetDataItems(data.fullListItems); // 去掉按钮后，列表中就多出了一个图标
                return true;
            }
        }
        return false;
    }

    /**
     * A button with the same content is refused. The add (click) button goes first and any other
     * is appended. The copy is applied with one reset, and the re-slice then gives up one data
     * cell to the new button.
     */
    public synchronized boolean addOperationButton(int buttonEvent, String text) {
        for (OverviewListItemDataObject item : data.operationItems) {
            if (item.type == OverviewListItemDataObject.TYPE_OPERATION_ITEM && item.content.equals(getOperationContent(buttonEvent))) {
                return false;
            }
        }

        ObservableExArrayList<OverviewListItemDataObject> temp = new ObservableExArrayList<>();
        temp.addAll(data.operationItems);
        temp.add(buttonEvent == ListItemEvent.ON_ITEM_CLICK_EVENT ? 0 : data.operationItems.size(),
                new OverviewListItemDataObject() {{
                    type = TYPE_OPERATION_ITEM;
                    content = getOperationContent(buttonEvent);
                    description = text;
                }});
        data.operationItems.reset(temp);
        resetDataItems(data.fullListItems);
        return true;
    }

    /**
     * Every matching button is updated. Writing the item back with set makes the list see a change
     * at that index, because changing the field alone calls no list method.
     */
    public synchronized void changeOperationButtonStatus(int buttonEvent, boolean isOperationValid) {
        for (int i = 0; i < data.operationItems.size(); i++) {
            OverviewListItemDataObject item = data.operationItems.get(i);
            if (item.type == OverviewListItemDataObject.TYPE_OPERATION_ITEM && item.content.equals(getOperationContent(buttonEvent))) {
                item.isValid = isOperationValid;
                data.operationItems.set(i, item);
            }
        }
    }

    /**
     * Must map each event code to a stable, distinct string, because buttons are matched by equals
     * on it.
     */
    public abstract String getOperationContent(int buttonEvent);

}
