// Stand-in for the trade kit's com.taobao.android.trade.boost.annotations.MtopParams: the mtop call's unit strategies, by name.
package com.taobao.android.trade.boost.annotations;

public @interface MtopParams {
    enum UnitStrategy {
        UNIT_TRADE
    }
}
