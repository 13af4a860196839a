/*
 * Supplies the data SDK with its adapters for one account context, built from the four values
 * given to the constructor. Each factory method creates a new object on every call, so callers
 * never share an instance through this provider. Only the conversation init adapter, the data
 * service and the ripple message and conversation adapters are supplied; the group, profile,
 * relation and other init getters return null. Subclasses inherit these choices and may override
 * them.
 */
package com.taobao.message.adapter;

import android.support.annotation.Nullable;

import com.taobao.message.adapter.imba.impl.ImbaConversationAdapterImpl;
import com.taobao.message.adapter.imba.impl.ImbaMessageAdapterImpl;
import com.taobao.message.adapter.sync.ImbaConversationInitAdapterImpl;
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
import com.taobao.message.platform.service.GlobalInitLifeCallbackDispatchAdapter;
import com.taobao.message.platform.service.impl.ImbaServiceImpl;
import com.taobao.message.service.inter.DataSDKService;

public abstract class DefaultImbaDataSDKDependencyProvider implements DataSDKDependencyProvider {

  /**
   * The four fields are public and mutable, and the getters read them at call time, so changing a
   * field after construction changes the adapters created afterwards.
   */
  public String identifier;

  public String type;

  public String userId;

  public String userType;


  public DefaultImbaDataSDKDependencyProvider(String identifier, String type, String userId,
      String userType) {
    this.identifier = identifier;
    this.type = type;
    this.userId = userId;
    this.userType = userType;
  }

  @Nullable
  @Override
  public IConversationInitAdapter getConversationInitAdapter() {
    // Callers receive the dispatch adapter, not the Imba implementation. It holds the
    // implementation and is also given the identifier.
    return new GlobalInitLifeCallbackDispatchAdapter(identifier, new ImbaConversationInitAdapterImpl(identifier, type, userId, userType));
  }

  @Nullable
  @Override
  public IGroupInitAdapter getGroupInitAdapter() {
    // The null init adapters are declared @Nullable, so the SDK side must handle their absence.
    return null;
  }

  @Nullable
  @Override
  public IMessageInitAdapter getMessageInitAdapter() {
    return null;
  }

  @Nullable
  @Override
  public IProfileInitAdapter getProfileInitAdapter() {
    return null;
  }

  @Nullable
  @Override
  public IRelationInitAdapter getRelationInitAdapter() {
    return null;
  }

  @Nullable
  @Override
  public DataSDKService getDataSDKService() {
    // Only the identifier and type reach the service; the user id and user type are not passed.
    return new ImbaServiceImpl(identifier, type);
  }

  @Override
  public IRippleMessageAdapter getRippleMessageAdapter() {
    return new ImbaMessageAdapterImpl(identifier, type, userId);
  }

  @Override
  public IRippleConversationAdapter getRippleConversationAdater() {
    return new ImbaConversationAdapterImpl(identifier, type, userId, userType);
  }

  @Override
  public IRelationAdapter getRelationAdapter() {
    // These three getters carry no @Nullable annotation, yet they also return null.
    return null;
  }

  @Override
  public IGroupAdapter getGroupAdapter() {
    return null;
  }

  @Override
  public IProfileAdapter getProfileAdapter() {
    return null;
  }
}
