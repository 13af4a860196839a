/*
 * Product-detail screen built on DetailCoreActivity that adds an immersive status bar, a custom
 * navigation action bar, a public menu, an optional float view, page tracking and fragment
 * lifecycle tracking. The constructor runs static initialisers and builds a per-instance session
 * id. onCreate prepares the status bar and menu before calling super.onCreate, then attaches
 * fragment callbacks and a title-popup subscriber. The later lifecycle calls forward to the public
 * menu and the float view controller when they exist, and onResume also reports page properties.
 * The message handler and the component builder drive the action bar, which is kept in actionBar
 * and returned by f().
 */
package com.taobao.homeai.trade.detail;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.kit.fragment.FloatFragment;
import com.taobao.android.detail.core.detail.kit.fragment.ProductInfoFragment;
import com.taobao.android.detail.core.detail.model.constant.DetailConstants;
import com.taobao.android.detail.core.open.DetailBusinessContextImpl;
import com.taobao.android.detail.core.open.DetailBusinessRegistry;
import com.taobao.android.detail.core.request.main.MainRequestParams;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.R;
import com.taobao.homeai.trade.SeerInitializer;
import com.taobao.homeai.trade.TradeTracker;
import com.taobao.homeai.trade.detail.floatview.FloatViewController;
import com.taobao.homeai.trade.detail.navbar.NavBarHelper;
import com.taobao.homeai.trade.detail.navbar.TaoDetailActionBar;
import com.taobao.homeai.trade.detail.subscriber.TitlePopupSubscriber;
import com.taobao.tao.util.SystemBarDecorator;
import com.taobao.uikit.actionbar.ITBPublicMenu;
import com.taobao.uikit.actionbar.TBPublicMenu;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

import app.media.ComponentBaseViewModel;
import app.media.DetailComponent;
import app.media.DetailSwitches;
import app.media.EventIdRegistry;
import app.media.NavBarViewModel;
import app.media.SeerTracker;
import app.media.StatusBarUtils;
import app.media.StatusViewFactory;
import app.media.ViewParam;

public class DetailActivity extends DetailCoreActivity implements ITBPublicMenu {

    public static transient volatile IpChange $ipChange;
    /**
     * Created in onCreate. Its immersive-status result is stored in c, which later decides whether
     * a status-bar spacer is added and is passed to NavBarHelper.attach.
     */
    public SystemBarDecorator systemBarDecorator;
    private TBPublicMenu publicMenu;
    private NavBarHelper navBarHelper;
    private TradeDetailInitializer detailController;
    /**
     * Null until e() or a(ComponentBaseViewModel) builds the navigation bar; onResume and the
     * message handler check for null before using it.
     */
    private TaoDetailActionBar actionBar;
    /**
     * Stays null when DetailSwitches.enableFloatView is off, and every lifecycle forward checks it
     * first.
     */
    private FloatViewController floatViewController;
    /**
     * Fixed for the activity's lifetime; onResume sends it as tk_safe_click_id and getSessionId
     * returns it.
     */
    private String sessionId;

