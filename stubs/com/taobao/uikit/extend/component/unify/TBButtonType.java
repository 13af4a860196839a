// Stand-in for the UI kit's button styles (com.taobao.uikit.extend.component.unify.TBButtonType): a main button and a secondary one.
package com.taobao.uikit.extend.component.unify;

public enum TBButtonType {
    NORMAL,
    SECONDARY
}
