// Stand-in for com.taobao.message.chat.component.category.model.CategoryModel: one entry of the message center's list; context is the tree node it was made from
package com.taobao.message.chat.component.category.model;

public class CategoryModel {

    public Object context;
}
