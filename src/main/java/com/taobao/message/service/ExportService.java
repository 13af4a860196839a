/*
 * Resolves string component names to the layer and component classes of the message module. The
 * container framework uses it to create parts from configuration. getClassByName maps each known
 * name to its class through a fixed switch and returns null for names it does not know. preload
 * hands a fixed list of those same names, together with the application, to the shared ClassPool
 * so they can be prepared ahead of use. Both methods first check the static $ipChange field and,
 * when it is set, forward the call to it instead of running their own body.
 */
package com.taobao.message.service;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.category.headbar.ComponentHeadBar;
import com.taobao.message.category.richbanner.ComponentRichBannerItem;
import com.taobao.message.chatbiz.layer.LiteChatLayer;
import com.taobao.message.chatbiz.taofriend.ComponentAddFriend;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.dynamic.ClassPool;
import com.taobao.message.container.dynamic.component.ExportComponentService;
import com.taobao.message.container.ui.component.background.BackgroundComponent;
import com.taobao.message.container.ui.component.header.HeaderComponent;
import com.taobao.message.container.ui.component.weex.WeexComponent;
import com.taobao.message.container.ui.layer.CommonLayer;
import com.taobao.message.container.ui.layer.WeexLayer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.official.component.menu.OfficialMenuComponent;
import com.taobao.message.official.component.recommend.OfficialRecommendComponent;
import com.taobao.message.official.OfficialChatLayer;
import com.taobao.message.official.layer.OfficialFeedLayer;
import com.taobao.message.ui.audiofloat.AudioFloatOpenComponent;
import com.taobao.message.ui.audioinput.AudioRecordComponent;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.message.ui.category.ComponentCategoryList;
import com.taobao.message.ui.category.view.banner.ComponentBannerItem;
import com.taobao.message.ui.category.view.conversation.ComponentConversationItem;
import com.taobao.message.ui.category.view.error.ComponentErrorItem;
import com.taobao.message.ui.category.view.head.ComponentCategoryHead;
import com.taobao.message.ui.category.view.head.ComponentHeadItem;
import com.taobao.message.ui.category.view.title.ComponentTitleItem;
import com.taobao.message.ui.chatinput.ChatInputOpenComponent;
import com.taobao.message.chat.component.expression.ExpressionComponent;
import com.taobao.message.ui.layer.CategoryLayer;
import com.taobao.message.ui.layer.CategoryListLayer;
import com.taobao.message.ui.layer.ChatLayer;
import com.taobao.message.ui.layer.ChatWeexLayer;
import com.taobao.message.ui.layer.TNodeSettingLayer;
import com.taobao.message.ui.messageflow.MessageFlowOpenComponent;
import com.taobao.message.ui.messageflow.view.extend.custom.redpackagehint.RedpackageHintMessageView;
import com.taobao.message.ui.messageflow.view.extend.degrade.DegradeMessageView;
import com.taobao.message.ui.messageflow.view.extend.dynamic.DynamicMessageView;
import com.taobao.message.ui.messageflow.view.extend.filetransfer.FileMessageView;
import com.taobao.message.ui.messageflow.view.extend.geo.GeoMessageView;
import com.taobao.message.ui.messageflow.view.extend.image.ImageMessageView;
import com.taobao.message.ui.messageflow.view.extend.system.SystemMessageView;
import com.taobao.message.ui.messageflow.view.extend.unitcenter.UnitCenterMessageView;
import com.taobao.message.ui.messageflow.view.extend.video.VideoMessageView;
import com.taobao.message.chat.component.recentimage.RecentImageComponent;
import com.taobao.message.uibiz.goods.GoodsMessageView;

/**
 * Desc: Export service
 *
 */
public class ExportService extends ExportComponentService {

