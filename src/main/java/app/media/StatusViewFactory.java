/*
 * Supplies the loading, error and empty status views, each through a new anonymous provider that
 * inflates a fixed layout.
 */
package app.media;

import android.content.Context;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.tao.purchase.inject.Implementation;
import com.taobao.tao.purchase.inject.InjectType;

/**
 * Registered by static injection as the implementation of the page's status views.
 */
@Implementation(injectType = InjectType.STATIC, target = StatusViewService.class)
public class StatusViewFactory implements StatusViewService {

    @Override
    public ContentViewProvider getLoadingViewProvider() {
        return new ContentViewProvider() {
            @Override
            public View inflate(Context context) {
                // A null root inflates the layout detached, leaving the caller to add it to its
                // own container.
                return View.inflate(context, R.layout.x_detail_view_loading, null);
            }
        };
    }

    @Override
    public ErrorViewProvider getErrorViewProvider() {
        return new ErrorViewProvider() {

            // Button from this provider's last inflate; each provider instance keeps its own.
            private View reloadButton;

            @Override
            public View inflate(Context context) {
                View inflate = View.inflate(context, R.layout.x_detail_view_error, null);
                reloadButton = inflate.findViewById(R.id.reloadButton);
                return inflate;
            }

            // inflate must run first on this provider, otherwise reloadButton is still null here.
            @Override
            public void setRetryListener(View.OnClickListener onClickListener) {
                reloadButton.setOnClickListener(onClickListener);
            }
        };
    }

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
