/*
 * Single operation that takes a root view and walks it; ContentTreeWalker and ViewTreeWalker
 * implement it.
 */
package com.taobao.monitor.terminator.ui;

import android.view.View;

public interface ViewVisitor {

    void visit(View view);

}
