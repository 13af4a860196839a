/*
 * Shows the no-results placeholder, or a network error view in its place when the device is
 * offline. init caches the views, sizes the placeholder panel and runs checkNetState; bindData
 * loads the two placeholder images from OrangeConfig and runs checkNetState again. Offline, the
 * panel is hidden and one error view is created on first need and reused after that. Online,
 * showEmptyView reveals the panel after a 2000 ms delay. The error view's click handler rechecks
 * the network and asks the hosting context to load more.
 */
package com.taobao.homeai.search.ui.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.search.base.BaseSearchItem;
import com.taobao.homeai.search.base.SearchHelper;
import com.taobao.homeai.search.ui.bean.SearchEmptyBean;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.util.DensityUtil;
import com.taobao.tao.util.NetWorkUtils;
import com.taobao.uikit.extend.component.TBErrorView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class SearchEmptyItem extends BaseSearchItem<SearchEmptyBean> {

    public static transient volatile IpChange $ipChange;

    private TUrlImageView imEmpty;
    private TUrlImageView imBottom;
    private RelativeLayout rlEmpty;
    private TBErrorView errorView;

    /**
     * Unlike the three-argument constructor, this one and the next do not call init themselves.
     */
    public SearchEmptyItem(@NonNull Context context) {
        super(context);
    }

    public SearchEmptyItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchEmptyItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returns the default display's height in pixels, or 0 when the window service is missing.
     */
    public int getScreenHeight(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this, context};
            return ((Number)ipChange.ipc$dispatch("getScreenHeight.(Landroid/content/Context;)I",
                objArr)).intValue();
        }

        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(outMetrics);
        }
        return outMetrics.heightPixels;
    }

    @Override
    public void init(@NonNull Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this, context};
            ipChange.ipc$dispatch("init.(Landroid/content/Context;)V", objArr);
            return;
        }

        imEmpty = (TUrlImageView)findViewById(R.id.im_empty);
        imBottom = (TUrlImageView)findViewById(R.id.im_bottom);
        rlEmpty = (RelativeLayout)findViewById(R.id.rl_empty);

        ViewGroup.LayoutParams layoutParams = rlEmpty.getLayoutParams();
        // Checks the hosting context's class name: inside a class whose name contains
        // SearchSPUResultActivity the panel is a fixed 456 dp. Elsewhere it is the screen height
        // less 133 dp; for example, 1920 px minus 399 px (133 dp at density 3) gives 1521 px.
        if (context != null && context.getClass() != null
            && context.getClass().getName().contains("SearchSPUResultActivity")) {
            layoutParams.height = DensityUtil.dip2px(getContext(), 456);
        } else {
            layoutParams.height = getScreenHeight(getContext()) - DensityUtil.dip2px(getContext()
                , 133);
        }
        rlEmpty.setLayoutParams(layoutParams);

        checkNetState();

    }

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this};
            return ((Number)ipChange.ipc$dispatch("getLayoutId.()I", objArr)).intValue();
        }

        return R.layout.item_search_empty_layout;
    }

    @Override
    public void bindData(SearchEmptyBean bean, int index) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this, bean, index};
            ipChange.ipc$dispatch("bindData.(Lcom/taobao/homeai/search/ui/bean/SearchEmptyBean;I)V", objArr);
            return;
        }

        // Each image URL comes from the Search namespace of OrangeConfig, with the third argument
        // used as the fallback.
        imEmpty.setImageUrl(OrangeConfig.getInstance().getConfig("Search",
            "search_empty_center_url",
            "https://img.example/search/empty_center.png"));
        imBottom.setImageUrl(OrangeConfig.getInstance().getConfig("Search",
            "search_empty_bottom_url",
            "https://img.example/search/empty_bottom.png"));

        // Runs the network check on every bind as well as in init, so the view reflects
        // connectivity at each bind.
        checkNetState();
    }

    private void checkNetState() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this};
            ipChange.ipc$dispatch("checkNetState.()V", objArr);
            return;
        }

        if (!NetWorkUtils.isNetworkAvailable(context)) {
            // INVISIBLE rather than GONE keeps the panel's height in layout, so the row keeps its
            // size while the error view covers it.
            rlEmpty.setVisibility(INVISIBLE);

            // Reuses an error view from an earlier check instead of adding a second one.
            if (errorView != null) {
                errorView.setVisibility(VISIBLE);
                return;
            }

            errorView = ErrorViewFactory.networkErrorView(context, new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        Object[] objArr = {this, v};
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", objArr);
                        return;
                    }

                    // The panel only comes back once the network is available, but loadMore is
                    // requested on every click if the context implements SearchActionListener.
                    if (NetWorkUtils.isNetworkAvailable(context)) {
                        errorView.setVisibility(GONE);
                        showEmptyView();
                    }

                    if (context instanceof SearchHelper.SearchActionListener) {
                        ((SearchHelper.SearchActionListener)context).loadMore();
                    }
                }
            }, "app://m.app.example/searchHome");

            // Added after the existing children at full width and height.
            addView(errorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            return;
        }

        // Online: reveal the panel after the delay and hide any error view left from an offline
        // check.
        showEmptyView();
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }

    }

    private void showEmptyView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            Object[] objArr = {this};
            ipChange.ipc$dispatch("showEmptyView.()V", objArr);
            return;
        }

        // Each call posts its own runnable; all of them only set the panel VISIBLE, so queued
        // repeats end in the same state.
        rlEmpty.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    Object[] objArr = {this};
                    ipChange.ipc$dispatch("run.()V", objArr);
                    return;
                }

                // Guards against rlEmpty being null when the delayed runnable runs.
                if (rlEmpty != null) {
                    rlEmpty.setVisibility(VISIBLE);
                }
            }
        }, 2000);
    }

    /**
     * Always throws InstantReloadException with the method name and its hash code.
     */
    public static Object ipc$super(SearchEmptyItem item, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/search/ui/item/SearchEmptyItem"));
    }

}
