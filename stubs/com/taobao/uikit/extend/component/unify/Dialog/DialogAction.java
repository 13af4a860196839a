// Stand-in for the UI kit's dialog button kinds (com.taobao.uikit.extend.component.unify.Dialog.DialogAction).
package com.taobao.uikit.extend.component.unify.Dialog;

public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
