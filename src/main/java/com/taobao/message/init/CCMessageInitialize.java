/*
 * Wires up the messaging data layer for one account under the fixed type "im_cc". initialize()
 * looks up the account by identifier and derives two string ids from it. It then injects a
 * dependency provider and an ext provider whose factory methods build the conversation, group,
 * message, relation, ripple and profile adapters from those values. After inject returns, it
 * registers open points, a single-chat profile loader, search config, a goods provider, a share
 * service and a data-provider hook, in that order. Every anonymous provider captures the same
 * identifier, accountType and derived ids, so all adapters built later agree on them.
 */
package com.taobao.message.init;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.adapter.relation.im.relation.impl.RelationIMAdapterImpl;
import com.taobao.message.adapter.relation.im.relation.sync.IMRelationInitAdapterImpl;
import com.taobao.message.biz.CCOpenPointImplRegister;
import com.taobao.message.biz.share.ShareMessageService;
import com.taobao.message.biz.share.ShareMessageServiceImpl;
import com.taobao.message.business.relation.util.RelationUtil;
import com.taobao.message.chatbiz.MsgCompatWeexFeatureProviderHook;
import com.taobao.message.datasdk.kit.provider.DataSDKDependencyProvider;
import com.taobao.message.datasdk.kit.provider.group.IGroupAdapter;
import com.taobao.message.datasdk.kit.provider.init.adapter.IConversationInitAdapter;
import com.taobao.message.datasdk.kit.provider.init.adapter.IGroupInitAdapter;
import com.taobao.message.datasdk.kit.provider.init.adapter.IMessageInitAdapter;
import com.taobao.message.datasdk.kit.provider.init.adapter.IProfileInitAdapter;
import com.taobao.message.datasdk.kit.provider.init.adapter.IRelationInitAdapter;
import com.taobao.message.datasdk.kit.provider.profile.IProfileAdapter;
import com.taobao.message.datasdk.kit.provider.profile.ISingleChatProfileAdapter;
import com.taobao.message.datasdk.kit.provider.relation.IRelationAdapter;
import com.taobao.message.datasdk.kit.provider.ripple.IRippleConversationAdapter;
import com.taobao.message.datasdk.kit.provider.ripple.IRippleMessageAdapter;
import com.taobao.message.datasdk.kit.provider.ripple.RippleDBProvider;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageReportOpenPointProvider;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageSaveGoodsOpenProvider;
import com.taobao.message.group_adapter.group_sdk_adapter.GroupAdapterImpl;
import com.taobao.message.group_adapter.sync_adapter.GroupInitAdapterImpl;
import com.taobao.message.im_adapter.ripple_adapter.conversation.ImRippleConversationAdapter;
import com.taobao.message.im_adapter.ripple_adapter.message.ImRippleMessageAdapter;
import com.taobao.message.im_adapter.sync_adapter.ImConversationInitAdapterImpl;
import com.taobao.message.im_adapter.sync_adapter.ImMessageInitAdapterImpl;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.platform.dataprovider.list_data_provider.IDataProviderHook;
import com.taobao.message.platform.service.DataSDKEntry;
import com.taobao.message.platform.service.GlobalInitLifeCallbackDispatchAdapter;
import com.taobao.message.platform.service.impl.IMServiceExtImpl;
import com.taobao.message.platform.service.impl.IMServiceImpl;
import com.taobao.message.ripple.base.adapter.relation.IRelationOrangeConfig;
import com.taobao.message.service.inter.DataSDKExtDependencyProvider;
import com.taobao.message.service.inter.DataSDKExtService;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.Target;
import com.taobao.message.uibiz.goods.GoodsOpenProviderImpl;
import com.taobao.mseeage.adapter.singlechat.ProfileConfigProvider;
import com.taobao.mseeage.adapter.singlechat.SingleChatProfileLoader;

import java.util.List;
import java.util.Map;

import app.core.CcProfileAdapter;

/**
 * For cc init
 */

public class CCMessageInitialize {
    
    /**
     * When set, each method here forwards its call and arguments through ipc$dispatch and returns
     * that result instead of running its own body.
     */
    public static volatile transient /* synthetic */ IpChange $ipChange;
    
