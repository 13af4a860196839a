/*
 * Supplies the app container with the views and providers built from one hosting activity: the
 * splash view, the tab bar container, a title-bar view spec and a fragment manager. It also stores
 * extra data by class, switches the splash layout, handles backgrounding, and checks each pushed
 * page against an interceptor. The constructor sets every view reference once. setBottomAligned
 * therefore relies on splashContainer already having RelativeLayout params and on tabBarContainer
 * having an id. pushPage lets the base class push the page before deciding whether to close it
 * again.
 */
package app.core;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.ariver.app.BaseAppContext;
import com.alibaba.ariver.app.activity.DefaultFragmentManager;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.ViewSpecProvider;
import com.alibaba.ariver.app.api.ui.fragment.IFragmentManager;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.container.TriverSubActivity;
import com.alibaba.triver.utils.CommonUtils;
import com.taobao.homeai.R;

import java.util.HashMap;
import java.util.Map;

public class SplashAppContext extends BaseAppContext {
    public SplashView splashView;
    public ViewSpecProvider viewSpecProvider;
    public ViewGroup splashContainer;
    public ViewGroup tabBarContainer;
    /**
     * Holds one value per class key; storing again under the same class replaces the earlier
     * value.
     */
    private Map<Class, Object> extras = new HashMap<>();

    public SplashAppContext(App app, SplashView splashView, ViewGroup splashContainer, ViewGroup tabBarContainer, FragmentActivity activity) {
        super(app, activity);
        this.splashView = splashView;
        this.viewSpecProvider = new TitleBarViewSpecProvider(activity, new AppInfoProvider(app));
        this.splashContainer = splashContainer;
        this.tabBarContainer = tabBarContainer;
    }

    @Override
    public ViewSpecProvider getViewSpecProvider() {
        return viewSpecProvider;
    }

    @Override
    public SplashView getSplashView() {
        return splashView;
    }

    @Override
    public ViewGroup getTabBarContainer() {
        return tabBarContainer;
    }

    @Override
    public IFragmentManager createFragmentManager() {
        // Fragments go into the view with id fragment_container, so the activity's layout must
        // contain it.
        return new DefaultFragmentManager(getApp(), R.id.fragment_container, (FragmentActivity)getActivity());
    }

    public void setBottomAligned(boolean bottomAligned) {
        // The cast throws ClassCastException unless splashContainer's parent gives it
        // RelativeLayout params.
        RelativeLayout.LayoutParams oldParams = (RelativeLayout.LayoutParams) splashContainer.getLayoutParams();
        RelativeLayout.LayoutParams params;
        if (bottomAligned) {
            // Fresh params copy only width and height, so margins and rules from the old params
            // are dropped, and the two alignments never stack.
            params = new RelativeLayout.LayoutParams(oldParams.width, oldParams.height);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            params = new RelativeLayout.LayoutParams(oldParams.width, oldParams.height);
            // Keeps the splash area ending at the tab bar's top edge, so the tab bar stays
            // uncovered.
            params.addRule(RelativeLayout.ABOVE, tabBarContainer.getId());
        }
        splashContainer.setLayoutParams(params);
    }

    public <T>void putData(Class<T> clazz, T data) {
        extras.put(clazz, data);
    }

    /**
     * Returns null when nothing was stored under this class, as well as when the lookup throws.
     */
    public <T>T getData(Class<T> clazz) {
        try {
            T ret = (T) extras.get(clazz);
            if (ret != null) {
                return ret;
            }
        } catch (Exception e) {
            RVLogger.e("AriverTriver:TriverActivity", "getData error", e);
        }
        return null;
    }

    @Override
    public boolean moveToBackground() {
        // A root sub-activity moves its task to the back instead of closing
        if (CommonUtils.a(getApp()) && getActivity() != null
                && getActivity() instanceof TriverSubActivity.TriverSubActivityX
                && getActivity().isTaskRoot()) {
            return getActivity().moveTaskToBack(false);
        } else {
            return super.moveToBackground();
        }
    }

    @Override
    public void pushPage(final Page page) {
        super.pushPage(page);
        // Closes the pushed page on the main thread when the interceptor claims its URL
        TabSwitchInterceptor tabSwitchInterceptor = ExtensionPoint.as(TabSwitchInterceptor.class).create();
        if (tabSwitchInterceptor.shouldIntercept(getContext(), buildPageUrl(page))) {
            // Posting to the main looper runs the exit on the UI thread whatever thread pushed the
            // page, and only after the current push call has returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    page.exit(true);
                }
            });
        }
    }

    // Appends the page URI's fragment as a "page" query parameter to the original URL, if there is one
    private String buildPageUrl(Page page) {
        if (page.getStartParams() != null) {
            String url = page.getStartParams().getString("ori_url");
            if (!TextUtils.isEmpty(url)) {
                // For a page URI ending in "#pages/home", the original URL gains an encoded query
                // parameter "page=pages%2Fhome".
                return Uri.parse(url).buildUpon().appendQueryParameter("page", Uri.parse(page.getPageURI()).getFragment()).build().toString();
            }
        }
        // Falls back to the raw page URI when there are no start params or ori_url is empty.
        return page.getPageURI();
    }
}
