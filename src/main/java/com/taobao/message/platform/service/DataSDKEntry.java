/*
 * Wires one messaging instance, keyed by an identifier and domain pair, into the process-wide
 * GlobalContainer. inject registers adapters, services and a default open-point config for the
 * pair, then runs the profile, optional relation and group, and ripple initializers, and can
 * create a DataSDKInitializer. injectOpenPoint then copies extension providers into the pair's
 * open-point config and may swap a node in the pair's RippleChainExecutor. init starts the
 * initializer created by inject. A separate map holds lifecycle callbacks keyed by identifier
 * alone.
 */
package com.taobao.message.platform.service;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.RelationSDKInitialier;
import com.taobao.message.datasdk.ProfileSDKInitializer;
import com.taobao.message.datasdk.group.datasource.GroupSDKInitializer;
import com.taobao.message.datasdk.kit.DataSDKGlobalConfig;
import com.taobao.message.datasdk.kit.DataSDKOpenPointConfig;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.provider.DataSDKDependencyProvider;
import com.taobao.message.datasdk.kit.provider.DataSDKOpenPointProvider;
import com.taobao.message.datasdk.kit.provider.group.IGroupAdapter;
import com.taobao.message.datasdk.kit.provider.init.IRebaseHandler;
import com.taobao.message.datasdk.kit.provider.init.InitLifeCallback;
import com.taobao.message.datasdk.kit.provider.init.adapter.IConversationInitAdapter;
import com.taobao.message.datasdk.kit.provider.init.adapter.IGroupInitAdapter;
import com.taobao.message.datasdk.kit.provider.init.adapter.IMessageInitAdapter;
import com.taobao.message.datasdk.kit.provider.init.adapter.IRelationInitAdapter;
import com.taobao.message.datasdk.kit.provider.profile.IProfileAdapter;
import com.taobao.message.datasdk.kit.provider.relation.IRelationAdapter;
import com.taobao.message.datasdk.kit.provider.ripple.IRippleConversationAdapter;
import com.taobao.message.datasdk.kit.provider.ripple.IRippleMessageAdapter;
import com.taobao.message.datasdk.ripple.RippleSDKInitializer;
import com.taobao.message.datasdk.ripple.datasource.impl.RippleChainExecutor;
import com.taobao.message.datasdk.ripple.datasource.node.messagelist.MessageListRoamReplaceNode;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.DataSDKExtDependencyProvider;
import com.taobao.message.service.inter.DataSDKExtService;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DataSDKEntry{
    
    /**
     * When this static hook is non-null, every method here hands its name signature and arguments
     * to ipc$dispatch and returns that result (or returns nothing), skipping its own body
     * entirely.
     */
    public static transient volatile IpChange $ipChange;
    
    /**
     * Callbacks are keyed only by identifier, so two domains under the same identifier share one
     * slot; ConcurrentHashMap rejects null keys and values with a NullPointerException.
     */
    private static Map<String,InitLifeCallback> globalInitLifeCallback = new ConcurrentHashMap<String,InitLifeCallback>(8);

    public static void inject(String identifier, String domain,@NonNull DataSDKDependencyProvider dataSDKDependencyProvider, @Nullable DataSDKExtDependencyProvider dataSDKExtDependencyProvider){
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("inject.(Ljava/lang/String;Ljava/lang/String;Lcom/taobao/message/datasdk/kit/provider/DataSDKDependencyProvider;Lcom/taobao/message/service/inter/DataSDKExtDependencyProvider;)V", new Object[]{identifier, domain, dataSDKDependencyProvider, dataSDKExtDependencyProvider});
            return;
        }
        // Full setup: relation SDK, group SDK and initializer are all enabled.
        inject(identifier,domain,dataSDKDependencyProvider,dataSDKExtDependencyProvider,true,true,true);
    }
    /**
     * inject data sdk, optionally also relation sdk / group sdk and the initializer
     * @param identifier
     * @param domain
     * @param dataSDKDependencyProvider
     * @param dataSDKExtDependencyProvider
     * @param needRelationSDK
     * @param needGroupSDK
     * @param needInitializer
     */
    public static void inject(String identifier, String domain,@NonNull DataSDKDependencyProvider dataSDKDependencyProvider, @Nullable DataSDKExtDependencyProvider dataSDKExtDependencyProvider,boolean needRelationSDK,boolean needGroupSDK,boolean needInitializer){
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("inject.(Ljava/lang/String;Ljava/lang/String;Lcom/taobao/message/datasdk/kit/provider/DataSDKDependencyProvider;Lcom/taobao/message/service/inter/DataSDKExtDependencyProvider;ZZZ)V", new Object[]{identifier, domain, dataSDKDependencyProvider, dataSDKExtDependencyProvider, new Boolean(needRelationSDK), new Boolean(needGroupSDK), new Boolean(needInitializer)});
            return;
        }
        // The ripple DB provider goes to the singleton DataSDKGlobalConfig, not to the
        // identifier/domain pair, unlike every registration below.
        DataSDKGlobalConfig.getInstance().setRippleDBProvider(dataSDKDependencyProvider.getRippleDBProvider());
        // Each register call keys the object by its interface type plus identifier and domain, so
        // later lookups must pass the same three values.
        register(IConversationInitAdapter.class, identifier, domain, dataSDKDependencyProvider.getConversationInitAdapter());
        register(IMessageInitAdapter.class, identifier, domain, dataSDKDependencyProvider.getMessageInitAdapter());
        register(DataSDKService.class, identifier, domain, dataSDKDependencyProvider.getDataSDKService());
        //register ripple adapter
        register(IRippleMessageAdapter.class, identifier, domain, dataSDKDependencyProvider.getRippleMessageAdapter());
        register(IRippleConversationAdapter.class, identifier, domain, dataSDKDependencyProvider.getRippleConversationAdater());
        // The extension provider is optional; without it no DataSDKExtService is registered for
        // this pair.
        if(dataSDKExtDependencyProvider != null) {
            register(DataSDKExtService.class, identifier, domain, dataSDKExtDependencyProvider.getDataSDKExtService());
        }
        // Within each sub-SDK the adapters are registered before that sub-SDK's inject runs, so
        // they are already in the container when it starts.
        register(IProfileAdapter.class, identifier, domain, dataSDKDependencyProvider.getProfileAdapter());
        ProfileSDKInitializer.inject(identifier, domain);
        if(needRelationSDK){
            register(IRelationInitAdapter.class, identifier, domain, dataSDKDependencyProvider.getRelationInitAdapter());
            register(IRelationAdapter.class, identifier, domain, dataSDKDependencyProvider.getRelationAdapter());
            RelationSDKInitialier.inject(identifier, domain);
        }
        if(needGroupSDK){
            register(IGroupInitAdapter.class, identifier, domain, dataSDKDependencyProvider.getGroupInitAdapter());
            register(IGroupAdapter.class, identifier, domain, dataSDKDependencyProvider.getGroupAdapter());
            GroupSDKInitializer.inject(identifier, domain);
        }
        //register default open point config.
        GlobalContainer.getInstance().register(DataSDKOpenPointConfig.class, identifier, domain, new DataSDKOpenPointConfig());
        //initial ripple
        RippleSDKInitializer.inject(identifier, domain);
        //initial datasdk
        if(needInitializer) {
            // The initializer exists only when needInitializer is true, which is what init later
            // relies on to find one for this pair.
            DataSDKInitializer dataSDKInitializer = new DataSDKInitializer(identifier, domain);
            // One instance is registered under two types, so lookups by DataSDKInitializer or by
            // IRebaseHandler return the same object.
            register(DataSDKInitializer.class, identifier, domain, dataSDKInitializer);
            register(IRebaseHandler.class, identifier, domain, dataSDKInitializer);
        }
    }
    
    public static void injectOpenPoint(String identifier, String domain,DataSDKOpenPointProvider dataSDKOpenPointProvider){
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("injectOpenPoint.(Ljava/lang/String;Ljava/lang/String;Lcom/taobao/message/datasdk/kit/provider/DataSDKOpenPointProvider;)V", new Object[]{identifier, domain, dataSDKOpenPointProvider});
            return;
        }
        // A null provider makes the whole call a no-op.
        if(dataSDKOpenPointProvider != null) {
            // inject registers a fresh, empty DataSDKOpenPointConfig for the pair; this fills in
            // whichever config the lookup returns for the same pair.
            DataSDKOpenPointConfig dataSDKOpenPointConfig = DataSDKOpenPointConfig.getDataSDKOpenPointConfig(identifier,domain);
            dataSDKOpenPointConfig.setMessageSummaryProvider(dataSDKOpenPointProvider.getMessageSummaryProvider());
            dataSDKOpenPointConfig.setMessageReceiveOpenPointProvider(dataSDKOpenPointProvider.getMessageReceiveOpenPointProvider());
            dataSDKOpenPointConfig.setMessageReportOpenPointProviders(dataSDKOpenPointProvider.getMessageReportOpenPointProviders());
            dataSDKOpenPointConfig.setMessageSendOpenPointProvider(dataSDKOpenPointProvider.getMessageSendOpenPointProvider());
            dataSDKOpenPointConfig.setConversationReportOpenPointProviders(dataSDKOpenPointProvider.getConversationReportOpenPointProviders());
            dataSDKOpenPointConfig.setMessageListRoamOpenPointProvider(dataSDKOpenPointProvider.getMessageListRoamOpenPointProvider());
            dataSDKOpenPointConfig.setMessageBeforeSaveDBOpenProvider(dataSDKOpenPointProvider.getMessageBeforeSaveDBOpenPointProvider());
            dataSDKOpenPointConfig.setMessageSaveDBOpenPointProvider(dataSDKOpenPointProvider.getMessageSaveDBOpenPointProvider());
            dataSDKOpenPointConfig.setConversationEnterLeaveOpenPointProvider(dataSDKOpenPointProvider.getConversationEnterLeaveOpenPointProvider());
            dataSDKOpenPointConfig.setMessageBodyConvertOpenPointProvider(dataSDKOpenPointProvider.getMessageBodyConvertOpenPointProvider());
            dataSDKOpenPointConfig.setConversationGetFilterOpenPointProvider(dataSDKOpenPointProvider.getConversationGetFilterOpenPointProvider());
            dataSDKOpenPointConfig.setMessageSendResultOpenPointProvider(dataSDKOpenPointProvider.getMessageSendResultOpenPointProvider());
            dataSDKOpenPointConfig.setMessageSearchMigrateOpenPointprovider(dataSDKOpenPointProvider.getMessageSearchMigrateOpenPointprovider());
            dataSDKOpenPointConfig.setGroupMemberProvider(dataSDKOpenPointProvider.getGroupMemberMergeOpenPointProvider());
            // The ripple chain is changed only when a roam provider is supplied; otherwise its
            // nodes stay as they are.
            if(dataSDKOpenPointProvider.getMessageListRoamOpenPointProvider() != null){
                //replace node
                RippleChainExecutor rippleChainExecutor = GlobalContainer.getInstance().get(RippleChainExecutor.class, identifier, domain);
                // A new single-element list holding the roam replacement node, bound to this pair
                // through getIdentifierSupport.
                List<INode> nodes = new ArrayList<INode>();
                nodes.add(new MessageListRoamReplaceNode(getIdentifierSupport(identifier, domain)));
                // config() runs after replaceNode, so the executor is set up again once its nodes
                // have been replaced.
                rippleChainExecutor.replaceNode(4, 1, nodes);
                rippleChainExecutor.config();
                
            }
            
        }
    }
    
    /**
     * Builds a small IdentifierSupport view of the pair for nodes that need to know which instance
     * they serve.
     */
    private static IdentifierSupport getIdentifierSupport(String identifier,String domain) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IdentifierSupport) ipChange.ipc$dispatch("getIdentifierSupport.(Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/message/service/inter/tool/support/IdentifierSupport;", new Object[]{identifier, domain});
        }
        // The anonymous class captures the two parameters, so each returned object always reports
        // the values it was created with.
        return new IdentifierSupport() {
            public static transient volatile IpChange $ipChange;

            @Override
            public String getIdentifier(){
                IpChange change = $ipChange;
                if (change != null) {
                    return (String) change.ipc$dispatch("getIdentifier.()Ljava/lang/String;", new Object[]{this});
                }
                // Returns the captured identifier unchanged.
                return identifier;
            }

            @Override
            public String getType(){
                IpChange change = $ipChange;
                if (change != null) {
                    return (String) change.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this});
                }
                // The type reported here is the domain argument.
                return domain;
            }
        };
    }
    
    /**
     * Must follow inject with needInitializer true for the same pair, because the initializer is
     * looked up rather than created here.
     */
    public static void init(String identifier, String domain,InitLifeCallback initLifeCallback){
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("init.(Ljava/lang/String;Ljava/lang/String;Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;)V", new Object[]{identifier, domain, initLifeCallback});
            return;
        }
        // The callback goes only to this pair's initializer; the identifier-keyed map below is
        // kept separately.
        DataSDKInitializer.getDataSDKInitializer(identifier, domain).init(initLifeCallback);
    }
    
    /**
     * Stores one callback per identifier; a second registration for the same identifier replaces
     * the first.
     */
    public static void registerInitLifeCallback(String identifier, InitLifeCallback iInitLifeCallback){
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("registerInitLifeCallback.(Ljava/lang/String;Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;)V", new Object[]{identifier, iInitLifeCallback});
            return;
        }
        globalInitLifeCallback.put(identifier, iInitLifeCallback);
    }
    
    public static InitLifeCallback getInitLifeCallback(String identifier){
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (InitLifeCallback) ipChange.ipc$dispatch("getInitLifeCallback.(Ljava/lang/String;)Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;", new Object[]{identifier});
        }
        // Returns null when nothing is registered for the identifier.
        return globalInitLifeCallback.get(identifier);
    }
    
    /**
     * The callback argument is not compared; whatever is stored under the identifier is removed.
     */
    public static void unRegisterInitLifeCallback(String identifier, InitLifeCallback iInitLifeCallback){
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("unRegisterInitLifeCallback.(Ljava/lang/String;Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;)V", new Object[]{identifier, iInitLifeCallback});
            return;
        }
        globalInitLifeCallback.remove(identifier);
    }
    
    /**
     * 
     * @param type
     * @param identifier
     * @param domain
     * @param object
     */
    public static <T> void register(Class<? super T> type,String identifier, String domain, T object){
        // register accepts Class<? super T>, so an object can be filed under any supertype or
        // interface it implements, as inject does with IRebaseHandler.
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("register.(Ljava/lang/Class;Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{type, identifier, domain, object});
            return;
        }
        GlobalContainer.getInstance().register(type, identifier, domain, object);
    }
    
    /**
     * 
     * @param type
     * @param identifier
     * @param domain
     * @return
     */
    public static <T> T get(Class<T> type,String identifier,String domain){
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (T) ipChange.ipc$dispatch("get.(Ljava/lang/Class;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;", new Object[]{type, identifier, domain});
        }
        // Thin pass-through to GlobalContainer; the three keys must match the ones used at
        // registration.
        return GlobalContainer.getInstance().get(type, identifier, domain);
    }
}
