/*
 * Builds the app's Liquid engine instance through its Builder. It supplies the application, an
 * image loader backed by TPImageView, navigation that first requires a login, and logging that
 * forwards to the alarm and tracking utilities. It also hands over four keyed registries built by
 * the private factory methods: view node builders, click handlers, plugins and data functions. The
 * config, data, file and network adapters are passed as anonymous instances that override nothing.
 * The two register calls act on the instance that build() returns, so they must follow it.
 */
package com.taobao.android.cmykit;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taobao.android.cmykit.componentNew.AnimationLogoNode;
import com.taobao.android.cmykit.componentNew.ApngViewNode;
import com.taobao.android.cmykit.componentNew.CollectionWidgetNode;
import com.taobao.android.cmykit.componentNew.CommentsViewNode;
import com.taobao.android.cmykit.componentNew.DoubleFeedVideoWidgetNode;
import com.taobao.android.cmykit.componentNew.DoubleTapLikeNode;
import com.taobao.android.cmykit.componentNew.GroupFeedVideoNode;
import com.taobao.android.cmykit.componentNew.HomeOneLineLabelLayoutNode;
import com.taobao.android.cmykit.componentNew.HomePageGroupNode;
import com.taobao.android.cmykit.componentNew.IHEStateNode;
import com.taobao.android.cmykit.componentNew.ScrollerLayoutNode;
import com.taobao.android.cmykit.componentNew.SingleFeedImageNode;
import com.taobao.android.cmykit.componentNew.SingleFeedVideoNode;
import com.taobao.android.cmykit.componentNew.TagListViewNode;
import com.taobao.android.cmykit.componentNew.TextPostNode;
import com.taobao.android.cmykit.componentNew.TextViewWidgetNode;
import com.taobao.android.cmykit.componentNew.TPExpandableTextViewWidgetNode;
import com.taobao.android.cmykit.componentNew.TpImageGalleryNode;
import com.taobao.android.cmykit.componentNew.TwoFormsWidgetNode;
import com.taobao.android.cmykit.liquid.LoginCallbackManager;
import com.taobao.android.cmykit.liquid.plugin.DrawerPreloader;
import com.taobao.android.cmykit.liquid.plugin.LiquidPlugin;
import com.taobao.android.dinamicx.widget.t;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppGlobals;
import com.taobao.homeai.foundation.alarm.AlarmUtil;
import com.taobao.homeai.liquid_ext.plugin.TemplateDataPlugin;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.dinamic.DinamicBlockNode;
import com.taobao.homeai.view.dinamic.DinamicCardNode;
import com.taobao.homeai.view.dinamic.DinamicElementNode;
import com.taobao.homeai.view.dinamic.DinamicItemNode;
import com.taobao.homeai.view.dinamic.DinamicPanelNode;
import com.taobao.homeai.view.dinamic.DinamicTPTextViewBuilder;
import com.taobao.homeai.view.widgets.ImageViewRegistry;
import com.taobao.homeai.view.widgets.RoundRectFeature;
import com.taobao.homeai.view.widgets.TPImageView;

import java.util.HashMap;
import java.util.Map;

import app.media.ApplicationProvider3;
import app.media.AvatarListSplice;
import app.media.BizStyleFunction;
import app.media.BottomMenuEvent;
import app.media.Callback2;
import app.media.CellListener;
import app.media.CollectionClickEvent;
import app.media.ComponentParser;
import app.media.ConfigPluginReceiver;
import app.media.DoubleLikeAction;
import app.media.ClickListenerHolder.ClickEventHandler;
import app.media.EventLogger;
import app.media.FeatureSwitch2;
import app.media.FollowAction;
import app.media.GenericClickHandler;
import app.media.GoFullVideoClickEvent;
import app.media.ImageLoader5;
import tb.ImageSuccessEvent;
import app.media.Liquid;
import app.media.MarkerInterfaceC;
import app.media.MarkerInterfaceF;
import app.media.MarkerInterfaceG;
import app.media.MarkerInterfaceI;
import app.media.MediaViewerEvent;
import app.media.MoreOperateClickHandler;
import app.media.Navigator;
import app.media.PublishClickHandler;
import app.media.PublishClickListener;
import app.media.PublishEventAction;
import app.media.RecommendClickHandler;
import app.media.ResultListener;
import app.media.ScaleFadeRemoveAction;
import app.media.ShareClickEvent;
import app.media.TwoFormsAnimAction;
import app.media.WelcomeUsersHandler;

