/*
 * Mutable state shared by the presenter and the grid: layout settings, the button visibility flags
 * read by reset, the full item list, and observable lists of the visible data items and the
 * operation buttons.
 */
package com.taobao.message.groupchat.component.groupjoin.grid;

import android.databinding.ObservableField;

import com.taobao.message.container.common.custom.appfrm.ObservableExArrayList;

import java.util.ArrayList;
import java.util.List;

public class OverviewDataObject {

    public String overviewTitle = "群成员";
    public ObservableField<String> overviewSummary = new ObservableField<>("");

    /**
     * spanCount times maxRowCount is the total cell count shared by buttons and data items; the
     * defaults give 15.
     */
    public int spanCount = 5;
    public int maxRowCount = 3;
    public int itemSpaceInPixel = -1;

    public ObservableField<Boolean> plusButtonVisible = new ObservableField<>(true);
    public ObservableField<Boolean> minusButtonVisible = new ObservableField<>(false);

    public List<OverviewListItemDataObject> fullListItems = new ArrayList<>();

    public ObservableExArrayList<OverviewListItemDataObject> listItems = new ObservableExArrayList<>();
    public ObservableExArrayList<OverviewListItemDataObject> operationItems = new ObservableExArrayList<>();

    public boolean isItemRoundRect = false;

}
