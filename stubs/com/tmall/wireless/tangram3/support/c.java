// Stand-in for the Tangram layout engine's exposure support (com.tmall.wireless.tangram3.support.c): told before a cell's view is bound (a), after it is bound (b) and when it is unbound (c); a(cell) says whether a cell is tracked.
package com.tmall.wireless.tangram3.support;

import android.view.View;

import com.tmall.wireless.tangram3.structure.BaseCell;

public abstract class c {
    public void a(BaseCell cell, View view) {
    }

    public void b(BaseCell cell, View view) {
    }

    public void c(BaseCell cell, View view) {
    }

    public boolean a(BaseCell cell) {
        return true;
    }
}
