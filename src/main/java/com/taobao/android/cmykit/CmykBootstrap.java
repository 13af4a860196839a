/*
 * Builds the Liquid engine through its Builder in a single initialize call. Anonymous adapters
 * send the app, image, navigation and tracking work on to AppGlobals, TPImageView, Nav and
 * TrackingUtils. Three tables map event names and long keys to handlers, node factories and a
 * binding function. After build, two services are registered on the new instance by class. The
 * image adapter does the most work: before any URL is set, it resets and reconfigures a
 * TPImageView on every load.
 */
package com.taobao.android.cmykit;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.componentNew.AitTextWidgetNode;
import com.taobao.android.cmykit.componentNew.CollectionWidgetNode;
import com.taobao.android.cmykit.componentNew.ExpandableTextViewNode;
import com.taobao.android.cmykit.componentNew.FlexLabelLayoutWidgetNode;
import com.taobao.android.cmykit.componentNew.ImageGalleryNode;
import com.taobao.android.cmykit.componentNew.TwoFormsWidgetNode;
import com.taobao.android.cmykit.componentNew.event.CollectionEventHandler;
import com.taobao.android.cmykit.componentNew.event.DefaultComponentEventHandler;
import com.taobao.android.cmykit.componentNew.event.FollowEventHandler;
import com.taobao.android.cmykit.componentNew.event.KComponentEventHandler;
import com.taobao.android.cmykit.componentNew.event.MoreOperateComponentEventHandler;
import com.taobao.android.cmykit.componentNew.event.ParamEventHandler;
import com.taobao.android.cmykit.componentNew.event.SendEventHandler;
import com.taobao.android.cmykit.liquid.LoginCallbackManager;
import com.taobao.android.dinamicx.widget.f;
import com.taobao.android.dinamicx.widget.s;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppGlobals;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.widgets.ImageDisplayConfig;
import com.taobao.homeai.view.widgets.RoundRectFeature;
import com.taobao.homeai.view.widgets.TPImageView;
import com.taobao.tao.image.ImageStrategyConfig;

import java.util.HashMap;
import java.util.Map;

import app.core.AlarmReporter;
import app.core.AnimationImageNode;
import app.core.ApplicationProvider;
import app.core.BizStyleFunction;
import app.core.CellBinding;
import app.core.CellClickDispatcher;
import app.core.CellStateListener;
import app.core.DebugFlags;
import app.core.EventHandler;
import app.core.ExposureListener;
import app.core.ImageEvent;
import app.core.ImageLoadHook;
import app.core.ImageViewFactory;
import app.core.LoadCallback;
import app.core.Liquid;
import app.core.PostDrawerDispatcher;
import app.core.SuccessEvent;
import app.core.TextViewWidgetNode;
import app.core.TipsWidgetNode;
import app.core.TrackingHook;
import app.core.TrackingService;
import app.core.UrlNavigator;
import app.core.VideoWidgetNode;
import app.core.WatermarkImageWidget;

