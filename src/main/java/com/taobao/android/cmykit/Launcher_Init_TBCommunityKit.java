/*
 * Runs the community module's startup in a fixed order inside one try block. The steps are
 * protocol, event, component and registrar setup, visual styles from two asset files, a comment
 * cell prefetch, JS bridge plugin classes, PHA init, an embedded video component, and finally
 * CommentSetup.initCommentComponent. One catch covers everything, so an exception in any step
 * prints its stack trace and skips every later step. Component initialization and the batchReport
 * callback are posted to the main looper rather than run inline.
 */
package com.taobao.android.cmykit;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.taobao.windvane.jsbridge.n;

import com.android.alibaba.ip.runtime.IpChange;
import com.fenrinex.homeai.interaction.InteractionBootstrap;
import com.fenrinex.homeai.interaction.component.follow.FollowJsBridge;
import com.fenrinex.homeai.interaction.component.like.LikeJsBridge;
import com.taobao.android.cmykit.dialog.CommentCellBuilder;
import com.taobao.android.cmykit.event.EventRouter;
import com.taobao.android.cmykit.network.BatchReport;
import com.taobao.android.cmykit.pha.PhaInitializer;
import com.taobao.android.cmykit.pha.widget.DoubleFeedVideoComponent;
import com.taobao.android.cmykit.plugin.IHELoginPlugin;
import com.taobao.android.cmykit.plugin.UGCPublishPlugin;
import com.taobao.android.cmykit.protocal.ProtocolInitializer;
import com.taobao.android.cmykit.protocal.ProtocolRegistry;
import com.taobao.android.cmykit.wv.SkuFloatWVApiPlugin;
import com.taobao.android.community.comment.emoji.RecentEmojiManager;
import com.taobao.browser.jsbridge.IHomeSharePlugin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import app.media.AssetUtils;
import app.media.ComponentInitializer;
import app.media.ComponentRegistry;
import app.media.StateHub;
import app.media.VisualStyleManager;

public class Launcher_Init_TBCommunityKit implements Serializable {
    private static final String EMOJI_BIZ_COMMENT = "comment";
    public static transient volatile IpChange $ipChange;

    /**
     * Reads the style specification and the homepage mapping from assets. It then registers the
     * specification together with a one-element list holding the mapping text.
     */
    private void initVisualHub(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String readAsset = AssetUtils.readAssetText(context, "visual_specification.json");
            String readAsset2 = AssetUtils.readAssetText(context, "vh_homepage_mapping.json");
            ArrayList arrayList = new ArrayList();
            arrayList.add(readAsset2);
            VisualStyleManager.getInstance().registerStyles(readAsset, arrayList);
            return;
        }
        ipChange.ipc$dispatch("initVisualHub.(Landroid/content/Context;)V", new Object[]{this, context});
    }

    public void init(final Application application, HashMap<String, Object> hashMap) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                PhaInitializer.prepareWindVane(application);
                RecentEmojiManager.ensureLoaded(application, "comment");
                ProtocolInitializer.init();
                ProtocolRegistry.registerProtocols();
                EventRouter.getInstance().registerEvents();
                ComponentRegistry.registerDefaults();
                CmykRegistrar.registerAll();
                initVisualHub(application);
                CommentCellBuilder.prefetchCommentCellJson(application);
                // Posted to the main looper's queue, so these run later on the main thread, not
                // during init. An exception thrown there is not caught by the try block here.
                new Handler(application.getMainLooper()).post(new Runnable() {
                    public transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = this.$ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            ComponentInitializer.initComponents(application);
                            StateHub.getInstance().registerCallback("batchReport", new BatchReport(), false);
                            return;
                        }
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    }
                });
                InteractionBootstrap.init(application, hashMap);
                // Each n.a call pairs a name string with a plugin class. The two static
                // sAppContext fields are set from the same application, one before its class is
                // passed and one after.
                n.a("WVTBCommunityLike", LikeJsBridge.class);
                n.a("WVTBCommunityFollow", FollowJsBridge.class);
                n.a("SkuFloatLayer", SkuFloatWVApiPlugin.class);
                n.a("IHomeShare", IHomeSharePlugin.class);
                UGCPublishPlugin.sAppContext = application;
                n.a("WVPublishHandler", UGCPublishPlugin.class);
                n.a("IHELogin", IHELoginPlugin.class);
                IHELoginPlugin.sAppContext = application;
                PhaInitializer.initPha(application, null);
                android.taobao.windvane.embed.a_2.a("videoPlus", DoubleFeedVideoComponent.class, true);
                // Runs last, so any earlier failure leaves CommentStore without sBizListener and
                // the reply callback.
                CommentSetup.initCommentComponent();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ipChange.ipc$dispatch("init.(Landroid/app/Application;Ljava/util/HashMap;)V", new Object[]{this, application, hashMap});
        }
    }
}
