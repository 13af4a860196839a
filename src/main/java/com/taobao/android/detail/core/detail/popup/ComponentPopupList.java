package com.taobao.android.detail.core.detail.popup;

import com.taobao.android.ultron.common.model.IDMComponent;

/**
 * 弹窗数据源，分为头部、列表、底部三部分组件
 */
public class ComponentPopupList extends ComponentSource<IDMComponent> {

}
