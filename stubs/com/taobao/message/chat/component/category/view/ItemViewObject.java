// Stand-in for com.taobao.message.chat.component.category.view.ItemViewObject: one row of the message center's list; dataObject is the entry it shows
package com.taobao.message.chat.component.category.view;

public class ItemViewObject {

    public Object dataObject;
}
