/*
 * Wires one account's messaging data layer: it reads the account's user id and account type from
 * AccountContainer, then hands DataSDKEntry an anonymous provider whose getters build the
 * conversation, relation, group, profile, message and service adapters for that identifier and
 * type, plus an extension provider for the extended service. Each getter builds a new object when
 * called, and most of them reuse the user id and type captured once at the start of initialize. No
 * group, message or profile init adapter is supplied; those getters return null. After injection,
 * ImbaOpenPointImplRegister is called with the same four values, so injection always comes first.
 */
package com.taobao.message.init;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.adapter.imba.impl.ImbaConversationAdapterImpl;
import com.taobao.message.adapter.imba.impl.ImbaMessageAdapterImpl;
import com.taobao.message.adapter.relation.imba.impl.RelationImbaAdapterImpl;
import com.taobao.message.adapter.relation.sync.ImbaRelationInitAdapterImpl;
import com.taobao.message.adapter.sync.ImbaConversationInitAdapterImpl;
import com.taobao.message.biz.ImbaOpenPointImplRegister;
import com.taobao.message.datasdk.kit.provider.DataSDKDependencyProvider;
import com.taobao.message.datasdk.kit.provider.group.IGroupAdapter;
import com.taobao.message.datasdk.kit.provider.init.adapter.IConversationInitAdapter;
import com.taobao.message.datasdk.kit.provider.init.adapter.IGroupInitAdapter;
import com.taobao.message.datasdk.kit.provider.init.adapter.IMessageInitAdapter;
import com.taobao.message.datasdk.kit.provider.init.adapter.IProfileInitAdapter;
import com.taobao.message.datasdk.kit.provider.init.adapter.IRelationInitAdapter;
import com.taobao.message.datasdk.kit.provider.profile.IProfileAdapter;
import com.taobao.message.datasdk.kit.provider.relation.IRelationAdapter;
import com.taobao.message.datasdk.kit.provider.ripple.IRippleConversationAdapter;
import com.taobao.message.datasdk.kit.provider.ripple.IRippleMessageAdapter;
import com.taobao.message.datasdk.kit.provider.ripple.RippleDBProvider;
import com.taobao.message.group_adapter.group_sdk_adapter.GroupAdapterImpl;
import com.taobao.message.platform.service.DataSDKEntry;
import com.taobao.message.platform.service.GlobalInitLifeCallbackDispatchAdapter;
import com.taobao.message.platform.service.impl.ImbaServiceExtImpl;
import com.taobao.message.platform.service.impl.ImbaServiceImpl;
import com.taobao.message.service.inter.DataSDKExtDependencyProvider;
import com.taobao.message.service.inter.DataSDKExtService;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.Target;

import tb.ProfileAdapterImpl;

public class ImbaMessageInitialize {

  private static final String TAG = ImbaMessageInitialize.class.getSimpleName();

