// Stand-in for the UI kit's button styles (com.taobao.uikit.extend.component.unify.TBButtonType): a main button, a secondary one and a warning one.
package com.taobao.uikit.extend.component.unify;

public enum TBButtonType {
    NORMAL,
    SECONDARY,
    ALERT
}