  /**
   * When non-null, both methods below route their call through this object's ipc$dispatch instead
   * of executing locally.
   */
  public static transient volatile IpChange $ipChange;
  /**
   * Lookup is an exact, case-sensitive string match. Adding a new component means adding a case
   * here, and adding the name to preload as well if it should be prepared early.
   */
  @Override
  public Class<? extends IComponentized> getClassByName(String name) {
    // The dispatch key is the method name plus its JVM descriptor, and the arguments array starts
    // with this. The cast on the returned object is unchecked, so no type test happens here.
    if (null != $ipChange) {
      return (Class<? extends IComponentized>) $ipChange.ipc$dispatch("getClassByName.(Ljava/lang/String;)Ljava/lang/Class;", new Object[]{this, name});
    }
    // Stays null when no case matches, which is how callers learn that a name is unknown.
    Class<? extends IComponentized> componentizedClass = null;
    // A switch on a String throws NullPointerException for a null name, so callers must pass a
    // non-null name.
    switch (name) {
      // Names starting with "layer." map to layer classes. The remaining names map to single
      // components or message-flow item views.
      case "layer.message.category.category":
        componentizedClass = CategoryLayer.class;
        break;
      case "layer.message.category.list":
        componentizedClass = CategoryListLayer.class;
        break;
      case "layer.message.chat.chat":
        componentizedClass = ChatLayer.class;
        break;
      case "layer.key.base.common":
        componentizedClass = CommonLayer.class;
        break;
      case "layer.key.base.weex":
        componentizedClass = WeexLayer.class;
        break;
      case "layer.key.chat.weex":
        componentizedClass = ChatWeexLayer.class;
        break;
      case "layer.message.tnode.config":
        componentizedClass = TNodeSettingLayer.class;
        break;
      case "layer.message.chat.layer":
        componentizedClass = LiteChatLayer.class;
        break;
      case "layer.message.official.chat":
        componentizedClass = OfficialChatLayer.class;
        break;
      case "layer.message.official.feed":
        componentizedClass = OfficialFeedLayer.class;
        break;
      // The "component.key.base" names below map to generic container parts: background, Weex
      // content and navigation header.
      case "component.message.official.menu":
        componentizedClass = OfficialMenuComponent.class;
        break;
      case "component.key.base.bg":
        componentizedClass = BackgroundComponent.class;
        break;
      case "component.key.base.weex":
        componentizedClass = WeexComponent.class;
        break;
      case "component.key.base.naviBar":
        componentizedClass = HeaderComponent.class;
        break;
      // Each "flowItem" name selects the view class that renders one kind of message in the flow,
      // such as image, video, geo, goods or file.
      case "component.message.flowItem.image":
        componentizedClass = ImageMessageView.class;
        break;
      case "component.message.flowItem.video":
        componentizedClass = VideoMessageView.class;
        break;
      case "component.message.flowItem.geo":
        componentizedClass = GeoMessageView.class;
        break;
      case "component.message.flowItem.dynamic":
        componentizedClass = DynamicMessageView.class;
        break;
      case "component.message.flowItem.system":
        componentizedClass = SystemMessageView.class;
        break;
      case "component.message.flowItem.goods":
        componentizedClass = GoodsMessageView.class;
        break;
      case "component.message.flowItem.degrade":
        componentizedClass = DegradeMessageView.class;
        break;
      case "component.message.flowItem.redpackagehint":
        componentizedClass = RedpackageHintMessageView.class;
        break;
      case "component.message.flowItem.file":
        componentizedClass = FileMessageView.class;
        break;
      case "component.message.flowItem.unitcenter":
        componentizedClass = UnitCenterMessageView.class;
        break;
      // The "category" names map to the pieces of the conversation-list page: error, conversation,
      // title, head, banner and list items.
      case "component.message.category.error":
        componentizedClass = ComponentErrorItem.class;
        break;
      case "component.message.category.conversation":
        componentizedClass = ComponentConversationItem.class;
        break;
      case "component.message.category.title":
        componentizedClass = ComponentTitleItem.class;
        break;
      case "component.message.category.headitem":
        componentizedClass = ComponentHeadItem.class;
        break;
      case "component.message.category.banner":
        componentizedClass = ComponentBannerItem.class;
        break;
      case "component.message.category.richbanner":
        componentizedClass = ComponentRichBannerItem.class;
        break;
      case "component.message.category.list":
        componentizedClass = ComponentCategoryList.class;
        break;
      case "component.message.category.head":
        componentizedClass = ComponentCategoryHead.class;
        break;
      case "component.message.category.headbar":
        componentizedClass = ComponentHeadBar.class;
        break;
      // This key has no dotted prefix and keeps its spelling as written. Configuration must use
      // exactly "OfficalRecommend" for the lookup to hit.
      case "OfficalRecommend":
        componentizedClass = OfficialRecommendComponent.class;
        break;
      // The chat page parts from here to the end of the switch are resolvable but do not appear in
      // the preload list.
      case "component.message.chat.MessageFlowWithInput":
        componentizedClass = MessageFlowWithInputOpenComponent.class;
        break;
      case "component.message.chat.flow":
        componentizedClass = MessageFlowOpenComponent.class;
        break;
      case "component.message.chat.input":
        componentizedClass = ChatInputOpenComponent.class;
        break;
      case "component.message.chat.audioRecord":
        componentizedClass = AudioRecordComponent.class;
        break;
      case "component.message.chat.audioFloat":
        componentizedClass = AudioFloatOpenComponent.class;
        break;
      case "component.message.chat.expression":
        componentizedClass = ExpressionComponent.class;
        break;
      case "component.message.chat.recentImage":
        componentizedClass = RecentImageComponent.class;
        break;
      case "component.message.chat.addFriend":
        componentizedClass = ComponentAddFriend.class;
        break;
    }
    // Returns null for an unmatched name. Callers must handle that case rather than instantiate
    // the result directly.
    return componentizedClass;
  }

  /**
   * Static, so it can run without an instance. It takes the application from Env, which therefore
   * must already be set when this is called.
   */
  public static void preload() {
    // With $ipChange set, preload is forwarded with an empty argument array, since there is no
    // receiver, and the local preload is skipped.
    if (null != $ipChange) {
      $ipChange.ipc$dispatch("preload.()V", new Object[]{});
      return;
    }
    // The thirty names here are a subset of the forty-two keys getClassByName handles. The names
    // left out are the chat, chat Weex, lite chat layer and official menu entries and all
    // "component.message.chat" entries. Each name must match a switch case exactly to refer to a
    // known class.
    ClassPool.instance().preload(Env.getApplication(), "layer.message.category.category",
        "layer.message.category.list",
        "layer.key.base.common",
        "layer.key.base.weex",
        "layer.message.tnode.config",
        "layer.message.official.feed",
        "layer.message.official.chat",
        "component.key.base.bg",
        "component.key.base.weex",
        "component.key.base.naviBar",
        "component.message.flowItem.image",
        "component.message.flowItem.video",
        "component.message.flowItem.geo",
        "component.message.flowItem.dynamic",
        "component.message.flowItem.system",
        "component.message.flowItem.goods",
        "component.message.flowItem.degrade",
        "component.message.flowItem.redpackagehint",
        "component.message.flowItem.file",
        "component.message.flowItem.unitcenter",
        "component.message.category.error",
        "component.message.category.conversation",
        "component.message.category.title",
        "component.message.category.headitem",
        "component.message.category.banner",
        "component.message.category.richbanner",
        "component.message.category.list",
        "component.message.category.head",
        "component.message.category.headbar",
        "OfficalRecommend"
    );
  }
}
