/*
 * Registers message features and feature sets with the shared ComponentExtensionManager so the
 * container can attach them to components. register builds one new instance of each of 39 classes
 * and passes them to addExtension strictly in source order, while preload has no body of its own
 * beyond the hot-patch forwarding. Both methods read the static $ipChange hook first; when it is
 * set, register returns right after forwarding, so this class adds no extensions in that case.
 */
package com.taobao.message.ui.precompile;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.component.support.ComponentExtensionManager;
import com.taobao.message.feature.category.AssistTagGuideFeature;
import com.taobao.message.feature.category.DAITagFeature;
import com.taobao.message.feature.cc.ExpressionDownloadFeature;
import com.taobao.message.feature.cc.LightShopHeadClickFeature;
import com.taobao.message.chatbiz.feature.cc.MsgCompatWeexFeature;
import com.taobao.message.chatbiz.feature.cc.RelationTitleFeature;
import com.taobao.message.feature.cc.SaohuoGoodsNavFeature;
import com.taobao.message.feature.dtalk.AlbumFeature;
import com.taobao.message.feature.dtalk.DTalkLoginFeature;
import com.taobao.message.feature.helper.assist.BackPressFeature;
import com.taobao.message.feature.imba.LastViewTipFeature;
import com.taobao.message.feature.imba.OfficialUTFeature;
import com.taobao.message.feature.imba.notice.ErrorViewFeature;
import com.taobao.message.feature.imba.service.NewNileAreaFeature;
import com.taobao.message.feature.imba.service.NileAreaFeature;
import com.taobao.message.feature.imba.service.ProxyNileAreaFeature;
import com.taobao.message.feature.multi.ClearConversationTipsFeature;
import com.taobao.message.feature.multi.GoodsFocusCardFeature;
import com.taobao.message.feature.multi.MsgLongClickCopyFeature;
import com.taobao.message.feature.multi.MsgLongClickForwardFeature;
import com.taobao.message.feature.multi.MsgLongClickMenuFeature;
import com.taobao.message.feature.multi.ProfileTitleFeature;
import com.taobao.message.feature.multi.SendFeature;
import com.taobao.message.feature.set.CCSingleChatFeatureSet;
import com.taobao.message.feature.set.CategoryMainFeatureSet;
import com.taobao.message.feature.set.CompatFeatureSet;
import com.taobao.message.feature.set.ContentFeatureSet;
import com.taobao.message.feature.set.DTalkFeatureSet;
import com.taobao.message.feature.set.ImbaFeatureSet;
import com.taobao.message.feature.set.NoticeFeatureSet;
import com.taobao.message.feature.set.ServiceFeatureSet;
import com.taobao.message.feature.set.extra.CCSingleChatExtraFeatureSet;
import com.taobao.message.feature.set.extra.CategoryExtraFeatureSet;
import com.taobao.message.feature.set.extra.CategoryMainExtraFeatureSet;
import com.taobao.message.feature.set.extra.ContentExtraFeatureSet;
import com.taobao.message.feature.set.extra.DTalkExtraFeatureSet;
import com.taobao.message.feature.set.extra.ImbaExtraFeatureSet;
import com.taobao.message.feature.set.extra.NoticeExtraFeatureSet;
import com.taobao.message.feature.set.extra.ServiceExtraFeatureSet;

public class MessageFeatureExportCRegister {
    /**
     * Each method reads this volatile hook once into a local, so the null check and the dispatch
     * use the same value even if another thread changes the field in between.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * With the hook null this method does nothing; with it set it forwards and then reaches the
     * end, since no code follows the check.
     */
    public static void preload() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("preload.()V", new Object[0]);
        }
    }

    public static void register() {
        // Instant Run hot-patch hook
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("register.()V", new Object[0]);
            return;
        }
        // Nothing here records that registration already ran, so each call builds and passes a
        // fresh instance of every class; the two dtalk features go first, ahead of every feature
        // set.
        ComponentExtensionManager.instance().addExtension(new DTalkLoginFeature());
        ComponentExtensionManager.instance().addExtension(new AlbumFeature());
        // The eight extra feature sets are passed before the eight base feature sets that follow,
        // and the calls run in exactly this order.
        ComponentExtensionManager.instance().addExtension( new CCSingleChatExtraFeatureSet());
        ComponentExtensionManager.instance().addExtension( new ContentExtraFeatureSet());
        ComponentExtensionManager.instance().addExtension( new DTalkExtraFeatureSet());
        ComponentExtensionManager.instance().addExtension( new CategoryMainExtraFeatureSet());
        ComponentExtensionManager.instance().addExtension( new NoticeExtraFeatureSet());
        ComponentExtensionManager.instance().addExtension( new ImbaExtraFeatureSet());
        ComponentExtensionManager.instance().addExtension( new ServiceExtraFeatureSet());
        ComponentExtensionManager.instance().addExtension( new CategoryExtraFeatureSet());
        ComponentExtensionManager.instance().addExtension( new ServiceFeatureSet());
        ComponentExtensionManager.instance().addExtension( new CompatFeatureSet());
        ComponentExtensionManager.instance().addExtension( new DTalkFeatureSet());
        ComponentExtensionManager.instance().addExtension( new ContentFeatureSet());
        ComponentExtensionManager.instance().addExtension( new CCSingleChatFeatureSet());
        ComponentExtensionManager.instance().addExtension(new ImbaFeatureSet());

        ComponentExtensionManager.instance().addExtension( new CategoryMainFeatureSet());
        ComponentExtensionManager.instance().addExtension( new NoticeFeatureSet());
        // From here on single features are added rather than sets, drawn from the multi, helper,
        // category, imba, cc and chatbiz cc packages.
        ComponentExtensionManager.instance().addExtension( new SendFeature());
        ComponentExtensionManager.instance().addExtension( new ClearConversationTipsFeature());
        ComponentExtensionManager.instance().addExtension(new MsgLongClickForwardFeature());
        ComponentExtensionManager.instance().addExtension( new MsgLongClickMenuFeature());
        ComponentExtensionManager.instance().addExtension(new ProfileTitleFeature());
        ComponentExtensionManager.instance().addExtension(new MsgLongClickCopyFeature());
        ComponentExtensionManager.instance().addExtension(new GoodsFocusCardFeature());
        ComponentExtensionManager.instance().addExtension(new BackPressFeature());
        ComponentExtensionManager.instance().addExtension(new DAITagFeature());
        ComponentExtensionManager.instance().addExtension(new AssistTagGuideFeature());
        // NileAreaFeature, ProxyNileAreaFeature and NewNileAreaFeature are all registered, each as
        // its own instance; none replaces another in this method.
        ComponentExtensionManager.instance().addExtension(new NileAreaFeature());
        ComponentExtensionManager.instance().addExtension(new ProxyNileAreaFeature());
        ComponentExtensionManager.instance().addExtension(new NewNileAreaFeature());
        ComponentExtensionManager.instance().addExtension(new OfficialUTFeature());
        ComponentExtensionManager.instance().addExtension(new ErrorViewFeature());
        ComponentExtensionManager.instance().addExtension(new LastViewTipFeature());
        ComponentExtensionManager.instance().addExtension( new ExpressionDownloadFeature());
        ComponentExtensionManager.instance().addExtension( new LightShopHeadClickFeature());
        ComponentExtensionManager.instance().addExtension( new MsgCompatWeexFeature());
        ComponentExtensionManager.instance().addExtension( new RelationTitleFeature());
        ComponentExtensionManager.instance().addExtension( new SaohuoGoodsNavFeature());
    }
}
