/*
 * Adapts an Ariver Page and an AppInfoProvider to the kit interface. It returns the provider and
 * the page URI, and answers tab-page, tab-bar and back-history questions by walking from the page
 * to its App, app context and tab bar. Reload and transparent-title requests go to the page's
 * render and page context. The model returned by c() is built once from the page's start params
 * and stored on the page with setData, so later calls get that same object back.
 */
package app.core;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.model.AppConfigModel;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

public class PageWrapper implements com.alibaba.triver.kit.api.a {
    private Page page;
    private AppInfoProvider appInfo;

    public PageWrapper(Page page, AppInfoProvider appInfo) {
        this.page = page;
        this.appInfo = appInfo;
    }

    @Override
    public com.alibaba.triver.kit.api.b a() {
        return appInfo;
    }

    @Override
    public String b() {
        return page.getPageURI();
    }

    @Override
    public com.alibaba.triver.kit.api.model.h c() {
        // The page data keyed by the model class acts as a cache: the first call builds it, and
        // later calls return the stored instance.
        com.alibaba.triver.kit.api.model.h windowModel = page.getData(com.alibaba.triver.kit.api.model.h.class);
        if (windowModel == null) {
            windowModel = buildWindowModel();
            page.setData(com.alibaba.triver.kit.api.model.h.class, windowModel);
        }
        return windowModel;
    }

    @Override
    public boolean d() {
        boolean isTabPage = true;
        // Result stays true when page or app is null, or when the tab bar reports this page as a
        // tab page; otherwise the app's AppConfigModel and the page URI decide it.
        if (page != null && page.getApp() != null && (page.getApp().getAppContext() == null || page.getApp().getAppContext().getTabBar() == null || !page.getApp().getAppContext().getTabBar().isTabPage(page))) {
            AppConfigModel appConfigModel = page.getApp().getData(AppConfigModel.class);
            isTabPage = com.alibaba.triver.utils.a.a(appConfigModel, page.getPageURI());
        }
        return isTabPage;
    }

    @Override
    public boolean e() {
        boolean isTabPage = false;
        if (page != null && page.getApp() != null) {
            // With a tab bar present, its own tab bar model decides; without one, the answer falls
            // back to d(); a null page or app gives false.
            if (page.getApp().getAppContext() != null && page.getApp().getAppContext().getTabBar() != null) {
                isTabPage = com.alibaba.triver.utils.a.a(page.getApp().getAppContext().getTabBar().getTabbarModel(), page.getPageURI());
            } else {
                isTabPage = d();
            }
        }
        return isTabPage;
    }

    /**
     * True only when page, app, app context and tab bar are all non-null.
     */
    public boolean hasTabBar() {
        boolean hasTabBar = true;
        if (page != null && page.getApp() != null) {
            if (page.getApp().getAppContext() == null || page.getApp().getAppContext().getTabBar() == null) {
                hasTabBar = false;
            }
        } else {
            hasTabBar = false;
        }
        return hasTabBar;
    }

    @Override
    public boolean g() {
        boolean hasHistory = true;
        if (page != null && page.getApp() != null) {
            // An index of 0 (the first page) or below gives false; index 2 means two pages sit
            // before this one, so true.
            if (page.getApp().getIndexOfChild(page) <= 0) {
                hasHistory = false;
            }
        } else {
            hasHistory = false;
        }
        return hasHistory;
    }

    @Override
    public void h() {
        page.getRender().reload();
    }

    @Override
    public void a(boolean transparentTitle) {
        page.getPageContext().applyTransparentTitle(transparentTitle);
    }

    /**
     * A null start bundle yields a freshly constructed model with none of the fields below set.
     */
    private com.alibaba.triver.kit.api.model.h buildWindowModel() {
        Bundle bundle = page.getStartParams();
        com.alibaba.triver.kit.api.model.h windowModel = new com.alibaba.triver.kit.api.model.h();
        if (bundle != null) {
            // A colour is converted only when the key is present; without it the field is null.
            if (bundle.containsKey("titleBarColor")) {
                windowModel.a = getColorParam(bundle, "titleBarColor");
            } else {
                windowModel.a = null;
            }
            windowModel.l = bundle.getString("backgroundImageResize");
            windowModel.k = bundle.getString("backgroundImageUrl");
            windowModel.e = bundle.getString("defaultTitle");
            windowModel.b = bundle.getString("navigationBarBackgroundBg");
            windowModel.g = bundle.getBoolean("navigationBarForceEnable", false);
            windowModel.c = bundle.getString("navigationBarTag");
            windowModel.f = bundle.getString("titleImage");

            // Each flag defaults to true when its key is missing; getBooleanParam handles String
            // or Boolean values.
            windowModel.n = getBooleanParam(bundle, "showNavigationBarLogo", true);
            windowModel.m = getBooleanParam(bundle, "showNavigationBarTitle", true);
            windowModel.i = getBooleanParam(bundle, "showNavigationBar", true);

            String pullInterceptDistance = bundle.getString("pullInterceptDistance");
            // A missing or empty value leaves the field at its default; a non-numeric value such
            // as "12px" is logged and also leaves it unchanged.
            if (!TextUtils.isEmpty(pullInterceptDistance)) {
                try {
                    windowModel.j = Integer.parseInt(pullInterceptDistance);
                } catch (Exception exe) {
                    RVLogger.e("AriverTriver:TriverPageWrapper", "convertWindowModel parseInt error", exe);
                }
            }

            String transparentTitleMode = bundle.getString("transparentTitle");
            // Any non-empty value other than "none" turns it on, e.g. "always" gives true; "none"
            // or a missing key gives false.
            windowModel.h = !TextUtils.isEmpty(transparentTitleMode) && !"none".equals(transparentTitleMode);

            String textStyle = bundle.getString("navigationBarTextStyle");
            // Maps "white" to "light" and "black" to "dark"; any other value, including null, is
            // passed through as is.
            if ("white".equals(textStyle)) {
                textStyle = "light";
            } else if ("black".equals(textStyle)) {
                textStyle = "dark";
            }
            windowModel.d = textStyle;
        }
        return windowModel;
    }

    /**
     * 将Tiny中的color取值类型为int，需要转化为String值
     */
    private String getColorParam(Bundle bundle, String key) {
        String value = null;
        try {
            // OR-ing forces a full alpha byte, e.g. 0x336699 becomes 0xFF336699, which as a signed
            // int prints as "-13408615". If reading the int throws, the result is null.
            value = (BundleUtils.getInt(bundle, key) | 0xFF000000) + "";
        } catch (Exception e) {
            RVLogger.e("AriverTriver:TriverPageWrapper", "color convert error", e);
        }
        return value;
    }

    /**
     * 将Tiny中的Boolean取值类型为String/Boolean，需要转化为Boolean值
     */
    private boolean getBooleanParam(Bundle bundle, String key, boolean defVal) {
        // Compares the value's string form, so Boolean and String values behave alike: "true"
        // gives true, "false" gives false, and any other non-null value such as "1" gives false;
        // only a missing key returns defVal.
        Object object = bundle.get(key);
        if (object != null) {
            if ("false".equals(object.toString())) {
                defVal = false;
            } else {
                defVal = "true".equals(object.toString());
            }
        }
        return defVal;
    }
}
