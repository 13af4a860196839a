/*
 * Converts message inbox segments in both directions between stored MessageInboxPO rows and the
 * MessageInbox model, using static methods only. A row holds the segment's key, its type and its
 * JSON form, and reading back rebuilds the segment from that JSON alone. Each list method walks
 * its input from last to first, so it returns its elements in reverse order. Applying one list
 * method after the other therefore restores the original order when nothing is dropped.
 */
package com.taobao.message.datasdk.ripple.util;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.orm.model.MessageInboxPO;
import com.taobao.message.datasdk.ripple.datasource.segment.MessageInbox;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类用来实现 MessageInbox 和 MessageInboxPO 的相互转换
 */
public class MessageInboxConverter {

  public static transient volatile IpChange $ipChange;

  /**
   * 将po对象转换成model对象
   * <p>
   * 这里一个问题，如果po对象是空，那么返回的model对象是null，需要注意
   *
   * @param messagePO 待转换的po对象
   * @return model对象
   */
  public static MessageInbox parseMessageInboxPOToMessageInbox(MessageInboxPO messagePO) {
    IpChange change = $ipChange;
    if (change != null) {
      return (MessageInbox) change.ipc$dispatch("parseMessageInboxPOToMessageInbox.(Lcom/taobao/message/datasdk/orm/model/MessageInboxPO;)Lcom/taobao/message/datasdk/ripple/datasource/segment/MessageInbox;", new Object[]{messagePO});
    }
    // Rows without JSON data are treated like null rows. The key and type columns are not read
    // back, since createWithJSON receives only the data.
    if (messagePO == null || TextUtils.isEmpty(messagePO.getData())) {
      return null;
    }
    return MessageInbox.createWithJSON(messagePO.getData());
  }


  public static List<MessageInbox> listParseMessageInboxPOToMessageInbox(List<MessageInboxPO> messagePOList){
    IpChange change = $ipChange;
    if (change != null) {
      return (List<MessageInbox>) change.ipc$dispatch("listParseMessageInboxPOToMessageInbox.(Ljava/util/List;)Ljava/util/List;", new Object[]{messagePOList});
    }
    if(messagePOList != null && messagePOList.size() > 0){
      List<MessageInbox> result = new ArrayList<MessageInbox>();
      // The loop walks backwards, so rows [a, b, c] yield [C, B, A]. Null or data-less rows are
      // skipped, and null or empty input returns null.
      for (int i = messagePOList.size() - 1; i >= 0; i--) {
        MessageInbox message = parseMessageInboxPOToMessageInbox(messagePOList.get(i));
        if(message != null){
          result.add(message);
        }
      }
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
   * @param messageInbox 待转换的model对象
   * @return po对象
   */
  public static MessageInboxPO parseMessageInboxToMessageInboxPO(MessageInbox messageInbox) {
    IpChange change = $ipChange;
    if (change != null) {
      return (MessageInboxPO) change.ipc$dispatch("parseMessageInboxToMessageInboxPO.(Lcom/taobao/message/datasdk/ripple/datasource/segment/MessageInbox;)Lcom/taobao/message/datasdk/orm/model/MessageInboxPO;", new Object[]{messageInbox});
    }
    if (messageInbox == null) {
      return null;
    }
    MessageInboxPO messagePO = new MessageInboxPO();
    // Key and type are stored in their own columns alongside the full JSON.
    messagePO.setKey(messageInbox.getKey());
    messagePO.setData(messageInbox.toJSONString());
    messagePO.setType(messageInbox.getType());
    return messagePO;
  }

  public static List<MessageInboxPO> listParseMessageInboxToMessageInboxPO(List<MessageInbox> messageInboxList){
    IpChange change = $ipChange;
    if (change != null) {
      return (List<MessageInboxPO>) change.ipc$dispatch("listParseMessageInboxToMessageInboxPO.(Ljava/util/List;)Ljava/util/List;", new Object[]{messageInboxList});
    }
    if(messageInboxList != null && messageInboxList.size() > 0){
      List<MessageInboxPO> result = new ArrayList<MessageInboxPO>();
      // This loop also walks backwards, which undoes the reversal done by
      // listParseMessageInboxPOToMessageInbox. Null elements are skipped, and null or empty input
      // returns null.
      for (int i = messageInboxList.size()  - 1; i >= 0; i--) {
        MessageInboxPO messagePO = parseMessageInboxToMessageInboxPO(messageInboxList.get(i));
        if(messagePO != null){
          result.add(messagePO);
        }
      }
      return result;
    }else {
      return null;
    }
  }






}
