/*
 * Converts messages in both directions between stored MessagePO rows and the Message model, one at
 * a time or as lists, and merges a newer Message into an older one. Instances are kept per
 * identifier and type pair through instance(). That pair also selects the body converter from
 * DataSDKOpenPointConfig, and a raw-data fallback is used when none is configured. The quick path
 * reuses Message objects already in memory, matched by message ID and client ID, and fills in only
 * the row id and a missing body. Rows with no match go through the full field-by-field copy, and
 * map fields pass through CollectionUtil.mapClone in both directions.
 */
package com.taobao.message.datasdk.ripple.util;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.DataSDKOpenPointConfig;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageBodyConvertOpenPointProvider;
import com.taobao.message.datasdk.orm.model.MessagePO;
import com.taobao.message.datasdk.ripple.datasource.model.MsgOrignDataBody;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationCodeHelper;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.BaseMsgBody;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MessageHelper;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.message.model.MsgCodeHelper;
import com.taobao.message.service.inter.message.model.UnReadInfo;
import com.taobao.message.service.inter.tool.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 该类用来实现 Message 和 MessagePO 的相互转换
 */
public class MessageConverter {

  /**
   * When this is set, every method first hands its call to this object's ipc$dispatch, with a
   * signature string and its arguments, and returns that result without running its own body.
   */
  public static transient volatile IpChange $ipChange;

  private static final String TAG = "MessageConverter";

  /**
   * Together with type, this is the key under which the converter is registered in GlobalContainer
   * and the key used to look up the body converter config.
   */
  private String identfier;
  private String type;

  private MessageConverter(String identifier,String type) {
    this.identfier = identifier;
    this.type = type;
  }

  /**
   * 快速转换：复用已有的 Message 对象，只设置 id，消息体为空时再解析
   *
   * @param messagePO
   * @param message
   * @return
   */
  public Message parseMessagePOToMessageQuikly(MessagePO messagePO , Message message ){
    IpChange change = $ipChange;
    if (change != null) {
      return (Message) change.ipc$dispatch("parseMessagePOToMessageQuikly.(Lcom/taobao/message/datasdk/orm/model/MessagePO;Lcom/taobao/message/service/inter/message/model/Message;)Lcom/taobao/message/service/inter/message/model/Message;", new Object[]{this, messagePO, message});
    }
    MessageLog.i(TAG, "begin parse quikly");
    // The method returns the same message instance it was given, changed in place: a null row
    // returns message unchanged, and a null message returns null.
    if (messagePO == null) {
      return message;
    }
    if (message == null) {
      return null;
    }
    //这里很快的实现，set id，必要时补上消息体
    MessageHelper.setId(message, messagePO.getId());
    // The body is rebuilt from the message's own type and raw data, not from the row, and only
    // when the body is missing.
    if (message.getMsgContent() == null) {
      message.setMsgContent(getMessageBodyConvert().convertToBody(message.getMsgType(), message.getMsgData()));
    }
    MessageLog.i(TAG, "after parse quikly");
    return message;
  }


  public List<Message> listParseMessagePOToMessageQuikly(List<MessagePO> messagePOList , List<Message> messageList ){
    IpChange change = $ipChange;
    if (change != null) {
      return (List<Message>) change.ipc$dispatch("listParseMessagePOToMessageQuikly.(Ljava/util/List;Ljava/util/List;)Ljava/util/List;", new Object[]{this, messagePOList, messageList});
    }
    // With no cached messages, every row takes the full conversion.
    if(CollectionUtil.isEmpty(messageList)){
      return  listParseMessagePOToMessage(messagePOList);
    }else {
      // Cached messages with no rows return null, not an empty list.
      if(CollectionUtil.isEmpty(messagePOList)){
        return null;
      }else {
          // Cached messages are indexed by MsgCode, and if two share an equal code, the later one
          // in the list is kept.
          Map<MsgCode,Message> map = new HashMap<MsgCode, Message>();
          for (Message message:messageList ) {
            map.put(message.getMsgCode(),message);
          }
        List<Message> result = new ArrayList<Message>();
          for (MessagePO messagePO:messagePOList) {
            //以client_id 与message id 去构造
            MsgCode msgCode = MsgCode.obtain(messagePO.getMsgID(),messagePO.getClientID());
            Message message = map.get(msgCode);
            if(message == null){
              result.add(parseMessagePOToMessage(messagePO));
            }else {
              result.add(parseMessagePOToMessageQuikly(messagePO,message));
            }
          }
        return  result;
      }

    }
  }



