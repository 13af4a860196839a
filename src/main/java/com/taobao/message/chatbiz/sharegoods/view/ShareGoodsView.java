/*
 * View contract for a goods-sharing screen: it holds the chosen items, takes new page data and a
 * loading state, and, as an IEventHandler, also receives events.
 */
package com.taobao.message.chatbiz.sharegoods.view;

import com.taobao.message.chatbiz.sharegoods.model.ShareCheckDataObject;
import com.taobao.message.chatbiz.sharegoods.model.ShareGoodsVO;
import com.taobao.message.kit.IEventHandler;

import java.util.List;

public interface ShareGoodsView extends IEventHandler {

    List<ShareCheckDataObject> getSelectedItemList();

    void setSelectedItemList(List<ShareCheckDataObject> selectedItemList);

    void addSelectedItem(ShareCheckDataObject checkDataObject, boolean multiSelect);

    void setData(ShareGoodsVO data);

    void showLoading(boolean show);
}
