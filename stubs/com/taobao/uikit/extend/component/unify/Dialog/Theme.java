// Stand-in for the UI kit's dialog themes (com.taobao.uikit.extend.component.unify.Dialog.Theme).
package com.taobao.uikit.extend.component.unify.Dialog;

public enum Theme {
    LIGHT
}