public class LiquidBootstrap {
    public static void init() {
        Liquid liquid = new Liquid.Builder()
                .setAppAdapter(new ApplicationProvider3() {
                    @Override
                    public Application getApplication() {
                        return AppGlobals.getApplication();
                    }
                })
                .setConfigAdapter(new MarkerInterfaceC() {

                })
                .setImageLoader(new ImageLoader5() {
                    @Override
                    public ImageView createImageView(Context context, AttributeSet attributeSet) {
                        // Every image view the engine creates here is a TPImageView; loadImage
                        // relies on this, because it casts without checking.
                        return new TPImageView(context);
                    }

                    @Override
                    public void loadImage(ImageView imageView, String url, final com.taobao.android.dinamicx.widget.g.c options) {
                        TPImageView tpImageView = (TPImageView) imageView;

                        tpImageView.setAutoRelease(false);
                        tpImageView.setWhenNullClearImg(false);

                        try {
                            // When the view already shows a URL whose path differs from the new
                            // one, the old bitmap and drawable are cleared so the previous picture
                            // does not stay visible. URLs differing only in query, such as
                            // a.jpg?w=100 and a.jpg?w=200, share a path and keep the current
                            // picture.
                            if (!TextUtils.isEmpty(tpImageView.getImageUrl()) && !TextUtils.isEmpty(url) ) {
                                Uri url1 = Uri.parse(tpImageView.getImageUrl());
                                Uri url2 = Uri.parse(url);
                                if (!url1.getPath().equals(url2.getPath())) {
                                    tpImageView.setImageBitmap(null);
                                    tpImageView.setImageDrawable(null);
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        // 圆角
                        RoundRectFeature roundRectFeature = new RoundRectFeature();
                        tpImageView.removeFeature(RoundRectFeature.class);
                        if (options.b()) {
                            // options.a must have at least four entries, used in the order
                            // left-top, right-top, right-bottom, left-bottom.
                            int[] radius = options.a;
                            roundRectFeature.setLeftTopRadius(radius[0]);
                            roundRectFeature.setRightTopRadius(radius[1]);
                            roundRectFeature.setRightBottomRadius(radius[2]);
                            roundRectFeature.setLeftBottomRadius(radius[3]);
                        }

                        // 边框
                        if (options.d()) {
                            roundRectFeature.setStrokeEnable(true);
                            // Negative widths are clamped to 0.
                            roundRectFeature.setStrokeWidth(Math.max(0, options.c));
                        }

                        // 边框颜色
                        if (options.c()) {
                            // Either this branch or the width branch turns the stroke on, so a
                            // colour without a width still enables it.
                            roundRectFeature.setStrokeEnable(true);
                            roundRectFeature.setStrokeColor(options.b);
                        }

                        // The feature is attached only when at least one of the three branches
                        // applied; otherwise the view gets no rounding or stroke.
                        if (options.b() || options.d() || options.c()) {
                            tpImageView.addFeature(roundRectFeature);
                        }

                        // 展示回调
                        if (options.h != null) {
                            // On a successful load, the loaded drawable is wrapped in a new result
                            // object and passed to options.h.
                            tpImageView.succListener(new ResultListener<ImageSuccessEvent>() {
                                @Override
                                public boolean onHappen(ImageSuccessEvent event) {
                                    com.taobao.android.dinamicx.widget.g.d result = new com.taobao.android.dinamicx.widget.g.d();
                                    result.a = event.getDrawable();
                                    options.h.a(result);
                                    return false;
                                }
                            });
                        } else {
                            // Replaces any listener set by an earlier load on this view, so an old
                            // callback is not kept.
                            tpImageView.succListener(null);
                        }

                        ImageViewRegistry.getInstance().register(tpImageView);



                        // The URL is set only when options.a() is true; otherwise the view keeps
                        // whatever remains after the path check above.
                        if (options.a()) {
                            tpImageView.setImageUrl(url);
                        }
                    }
                })
                .setDataAdapter(new MarkerInterfaceF() {
                })
                .setFileAdapter(new MarkerInterfaceG() {
                })
                .setNavAdapter(new Navigator() {
                    @Override
                    public void openUrl(Context context, String url) {
                        // When there is no valid session, tryLogin starts a login and this call
                        // returns without navigating; the URL is not opened afterwards.
                        if (LoginHelper.tryLogin()) {
                            return;
                        }
                        Nav.from(context).toUri(url);
                    }

                    @Override
                    public void openUrlWithBundles(Context context, String url,
                                                   Bundle options, Bundle animationOptions) {
                        if (LoginHelper.tryLogin()) {
                            return;
                        }
                        // A "/drawer" path, matched in any case, opens with the extras only and
                        // ignores animationOptions. Every other URL, including an empty one, gets
                        // both the animation options and the extras.
                        if (!TextUtils.isEmpty(url) && "/drawer".equalsIgnoreCase(Uri.parse(url).getPath())) {
                            Nav.from(context).withExtras(options).toUri(url);
                        } else {
                            Nav.from(context).withOptions(animationOptions).withExtras(options).toUri(url);
                        }
                    }
                })
                .setNetworkAdapter(new MarkerInterfaceI() {
                })
                .setLogAdapter(new EventLogger() {
                    @Override
                    public void logEventWithParamsLegacy(String s, String s1, HashMap<String, String> hashMap) {
                        try{
                            // An empty label becomes "default", so both the failure alarm and the
                            // custom event receive a non-empty value.
                            if (TextUtils.isEmpty(s1)){
                                s1 = "default";
                            }
                            // Each call is recorded twice: as a failure alarm under the "iHome"
                            // module and as a custom event under page "Liquid".
                            AlarmUtil.commitFailWithModule("iHome", "Liquid", s, s1, "default");
                            TrackingUtils.trackCustomEvent("Liquid", s1, hashMap);
                        }catch (Throwable e){
                            // Logging errors are printed and swallowed, so they never reach the
                            // engine's caller.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void logEvent(String s, String s1) {
                        try{
                            // This path records a success alarm, while the other alarm paths
                            // record failures.
                            AlarmUtil.commitSuccessWithModule("iHome", s, s1);
                        }catch (Throwable e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void logEventWithLabel(String s, String s1, String s2) {
                        try{
                            // An empty label is replaced by "default", as in
                            // logEventWithParamsLegacy.
                            AlarmUtil.commitFailWithModule("iHome", s, s1, TextUtils.isEmpty(s2) ? "default" : s2, "default");
                        }catch (Throwable e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void logPageEvent(String s, String s1, Map<String, String> map) {
                        // Sent on the caller's thread, unlike logEventWithParams.
                        TrackingUtils.trackClickEvent(s, s1, map);
                    }

                    @Override
                    public void logEventWithParams(final String s, final String s1, final Map<String, String> map) {
                        // Tracking runs on the AsyncTask thread pool, so the caller does not wait,
                        // and the map is read later on a pool thread.
                        new AsyncTask<String, Void, Void>() {
                            @Override
                            protected Void doInBackground(String... strings) {
                                TrackingUtils.trackEvent(s, s1, map);
                                return null;
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                    }
                })
                .setViewCallback(createComponents())
                .setEventMap(createActionHandlers())
                .setExtensionMap(createPlugins())
                .setLegacyMode(FeatureSwitch2.isEnabled())
                .setDataCallback(createServices())
                .build();
        // Both registrations attach objects to the built instance, and so must come after build().
        liquid.register(LoginCallbackManager.class, new LoginCallbackManager());
        liquid.register(DrawerPreloader.class, new DrawerPreloader());
    }

    /**
     * Maps plugin names to their CellListener handlers; ArrayMap keeps one value per key, so a
     * repeated name would replace the earlier handler.
     */
    private static ArrayMap<String, CellListener> createPlugins() {
        ArrayMap<String, CellListener> plugins = new ArrayMap<>();
        plugins.put("blink", new CellAnimatorDisabler());
        plugins.put("lue_plugin", new LiquidPlugin());
        plugins.put("confighub_plugin", new ConfigPluginReceiver());
        plugins.put("commonData", new TemplateDataPlugin());
        return plugins;
    }

    /**
     * Maps event names to click handlers. "ugc_share" and "share_feed" are separate names routed
     * to different handler classes.
     */
    private static ArrayMap<String, ClickEventHandler> createActionHandlers() {
        ArrayMap<String, ClickEventHandler> map = new ArrayMap<>();
        // 关注
        map.put("follow_author", new FollowAction());
        // 更多按钮
        map.put("ugc_more", new MoreOperateClickHandler());
        // 评论按钮
        map.put("browse_comment", new PublishClickListener());
        // 分享按钮
        map.put("ugc_share", new GenericClickHandler());
        map.put("ugc_like", new PublishClickHandler());
        map.put("ugc_recommend", new RecommendClickHandler());
        // 发布评论
        map.put("publish_comment", new PublishEventAction());
        map.put("collectClick", new CollectionClickEvent());
        map.put("doubleTapLike", new DoubleLikeAction());
        map.put("browser_images", new MediaViewerEvent());
        map.put("share_feed", new ShareClickEvent());

        map.put("showBottomPanel", new BottomMenuEvent());
        // 点击进入播放器
        map.put("openVideo", new GoFullVideoClickEvent());
        map.put("expand_cards", new ScaleFadeRemoveAction());

        // 播放暂停动画
        map.put("play_state_animation", new TwoFormsAnimAction());

        // 欢迎新关注用户
        map.put("welcome_new_users", new WelcomeUsersHandler());
        return map;
    }

    /**
     * Each view node builder is stored under a fixed long key. AnimationLogoNode is put as an
     * instance itself, not through a nested builder or factory class like the other entries.
     */
    private static Callback2<t> createComponents() {
        Callback2<t> map = new Callback2<>();
        map.put(-8732398082305976987L, new TpImageGalleryNode.GalleryNodeBuilder());
        map.put(-4856657784458459742L, new HomeOneLineLabelLayoutNode.LabelLayoutNodeBuilder());
        map.put(-3304571227072648468L, new TPExpandableTextViewWidgetNode.Builder());
        map.put(-8175032111084061340L, new TextViewWidgetNode.NodeFactory());

        map.put(3986336991079075567L, new TwoFormsWidgetNode.TwoFormsBuilder());
        map.put(-6784233687200322155L, new CollectionWidgetNode.CollectionNodeBuilder());
        map.put(3914625342721007342L, new DinamicTPTextViewBuilder.Factory());

        map.put(-5229024232068910527L, new DinamicCardNode.Builder());
        map.put(7883103603153610L, new DinamicItemNode.Builder());
        map.put(-8924724180206072480L, new DinamicPanelNode.Builder());
        map.put(-55508373075906858L, new DinamicBlockNode.Builder());
        map.put(-98256866072848017L, new ApngViewNode.PngViewBuilder());
        map.put(-4583714389640800314L, new DinamicElementNode.Builder());
        map.put(-5859958693140184456L, new ScrollerLayoutNode.Builder());
        map.put(1815064997257636122L, new DoubleFeedVideoWidgetNode.DoubleFeedVideoWidgetNodeBuilder());
        map.put(-6951240103839273951L, new SingleFeedVideoNode.SingleFeedVideoNodeFactory());
        map.put(4548376798589275083L, new GroupFeedVideoNode.GroupFeedVideoNodeBuilder());
        map.put(-3326740238502442453L, new DoubleTapLikeNode.DoubleTapLikeNodeBuilder());
        map.put(7710231853668102014L, new IHEStateNode.StateNodeFactory());
        map.put(-4657690033139302507L, new AnimationLogoNode());
        map.put(3968049669526026987L, new TextPostNode.Builder());
        map.put(-7618582907162244860L, new TagListViewNode.TagListViewNodeFactory());
        map.put(7379752822855868263L, new SingleFeedImageNode.SingleFeedNodeFactory());
        map.put(-992918122803643304L, new HomePageGroupNode.GroupNodeFactory());
        map.put(8545454586791637095L, new CommentsViewNode.CommentsViewNodeFactory());
        return map;
    }

    /**
     * Same keyed pattern for the two data functions passed to the builder as its data callback.
     */
    private static Callback2<ComponentParser> createServices() {
        Callback2<ComponentParser> map = new Callback2<>();
        map.put(1454951703516753246L, new BizStyleFunction());
        map.put(-1094530233982106133L, new AvatarListSplice());
        return map;
    }
}
