/*
 * Registers fifty-four chat feature and feature-set objects with the shared
 * ComponentExtensionManager in one static pass. register builds a fresh instance of each class and
 * adds it through addExtension in a fixed order: single features from the cc and multi packages
 * first, then the six feature sets, then bc, video chat and dtalk features. The class offers only
 * this static register method, with no class lookup or preload. When the shared static $ipChange
 * is set, the whole call is forwarded there and nothing is added.
 */
package com.taobao.message.precompile;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chatbiz.feature.bc.AssociationFeature;
import com.taobao.message.chatbiz.feature.bc.BCBaseFeature;
import com.taobao.message.chatbiz.feature.bc.BCHeadClickFeature;
import com.taobao.message.chatbiz.feature.bc.InputStatusFeature;
import com.taobao.message.chatbiz.feature.bc.LoginCallbackFeature;
import com.taobao.message.chatbiz.feature.bc.MsgReadFeature;
import com.taobao.message.chatbiz.feature.bc.OnUrlGoodsResultFeature;
import com.taobao.message.chatbiz.feature.bc.SecurityActionFeature;
import com.taobao.message.ui.biz.videochat.VideoChatFeature;
import com.taobao.message.chatbiz.feature.cc.CCBaseFeature;
import com.taobao.message.chatbiz.feature.cc.CardLikeFeature;
import com.taobao.message.chatbiz.feature.cc.EnterShopTitleFeature;
import com.taobao.message.chatbiz.feature.cc.ExpressionDownloadFeature;
import com.taobao.message.chatbiz.feature.cc.GroupAtFeature;
import com.taobao.message.chatbiz.feature.cc.GroupTitleFeature;
import com.taobao.message.chatbiz.feature.cc.LightShopHeadClickFeature;
import com.taobao.message.chatbiz.feature.cc.MsgCompatWeexFeature;
import com.taobao.message.chatbiz.feature.cc.OnGoodsResultFeature;
import com.taobao.message.chatbiz.feature.cc.OnProfileResultFeature;
import com.taobao.message.chatbiz.feature.cc.OnShopResultFeature;
import com.taobao.message.chatbiz.feature.cc.RelationTitleFeature;
import com.taobao.message.chatbiz.feature.cc.SaohuoGoodsNavFeature;
import com.taobao.message.chatbiz.feature.cc.TBHeadClickFeature;
import com.taobao.message.feature.dtalk.AlbumFeature;
import com.taobao.message.chatbiz.feature.dtalk.DTalkBaseFeature;
import com.taobao.message.chatbiz.feature.dtalk.DTalkHeadClickFeature;
import com.taobao.message.chatbiz.feature.dtalk.DingShopTitleFeature;
import com.taobao.message.chatbiz.feature.multi.ChatSpanClicFeature;
import com.taobao.message.chatbiz.feature.multi.CompatHeadClickFeature;
import com.taobao.message.chatbiz.feature.multi.ConversationTitleFeature;
import com.taobao.message.chatbiz.feature.multi.DisableExpressionFeature;
import com.taobao.message.chatbiz.feature.multi.DisableGifSearchBtnFeature;
import com.taobao.message.chatbiz.feature.multi.DraftFeature;
import com.taobao.message.chatbiz.feature.multi.DynamicInputFeature;
import com.taobao.message.chatbiz.feature.multi.GoodsFocusCardFeature;
import com.taobao.message.chatbiz.feature.multi.MsgLongClickCopyFeature;
import com.taobao.message.chatbiz.feature.multi.MsgLongClickForwardFeature;
import com.taobao.message.chatbiz.feature.multi.MsgLongClickMenuFeature;
import com.taobao.message.chatbiz.feature.multi.NavGoodsFeature;
import com.taobao.message.chatbiz.feature.multi.NavPanelUrlFeature;
import com.taobao.message.chatbiz.feature.multi.NavProfileFeature;
import com.taobao.message.chatbiz.feature.multi.NavShopFeature;
import com.taobao.message.chatbiz.feature.multi.NewMsgNotifyFeature;
import com.taobao.message.chatbiz.feature.multi.OperationAreaFeature;
import com.taobao.message.chatbiz.feature.multi.ProfileTitleFeature;
import com.taobao.message.chatbiz.feature.multi.QuoteFeature;
import com.taobao.message.chatbiz.feature.multi.ResendDialogFeature;
import com.taobao.message.chatbiz.feature.multi.ShowGoodsMsgFeature;
import com.taobao.message.chatbiz.feature.set.BCFeatureSet;
import com.taobao.message.feature.set.CCSingleChatFeatureSet;
import com.taobao.message.chatbiz.feature.set.CCGroupFeatureSet;
import com.taobao.message.chatbiz.feature.set.CommonFeatureSet;
import com.taobao.message.feature.set.CompatFeatureSet;
import com.taobao.message.feature.set.DTalkFeatureSet;
import com.taobao.message.container.common.component.support.ComponentExtensionManager;

