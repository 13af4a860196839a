package app.core;

import android.content.Context;

import com.taobao.android.purchase.core.PurchasePage;

/** The purchase page's loading indicator: shown while a request of the given level runs, dismissed after it. */
public interface LoadingIndicator {
    void show(PurchasePage page, Context context, int level);

    void dismiss(PurchasePage page, Context context, int level);
}
