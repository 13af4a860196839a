/*
 * A ComponentSource of IDMComponent that gives DetailPopupView its header, body and footer lists.
 */
package com.taobao.android.detail.core.detail.popup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.ultron.common.model.IDMComponent;

public class PopupDataSource extends ComponentSource<IDMComponent> {
    public static transient volatile IpChange $ipChange;

}
