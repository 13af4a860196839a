/*
 * Supplies view dimensions for an activity: title bar height comes from the page-load proxy for
 * the given app descriptor, and tab bar height comes from the default provider.
 */
package app.core;

import android.app.Activity;

import com.alibaba.ariver.app.ui.DefaultViewSpecProvider;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;

public class TitleBarViewSpecProvider extends DefaultViewSpecProvider {

    private com.alibaba.triver.kit.api.AppDescriptor config;

    private Integer cachedTitleBarHeight;

    public TitleBarViewSpecProvider(Activity activity, com.alibaba.triver.kit.api.AppDescriptor config) {
        super(activity);
        this.config = config;
    }

    /**
     * The proxy is queried only on the first call and later calls return the cached value, so
     * later changes to the descriptor are not picked up.
     */
    @Override
    public int getTitleBarHeight() {
        if (cachedTitleBarHeight == null) {
            cachedTitleBarHeight = RVProxy.get(IPageLoadProxy.class).getDefaultTitleBarHeight(getActivity(), config);
        }
        return cachedTitleBarHeight;
    }

    @Override
    public int getTabBarHeight() {
        return super.getTabBarHeight();
    }
}
