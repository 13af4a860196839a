/*
 * Supplies the loading, error and empty overlay views, and the annotation registers it statically
 * as the StatusViewService implementation. Each getter returns a new provider, and every inflate
 * builds a fresh view from its layout with no parent, so attaching it is left to the caller. Only
 * the error provider keeps state, its reload button, which setRetryListener uses to wire the retry
 * click.
 */
package app.core;

import android.content.Context;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.tao.purchase.inject.Implementation;
import com.taobao.tao.purchase.inject.InjectType;

import app.media.ContentViewProvider;
import app.media.ErrorViewProvider;
import app.media.StatusViewService;

/**
 * 状态浮层工厂
 */
@Implementation(injectType = InjectType.STATIC, target = StatusViewService.class)
public class StatusViewFactory implements StatusViewService {

    //加载状态
    @Override
    public ContentViewProvider getLoadingViewProvider() {
        return new ContentViewProvider() {
            @Override
            public View inflate(Context context) {
                return View.inflate(context, R.layout.x_detail_view_loading, null);
            }
        };
    }

    //异常状态
    @Override
    public ErrorViewProvider getErrorViewProvider() {
        // Each call makes a new provider, so every error provider holds the button from its own
        // most recent inflated view.
        return new ErrorViewProvider() {

            // Set only in inflate, so setRetryListener must come after inflate on the same
            // provider; each inflate call replaces it with the newest view's button.
            private View reloadButton;

            @Override
            public View inflate(Context context) {
                View view = View.inflate(context, R.layout.x_detail_view_error, null);
                // The button is looked up right after inflating so setRetryListener can reach it
                // without keeping the whole view.
                reloadButton = view.findViewById(R.id.reloadButton);
                return view;
            }

            @Override
            public void setRetryListener(View.OnClickListener listener) {
                reloadButton.setOnClickListener(listener);
            }
        };
    }

    //空状态
    @Override
    public ContentViewProvider getEmptyViewProvider() {
        return new ContentViewProvider() {
            @Override
            public View inflate(Context context) {
                return View.inflate(context, R.layout.x_detail_view_empty, null);
            }
        };
    }
}
