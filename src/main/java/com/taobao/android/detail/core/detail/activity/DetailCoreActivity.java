package com.taobao.android.detail.core.detail.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.detail.core.detail.activity.base.TaobaoBaseActivity;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.homeai.R;
import com.taobao.tao.newsku.NewSkuModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.core.open.DetailBusinessContext;
import com.taobao.android.detail.core.open.DetailBusinessContextImpl;
import com.taobao.android.detail.core.open.DetailBusinessRegistry;
import com.taobao.android.detail.core.open.DetailRequestCallback;
import com.taobao.android.detail.core.open.DetailRequestHandler;
import com.taobao.tao.purchase.inject.Injector;

import java.util.HashMap;

import app.core.DetailCoreContext;
import app.media.ErrorViewProvider;
import app.media.StatusViewService;
import app.media.ComponentBaseViewModel;
import app.media.DetailComponent;
import app.media.DetailNodes;
import app.media.TrackParams;

/** The detail SDK's core screen, the base of the item detail page. */
public class DetailCoreActivity extends TaobaoBaseActivity {
    private final Controller controller = new Controller();
    /** The page's query, read from the link that opened it. */
    public TrackParams a;
    /** The page holder. */
    public Page b;
    /** Whether the status bar is immersive, the page drawn under it. */
    public boolean c;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a = new TrackParams();
        Uri uri = getIntent() != null ? getIntent().getData() : null;
        if (uri != null && uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                a.params.put(name, uri.getQueryParameter(name));
            }
            a.itemId = uri.getQueryParameter("id");
            String path = uri.getPath();
            if (a.itemId == null && path != null && path.matches("/i\\d+\\.htm")) {
                // the short form /i<id>.htm
                a.itemId = path.substring(2, path.length() - 4);
            }
        }
        if (a.itemId == null && getIntent() != null) {
            a.itemId = getIntent().getStringExtra("id");
        }
        setContentView(R.layout.x_detail_core_page);
        b = new Page();
        b.h = getSupportFragmentManager();
        controller.fragmentManager = b.h;
        e();
        requestMain();
    }

    /** Sends the page's main request through the handler the page registered; the page shows how it ends. */
    public void requestMain() {
        DetailBusinessContext business = DetailBusinessRegistry.get(this);
        DetailRequestHandler handler = business instanceof DetailBusinessContextImpl
                ? ((DetailBusinessContextImpl) business).find(DetailRequestHandler.class) : null;
        if (handler == null) {
            return;
        }
        final StatusViewService statusViews = Injector.get("NEW_Detail", StatusViewService.class);
        if (statusViews != null) {
            showStatus(statusViews.getLoadingViewProvider().inflate(this));
        }
        handler.request(new HashMap<String, String>(), new DetailRequestCallback() {
            @Override
            public void onRequestSuccess(String data, Object extra) {
                JSONObject response = JSON.parseObject(data);
                Model model = new Model();
                model.a = new DataContext(response == null ? null : response.getJSONObject("data"), a.itemId);
                controller.r = model;
                controller.nodeTree = new com.taobao.android.detail.datasdk.model.datamodel.node.NodeTree(model.a);
                showStatus(null);
            }

            @Override
            public void onRequestFailure(int responseCode, String errorCode, String errorMsg) {
                if (isFinishing() || statusViews == null) {
                    return;
                }
                ErrorViewProvider errorView = statusViews.getErrorViewProvider();
                showStatus(errorView.inflate(DetailCoreActivity.this));
                errorView.setRetryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestMain();
                    }
                });
            }
        });
    }

    /** Shows a status view (loading, error) over the page's content, or none. */
    private void showStatus(View status) {
        ViewGroup content = (ViewGroup) findViewById(R.id.detail_core_content);
        content.removeAllViews();
        if (status != null) {
            content.addView(status);
        }
    }

    /** The container of the page's action bar. */
    public ViewGroup d() {
        return (ViewGroup) findViewById(R.id.detail_core_action_bar);
    }

    /** Makes the page's default action bar; the detail screen makes its own. */
    public void e() {
    }

    /** The page's action bar, none by default. */
    public DetailComponent f() {
        return null;
    }

    /** Makes the action bar of a component's view model; the detail screen makes its own. */
    public void a(ComponentBaseViewModel viewModel) {
    }

    /** Handles a page message; none is handled here. */
    public boolean a(Message message) {
        return false;
    }

    private Handler handler;

    /** The page's handler: its messages go to a(Message). */
    public Handler l() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message message) {
                    a(message);
                }
            };
        }
        return handler;
    }

    /** Whether the page is destroyed. */
    public boolean p() {
        return isDestroyed();
    }

    /** Whether the page is destroyed, under the name the page's event handlers ask for it by. */
    public boolean isActivityDestroyed() {
        return p();
    }

    public Controller k() {
        return controller;
    }

    /** The page's controller, under the name the page's event handlers ask for it by. */
    public Controller getDetailCoreContext() {
        return controller;
    }

    /** The page's controller, under the name the page's toast asks for it by. */
    public Controller getController() {
        return controller;
    }

    /** The view the page's content is laid in, over which its toasts show. */
    public View getContentView() {
        return findViewById(android.R.id.content);
    }

    private com.taobao.android.detail.core.utils.ocr.OcrManager ocrManager;

    /** The page's picture-text (OCR) manager, made on first ask. */
    public com.taobao.android.detail.core.utils.ocr.OcrManager getOcrManager() {
        if (ocrManager == null) {
            ocrManager = new com.taobao.android.detail.core.utils.ocr.OcrManager();
        }
        return ocrManager;
    }

    /** The page's root view. */
    public View getRootView() {
        return getWindow().getDecorView();
    }

    public static class Page {
        public FragmentManager h;
    }

    /** The page's controller, its core context (the dialog over the page, the back key). */
    public class Controller extends DetailCoreContext {
        public Model r;
        /** The key and value of the last buy tap's action. */
        public String tradeKey;
        public String tradeValue;
        /** The panel shown over the page's content (a comment page...), none at first. */
        public Fragment detailFragment;
        /** The popup the page's gallery shows full screen in, made on its first use. */
        public com.taobao.android.detail.core.detail.ext.view.widget.base.MultiMediaPopupWindow multiMediaPopupWindow;
        /** The fragment manager the page's panels show in. */
        public FragmentManager fragmentManager;
        /** The text of the SKU panel's confirm button when the page names one (the price is then hidden), none here. */
        public String confirmText;
        /** The combined goods' panel, made when a bundle item's panel first opens. */
        public com.taobao.tao.sku.view.CombineGoodFragment combineGoodFragment;
        /** The page's node presenters: the gift presenter confirms a gift sent from the SKU panel (none here). */
        public final NodeHolder nodeHolder = new NodeHolder();
        /** The SKU panel shown over the page, none until the buyer opens it. */
        public com.taobao.tao.sku.view.base.BaseSkuFragment skuFragment;
        /** The page's SKU model, made from the page's data; none until a page loads. */
        public NewSkuModel skuPageModel;

        /** The page's tracking: the link's parameters, sent with each click on the page. */
        public final TrackHelper trackHelper = new TrackHelper();

        public NewSkuModel getSkuPageModel() {
            return skuPageModel;
        }

        @Override
        public NewSkuModel getSkuModel() {
            return skuPageModel;
        }

        /** Shows the item's H5 page in place of this one (the degraded detail). */
        public void loadH5Detail(String itemId, String url) {
            com.taobao.android.nav.Nav.from(DetailCoreActivity.this).toUri(url);
            finish();
        }
    }

    /** The page's tracking helper: its track params are the query of the link that opened the page. */
    public class TrackHelper {
        public java.util.Map<String, String> getTrackParams() {
            return a != null ? a.params : null;
        }
    }

    public static class NodeHolder {
        public final PresenterHolder presenterHolder = new PresenterHolder();
    }

    public static class PresenterHolder {
        public GiftPresenter presenter;
    }

    public interface GiftPresenter {
        void confirmGift();
    }

    public static class Model {
        public DataContext a;
        /** The business the page's request names (TradeDetailInitializer's "detail"). */
        public String bizName = "detail";
        /** The activity the item is sold in, none unless the page's link names one. */
        public String activityContext;

        public String getBizName() {
            return bizName;
        }

        public String getActivityContext() {
            return activityContext;
        }

        /** The seller's id. */
        public String e() {
            return DetailNodes.getSeller(a).data.getString("userId");
        }

        /** Whether the item is bought at once, with no promotion claimed first (the trade section's buyNow). */
        public boolean shouldBuyNow() {
            return DetailNodes.getTrade(a).data.getBooleanValue("buyNow");
        }

        /** The item's id. */
        public String f() {
            return DetailNodes.getItem(a).itemId;
        }

        /** The shop's id. */
        public String j() {
            return DetailNodes.getSeller(a).data.getString("shopId");
        }
    }
}
