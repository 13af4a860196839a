/*
 * Injectable supplier of the discover-more board view. The default implementation's getView
 * returns null.
 */
package app.core;

import android.view.View;

import com.taobao.tao.purchase.inject.Injectable;

/**
 * 用来展示<strong>发现更多</strong>的布告栏
 */
public interface DiscoveryView extends Injectable {


    View getView();

    class DiscoveryViewImpl implements DiscoveryView {

        @Override
        public View getView() {
            return null;
        }
    }
}
