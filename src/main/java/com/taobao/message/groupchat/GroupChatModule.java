/*
 * Wires the group chat feature into shared message-flow registries through two static entry points
 * that keep no state of their own. injectDependencies registers the exported components, the
 * interactive provider, the default menu for the group chat key and the message view converters.
 * initPreLoadProcessor adds two resource processors to the preload manager singleton. Both methods
 * first check the static $ipChange hook; when it is set, they hand the call to it and skip their
 * own body.
 */
package com.taobao.message.groupchat;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chat.component.messageflow.convert.MessageViewConverter;
import com.taobao.message.chat.component.messageflow.menuitem.MessageMenuMapping;
import com.taobao.message.chat.component.messageflow.preload.MessageResProcessorManager;
import com.taobao.message.chat.precompile.MessageGroupChatExportCRegister;
import com.taobao.message.container.annotation.annotaion.ModuleTag;
import com.taobao.message.groupchat.groupbroad.GroupTipsAdvMessageConvert;
import com.taobao.message.groupchat.groupbroad.preload.BroadCastMessageTypeSupportTipsProcessor;
import com.taobao.message.groupchat.interactive.InteractiveService;
import com.taobao.message.groupchat.interactive.impl.InteractiveProviderImpl;
import com.taobao.message.groupchat.interactive.message.GroupInterAdvMessageConverter;
import com.taobao.message.groupchat.interactive.message.InterLikeMessageConvert;
import com.taobao.message.groupchat.interactive.processor.LikeMsgTypeSupportMessageResProcessor;

@ModuleTag(name = "com.taobao.message.chat.precompile.MessageGroupChat")
public class GroupChatModule {

  /**
   * Dispatch hook read at the start of each method; while it is null, the method's own body runs.
   */
  public static transient volatile IpChange $ipChange;


  /**
   * JSON array of nine menu item keys, passed by injectDependencies as the default value for the
   * group chat menu configuration key.
   */
  private static final String GROUP_DEFAULT_VALUE = "[\"component.message.menuitem.delete\",\"component.message.menuitem.revoke\",\"component.message.menuitem.forward\",\"component.message.menuitem.textquote\",\"component.message.menuitem.textcopy\",\"component.message.menuitem.audioturntext\",\"component.message.menuitem.addexpression\",\"component.message.menuitem.time\",\"component.message.menuitem.report\"]";

  public static void injectDependencies() {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("injectDependencies.()V", new Object[0]);
      return;
    }
    MessageGroupChatExportCRegister.register();
    InteractiveService.getInstance().registerInteractiveImpl(new InteractiveProviderImpl());
    MessageMenuMapping.configDefault("mpm_chat_menu_group", GROUP_DEFAULT_VALUE);
    // Type code 56001 is bound to its own converter, while the two advanced converters below are
    // added without any type code.
    MessageViewConverter.configMessage(56001, new InterLikeMessageConvert());
    MessageViewConverter.addAdvConverter(new GroupInterAdvMessageConverter());
    MessageViewConverter.addAdvConverter(new GroupTipsAdvMessageConvert());
  }

  public static void initPreLoadProcessor() {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("initPreLoadProcessor.()V", new Object[0]);
      return;
    }
    LikeMsgTypeSupportMessageResProcessor likeMsgTypeSupportMessageResProcessor = new LikeMsgTypeSupportMessageResProcessor();
    // Each processor is put into the same manager singleton, which is fetched again for every put.
    MessageResProcessorManager.getInstance().putProcessor(likeMsgTypeSupportMessageResProcessor);
    BroadCastMessageTypeSupportTipsProcessor broadCastMessageTypeSupportTipsProcessor = new BroadCastMessageTypeSupportTipsProcessor();
    MessageResProcessorManager.getInstance().putProcessor(broadCastMessageTypeSupportTipsProcessor);
  }
}