  /**
   * 将po对象转换成model对象
   * <p>
   * 这里一个问题，如果po对象是空，那么返回的model对象是null，需要注意
   *
   * @param messagePO 待转换的po对象
   * @return model对象
   */
  public Message parseMessagePOToMessage(MessagePO messagePO) {
    IpChange change = $ipChange;
    if (change != null) {
      return (Message) change.ipc$dispatch("parseMessagePOToMessage.(Lcom/taobao/message/datasdk/orm/model/MessagePO;)Lcom/taobao/message/service/inter/message/model/Message;", new Object[]{this, messagePO});
    }
    if (messagePO == null) {
      return null;
    }
    // IDs stored as empty strings become null in the model, through ensureToModelStr.
    Message message = new Message();
    message.setMsgCode(MsgCode.obtain(ensureToModelStr(messagePO.getMsgID()), ensureToModelStr(messagePO.getClientID())));
    message.setSendTime(messagePO.getMsgTime());
    message.setModifyTime(messagePO.getModifyTime());
    message.setSortedTime(messagePO.getSortedTime());
    Target sender = Target.obtain(messagePO.getSenderType(), messagePO.getSenderId());
    message.setSender(sender);
    Target receiver = Target.obtain(messagePO.getReceiverType(), messagePO.getReceiverId());
    message.setReceiver(receiver);
    // The conversation identifier is rebuilt from five row columns: target type and id, cvs type,
    // biz type and entity type.
    ConversationIdentifier identifier = ConversationIdentifier.obtain(Target.obtain(messagePO.getConvTargetType(), messagePO.getConvTargetId()),
        messagePO.getConvTargetCvsType(), messagePO.getConvTargetBizType(), messagePO.getConvTargetEntityType());
    message.setConversationIdentifier(identifier);
    ConversationCode code = new ConversationCode(messagePO.getConvCode());
    message.setConvCode(code);
    message.setMsgData(messagePO.getMsgData());
    // The body is decoded from the row's type and raw data by the provider chosen for this
    // converter's identifier and type, and the raw data is also kept in msgData.
    message.setMsgContent(getMessageBodyConvert().convertToBody(messagePO.getMsgType(), messagePO.getMsgData()));
    UnReadInfo info = new UnReadInfo(messagePO.getReadStatus(), messagePO.getUnReadcount());
    message.setUnReadInfo(info);
    message.setMsgType(messagePO.getMsgType());
    message.setSummary(messagePO.getSummary());
    message.setDeleteStatus(messagePO.getDeleteStatus());
    message.setSendStatus(messagePO.getSendStatus());
    message.setExtInfo(CollectionUtil.mapClone(messagePO.getExtInfo()));
    message.setViewMap(CollectionUtil.mapClone(messagePO.getViewMap()));
    message.setTag(messagePO.getTag());
    message.setSearchTag(messagePO.getSearchTag());
    message.setSearchText(messagePO.getSearchText());
    // Local data is passed to MessageHelper as it is, without mapClone, while the reverse
    // direction clones it.
    MessageHelper.setLocalData(message, messagePO.getLocalData());
    MessageHelper.setId(message,messagePO.getId());
    return message;
  }


  public List<Message> listParseMessagePOToMessage(List<MessagePO> messagePOList){
    IpChange change = $ipChange;
    if (change != null) {
      return (List<Message>) change.ipc$dispatch("listParseMessagePOToMessage.(Ljava/util/List;)Ljava/util/List;", new Object[]{this, messagePOList});
    }
    // Null or empty input returns null. Null elements convert to null and are skipped, so the
    // result can be shorter than the input.
    if(messagePOList != null && messagePOList.size() > 0){
      List<Message> result = new ArrayList<Message>();
      for (MessagePO po:messagePOList) {
        Message message = parseMessagePOToMessage(po);
        if(message != null){
          result.add(message);
        }
      }
      MessageLog.e("messageUILoad","end parse message");
      return result;
    }else {
      return null;
    }
  }