public class TBExportEService{
    /**
     * Static hook consulted on entry; register passes it an empty argument array, since the method
     * has no receiver and no parameters.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Every call creates new instances, so calling this more than once hands the manager a second
     * object of each class, and what happens to those is decided by addExtension.
     */
    public static void register(){
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("register.()V",new Object[0]);
            return;
        }
        // Features imported from the chatbiz cc package come first, through GroupTitleFeature
        // below; each constructor runs here, on the calling thread, before its object reaches the
        // manager.
        ComponentExtensionManager.instance().addExtension(new EnterShopTitleFeature());
        ComponentExtensionManager.instance().addExtension(new MsgCompatWeexFeature());
        ComponentExtensionManager.instance().addExtension(new CardLikeFeature());
        ComponentExtensionManager.instance().addExtension(new TBHeadClickFeature());
        ComponentExtensionManager.instance().addExtension(new OnShopResultFeature());
        ComponentExtensionManager.instance().addExtension(new GroupAtFeature());
        ComponentExtensionManager.instance().addExtension(new ExpressionDownloadFeature());
        ComponentExtensionManager.instance().addExtension(new OnProfileResultFeature());
        ComponentExtensionManager.instance().addExtension(new OnGoodsResultFeature());
        ComponentExtensionManager.instance().addExtension(new RelationTitleFeature());
        ComponentExtensionManager.instance().addExtension(new SaohuoGoodsNavFeature());
        ComponentExtensionManager.instance().addExtension(new LightShopHeadClickFeature());
        // CCBaseFeature is added after twelve other cc features rather than at the head of its
        // group.
        ComponentExtensionManager.instance().addExtension(new CCBaseFeature());
        ComponentExtensionManager.instance().addExtension(new GroupTitleFeature());
        // Features from the chatbiz multi package follow, through ChatSpanClicFeature; any work a
        // constructor does adds to the time register takes.
        ComponentExtensionManager.instance().addExtension(new NavProfileFeature());
        ComponentExtensionManager.instance().addExtension(new DraftFeature());
        ComponentExtensionManager.instance().addExtension(new DisableExpressionFeature());
        ComponentExtensionManager.instance().addExtension(new NewMsgNotifyFeature());
        ComponentExtensionManager.instance().addExtension(new MsgLongClickCopyFeature());
        ComponentExtensionManager.instance().addExtension(new ShowGoodsMsgFeature());
        ComponentExtensionManager.instance().addExtension(new MsgLongClickForwardFeature());
        ComponentExtensionManager.instance().addExtension(new OperationAreaFeature());
        ComponentExtensionManager.instance().addExtension(new ConversationTitleFeature());
        ComponentExtensionManager.instance().addExtension(new NavPanelUrlFeature());
        ComponentExtensionManager.instance().addExtension(new DynamicInputFeature());
        ComponentExtensionManager.instance().addExtension(new NavGoodsFeature());
        ComponentExtensionManager.instance().addExtension(new ProfileTitleFeature());
        ComponentExtensionManager.instance().addExtension(new MsgLongClickMenuFeature());
        ComponentExtensionManager.instance().addExtension(new CompatHeadClickFeature());
        ComponentExtensionManager.instance().addExtension(new ResendDialogFeature());
        ComponentExtensionManager.instance().addExtension(new DisableGifSearchBtnFeature());
        ComponentExtensionManager.instance().addExtension(new GoodsFocusCardFeature());
        ComponentExtensionManager.instance().addExtension(new NavShopFeature());
        ComponentExtensionManager.instance().addExtension(new QuoteFeature());
        ComponentExtensionManager.instance().addExtension(new ChatSpanClicFeature());
        // The six feature-set objects come after all the cc and multi single features and before
        // the bc and dtalk ones. CCSingleChatFeatureSet, DTalkFeatureSet and CompatFeatureSet come
        // from the message.feature.set package, and the other three from chatbiz.feature.set. If
        // the manager resolves extensions in insertion order, moving these lines changes that
        // order.
        ComponentExtensionManager.instance().addExtension(new CommonFeatureSet());
        ComponentExtensionManager.instance().addExtension(new CCSingleChatFeatureSet());
        ComponentExtensionManager.instance().addExtension(new CCGroupFeatureSet());
        ComponentExtensionManager.instance().addExtension(new BCFeatureSet());
        ComponentExtensionManager.instance().addExtension(new DTalkFeatureSet());
        ComponentExtensionManager.instance().addExtension(new CompatFeatureSet());
        // Features from the bc package start here, with VideoChatFeature from the ui.biz.videochat
        // package placed among them.
        ComponentExtensionManager.instance().addExtension(new MsgReadFeature());
        ComponentExtensionManager.instance().addExtension(new BCBaseFeature());
        ComponentExtensionManager.instance().addExtension(new BCHeadClickFeature());
        ComponentExtensionManager.instance().addExtension(new SecurityActionFeature());
        ComponentExtensionManager.instance().addExtension(new OnUrlGoodsResultFeature());
        // VideoChatFeature sits between OnUrlGoodsResultFeature and AssociationFeature; a new
        // feature goes in by adding one addExtension line plus its import.
        ComponentExtensionManager.instance().addExtension(new VideoChatFeature());
        ComponentExtensionManager.instance().addExtension(new AssociationFeature());
        // The bc group ends with these two.
        ComponentExtensionManager.instance().addExtension(new LoginCallbackFeature());
        ComponentExtensionManager.instance().addExtension(new InputStatusFeature());
        // Dtalk features close the list: AlbumFeature comes from message.feature.dtalk, the other
        // three come from chatbiz.feature.dtalk, and DTalkBaseFeature is the last of all
        // fifty-four to be added.
        ComponentExtensionManager.instance().addExtension(new DTalkHeadClickFeature());
        ComponentExtensionManager.instance().addExtension(new AlbumFeature());
        ComponentExtensionManager.instance().addExtension(new DingShopTitleFeature());
        ComponentExtensionManager.instance().addExtension(new DTalkBaseFeature());
    }
}