    private static final String TAG = "CCMessageInitialize";
    
    /**
     * Expects AccountContainer to already hold an account for identifier, because the getAccount
     * result is dereferenced directly. messageReportOpenPointProviderList is not read here; it is
     * passed unchanged to CCOpenPointImplRegister. accountType goes to the init adapters and
     * container registrations, while the data services and ripple adapters receive the literal
     * "im_cc" instead.
     */
    public static void initialize(final String identifier, final String accountType, final List<MessageReportOpenPointProvider> messageReportOpenPointProviderList) {
        
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv instanceof IpChange) {
            ipChange$iv.ipc$dispatch("initialize.(Ljava/lang/String;Ljava/lang/String;Ljava/util/List;)V", new Object[]{identifier, accountType, messageReportOpenPointProviderList});
            return;
        }
        
        // Computed once, before inject, so every provider getter below captures this value and
        // none of them looks up the account again.
        final String myAccountId = 
                String.valueOf(
                        AccountContainer.getInstance().getAccount(identifier).getUserId());
        
        // Holds String.valueOf of the account's getAccountType() result; this string is what every
        // adapter below, and Target.obtain, receives in its nick position.
        final String myNick = 
                String.valueOf(
                        AccountContainer.getInstance().getAccount(identifier).getAccountType());

