// Stand-in for com.taobao.android.detail.sdk.model.network.size.SizeChartItemModel, a class that the first commit uses and holds in no file of its package, written from its callers: A column of the item's size chart: its title and tip, the widest cell and the cells.
package com.taobao.android.detail.sdk.model.network.size;

import java.util.ArrayList;

/**
 * A column of the item's size chart: its title and tip, the widest cell and the cells.
 */
public class SizeChartItemModel {
    public String title;
    public String tip;
    public Integer maxLength;
    public ArrayList<String> rowData;
}
