/*
 * Drives a title bar whose opacity can follow page scrolling, and forwards title, menu, loading
 * and visibility calls to a NavBarController obtained from the page-load proxy. attachPage must
 * run before any method that reads page, and it rebinds the controller to that page. When the
 * transparentTitle start parameter is "auto", a scroll callback recomputes an alpha value from the
 * accumulated scroll offset on each event and sets it as the bar's background. Destruction always
 * happens on the main thread.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.titlebar.TitleBar;
import com.alibaba.ariver.engine.api.bridge.model.ScrollChangedCallback;
import com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.engine.api.resources.ResourceLoadPoint;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;
import com.alibaba.triver.kit.api.widget.action.IMenuAction;
import com.alibaba.triver.utils.ResourceUtils;

/**
 * 具有透明效果的 TitleBar
 *
 */
public class TransparentTitleBar implements TitleBar {

    private NavBarController titleBarView;

    private App app;

    private Page page;

    private String onlineHost;

    /**
     * Scroll range over which the alpha rises from 0 to 255. It is read from the scrollDistance
     * start parameter and defaults to 255.
     */
    private int scrollDistance;

    private int switchThemePoint;

    /**
     * Scroll pixels per alpha unit. It is kept at least 1 so that computeAlpha never divides by
     * zero.
     */
    private int scrollStep = 1;

    /**
     * Running scroll position used while scrolling. It is seeded from the render's scroll Y and
     * then increased by each callback's t value.
     */
    private int baseScrollY;

    private AppInfoProvider appBridge;

    public TransparentTitleBar(Context context, App app) {
        this.app = app;
        appBridge = new AppInfoProvider(app);
        titleBarView = RVProxy.get(IPageLoadProxy.class).getTitleBar(context, appBridge);
        // onlineHost is later the base for resolving internal icon paths in setTitle.
        this.onlineHost = BundleUtils.getString(app.getStartParams(), "onlineHost");
    }

    public NavBarController getTitleBarView() {
        return titleBarView;
    }

    @Override
    public void attachPage(Page page) {
        this.page = page;
        // The proxy returns the controller to keep, so the field is replaced and all later calls
        // use the returned instance.
        titleBarView = RVProxy.get(IPageLoadProxy.class).attachPage(titleBarView, new PageWrapper(page, appBridge));
        page.getPageContext().applyTransparentTitle(titleBarView.isBarVisible());
        Bundle startParams = page.getStartParams();
        String transparentTitleStr = BundleUtils.getString(startParams, "transparentTitle");
        if ("auto".equals(transparentTitleStr)) {
            setupScrollTransparency(startParams);
        }
    }