    public DetailActivity() {
        super();
        // These run on every construction, before any lifecycle method is called.
        SeerInitializer.init();
        TradeDetailBootstrap.initialize();
        this.detailController = new TradeDetailInitializer();
        this.detailController.setup(this);
        // Joins the device utdid and the construction time in milliseconds, so two instances built
        // in the same millisecond on one device get the same id.
        this.sessionId = "IHOME_tangpingapp_" + AppPackageInfo.getUtdid() + "_" + System.currentTimeMillis();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        IpChange change = DetailActivity.$ipChange;
        if(change != null && (change instanceof IpChange)) {
            change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }

        // The status bar, the menu, the component injection and the request version are all set
        // before super.onCreate, so they are already in place while the superclass creation runs.
        this.systemBarDecorator = new SystemBarDecorator(this);
        this.c = this.systemBarDecorator.enableImmersiveStatus("#4d000000", true, true);
        this.publicMenu = new TBPublicMenu(this);
        com.taobao.tao.purchase.inject.Injector.register("NEW_Detail", StatusViewFactory.class);
        MainRequestParams.detailVersion = "3.3.3";
        super.onCreate(bundle);
        // Runs after super.onCreate. The later lifecycle methods forward to the controller only if
        // it was created here.
        this.initFloatView();
        // When b.h is null, no fragment callbacks are registered. The true flag of
        // registerFragmentLifecycleCallbacks makes the callbacks fire for nested child fragments
        // as well.
        if(this.b.h != null) {
            this.b.h.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onFragmentViewCreated(FragmentManager manager, Fragment fragment, View view, Bundle savedState) {
                    IpChange change = $ipChange;
                    if(change != null && (change instanceof IpChange)) {
                        change.ipc$dispatch("onFragmentViewCreated.(Landroid/support/v4/app/FragmentManager;Landroid/support/v4/app/Fragment;Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, manager, fragment, view, savedState});
                        return;
                    }

                    super.onFragmentViewCreated(manager, fragment, view, savedState);
                    // Only ProductInfoFragment instances get the theme-yellow background for the
                    // close view.
                    if((fragment instanceof ProductInfoFragment)) {
                        ((FloatFragment)fragment).setCloseViewBgColor(R.color.ihome_theme_yellow);
                    }
                }

                @Override
                public void onFragmentCreated(FragmentManager manager, Fragment fragment, Bundle savedState) {
                    IpChange change = $ipChange;
                    if(change != null && (change instanceof IpChange)) {
                        change.ipc$dispatch("onFragmentCreated.(Landroid/support/v4/app/FragmentManager;Landroid/support/v4/app/Fragment;Landroid/os/Bundle;)V", new Object[]{this, manager, fragment, savedState});
                        return;
                    }

                    // Records the fragment's simple class name with a suffix; for example, a
                    // ProductInfoFragment is tracked as ProductInfoFragment.onCreate, and its
                    // destruction below as ProductInfoFragment.onDestroy.
                    SeerTracker.getInstance().trackAction(fragment.getClass().getSimpleName() + ".onCreate");
                }

                @Override
                public void onFragmentDestroyed(FragmentManager manager, Fragment fragment) {
                    IpChange change = $ipChange;
                    if(change != null && (change instanceof IpChange)) {
                        change.ipc$dispatch("onFragmentDestroyed.(Landroid/support/v4/app/FragmentManager;Landroid/support/v4/app/Fragment;)V", new Object[]{this, manager, fragment});
                        return;
                    }

                    SeerTracker.getInstance().trackAction(fragment.getClass().getSimpleName() + ".onDestroy");
                }
            }, true);
        }

