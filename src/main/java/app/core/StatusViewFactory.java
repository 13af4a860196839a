package app.core;

import android.content.Context;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.tao.purchase.inject.Implementation;
import com.taobao.tao.purchase.inject.InjectType;

/**
 * 状态浮层工厂
 */
@Implementation(injectType = InjectType.STATIC, target = StatusViewProvider.class)
public class StatusViewFactory implements StatusViewProvider {

    //加载状态
    @Override
    public ViewProvider createLoadingProvider() {
        return new ViewProvider() {
            @Override
            public View createView(Context context) {
                // Inflated with no parent, so the caller has to add the view to a layout.
                return View.inflate(context, R.layout.x_detail_view_loading, null);
            }
        };
    }

    //异常状态
    @Override
    public ErrorViewProvider createErrorProvider() {
        return new ErrorViewProvider() {

            // Set only in createView, so setRetryListener must come after createView on the same
            // provider; each createView call replaces it with the newest view's button.
            private View reloadButton;

            @Override
            public View createView(Context context) {
                View view = View.inflate(context, R.layout.x_detail_view_error, null);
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
    public ViewProvider createEmptyProvider() {
        return new ViewProvider() {
            @Override
            public View createView(Context context) {
                return View.inflate(context, R.layout.x_detail_view_empty, null);
            }
        };
    }
}
