// Stand-in for the UI kit's com.taobao.uikit.extend.component.unify.Dialog.TBSimpleListItemType: the kind of a list dialog row.
package com.taobao.uikit.extend.component.unify.Dialog;

public enum TBSimpleListItemType {
    NORMAL
}