  /**
   * Dispatch hook: when set, each method in this file passes its arguments to ipc$dispatch and
   * returns that result instead of running its own body.
   */
  public static volatile transient IpChange $ipChange;
  /**
   * If getAccount returns null for identifier, the two lookups below throw a NullPointerException
   * before anything is injected.
   */
  public static void initialize(final String identifier,final String type){
if($ipChange!=null){$ipChange.ipc$dispatch("initialize.(Ljava/lang/String;Ljava/lang/String;)V",new Object[]{identifier,type});return;}

    // String.valueOf gives the string form that every adapter constructor below takes; the values
    // are captured once, so adapters built from them keep these values even if the account changes
    // later.
    final String userId = String.valueOf(AccountContainer.getInstance().getAccount(identifier).getUserId());
    final String uType=String.valueOf(AccountContainer.getInstance().getAccount(identifier).getAccountType());


    // Both anonymous providers capture identifier, type, userId and uType, so every adapter they
    // create is bound to this one account and type.
    DataSDKEntry.inject(identifier, type,
        new DataSDKDependencyProvider() {

          public static volatile transient IpChange $ipChange;

          @Override
          public @NonNull RippleDBProvider getRippleDBProvider(){
if($ipChange!=null){return (RippleDBProvider)$ipChange.ipc$dispatch("getRippleDBProvider.()Lcom/taobao/message/datasdk/kit/provider/ripple/RippleDBProvider;",new Object[]{this});}


            // A new DefaultRippleDBProvider is returned on each call; no instance is kept here.
            return new DefaultRippleDBProvider();
          }

          @Nullable
          @Override
          public IConversationInitAdapter getConversationInitAdapter() {
if($ipChange!=null){return (IConversationInitAdapter)$ipChange.ipc$dispatch("getConversationInitAdapter.()Lcom/taobao/message/datasdk/kit/provider/init/adapter/IConversationInitAdapter;",new Object[]{this});}

            // The conversation init adapter is wrapped in GlobalInitLifeCallbackDispatchAdapter
            // keyed by identifier, the same wrapping the relation init adapter gets below.
            return new GlobalInitLifeCallbackDispatchAdapter(identifier,
                new ImbaConversationInitAdapterImpl(identifier, type, userId, uType));
          }

          @Nullable
          @Override
          public IGroupInitAdapter getGroupInitAdapter() {
if($ipChange!=null){return (IGroupInitAdapter)$ipChange.ipc$dispatch("getGroupInitAdapter.()Lcom/taobao/message/datasdk/kit/provider/init/adapter/IGroupInitAdapter;",new Object[]{this});}

            // Null is allowed by @Nullable, and the message and profile init getters below also
            // return null.
            return null;
          }

          @Nullable
          @Override
          public IMessageInitAdapter getMessageInitAdapter() {
if($ipChange!=null){return (IMessageInitAdapter)$ipChange.ipc$dispatch("getMessageInitAdapter.()Lcom/taobao/message/datasdk/kit/provider/init/adapter/IMessageInitAdapter;",new Object[]{this});}

            return null;
          }

          @Nullable
          @Override
          public IProfileInitAdapter getProfileInitAdapter() {
if($ipChange!=null){return (IProfileInitAdapter)$ipChange.ipc$dispatch("getProfileInitAdapter.()Lcom/taobao/message/datasdk/kit/provider/init/adapter/IProfileInitAdapter;",new Object[]{this});}

            return null;
          }

          @Nullable
          @Override
          public IRelationInitAdapter getRelationInitAdapter() {
if($ipChange!=null){return (IRelationInitAdapter)$ipChange.ipc$dispatch("getRelationInitAdapter.()Lcom/taobao/message/datasdk/kit/provider/init/adapter/IRelationInitAdapter;",new Object[]{this});}

            // Same wrapping as the conversation init adapter; the extra true is the only argument
            // this constructor gets that the conversation one does not.
            return new GlobalInitLifeCallbackDispatchAdapter(identifier, new ImbaRelationInitAdapterImpl(identifier, type, userId, uType, true));
          }

          @Nullable
          @Override
          public DataSDKService getDataSDKService() {
if($ipChange!=null){return (DataSDKService)$ipChange.ipc$dispatch("getDataSDKService.()Lcom/taobao/message/service/inter/DataSDKService;",new Object[]{this});}

            return new ImbaServiceImpl(identifier, type);
          }

          @Override
          public IRippleMessageAdapter getRippleMessageAdapter() {
if($ipChange!=null){return (IRippleMessageAdapter)$ipChange.ipc$dispatch("getRippleMessageAdapter.()Lcom/taobao/message/datasdk/kit/provider/ripple/IRippleMessageAdapter;",new Object[]{this});}

            // Unlike most getters, this one re-reads the user id from AccountContainer at call
            // time instead of using the captured userId, so it reflects the account as it is when
            // the getter is called.
            return new ImbaMessageAdapterImpl(identifier, type, String.valueOf(AccountContainer.getInstance().getAccount(identifier).getUserId()));
          }

          @Override
          public IRippleConversationAdapter getRippleConversationAdater() {
if($ipChange!=null){return (IRippleConversationAdapter)$ipChange.ipc$dispatch("getRippleConversationAdater.()Lcom/taobao/message/datasdk/kit/provider/ripple/IRippleConversationAdapter;",new Object[]{this});}

            // Also re-reads both id and account type at call time, passing them in the same order
            // (id, then type) as userId and uType are used elsewhere.
            return new ImbaConversationAdapterImpl(identifier, type, String.valueOf(AccountContainer.getInstance().getAccount(identifier).getUserId()),String.valueOf(AccountContainer.getInstance().getAccount(identifier).getAccountType()));
          }

          @Override
          public IRelationAdapter getRelationAdapter() {
if($ipChange!=null){return (IRelationAdapter)$ipChange.ipc$dispatch("getRelationAdapter.()Lcom/taobao/message/datasdk/kit/provider/relation/IRelationAdapter;",new Object[]{this});}

            // Target.obtain takes the type first and the id second, the reverse of the (userId,
            // uType) order the other constructors use.
            return new RelationImbaAdapterImpl(Target.obtain(uType, userId), identifier, type);
          }

          @Override
          public IGroupAdapter getGroupAdapter() {
if($ipChange!=null){return (IGroupAdapter)$ipChange.ipc$dispatch("getGroupAdapter.()Lcom/taobao/message/datasdk/kit/provider/group/IGroupAdapter;",new Object[]{this});}

            return new GroupAdapterImpl(identifier, type, userId, uType);
          }

          @Override
          public IProfileAdapter getProfileAdapter() {
if($ipChange!=null){return (IProfileAdapter)$ipChange.ipc$dispatch("getProfileAdapter.()Lcom/taobao/message/datasdk/kit/provider/profile/IProfileAdapter;",new Object[]{this});}

            return new ProfileAdapterImpl(identifier, type, userId, uType);
          }
        }, new DataSDKExtDependencyProvider() {

          public static volatile transient IpChange $ipChange;

          @Override
          public DataSDKExtService getDataSDKExtService() {
if($ipChange!=null){return (DataSDKExtService)$ipChange.ipc$dispatch("getDataSDKExtService.()Lcom/taobao/message/service/inter/DataSDKExtService;",new Object[]{this});}

            // The extension service is built from identifier and type only, not from the account
            // values.
            return new ImbaServiceExtImpl(identifier, type);
          }
        }, true, false ,true);
    // Runs only after inject returns, with the same captured values.
    ImbaOpenPointImplRegister.register(identifier, type, userId, uType);
  }
}
