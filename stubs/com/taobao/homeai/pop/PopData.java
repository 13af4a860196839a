// Stand-in for com.taobao.homeai.pop.PopData, a class that the first commit uses and holds in no file of its package, written from its callers: A pop on screen, as handed to its action listener, which closes it with dismiss.
package com.taobao.homeai.pop;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * A pop on screen, as handed to its action listener, which closes it with dismiss.
 */
public abstract class PopData {

    /** Told when the pop's view is clicked. */
    public interface PopActionListener {
        void onAction(@NonNull PopData popData, @NonNull View source);
    }

    public abstract void dismiss();
}
