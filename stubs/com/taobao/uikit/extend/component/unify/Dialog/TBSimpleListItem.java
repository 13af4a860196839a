// Stand-in for the UI kit's list dialog row (com.taobao.uikit.extend.component.unify.Dialog.TBSimpleListItem): its text and kind.
package com.taobao.uikit.extend.component.unify.Dialog;

public class TBSimpleListItem {
    private final String text;
    private final TBSimpleListItemType type;

    public TBSimpleListItem(String text, TBSimpleListItemType type) {
        this.text = text;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public TBSimpleListItemType getType() {
        return type;
    }
}
