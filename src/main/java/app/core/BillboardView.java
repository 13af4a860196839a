/*
 * Injectable supplier of a cart billboard view. The default implementation ignores its context,
 * and its getView returns null.
 */
package app.core;

import android.content.Context;
import android.view.View;

import com.taobao.tao.purchase.inject.Injectable;

/**
 * 购物车布告栏的控件
 */
public interface BillboardView extends Injectable {

    View getView();

    class BillboardViewImpl implements BillboardView {

        public BillboardViewImpl(Context context) {
        }

        @Override
        public View getView() {
            return null;
        }
    }
}
