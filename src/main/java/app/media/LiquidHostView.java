/*
 * A subclass of dinamicx type v built from a FeedsContainer; the constructor ignores its argument.
 */
package app.media;

import com.taobao.android.dinamicx.v;

public class LiquidHostView extends v {

    public LiquidHostView(FeedsContainer feedsContainer) {
    }
}