        try {
            // The handler already registered for the ViewParam class id is removed before
            // TitlePopupSubscriber subscribes, so the new subscriber takes its place. Any
            // exception here is swallowed and creation goes on.
            DetailBusinessRegistry.get(this).getEventCenter().unregister(EventIdRegistry.getClassId(ViewParam.class));
            DetailBusinessRegistry.get(this).subscribe(ViewParam.class, new TitlePopupSubscriber(this));
        }
        catch(Exception e) {
        }
    }

    private void initFloatView() {
        IpChange change = DetailActivity.$ipChange;
        if(change != null && (change instanceof IpChange)) {
            change.ipc$dispatch("u.()V", new Object[]{this});
            return;
        }

        // The null check stops a second call from building another controller.
        if(this.floatViewController == null && DetailSwitches.enableFloatView) {
            this.floatViewController = new FloatViewController(this);
        }
    }

    @Override
    public void onStart() {
        IpChange change = DetailActivity.$ipChange;
        if(change != null && (change instanceof IpChange)) {
            change.ipc$dispatch("onStart.()V", new Object[]{this});
            return;
        }

        super.onStart();
        if(this.floatViewController != null) {
            this.floatViewController.onStart();
        }
    }

    @Override
    public void onResume() {
        IpChange change = DetailActivity.$ipChange;
        if(change != null && (change instanceof IpChange)) {
            change.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }

        super.onResume();
        if(this.actionBar != null) {
            // Writes the bar's current transparency back to it on each resume.
            this.actionBar.setTransparency(this.actionBar.getTransparency());
        }

        if(this.publicMenu != null) {
            this.publicMenu.onResume();
        }

        // Page properties: the fixed spm-cnt, a.itemId and the session id. Seller and shop ids are
        // added only when k() and its r field are both non-null.
        Map<String, String> pageProperties = new HashMap<>();
        pageProperties.put("spm-cnt", "a212qk.12890979.0.0");
        pageProperties.put("item_id", this.a.itemId);
        pageProperties.put("tk_safe_click_id", this.sessionId);
        if(this.k() != null && this.k().r != null) {
            pageProperties.put("seller_id", this.k().r.e());
            pageProperties.put("shop_id", this.k().r.j());
        }

        TradeTracker.trackPage(this, "Page_iHomeAPP_Detail_Item", pageProperties);
        try {
            // Sets the spm-url the tracker attaches to the next page; failures are ignored, so the
            // rest of onResume still runs.
            Map<String, String> nextPageProperties = new HashMap<>();
            nextPageProperties.put("spm-url", "a212qk.12890979.0.0");
            UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(nextPageProperties);
        }
        catch(Exception e) {
        }

        if(this.floatViewController != null) {
            this.floatViewController.onResume();
        }
    }

    @Override
    public void onPause() {
        IpChange change = DetailActivity.$ipChange;
        if(change != null && (change instanceof IpChange)) {
            change.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }

        // The menu and the float view pause before super.onPause, the mirror of onResume, where
        // the superclass runs first.
        if(this.publicMenu != null) {
            this.publicMenu.onPause();
        }

        if(this.floatViewController != null) {
            this.floatViewController.onPause();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        IpChange change = DetailActivity.$ipChange;
        if(change != null && (change instanceof IpChange)) {
            change.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }

        // The float view is torn down before the superclass destroy runs.
        if(this.floatViewController != null) {
            this.floatViewController.onDestroy();
        }

        super.onDestroy();
    }

    /**
     * Handles two message codes itself and passes every other code to the superclass. For 257 with
     * a ResizeBarArg, ordinal 0 shows the nav tabs (View.VISIBLE) and clears the comment flag, and
     * ordinal 1 hides them (View.GONE) and sets the flag. The options menu is invalidated in every
     * 257 case, even without an action bar. For 258, a Float payload sets the transparency to 1.0
     * whatever its value, and any other payload restores the previous transparency. Both codes
     * return true, so the superclass never sees them.
     */
    @Override
    public boolean a(Message message) {
        IpChange change = DetailActivity.$ipChange;
        if(change != null && (change instanceof IpChange)) {
            return ((Boolean)change.ipc$dispatch("a.(Landroid/os/Message;)Z", new Object[]{this, message})).booleanValue();
        }

        switch(message.what) {
            case 257: {
                if(this.actionBar != null && (message.obj instanceof DetailConstants.ResizeBarArg)) {
                    switch(((DetailConstants.ResizeBarArg)message.obj).ordinal()) {
                        case 0: {
                            this.actionBar.setNavTabsBarVisibility(0);
                            this.actionBar.setIsShowComment(false);
                            break;
                        }
                        case 1: {
                            this.actionBar.setNavTabsBarVisibility(8);
                            this.actionBar.setIsShowComment(true);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }

                this.supportInvalidateOptionsMenu();
                return true;
            }
            case 258: {
                if(this.actionBar != null) {
                    if((message.obj instanceof Float)) {
                        this.actionBar.setTransparency(1.0F);
                    }
                    else {
                        this.actionBar.restoreLastTransparency();
                    }
                }

                return true;
            }
        }

        return super.a(message);
    }

    /**
     * Builds the default navigation bar from an empty NavBarViewModel and keeps it in actionBar.
     * It then attaches the bar to the container returned by d(), using the immersive flag c, and
     * binds the model last.
     */
    @Override
    public void e() {
        IpChange change = DetailActivity.$ipChange;
        if(change != null && (change instanceof IpChange)) {
            change.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }

        ViewGroup container = this.d();
        NavBarViewModel viewModel = new NavBarViewModel();
        this.navBarHelper = new NavBarHelper(this);
        this.actionBar = (TaoDetailActionBar) this.navBarHelper.createActionBar(viewModel, null);
        this.navBarHelper.attach(container, this.c);
        long startTime = System.currentTimeMillis();
        this.navBarHelper.bindData(viewModel);
        long endTime = System.currentTimeMillis();
        StringBuilder message = new StringBuilder();
        message.append("actionbar bind data ");
        message.append(endTime - startTime);
    }

    /**
     * Returns actionBar, which is null until e() or a(ComponentBaseViewModel) has built a
     * navigation bar.
     */
    @Override
    public DetailComponent f() {
        IpChange change = DetailActivity.$ipChange;
        return change == null || !(change instanceof IpChange) ? this.actionBar : ((DetailComponent)change.ipc$dispatch("f.()Ltb/bwn;", new Object[]{this}));
    }

    @Override
    public void a(ComponentBaseViewModel viewModel) {
        IpChange change = DetailActivity.$ipChange;
        if(change != null && (change instanceof IpChange)) {
            change.ipc$dispatch("a.(Ltb/bzh;)V", new Object[]{this, viewModel});
            return;
        }

        // The container is cleared first, so every call rebuilds the bar area from scratch.
        ViewGroup container = this.d();
        if(container.getChildCount() > 0) {
            container.removeAllViews();
        }

        DetailComponent component = ((DetailBusinessContextImpl) DetailBusinessRegistry.get(this)).getNodeProcessor().createComponent(this, viewModel);
        // When no View component comes back, only a NavBarViewModel is handled, by building the
        // built-in TaoDetailActionBar. Any other model returns early and leaves the container
        // empty.
        if((component == null) || !(component instanceof View)) {
            if(!(viewModel instanceof NavBarViewModel)) {
                return;
            }

            this.navBarHelper = new NavBarHelper(this);
            this.actionBar = (TaoDetailActionBar) this.navBarHelper.createActionBar(((NavBarViewModel)viewModel), null);
            this.navBarHelper.attach(container, this.c);
            this.navBarHelper.bindData(((NavBarViewModel)viewModel));
            // Once the bar is bound, the seller and shop ids are pushed into the current page's
            // properties if k().r exists; tracker errors are ignored.
            if(this.k() != null && (this.k().r != null)) {
                Map<String, String> pageProperties = new HashMap<>();
                pageProperties.put("seller_id", this.k().r.e());
                pageProperties.put("shop_id", this.k().r.j());
                try {
                    UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this, pageProperties);
                }
                catch(Exception e) {
                }
            }
        }
        else {
            View componentView = (View)component;
            // c holds the immersive-status result from onCreate; when it is false, the component
            // goes straight into the container with no spacer.
            if(this.c) {
                // The spacer is full width and as tall as the status bar, so
                // the component sits below it.
                View statusBarSpacer = new View(this);
                statusBarSpacer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
                container.addView(statusBarSpacer);
            }

            // The component fills the width, and its height comes from its own getActionBarHeight.
            container.addView(componentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, component.getActionBarHeight()));
        }
    }

    @Override
    public TBPublicMenu getPublicMenu() {
        IpChange change = DetailActivity.$ipChange;
        return change == null || !(change instanceof IpChange) ? this.publicMenu : ((TBPublicMenu)change.ipc$dispatch("getPublicMenu.()Lcom/taobao/uikit/actionbar/TBPublicMenu;", new Object[]{this}));
    }

    /**
     * Returns a bundle that nests, under the detail_zzb_key_bundle string, the page name
     * Page_Detail and, only when a and its item id are non-empty, that item id.
     */
    @Override
    public Bundle pageUserInfo() {
        IpChange change = DetailActivity.$ipChange;
        if(change != null && (change instanceof IpChange)) {
            return ((Bundle)change.ipc$dispatch("pageUserInfo.()Landroid/os/Bundle;", new Object[]{this}));
        }

        Bundle userInfo = new Bundle();
        Bundle pageInfo = new Bundle();
        pageInfo.putString(this.getString(R.string.detail_zzb_key_page), "Page_Detail");
        if(this.a != null && !TextUtils.isEmpty(this.a.itemId)) {
            pageInfo.putString(this.getString(R.string.detail_zzb_key_id), this.a.itemId);
        }

        userInfo.putBundle(this.getString(R.string.detail_zzb_key_bundle), pageInfo);
        return userInfo;
    }

    public String getSessionId() {
        IpChange change = DetailActivity.$ipChange;
        return change == null || !(change instanceof IpChange) ? this.sessionId : ((String)change.ipc$dispatch("t.()Ljava/lang/String;", new Object[]{this}));
    }

    /**
     * Routes the hook's super-calls by name hash to the six private super$ helpers for onResume,
     * onDestroy, onCreate, onPause, a(Message) and onStart. The result of a(Message) is boxed as a
     * Boolean, the others return null, and an unknown hash throws InstantReloadException.
     */
    public static Object ipc$super(DetailActivity activity, String name, Object... args) throws InstantReloadException {
        switch(name.hashCode()) {
            case -1512649357:
                activity.super$onResume();
                return null;
            case -1504501726:
                activity.super$onDestroy();
                return null;
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                return null;
            case 797441118:
                activity.super$onPause();
                return null;
            case 1788467647: {
                boolean handled = activity.super$a((Message) args[0]);
                return new Boolean(handled);
            }
            case 2133689546:
                activity.super$onStart();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/homeai/trade/detail/DetailActivity"));
        }
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void super$onPause() {
        super.onPause();
    }

    private boolean super$a(Message message) {
        return super.a(message);
    }

    private void super$onStart() {
        super.onStart();
    }
}