public class CmykBootstrap {
    /**
     * When set, each method of this class passes its arguments to ipc$dispatch and returns that
     * result without running its own body. Each anonymous adapter below carries its own field that
     * does the same.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Each call builds a new Liquid and registers new service objects on it, and nothing here
     * stops a repeated call.
     */
    public static void initialize(){
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            ipChange2.ipc$dispatch("a.()V", new Object[0]);
            return;
        }
        // The config, image load hook, exposure and network adapters below declare no methods, so
        // they override nothing and keep the behavior of their base types.
        Liquid liquid = new Liquid.Builder()
            .setAppAdapter(new ApplicationProvider(){
            public static transient volatile IpChange $ipChange;
            
            @Override // app.core.ApplicationProvider
            public Application getApplication() {
                IpChange ipChange2 = $ipChange;
                // Returns the Application held by AppGlobals.
                return ipChange2 != null ? (Application)ipChange2.ipc$dispatch("a.()Landroid/app/Application;", new Object[]{this}) : AppGlobals.getApplication();
            }
        }).setConfigAdapter(new CellStateListener(){
            public static transient volatile IpChange $ipChange;
        })
            .setImageLoaderAdapter(new ImageViewFactory(){
            public static transient volatile IpChange $ipChange;
            
            @Override // app.core.ImageViewFactory
            public ImageView createImageView(Context context, AttributeSet attributeSet) {
                IpChange ipChange2 = $ipChange;
                // Every view the engine creates is a TPImageView built from the context alone; the
                // attribute set is ignored, and loadImage depends on this type.
                return ipChange2 != null ? (ImageView)ipChange2.ipc$dispatch("a.(Landroid/content/Context;Landroid/util/AttributeSet;)Landroid/widget/ImageView;", new Object[]{this, context, attributeSet}) : new TPImageView(context);
            }
            
            @Override // app.core.ImageViewFactory
            public void loadImage(ImageView view, String url, f.c config) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("a.(Landroid/widget/ImageView;Ljava/lang/String;Lcom/taobao/android/dinamicx/widget/f$c;)V", new Object[]{this, view, url, config});
                    return;
                }
                // The cast assumes the view came from createImageView; any other ImageView throws
                // ClassCastException here.
                TPImageView iv = (TPImageView) view;
                iv.setAutoRelease(false);
                iv.setWhenNullClearImg(false);
                try {
                    // The old image is cleared only when both URLs are non-empty and their paths
                    // differ. Moving from /a.png to /a.png with another query keeps the current
                    // picture, while /a.png to /b.png blanks it first. A null path or any other
                    // error here is printed and loading goes on.
                    if (!TextUtils.isEmpty(iv.getImageUrl()) && !TextUtils.isEmpty(url)) {
                        if (!Uri.parse(iv.getImageUrl()).getPath().equals(Uri.parse(url).getPath())) {
                            iv.setImageBitmap(null);
                            iv.setImageDrawable(null);
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                // The rounded corner and stroke feature is removed and rebuilt on every call, so
                // settings from an earlier load on the same view do not carry over.
                RoundRectFeature feature = new RoundRectFeature();
                iv.removeFeature(RoundRectFeature.class);
                if (config.b()) {
                    // config.a holds the radii in the order left-top, right-top, right-bottom,
                    // left-bottom, so it needs at least four entries whenever config.b() is true.
                    int[] cornerRadii = config.a;
                    feature.setLeftTopRadius(cornerRadii[0]);
                    feature.setRightTopRadius(cornerRadii[1]);
                    feature.setRightBottomRadius(cornerRadii[2]);
                    feature.setLeftBottomRadius(cornerRadii[3]);
                }
                if (config.e()) {
                    feature.setStrokeEnable(true);
                    // A negative width is clamped to zero (for example -3 becomes 0), while the
                    // stroke stays enabled.
                    feature.setStrokeWidth(Math.max(0, config.c));
                }
                if (config.d()) {
                    feature.setStrokeEnable(true);
                    feature.setStrokeColor(config.b);
                }
                // The feature is attached only when at least one of the three settings was
                // applied; otherwise the view is left without it.
                if (config.b() || config.e() || config.d()) {
                    iv.addFeature(feature);
                }
                if (config.c()) {
                    // Only the heightLimit mode changes the strategy, built from config.e with a
                    // HEIGHT_LIMIT size limit. Any other mode, or config.c() being false, leaves
                    // the view's strategy as it is.
                    if ("heightLimit".equals(config.f)) {
                        ImageStrategyConfig.a builder = ImageStrategyConfig.a(config.e);
                        builder.a(ImageStrategyConfig.SizeLimitType.HEIGHT_LIMIT);
                        iv.setStrategyConfig(builder.a());
                    }
                }
                // With a callback in config.g, each successful load wraps the event data in a new
                // f.d and hands it to that callback. Without one, a null listener is set instead.
                if (config.g != null) {
                    iv.succListener(new EventHandler() {
                        public static transient volatile IpChange $ipChange;
                        @Override // app.core.EventHandler
                        public boolean onHappen(ImageEvent event) {
                            // The cast assumes only success events reach this listener; any other
                            // event type throws ClassCastException.
                            return onSuccess((SuccessEvent) event);
                        }
                        
                        public boolean onSuccess(SuccessEvent success) {
                            IpChange ipChange3 = $ipChange;
                            if (ipChange3 != null) {
                                return ((Boolean) ipChange3.ipc$dispatch("a.(Ltb/dal;)Z", new Object[]{this, success})).booleanValue();
                            }
                            f.d result = new f.d();
                            result.a = success.getData();
                            config.g.a(result);
                            // The callback is always notified first, and false is returned for
                            // every success.
                            return false;
                        }
                    });
                } else {
                    iv.succListener((EventHandler) null);
                }
                // Display settings are applied after the feature, strategy and listener, and
                // before the URL, so all of them are in place when setImageUrl runs.
                ImageDisplayConfig.getInstance().applyTo(iv);
                // When config.a() is false the view is fully configured but setImageUrl is not
                // called.
                if (config.a()) {
                    iv.setImageUrl(url);
                }
            }
        })
            .setImageLoadHook(new ImageLoadHook(){
            public static transient volatile IpChange $ipChange;
        })
            .setExposureListener(new ExposureListener(){
            public static transient volatile IpChange $ipChange;
        })
            .setNavAdapter(new UrlNavigator(){
            public static transient volatile IpChange $ipChange;
            
            @Override // app.core.UrlNavigator
            public void openUrlWithExtras(Context context, String url, Bundle bundle, Bundle bundle2) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Landroid/os/Bundle;Landroid/os/Bundle;)V", new Object[]{this, context, url, bundle, bundle2});
                } else if (!TextUtils.isEmpty(url) && "/drawer".equalsIgnoreCase(Uri.parse(url).getPath())) {
                    Nav.from(context).withExtras(bundle).toUri(url);
                } else {
                    Nav.from(context).withOptions(bundle2).withExtras(bundle).toUri(url);
                }
            }
            
