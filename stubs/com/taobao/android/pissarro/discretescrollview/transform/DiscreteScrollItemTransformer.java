// Stand-in for the DiscreteScrollView copy's item transformer (com.taobao.android.pissarro.discretescrollview.transform): shapes an item by its place from the centre (-1 left, 0 centre, 1 right).
package com.taobao.android.pissarro.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