  /**
   * 将model对象转换成po对象
   * <p>
   * 这里一个问题，如果model对象是空，那么返回的po对象是null，需要注意
   *
   * @param message 待转换的model对象
   * @return po对象
   */
  public MessagePO parseMessageToMessagePO(Message message) {
    IpChange change = $ipChange;
    if (change != null) {
      return (MessagePO) change.ipc$dispatch("parseMessageToMessagePO.(Lcom/taobao/message/service/inter/message/model/Message;)Lcom/taobao/message/datasdk/orm/model/MessagePO;", new Object[]{this, message});
    }
    if (message == null) {
      return null;
    }
    MessagePO messagePO = new MessagePO();
    // Null IDs become empty strings, so these columns are never null. For example, a message with
    // no client ID is stored as "" and reads back as null.
    messagePO.setMsgID(ensureToPOStr(MsgCodeHelper.getMessageId(message.getMsgCode())));
    messagePO.setClientID(ensureToPOStr(MsgCodeHelper.getClientId(message.getMsgCode())));
    messagePO.setMsgTime(message.getSendTime());
    messagePO.setModifyTime(message.getModifyTime());
    messagePO.setSortedTime(message.getSortedTime());
    // A missing sender or receiver leaves those columns at their MessagePO defaults.
    if (message.getSender() != null) {
      messagePO.setSenderId(message.getSender().getTargetId());
      messagePO.setSenderType(message.getSender().getTargetType());
    }
    if (message.getReceiver() != null) {
      messagePO.setReceiverId(message.getReceiver().getTargetId());
      messagePO.setReceiverType(message.getReceiver().getTargetType());
    }
    messagePO.setConvCode(ConversationCodeHelper.getCode(message.getConvCode()));
    // A non-null identifier is expected to have a non-null target, because getTarget() is
    // dereferenced directly.
    if (message.getConversationIdentifier() != null) {
      messagePO.setConvTargetId(message.getConversationIdentifier().getTarget().getTargetId());
      messagePO.setConvTargetType(message.getConversationIdentifier().getTarget().getTargetType());
      messagePO.setConvTargetEntityType(message.getConversationIdentifier().getEntityType());
      messagePO.setConvTargetCvsType(message.getConversationIdentifier().getCvsType());
      messagePO.setConvTargetBizType(message.getConversationIdentifier().getBizType());
    }
    // Only the raw msgData is stored, and msgContent is not written back, so a changed body
    // reaches the row only through msgData.
    messagePO.setMsgData(message.getMsgData());

    messagePO.setMsgType(message.getMsgType());
    messagePO.setSummary(message.getSummary());
    // 没有未读信息时默认读状态为 1
    messagePO.setReadStatus(message.getUnReadInfo() != null ? message.getUnReadInfo().getReadStatus() : 1);
    // A missing unread info likewise stores an unread count of 0.
    messagePO.setUnReadcount(message.getUnReadInfo() == null ? 0 : message.getUnReadInfo().getUnReadCount());
    messagePO.setDeleteStatus(message.getDeleteStatus());
    messagePO.setSendStatus(message.getSendStatus());
    messagePO.setExtInfo(CollectionUtil.mapClone(message.getExtInfo()));
    messagePO.setViewMap(CollectionUtil.mapClone(message.getViewMap()));
    messagePO.setTag(message.getTag());
    messagePO.setSearchTag(message.getSearchTag());
    messagePO.setSearchText(message.getSearchText());
    messagePO.setLocalData(CollectionUtil.mapClone(MessageHelper.getLocalData(message)));
    messagePO.setId(MessageHelper.getId(message));
    return messagePO;
  }

  public List<MessagePO> listParseMessageToMessagePO(List<Message> messageList){
    IpChange change = $ipChange;
    if (change != null) {
      return (List<MessagePO>) change.ipc$dispatch("listParseMessageToMessagePO.(Ljava/util/List;)Ljava/util/List;", new Object[]{this, messageList});
    }
    // Null or empty input returns null, and null elements are skipped.
    if(messageList != null && messageList.size() > 0){
      List<MessagePO> result = new ArrayList<MessagePO>();
      for (Message po: messageList) {
        MessagePO messagePO = parseMessageToMessagePO(po);
        if(messagePO != null){
          result.add(messagePO);
        }
      }
      return result;
    }else {
      return null;
    }
  }