        //Inject DataSDK for current accountType
        DataSDKEntry.inject(identifier, "im_cc", new DataSDKDependencyProvider() {
            // The anonymous dependency provider given to DataSDKEntry.inject. Every getter except
            // getProfileInitAdapter builds a new object on each call rather than caching one.
            public static volatile transient /* synthetic */ IpChange $ipChange;

            @NonNull
            @Override
            public RippleDBProvider getRippleDBProvider() {
                IpChange ipChange$iv = $ipChange;
                if (ipChange$iv instanceof IpChange) {
                    return (RippleDBProvider) ipChange$iv.ipc$dispatch("getRippleDBProvider.()Lcom/taobao/message/datasdk/kit/provider/ripple/RippleDBProvider;", new Object[]{this});
                }

                // A fresh DefaultRippleDBProvider on every call.
                return new DefaultRippleDBProvider();
            }
            
            @Nullable
            @Override
            public IConversationInitAdapter getConversationInitAdapter() {
                IpChange ipChange$iv = $ipChange;
                if (ipChange$iv instanceof IpChange) {
                    return (IConversationInitAdapter) ipChange$iv.ipc$dispatch("getConversationInitAdapter.()Lcom/taobao/message/datasdk/kit/provider/init/adapter/IConversationInitAdapter;", new Object[]{this});
                }
                // The real init adapter is wrapped in GlobalInitLifeCallbackDispatchAdapter with
                // the same identifier. The group, message and relation init adapters below follow
                // the same wrapping pattern.
                return new GlobalInitLifeCallbackDispatchAdapter(identifier, new ImConversationInitAdapterImpl(identifier, accountType, myAccountId, myNick));
            }
            
            @Nullable
            @Override
            public IGroupInitAdapter getGroupInitAdapter() {
                IpChange ipChange$iv = $ipChange;
                if (ipChange$iv instanceof IpChange) {
                    return (IGroupInitAdapter) ipChange$iv.ipc$dispatch("getGroupInitAdapter.()Lcom/taobao/message/datasdk/kit/provider/init/adapter/IGroupInitAdapter;", new Object[]{this});
                }
                return new GlobalInitLifeCallbackDispatchAdapter(identifier, new GroupInitAdapterImpl(identifier, accountType, myAccountId, myNick));
            }
            
            @Nullable
            @Override
            public IMessageInitAdapter getMessageInitAdapter() {
                IpChange ipChange$iv = $ipChange;
                if (ipChange$iv instanceof IpChange) {
                    return (IMessageInitAdapter) ipChange$iv.ipc$dispatch("getMessageInitAdapter.()Lcom/taobao/message/datasdk/kit/provider/init/adapter/IMessageInitAdapter;", new Object[]{this});
                }
                return new GlobalInitLifeCallbackDispatchAdapter(identifier, new ImMessageInitAdapterImpl(identifier, accountType, myAccountId, myNick));
            }
            
            @Nullable
            @Override
            public IProfileInitAdapter getProfileInitAdapter() {
                IpChange ipChange$iv = $ipChange;
                if (ipChange$iv instanceof IpChange) {
                    return (IProfileInitAdapter) ipChange$iv.ipc$dispatch("getProfileInitAdapter.()Lcom/taobao/message/datasdk/kit/provider/init/adapter/IProfileInitAdapter;", new Object[]{this});
                }
                // No profile init adapter is supplied for this account, so callers receive null,
                // which the @Nullable contract allows.
                return null;
            }
            
            @Nullable
            @Override
            public IRelationInitAdapter getRelationInitAdapter() {
                IpChange ipChange$iv = $ipChange;
                if (ipChange$iv instanceof IpChange) {
                    return (IRelationInitAdapter) ipChange$iv.ipc$dispatch("getRelationInitAdapter.()Lcom/taobao/message/datasdk/kit/provider/init/adapter/IRelationInitAdapter;", new Object[]{this});
                }
                // Same wrapping as the other init adapters, but IMRelationInitAdapterImpl also
                // receives a trailing true argument.
                return new GlobalInitLifeCallbackDispatchAdapter(identifier, new IMRelationInitAdapterImpl(identifier, accountType, myAccountId, myNick, true));
            }
            
            @Nullable
            @Override
            public DataSDKService getDataSDKService() {
                IpChange ipChange$iv = $ipChange;
                if (ipChange$iv instanceof IpChange) {
                    return (DataSDKService) ipChange$iv.ipc$dispatch("getDataSDKService.()Lcom/taobao/message/service/inter/DataSDKService;", new Object[]{this});
                }
                // The data service is keyed by identifier and the literal "im_cc", not by the
                // caller's accountType.
                return new IMServiceImpl(identifier, "im_cc");
            }

            @Override
            public IRippleMessageAdapter getRippleMessageAdapter() {
                IpChange ipChange$iv = $ipChange;
                if (ipChange$iv instanceof IpChange) {
                    return (IRippleMessageAdapter) ipChange$iv.ipc$dispatch("getRippleMessageAdapter.()Lcom/taobao/message/datasdk/kit/provider/ripple/IRippleMessageAdapter;", new Object[]{this});
                }
                // The ripple message and conversation adapters both take "im_cc" plus the two
                // derived ids, in the order account id then nick.
                return new ImRippleMessageAdapter(identifier, "im_cc", myAccountId, myNick);
            }

            @Override
            public IRippleConversationAdapter getRippleConversationAdater() {
                IpChange ipChange$iv = $ipChange;
                if (ipChange$iv instanceof IpChange) {
                    return (IRippleConversationAdapter) ipChange$iv.ipc$dispatch("getRippleConversationAdater.()Lcom/taobao/message/datasdk/kit/provider/ripple/IRippleConversationAdapter;", new Object[]{this});
                }
                return new ImRippleConversationAdapter(identifier, "im_cc", myAccountId, myNick);
            }

            @Override
            public IRelationAdapter getRelationAdapter(){
                IpChange ipChange$iv = $ipChange;
                if (ipChange$iv instanceof IpChange) {
                    return (IRelationAdapter) ipChange$iv.ipc$dispatch("getRelationAdapter.()Lcom/taobao/message/datasdk/kit/provider/relation/IRelationAdapter;", new Object[]{this});
                }
                // Target.obtain takes myNick first and myAccountId second, the reverse of the
                // adapter constructors above. The relation adapter also receives identifier, the
                // caller's accountType and a config object.
                return new RelationIMAdapterImpl(Target.obtain(myNick, myAccountId),identifier,accountType,
                        new IRelationOrangeConfig() {
                            public static volatile transient /* synthetic */ IpChange $ipChange;

                            @Override
                            public Map<String, List<String>> getBizMap() {
                                IpChange ipChange$iv = $ipChange;
                                if (ipChange$iv instanceof IpChange) {
                                    return (Map<String, List<String>>) ipChange$iv.ipc$dispatch("getBizMap.()Ljava/util/Map;", new Object[]{this});
                                }
                                // The biz map is fetched from RelationUtil on every getBizMap
                                // call, so the adapter sees whatever RelationUtil returns at that
                                // moment.
                                return RelationUtil.getOrangeRelationBizType();
                            }
                        });
            }
            
            @Override
            public IGroupAdapter getGroupAdapter() {
                IpChange ipChange$iv = $ipChange;
                if (ipChange$iv instanceof IpChange) {
                    return (IGroupAdapter) ipChange$iv.ipc$dispatch("getGroupAdapter.()Lcom/taobao/message/datasdk/kit/provider/group/IGroupAdapter;", new Object[]{this});
                }
                return new GroupAdapterImpl(identifier, "im_cc", myAccountId, myNick);
            }
            
            @Override
            public IProfileAdapter getProfileAdapter() {
                IpChange ipChange$iv = $ipChange;
                if (ipChange$iv instanceof IpChange) {
                    return (IProfileAdapter) ipChange$iv.ipc$dispatch("getProfileAdapter.()Lcom/taobao/message/datasdk/kit/provider/profile/IProfileAdapter;", new Object[]{this});
                }
                // Constructed with identifier, "im_cc" and the literal 0L as its third argument.
                return new CcProfileAdapter(identifier, "im_cc", 0L);
            }
        }, new DataSDKExtDependencyProvider() {
            // The ext provider has one getter, which builds a new IMServiceExtImpl on each call.
            public static volatile transient /* synthetic */ IpChange $ipChange;

            @Override
            public DataSDKExtService getDataSDKExtService() {
                IpChange ipChange$iv = $ipChange;
                if (ipChange$iv instanceof IpChange) {
                    return (DataSDKExtService) ipChange$iv.ipc$dispatch("getDataSDKExtService.()Lcom/taobao/message/service/inter/DataSDKExtService;", new Object[]{this});
                }
                // Uses the same identifier and "im_cc" pair as getDataSDKService, so the base and
                // ext services address the same data.
                return new IMServiceExtImpl(identifier, "im_cc");
            }
        }, true, true, true);
        