    /**
     * 设置滚动透明，需要获取跟页面滚动相关的参数
     */
    private void setupScrollTransparency(Bundle startParams) {
        // 从 startParams 中获取参数
        scrollDistance = BundleUtils.getInt(startParams, "scrollDistance",
            255);
        // 255 作为总步长，而 step 则是每次滚动要改变的 alpha 值
        scrollStep = scrollDistance / 255;
        // Integer division gives 0 for distances under 255 (for example 100 / 255 = 0), so the
        // step is raised to 1. A distance of 510 gives a step of 2.
        scrollStep = (scrollStep == 0 ? 1 : scrollStep);
        // 切换主题的位置为总距离的 3/4
        switchThemePoint = scrollDistance * 3 / 4;
        String message =
            "transparentTitleBar finalMaxScrollHeight is " + scrollDistance + ", switchThemePoint is "
                + switchThemePoint;
        // 按当前滚动位置设置初始背景
        titleBarView.setBackgroundColor(computeAlpha(scrollDistance, scrollStep, false));

        // The initial alpha on the line above reads the render's live scroll Y directly, because
        // baseScrollY is only set here.
        baseScrollY = page.getRender().getScrollY();

        // 监听页面的滚动，从而调整 TitleBar 的不透明度
        page.getRender().setScrollChangedCallback(new ScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t) {
                // 在每一次滚动的时候就处理了动画变化。不等到停下来才做
                baseScrollY += t;
                int nextBgColor = computeAlpha(scrollDistance, scrollStep, true);
                titleBarView.setBackgroundColor(nextBgColor);
            }
        });
    }

    @Override
    public View getContent() {
        return titleBarView.getRightView();
    }

    @Override
    public void setTitle(String title, String subtitle, String iconUrl, String param, boolean needRedpoint) {
        // An empty icon URL still adds a menu item through the URL path.
        if (!TextUtils.isEmpty(iconUrl)) {
            // Icons that ResourceUtils.a does not classify as INTERNAL for onlineHost are passed
            // on as URLs. Internal icons are resolved and loaded through the app's resource
            // loader.
            if (ResourceUtils.a(iconUrl, onlineHost) != ResourceUtils.ResourceType.INTERNAL) {
                titleBarView.addMenuItemByUrl(title, subtitle, iconUrl, param);
            } else {
                if (!iconUrl.startsWith(onlineHost)) {
                    // A relative internal path is joined onto onlineHost so that the loader
                    // receives a full URL.
                    iconUrl = FileUtils.combinePath(onlineHost, iconUrl);
                }
                ResourceLoadContext context = ResourceLoadContext.newBuilder().originUrl(iconUrl).build();
                Resource resource = ExtensionPoint.as(ResourceLoadPoint.class).node(app).create().load(context);
                // If the loader returns null, no menu item is added.
                if (resource != null) {
                    byte[] detailFaceBytes = resource.getBytes();
                    Bitmap detailFaceImage = BitmapFactory.decodeByteArray(detailFaceBytes, 0, detailFaceBytes.length);
                    titleBarView.addMenuItem(title, subtitle, new BitmapDrawable(detailFaceImage), param);
                }
            }
        } else {
            titleBarView.addMenuItemByUrl(title, subtitle, iconUrl, param);
        }
    }

    @Override
    public void setTitleColor(int color, boolean backImage, boolean share) {
        titleBarView.setLogo(String.valueOf(color));
        if (backImage) {
            titleBarView.clearActions();
        }
        if (share) {
            titleBarView.resetActions();
        }
    }


    @Override
    public void setTransparentTitle(String s) {
        // Only the exact strings "always", "auto" and "none" match; any other value leaves
        // visibility unchanged.
        if ("always".equals(s)) {
            titleBarView.setVisible(true);
        } else if ("auto".equals(s)) {
            titleBarView.setVisible(true);
            // This reads the page start params, so attachPage must have run first.
            setupScrollTransparency(page.getStartParams());
        } else if ("none".equals(s)) {
            titleBarView.setVisible(false);
        }
    }

    @Override
    public long getTitleColor() {
        return titleBarView.getDuration();
    }

    @Override
    public void showTitleLoading(boolean show) {
        com.alibaba.triver.kit.api.widget.action.i loadingAction =
            titleBarView.getAction(com.alibaba.triver.kit.api.widget.action.i.class);
        if (loadingAction != null) {
            if (show) {
                loadingAction.d_();
            } else {
                loadingAction.b();
            }
        }
    }

    @Override
    public void showBackButton(boolean show) {
        // do nothing now
    }

    @Override
    public void showOptionMenu(boolean show) {
        IMenuAction menuAction = titleBarView.getAction(IMenuAction.class);
        if (menuAction != null) {
            if (show) {
                menuAction.c();
            } else {
                menuAction.d();
            }
        }
    }

    @Override
    public void setDivider(View divider) {
    }

    @Override
    public View getDivider() {
        return titleBarView.getLeftView();
    }

    @Override
    public void onDestroy() {
        // 需要在主线程销毁
        if (Looper.getMainLooper() == Looper.myLooper()) {
            titleBarView.destroy();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    titleBarView.destroy();
                }
            });
        }
    }

    /**
     * Returns 0..255, using baseScrollY while scrolling and the render's scroll Y otherwise.
     * Within range the value is |y / step|: with a distance of 510 and a step of 2, y = 100 gives
     * 50. At or beyond the range, positive y gives 255 and zero or negative y gives 0, so y = -600
     * gives 0.
     */
    private int computeAlpha(int totalScrollDistance, int step, boolean isScrolling) {

        // 表示当前滑动的距离
        int totalScrollY;
        if (isScrolling) {
            totalScrollY = baseScrollY;
        } else {
            totalScrollY = page.getRender().getScrollY();
        }
        int alpha;
        if (Math.abs(totalScrollY) >= totalScrollDistance) {
            // 超出滚动距离时取边界值
            alpha = totalScrollY <= 0 ? 0 : 255;
        } else {
            alpha = Math.min(255, Math.abs(totalScrollY / step));
        }
        return alpha;
    }
}
