/*
 * Holds the parts of a text message body: the text, a urls string, the user IDs to mention and a
 * Quote, each behind a getter and setter. Every accessor first reads the shared static $ipChange.
 * When it is non-null, the call goes to ipc$dispatch with a signature string and an argument array
 * that starts with this, and the method's own field is neither read nor written.
 */
package com.taobao.message.extmodel.message.msgbody;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.message.model.BaseMsgBody;

import java.util.List;

public class TextMsgBody extends BaseMsgBody {
  /**
   * Static and volatile, so one value governs every instance and each accessor sees the latest
   * assignment. Each method copies it into a local once, so the null check and the dispatch use
   * the same reference.
   */
  public static transient volatile IpChange $ipChange;

  public static final String AT_ALL_USER_ID = "#ALL";

  /**
   * Message Text Content
   */
  private String text;
  /**
   * If the content include urls
   */
  private String urls;
  /**
   * if the message need mention someone, use this param to set userid, use "#ALL" for mention all user
   */
  private List<String> atUserIds;

  /**
   * Quote
   */
  private Quote qt;

  public String getText() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (String) ipChange.ipc$dispatch("getText.()Ljava/lang/String;", new Object[]{this});
    }
    return text;
  }

  public void setText(String text) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setText.(Ljava/lang/String;)V", new Object[]{this, text});
      return;
    }
    this.text = text;
  }

  public String getUrls() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (String) ipChange.ipc$dispatch("getUrls.()Ljava/lang/String;", new Object[]{this});
    }
    return urls;
  }

  public void setUrls(String urls) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setUrls.(Ljava/lang/String;)V", new Object[]{this, urls});
      return;
    }
    this.urls = urls;
  }

  /**
   * The cast of the dispatched Object to List<String> is unchecked, so a list holding other
   * element types fails only when an element is read.
   */
  @SuppressWarnings("unchecked")
  public List<String> getAtUserIds() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (List<String>) ipChange.ipc$dispatch("getAtUserIds.()Ljava/util/List;", new Object[]{this});
    }
    return atUserIds;
  }

  public void setAtUserIds(List<String> atUserIds) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setAtUserIds.(Ljava/util/List;)V", new Object[]{this, atUserIds});
      return;
    }
    this.atUserIds = atUserIds;
  }

  public Quote getQt() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (Quote) ipChange.ipc$dispatch("getQt.()Lcom/taobao/message/extmodel/message/msgbody/Quote;", new Object[]{this});
    }
    return qt;
  }

  public void setQt(Quote qt) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setQt.(Lcom/taobao/message/extmodel/message/msgbody/Quote;)V", new Object[]{this, qt});
      return;
    }
    this.qt = qt;
  }
}
