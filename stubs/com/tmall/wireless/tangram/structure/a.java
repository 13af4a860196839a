// Stand-in for com.tmall.wireless.tangram.structure.a, a class that the first commit uses and holds in no file of its package, written from its callers: Tangram's base cell (short name a), one cell of a card, shown in a view of type V; the files only hold cells in lists and extend it.
package com.tmall.wireless.tangram.structure;

import android.view.View;

public class a<V extends View> {
}