        // Runs after inject. The open points get the same identifier, "im_cc" and derived ids,
        // plus the caller's report provider list.
        CCOpenPointImplRegister.register(identifier, "im_cc", myAccountId, myNick, messageReportOpenPointProviderList);
        
        // The loader takes myAccountId first, then identifier and accountType. Its biz-type list
        // is read from RelationUtil each time getProfileConfig runs rather than being fixed here.
        SingleChatProfileLoader singleChatProfileAdapter = new SingleChatProfileLoader(myAccountId,identifier, accountType, new ProfileConfigProvider() {
            public static volatile transient /* synthetic */ IpChange $ipChange;

            @Override
            public List<String> getProfileConfig() {
                IpChange ipChange$iv = $ipChange;
                if (ipChange$iv instanceof IpChange) {
                    return (List<String>) ipChange$iv.ipc$dispatch("getProfileConfig.()Ljava/util/List;", new Object[]{this});
                }
                return RelationUtil.getIMSingleBizTypeList();
            }
        });
        
        // Registered under identifier and accountType, so a lookup of ISingleChatProfileAdapter
        // for this account returns this loader.
        GlobalContainer.getInstance().register(ISingleChatProfileAdapter.class
                , identifier, accountType, singleChatProfileAdapter);
        
        // Search configuration for this identifier runs only after the profile loader is in the
        // container.
        SearchConfig.init(identifier);
        
        // The goods open provider is registered for this identifier and accountType with a new
        // GoodsOpenProviderImpl built from the same pair.
        GlobalContainer.getInstance().register(MessageSaveGoodsOpenProvider.class
                , identifier, accountType, new GoodsOpenProviderImpl(identifier, accountType));
        
        // Uses the two-argument register overload with no identifier or accountType, unlike the
        // registrations around it. Each initialize call registers a new ShareMessageServiceImpl
        // this way.
        GlobalContainer.getInstance().register(ShareMessageService.class
        , new ShareMessageServiceImpl(identifier, accountType));

        // The data-provider hook is registered last, keyed by identifier and accountType, with a
        // new MsgCompatWeexFeatureProviderHook on each initialize call.
        GlobalContainer.getInstance().register(IDataProviderHook.class, identifier, accountType, new MsgCompatWeexFeatureProviderHook());

    }
    
}
