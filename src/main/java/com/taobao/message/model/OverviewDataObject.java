/*
 * Holds the state of a member overview grid: a title that defaults to 群成员, an observable summary,
 * layout defaults of 5 columns and 3 rows, and the add and remove button visibility as observable
 * flags.
 */
package com.taobao.message.model;

import android.databinding.ObservableField;

import com.taobao.message.container.common.custom.appfrm.ObservableExArrayList;
import com.taobao.message.ui.widget.grid.OverviewListItemDataObject;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 概述模块相关数据
 */
public class OverviewDataObject {
    public String overviewTitle="群成员";
    public ObservableField<String> overviewSummary=new ObservableField<>("");
    public int spanCount=5;
    public int maxRowCount=3;
    public int itemSpaceInPixel=-1;
    //控制添加按钮的显示
    public ObservableField<Boolean> plusButtonVisible=new ObservableField<Boolean>(true);
    //控制删除按钮的显示
    public ObservableField<Boolean> minusButtonVisible=new ObservableField<Boolean>(false);

    /**
     * fullListItems is a plain ArrayList with no change notification, unlike the two
     * ObservableExArrayList fields listItems and operationItems.
     */
    public List<OverviewListItemDataObject> fullListItems=new ArrayList<>();
    public ObservableExArrayList<OverviewListItemDataObject> listItems=new ObservableExArrayList<>();
    public ObservableExArrayList<OverviewListItemDataObject> operationItems=new ObservableExArrayList<>();
    public boolean isItemRoundRect=false;
}
