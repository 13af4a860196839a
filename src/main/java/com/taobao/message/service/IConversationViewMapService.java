package com.taobao.message.service;

import com.taobao.message.model.profile.Profile;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationViewMap;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;

/**
 * ViewMap service
 */
public interface IConversationViewMapService {

  /**
   * Add view map.
   *
   * @param conversationViewMapFromServer
   */
  void addConversationViewMap(List<ConversationViewMap> conversationViewMapFromServer);

  /**
   * Update viewmap.
   */
  void updateConversationViewMap(List<ConversationViewMap> conversationViewMap);

  /**
   * Delete view map.
   *
   * @param viewMapId
   */
  void deleteConversationViewMap(List<String> viewMapId);

  /**
   * List view map.
   *
   * @param dataCallback
   */
  void listConversationViewMap(DataCallback<List<ConversationViewMap>> dataCallback);


  /**
   * 获取 conversation viewmap
   *
   * @param conversations
   * @param callback
   */
  void listConversationViewMap(List<Conversation> conversations, DataCallback<List<ConversationViewMap>> callback);

  /**
   * 根据 conversation 刷新 viewmap
   *
   * @param conversationList
   */
  void refreshViewMap(List<Conversation> conversationList);

  /**
   * 根据 group 刷新 viewmap
   *
   * @param groups
   */
  void refreshViewMapByGroup(List<Group> groups);

  /**
   * 根据 profile 刷新 viewmap
   */
  public void refreshViewMapByProfile(List<Profile> profiles);
}