  /**
   * merge two message objects: the new message takes the old one's id,
   * and the merged local data and ext info of both
   * @param oldMessage  old object
   * @param newMessage  new object
   * @return the new object
   */
  public Message messageMerge(@NonNull Message oldMessage , @NonNull Message newMessage){
    IpChange change = $ipChange;
    if (change != null) {
      return (Message) change.ipc$dispatch("messageMerge.(Lcom/taobao/message/service/inter/message/model/Message;Lcom/taobao/message/service/inter/message/model/Message;)Lcom/taobao/message/service/inter/message/model/Message;", new Object[]{this, oldMessage, newMessage});
    }
    // The new message is changed in place and returned, while the old message is only read. For
    // both local data and ext info, the old map is passed to mapMerge first and the new map
    // second.
    MessageHelper.setId(newMessage,MessageHelper.getId(oldMessage));
    MessageHelper.setLocalData(newMessage, CollectionUtil.mapMerge(MessageHelper.getLocalData(oldMessage),MessageHelper.getLocalData(newMessage)));
    newMessage.setExtInfo(CollectionUtil.mapMerge(oldMessage.getExtInfo(),newMessage.getExtInfo()));
    return newMessage;
  }


  private String ensureToPOStr(String str) {
    IpChange change = $ipChange;
    if (change != null) {
      return (String) change.ipc$dispatch("ensureToPOStr.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, str});
    }
    // Null becomes "", and any other value, including "", is returned unchanged.
    return str == null ? "" : str;
  }

  private String ensureToModelStr(String str) {
    IpChange change = $ipChange;
    if (change != null) {
      return (String) change.ipc$dispatch("ensureToModelStr.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, str});
    }
    // Both null and "" become null, so ensureToModelStr(ensureToPOStr(null)) is null again.
    return TextUtils.isEmpty(str) ? null : str;
  }

  @NonNull
  private MessageBodyConvertOpenPointProvider getMessageBodyConvert(){
    IpChange change = $ipChange;
    if (change != null) {
      return (MessageBodyConvertOpenPointProvider) change.ipc$dispatch("getMessageBodyConvert.()Lcom/taobao/message/datasdk/kit/provider/ripple/openpoint/MessageBodyConvertOpenPointProvider;", new Object[]{this});
    }
    // The provider is looked up on every call and not cached. The config for this identifier and
    // type is dereferenced directly, so it must exist.
    MessageBodyConvertOpenPointProvider messageBodyConvertOpenPointProvider = DataSDKOpenPointConfig.getDataSDKOpenPointConfig(identfier,type).getMessageBodyConvertOpenPointProvider();
    if(messageBodyConvertOpenPointProvider == null){
      // When no provider is configured, a new raw-data fallback is created on each call.
      messageBodyConvertOpenPointProvider = new MsgDataBodyConverterOpenPointProvider();
    }
    return messageBodyConvertOpenPointProvider;

  }

  public static MessageConverter instance(String identifier,String type){
    IpChange change = $ipChange;
    if (change != null) {
      return (MessageConverter) change.ipc$dispatch("instance.(Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/message/datasdk/ripple/util/MessageConverter;", new Object[]{identifier, type});
    }
    // The converter registered for the identifier and type pair is reused. On a miss, one is
    // created and registered, so later calls with the same pair get that instance.
    MessageConverter messageConverter = GlobalContainer.getInstance().get(MessageConverter.class,identifier,type);
    if(messageConverter == null){
      messageConverter = new MessageConverter(identifier,type);
      GlobalContainer.getInstance().register(MessageConverter.class,identifier,type,messageConverter);
    }
    return  messageConverter;
  }

  /**
   * This fallback body converter ignores msgType in both directions. It wraps the raw string in a
   * MsgOrignDataBody and serializes a body back with fastjson's JSON.toJSONString.
   */
  public static class MsgDataBodyConverterOpenPointProvider implements  MessageBodyConvertOpenPointProvider{
    public static transient volatile IpChange $ipChange;

    @Override
    public BaseMsgBody convertToBody(int msgType, String msgData) {
      IpChange change = $ipChange;
      if (change != null) {
        return (BaseMsgBody) change.ipc$dispatch("convertToBody.(ILjava/lang/String;)Lcom/taobao/message/service/inter/message/model/BaseMsgBody;", new Object[]{this, new Integer(msgType), msgData});
      }
      return new MsgOrignDataBody(msgData);
    }

    @Override
    public String convertToMsgData(int msgType, BaseMsgBody messageBody) {
      IpChange change = $ipChange;
      if (change != null) {
        return (String) change.ipc$dispatch("convertToMsgData.(ILcom/taobao/message/service/inter/message/model/BaseMsgBody;)Ljava/lang/String;", new Object[]{this, new Integer(msgType), messageBody});
      }
      return JSON.toJSONString(messageBody);
    }
  }


}
