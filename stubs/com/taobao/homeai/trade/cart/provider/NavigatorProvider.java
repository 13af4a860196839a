// Stand-in for com.taobao.homeai.trade.cart.provider.NavigatorProvider, a class that the first commit uses and holds in no file of its package, written from its callers: The cart kit's navigator for this app (written from CartFragment, which hands it the SKU page's processor while it shows): links open through Nav; a kit page goes to the processor registered for it.
package com.taobao.homeai.trade.cart.provider;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.cart.kit.protocol.navi.IACKNavigator;
import com.taobao.android.nav.Nav;

import java.util.EnumMap;
import java.util.Map;

/**
 * The cart kit's navigator for this app (written from CartFragment, which hands it the SKU
 * page's processor while it shows): links open through Nav; a kit page goes to the processor
 * registered for it.
 */
public class NavigatorProvider implements IACKNavigator {

    /** Opens one of the kit's pages (the SKU panel) with the page's params. */
    public interface NavProcessor {
        void process(Context context, int requestCode, @Nullable Bundle bundle);
    }

    private final Map<Page, NavProcessor> processors = new EnumMap<>(Page.class);

    public void registerProcessor(Page page, NavProcessor processor) {
        processors.put(page, processor);
    }

    public void unregisterProcessor(Page page, NavProcessor processor) {
        if (processors.get(page) == processor) {
            processors.remove(page);
        }
    }

    @Override
    public void openUrl(Context context, String url, @Nullable Bundle param) {
        Nav.from(context).withExtras(param).toUri(url);
    }

    @Override
    public void openUrlForResult(Context context, String url, int requestCode, @Nullable Bundle param) {
        Nav.from(context).withExtras(param).forResult(requestCode).toUri(url);
    }

    @Override
    public void openPageForResult(Context context, Page page, int requestCode, @Nullable Bundle param) {
        NavProcessor processor = processors.get(page);
        if (processor != null) {
            processor.process(context, requestCode, param);
        }
    }
}
