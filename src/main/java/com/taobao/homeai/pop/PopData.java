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
