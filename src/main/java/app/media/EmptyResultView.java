/*
 * Builds the empty-search-result screen: inflates a layout, sizes its container to the screen
 * height minus 133 dp, loads a center image and a bottom image, and adds a network error view when
 * the device is offline. The constructor runs initViews, which calls updateErrorView. When online,
 * updateErrorView calls showContainerDelayed, which makes the container visible two seconds later.
 * The error view's retry click calls it too. Whenever the static $ipChange field is set, each
 * method except the constructor passes its call to that object instead of running its own body.
 * Callers take the finished view from getRootView.
 */
package app.media;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.search.base.SearchHelper;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.util.DensityUtil;
import com.taobao.tao.util.NetWorkUtils;
import com.taobao.uikit.extend.component.TBErrorView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * Keeps references to the inflated views so the click listener and the delayed runnable created
 * here can reach them after construction.
 */
public class EmptyResultView {
    /**
     * When non-null, each method passes its call to this object and returns that result, skipping
     * its own body. The call goes with a signature string and an argument array, which starts with
     * the instance.
     */
    public static transient volatile IpChange $ipChange;
    private TUrlImageView bottomImage;
    private TUrlImageView centerImage;
    private RelativeLayout container;
    private Context context;
    /**
     * Root of the inflated layout. It is inflated with no parent, so it is not attached to
     * anything until a caller adds it.
     */
    private View rootView;
    /**
     * Null until the first offline update creates it. After that the same view is reused.
     */
    private TBErrorView errorView;

    // Accessors used by the anonymous listeners.
    public static Context getContext(EmptyResultView emptyResultView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Context) ipChange.ipc$dispatch("a.(Ltb/dug;)Landroid/content/Context;", new Object[]{emptyResultView});
        }
        return emptyResultView.context;
    }

    public static TBErrorView getErrorView(EmptyResultView emptyResultView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (TBErrorView) ipChange.ipc$dispatch("b.(Ltb/dug;)Lcom/taobao/uikit/extend/component/TBErrorView;", new Object[]{emptyResultView});
        }
        return emptyResultView.errorView;
    }

    public static void showContainerDelayed(EmptyResultView emptyResultView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.(Ltb/dug;)V", new Object[]{emptyResultView});
            return;
        }
        emptyResultView.showContainerDelayed();
    }

    public static RelativeLayout getContainer(EmptyResultView emptyResultView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (RelativeLayout) ipChange.ipc$dispatch("d.(Ltb/dug;)Landroid/widget/RelativeLayout;", new Object[]{emptyResultView});
        }
        return emptyResultView.container;
    }

    /**
     * initViews runs inside the constructor, so the network check, sizing and image loading all
     * happen when the object is built.
     */
    public EmptyResultView(Context context2) {
        this.context = context2;
        initViews();
    }

    private void initViews() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_search_empty_layout, (ViewGroup) null);
        this.rootView = inflate;
        this.centerImage = (TUrlImageView) inflate.findViewById(R.id.im_empty);
        this.bottomImage = (TUrlImageView) this.rootView.findViewById(R.id.im_bottom);
        this.container = (RelativeLayout) this.rootView.findViewById(R.id.rl_empty);
        // The container's params come from its place in the layout. The fallback covers a
        // container with none, and only the height is overridden next.
        ViewGroup.LayoutParams layoutParams = this.container.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Example: if dip2px gives 399 px (133 dp at density 3), a screen 2000 px high yields a
        // container height of 1601 px.
        layoutParams.height = getScreenHeight(this.context) - DensityUtil.dip2px(this.context, 133.0f);
        this.container.setLayoutParams(layoutParams);
        // Runs before the images are set. When online, it also schedules the container to be
        // revealed.
        updateErrorView();
        // The URL is read from remote config group "Search", key search_empty_center_url. The
        // built-in address is used when no value is configured.
        this.centerImage.setImageUrl(OrangeConfig.getInstance().getConfig("Search", "search_empty_center_url", "https://images.example/tfs/TB1pggtVwHqK1RjSZFPXXcwapXa-146-92.png"));
        // Context.getDrawable(int) needs API level 21 or higher.
        this.bottomImage.setImageDrawable(this.rootView.getContext().getDrawable(R.drawable.empty_bottom));
    }

    public int getScreenHeight(Context context2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;)I", new Object[]{this, context2})).intValue();
        }
        // If no window manager is returned, the metrics keep their default values and the method
        // returns 0.
        WindowManager windowManager = (WindowManager) context2.getSystemService("window");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics.heightPixels;
    }

    private void updateErrorView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // While offline the error view is shown inside the container, which stays visible so
            // that it is drawn. The error view is created once and only re-shown afterwards.
            if (!NetWorkUtils.isNetworkAvailable(this.context)) {
                TBErrorView tBErrorView = this.errorView;
                if (tBErrorView != null) {
                    tBErrorView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    // The click handler checks the network again. When online, it hides the error
                    // view and schedules the container reveal. In every case, if the context
                    // implements SearchActionListener, it calls loadMore, so a retry is requested
                    // even while still offline.
                    this.errorView = ErrorViewFactory.networkErrorView(this.context, new View.OnClickListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(View view) {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                                if (NetWorkUtils.isNetworkAvailable(EmptyResultView.getContext(EmptyResultView.this))) {
                                    EmptyResultView.getErrorView(EmptyResultView.this).setVisibility(View.GONE);
                                    EmptyResultView.showContainerDelayed(EmptyResultView.this);
                                }
                                if (EmptyResultView.getContext(EmptyResultView.this) instanceof SearchHelper.SearchActionListener) {
                                    ((SearchHelper.SearchActionListener) EmptyResultView.getContext(EmptyResultView.this)).loadMore();
                                }
                            } else {
                                ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                            }
                        }
                    }, "app://search.example/searchHome");
                    // The error view is added as a child of the container, filling it in both
                    // directions.
                    this.container.addView(this.errorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    return;
                }
            } else {
                // Online: the reveal is scheduled first, then any error view left over from an
                // earlier offline update is hidden. With no error view yet, nothing else happens.
                showContainerDelayed();
                TBErrorView tBErrorView2 = this.errorView;
                if (tBErrorView2 != null) {
                    tBErrorView2.setVisibility(View.GONE);
                    return;
                }
                return;
            }
        } else {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        }
    }

    private void showContainerDelayed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        // The runnable runs on the container's message queue after 2000 ms. Each call posts a new
        // one, so several can be pending at once.
        this.container.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // Only makes the container visible. It never hides it.
                if (EmptyResultView.getContainer(EmptyResultView.this) != null) {
                    EmptyResultView.getContainer(EmptyResultView.this).setVisibility(View.VISIBLE);
                }
            }
        }, 2000L);
    }

    /**
     * Returns the same root view on every call. The caller must attach it, since it was inflated
     * without a parent.
     */
    public View getRootView() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.rootView : (View) ipChange.ipc$dispatch("a.()Landroid/view/View;", new Object[]{this});
    }
}
