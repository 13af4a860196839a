/*
 * Maps the message UI's component names to their classes in three ways: getClassByName answers a
 * single lookup with a switch, register stores every pair in the shared ClassPool, and preload
 * asks ClassPool to preload each name against the application context. All three cover the same
 * thirteen names, so a component added to or removed from one of them must be changed in the other
 * two for lookup, registration and preloading to stay in step.
 */
package com.taobao.message.ui.precompile;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.dynamic.ClassPool;
import com.taobao.message.container.dynamic.component.ExportComponentService;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.audiofloat.AudioFloatOpenComponent;
import com.taobao.message.ui.audioinput.AudioRecordComponent;
import com.taobao.message.ui.category.ComponentCategoryList;
import com.taobao.message.ui.category.view.banner.ComponentBannerItem;
import com.taobao.message.ui.category.view.conversation.ComponentConversationItem;
import com.taobao.message.ui.category.view.error.ComponentErrorItem;
import com.taobao.message.ui.category.view.head.ComponentCategoryHead;
import com.taobao.message.ui.category.view.head.ComponentHeadItem;
import com.taobao.message.ui.category.view.title.ComponentTitleItem;
import com.taobao.message.ui.chatinput.ChatInputOpenComponent;
import com.taobao.message.chat.component.expression.ExpressionComponent;
import com.taobao.message.ui.messageflow.MessageFlowOpenComponent;
import com.taobao.message.chat.component.recentimage.RecentImageComponent;

public class MessageUIExportCService extends ExportComponentService {

  /**
   * When non-null, each method hands its call to this object and returns without running its own
   * body.
   */
  public static transient volatile IpChange $ipChange;

  @Override
  public Class<? extends IComponentized> getClassByName(String name) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (Class) ipChange.ipc$dispatch("getClassByName.(Ljava/lang/String;)Ljava/lang/Class;", new Object[]{this, name});
    }
    // Stays null for any name not matched below, and that null is what the caller gets; a null
    // name makes the string switch throw a NullPointerException.
    Class<? extends IComponentized> clazz = null;
    // Cases compare the whole string exactly and case-sensitively, so
    // "component.message.chat.Flow" matches nothing and yields null.
    switch (name) {
      case "component.message.category.banner":
        clazz = ComponentBannerItem.class;
        break;
      case "component.message.category.conversation":
        clazz = ComponentConversationItem.class;
        break;
      case "component.message.category.error":
        clazz = ComponentErrorItem.class;
        break;
      case "component.message.category.head":
        clazz = ComponentCategoryHead.class;
        break;
      case "component.message.category.headitem":
        clazz = ComponentHeadItem.class;
        break;
      case "component.message.category.list":
        clazz = ComponentCategoryList.class;
        break;
      case "component.message.category.title":
        clazz = ComponentTitleItem.class;
        break;
      case "component.message.chat.audioFloat":
        clazz = AudioFloatOpenComponent.class;
        break;
      case "component.message.chat.audioRecord":
        clazz = AudioRecordComponent.class;
        break;
      case "component.message.chat.expression":
        clazz = ExpressionComponent.class;
        break;
      case "component.message.chat.flow":
        clazz = MessageFlowOpenComponent.class;
        break;
      case "component.message.chat.input":
        clazz = ChatInputOpenComponent.class;
        break;
      case "component.message.chat.recentImage":
        clazz = RecentImageComponent.class;
        break;
    }
    return clazz;
  }

  /**
   * Static, so it can run before any instance exists; each put pairs a name with the same class
   * that getClassByName returns for it.
   */
  public static void register() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("register.()V", new Object[0]);
      return;
    }
    // None of the thirteen names appears twice in this list, and the set matches the switch cases
    // exactly, though the order differs.
    ClassPool.instance().put("component.message.chat.audioRecord", AudioRecordComponent.class);
    ClassPool.instance().put("component.message.category.banner", ComponentBannerItem.class);
    ClassPool.instance().put("component.message.category.head", ComponentCategoryHead.class);
    ClassPool.instance().put("component.message.category.headitem", ComponentHeadItem.class);
    ClassPool.instance().put("component.message.category.title", ComponentTitleItem.class);
    ClassPool.instance().put("component.message.category.error", ComponentErrorItem.class);
    ClassPool.instance().put("component.message.category.conversation", ComponentConversationItem.class);
    ClassPool.instance().put("component.message.category.list", ComponentCategoryList.class);
    ClassPool.instance().put("component.message.chat.expression", ExpressionComponent.class);
    ClassPool.instance().put("component.message.chat.audioFloat", AudioFloatOpenComponent.class);
    ClassPool.instance().put("component.message.chat.recentImage", RecentImageComponent.class);
    ClassPool.instance().put("component.message.chat.input", ChatInputOpenComponent.class);
    ClassPool.instance().put("component.message.chat.flow", MessageFlowOpenComponent.class);
  }

  /**
   * Passes names only, never classes, and fetches Env.getApplication() again for each of the
   * thirteen calls.
   */
  public static void preload() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("preload.()V", new Object[0]);
      return;
    }
    // Same names in the same order as register, so every name preloaded here is one that register
    // stores.
    ClassPool.instance().preload(Env.getApplication(), "component.message.chat.audioRecord");
    ClassPool.instance().preload(Env.getApplication(), "component.message.category.banner");
    ClassPool.instance().preload(Env.getApplication(), "component.message.category.head");
    ClassPool.instance().preload(Env.getApplication(), "component.message.category.headitem");
    ClassPool.instance().preload(Env.getApplication(), "component.message.category.title");
    ClassPool.instance().preload(Env.getApplication(), "component.message.category.error");
    ClassPool.instance().preload(Env.getApplication(), "component.message.category.conversation");
    ClassPool.instance().preload(Env.getApplication(), "component.message.category.list");
    ClassPool.instance().preload(Env.getApplication(), "component.message.chat.expression");
    ClassPool.instance().preload(Env.getApplication(), "component.message.chat.audioFloat");
    ClassPool.instance().preload(Env.getApplication(), "component.message.chat.recentImage");
    ClassPool.instance().preload(Env.getApplication(), "component.message.chat.input");
    ClassPool.instance().preload(Env.getApplication(), "component.message.chat.flow");
  }
}