            @Override // app.core.UrlNavigator
            public void openUrl(Context context, String url) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{this, context, url});
                } else {
                    // Opens the URL without extras or options.
                    Nav.from(context).toUri(url);
                }
            }
        })
            .setNetworkAdapter(new TrackingHook(){
            public static transient volatile IpChange $ipChange;
        })
            .setTrackingService(new TrackingService(){
            public static transient volatile IpChange $ipChange;
            
            @Override // app.core.TrackingService
            public void trackEventWithMap(String pageName, String viewName, Map<String, String> params) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, pageName, viewName, params});
                } else {
                    // trackEventWithMap is sent as a show event, and trackPageEvent below as a
                    // click event.
                    TrackingUtils.showEventTrack(pageName, viewName, params);
                }
            }
            
            @Override // app.core.TrackingService
            public void trackPageEvent(String pageName, String viewName, Map<String, String> params) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, pageName, viewName, params});
                } else {
                    TrackingUtils.clickEventTrack(pageName, viewName, params);
                }
            }
            
            @Override // app.core.TrackingService
            public void trackEvent(String pageName, String viewName, HashMap<String, String> params) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;)V", new Object[]{this, pageName, viewName, params});
                    return;
                }
                try {
                    // An empty or null view name becomes default, so a call with an empty name
                    // still reports under default.
                    if (TextUtils.isEmpty(viewName)) {
                        viewName = "default";
                    }
                    // Each trackEvent call first commits an alarm failure under iHome and Liquid,
                    // then sends a custom Liquid event. Anything thrown by either is printed and
                    // swallowed, so tracking never throws to the caller.
                    AlarmReporter.commitFailureWithData("iHome", "Liquid", pageName, viewName, "default");
                    TrackingUtils.customEventTrack("Liquid", viewName, params);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        })
            .setImageSuccessCallback(createComponentProviders())
            .setEventHandlers(createEventHandlers())
            .setLegacyFlag(DebugFlags.isEnabled())
            .setImageFailCallback(createLoaders())
            .build();
        // Services are registered by class on the built instance, so they can only be added after
        // build() has returned.
        liquid.registerService(LoginCallbackManager.class, new LoginCallbackManager());
        liquid.registerService(PostDrawerDispatcher.class, new PostDrawerDispatcher());
    }

    private static ArrayMap<String, CellClickDispatcher.CellEventListener> createEventHandlers() {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            return (ArrayMap)ipChange2.ipc$dispatch("b.()Landroid/support/v4/util/ArrayMap;", new Object[0]);
        }
        // Each event name maps to one handler instance. A second put with the same key would
        // replace the earlier handler in the ArrayMap.
        ArrayMap<String, CellClickDispatcher.CellEventListener> map = new ArrayMap<>();
        map.put("follow_author", new FollowEventHandler());
        map.put("ugc_more", new MoreOperateComponentEventHandler());
        map.put("browse_comment", new ParamEventHandler());
        map.put("ugc_share", new KComponentEventHandler());
        map.put("ugc_like", new DefaultComponentEventHandler());
        map.put("publish_comment", new SendEventHandler());
        map.put("collectClick", new CollectionEventHandler());
        return map;
    }

    private static LoadCallback<s> createComponentProviders() {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            return (LoadCallback)ipChange2.ipc$dispatch("c.()Ltb/boa;", new Object[0]);
        }
        // Each long key maps to the factory for one widget node type. The keys are used as given,
        // and the table is passed to setImageSuccessCallback.
        LoadCallback<s> callback = new LoadCallback<>();
        callback.put(-8732398082305976987L, new ImageGalleryNode.Factory());
        callback.put(-4856657784458459742L, new FlexLabelLayoutWidgetNode.NodeFactory());
        callback.put(-3304571227072648468L, new ExpandableTextViewNode.ExpandableTextViewNodeBuilder());
        callback.put(-8175032111084061340L, new AitTextWidgetNode.AitTextWidgetNodeFactory());
        callback.put(3986336991079075567L, new TwoFormsWidgetNode.Builder());
        callback.put(-6784233687200322155L, new CollectionWidgetNode.CollectionWidgetNodeFactory());
        callback.put(3914625342721007342L, new TextViewWidgetNode.Factory());
        callback.put(-5229024232068910527L, new VideoWidgetNode.Factory());
        callback.put(7883103603153610L, new TipsWidgetNode.Factory());
        callback.put(-8924724180206072480L, new WatermarkImageWidget.Factory());
        callback.put(-55508373075906858L, new AnimationImageNode.Factory());
        return callback;
    }

    private static LoadCallback<CellBinding> createLoaders() {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            return (LoadCallback)ipChange2.ipc$dispatch("d.()Ltb/boa;", new Object[0]);
        }
        // Holds one entry, mapping a single long key to BizStyleFunction; the table is passed to
        // setImageFailCallback.
        LoadCallback<CellBinding> callback = new LoadCallback<>();
        callback.put(1454951703516753246L, new BizStyleFunction());
        return callback;
    }
}
