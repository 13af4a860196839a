/*
 * Converts chat Message records into MessageVO view objects for the message list, and maps a view
 * back to its source message. The list conversion first corrects read statuses in place. For each
 * message it then builds the shared fields in convertBaseInfo, picks a type-specific converter
 * from deleteStatus and msgType, and overlays avatar, name, tag and group-name data from the
 * message's view map. A converter that throws or returns null is replaced by a placeholder text
 * view. The account, the view config service, the goods cache and the dynamic inflater created in
 * the constructor are shared by all conversions, and getMsgDirection may write a direction back
 * onto a message.
 */
package com.taobao.message.ui.biz.presenter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.message.account.IAccount;
import com.taobao.message.extmodel.message.MessageExtUtil;
import com.taobao.message.extmodel.message.msgbody.Attachment;
import com.taobao.message.extmodel.message.msgbody.AudioMsgBody;
import com.taobao.message.extmodel.message.msgbody.CustomMsgBody;
import com.taobao.message.extmodel.message.msgbody.GeoMsgBody;
import com.taobao.message.extmodel.message.msgbody.ImageExMsgBody;
import com.taobao.message.extmodel.message.msgbody.ImageMsgBody;
import com.taobao.message.extmodel.message.msgbody.ShareGoodsMsgBody;
import com.taobao.message.extmodel.message.msgbody.SystemMsgBody;
import com.taobao.message.extmodel.message.msgbody.Template;
import com.taobao.message.extmodel.message.msgbody.TemplateMsgBody;
import com.taobao.message.extmodel.message.msgbody.TextMsgBody;
import com.taobao.message.extmodel.message.msgbody.VideoMsgBody;
import com.taobao.message.extmodel.message.msgbody.imba.OfficialADCardBody;
import com.taobao.message.extmodel.message.msgbody.imba.OfficialBrandCardBody;
import com.taobao.message.extmodel.message.msgbody.imba.OfficialCompatBody;
import com.taobao.message.extmodel.message.msgbody.imba.OfficialFeedCardBody;
import com.taobao.message.extmodel.message.msgbody.imba.OfficialImageCardBody;
import com.taobao.message.extmodel.message.msgbody.imba.OfficialNormalCardBody;
import com.taobao.message.extmodel.message.msgbody.imba.OfficialOnePlusNCardBody;
import com.taobao.message.extmodel.message.msgbody.imba.OfficialSingleCardBody;
import com.taobao.message.extmodel.message.msgbody.imba.OfficialTextBody;
import com.taobao.message.extmodel.message.msgbody.imba.OfficialTextCardBody;
import com.taobao.message.extmodel.message.msgbody.imba.OfficialTextFuncCardBody;
import com.taobao.message.extmodel.message.msgbody.imba.OfficialVideoBody;
import com.taobao.message.kit.link.MessageLinkGuardian;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.service.inter.goods.model.Goods;
import com.taobao.message.service.inter.message.model.BaseMsgBody;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.UnReadInfo;
import com.taobao.message.ui.messageflow.IMessageVOConverter;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.audio.Audio;
import com.taobao.message.ui.messageflow.view.extend.custom.anycustom.CustomMsgHandler;
import com.taobao.message.ui.messageflow.view.extend.dynamic.DynamicTemplate;
import com.taobao.message.ui.messageflow.view.extend.filetransfer.FileDataHelper;
import com.taobao.message.ui.messageflow.view.extend.geo.Geolocation;
import com.taobao.message.ui.messageflow.view.extend.goods.GoodsWithBtn;
import com.taobao.message.ui.messageflow.view.extend.helper.IMessageViewConfigService;
import com.taobao.message.ui.messageflow.view.extend.helper.MessageViewConfigManager;
import com.taobao.message.ui.messageflow.view.extend.image.Image;
import com.taobao.message.ui.messageflow.view.extend.official.advertising.OfficialAdCardContent;
import com.taobao.message.ui.messageflow.view.extend.official.brand.OfficialBrandCardContent;
import com.taobao.message.ui.messageflow.view.extend.official.compat.OfficialCompatCardContent;
import com.taobao.message.ui.messageflow.view.extend.official.feed.OfficialFeedCardContent;
import com.taobao.message.ui.messageflow.view.extend.official.normal.OfficialNormalCardContent;
import com.taobao.message.ui.messageflow.view.extend.official.onePlusN.OfficialOnePlusNCardContent;
import com.taobao.message.ui.messageflow.view.extend.official.single.OfficialSingleCardContent;
import com.taobao.message.ui.messageflow.view.extend.official.textcard.OffiicialTextCardContent;
import com.taobao.message.ui.messageflow.view.extend.official.textfunccard.OfficialTextFuncCardContent;
import com.taobao.message.ui.messageflow.view.extend.sharegoods.ShareGoodsMsgVO;
import com.taobao.message.ui.messageflow.view.extend.system.SystemText;
import com.taobao.message.ui.messageflow.view.extend.template.model.BaseTemplateMsg;
import com.taobao.message.ui.messageflow.view.extend.template.model.CloudAutoReplyTemplateMsg;
import com.taobao.message.ui.messageflow.view.extend.template.model.FlexTemplate;
import com.taobao.message.ui.messageflow.view.extend.template.model.SubItem;
import com.taobao.message.ui.messageflow.view.extend.text.QuoteText;
import com.taobao.message.ui.messageflow.view.extend.text.Text;
import com.taobao.message.ui.messageflow.view.extend.unitcenter.handler.WeexToDinamicXAdapter;
import com.taobao.message.ui.messageflow.view.extend.video.Video;
import com.taobao.message.ui.monitor.UiTraceMonitor;
import com.taobao.message.uibiz.goods.GoodsService;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.wangxin.inflater.dynamic.DynamicInflater;
import com.taobao.wangxin.inflater.dynamic.DynamicInflaterBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageConvertProxy implements IMessageVOConverter {

  private final static String TAG = "MessageConvertProxy";
  /**
   * Account of the current user. Its long nick and user id decide whether a sender is this user,
   * and the long nick is attached to conversion monitoring reports.
   */
  private IAccount account;
  private String dataSource;
  /**
   * Entity type handed to the config service when it decides whether readStatusCorrecting runs.
   */
  private String entityType;
  /**
   * View config looked up by bizType, dataSource and entityType. It may be null, so the
   * read-status code checks it before use, while the quote checks catch any failure and answer
   * false.
   */
  private final IMessageViewConfigService messageViewConfigService;
  /**
   * Largest side, in pixels, for images resized by adjustImageSize: 150 dp converted for the
   * current display.
   */
  private final int EXPRESSION_WIDTH_LIMIT;

  /**
   * Turns template content strings into inflated templates for dynamic (129) and template (503)
   * messages.
   */
  private DynamicInflater dynamicInflater;
  /**
   * Gives cached goods data which, when present, overrides the title, price and picture shown in
   * goods cards.
   */
  private GoodsService goodsService;

  public MessageConvertProxy(IAccount account, String bizType, String dataSource, String entityType) {
    this.account = account;
    this.dataSource = dataSource;
    this.entityType = entityType;
    dynamicInflater = new DynamicInflaterBuilder(Env.getApplication())
        .build();
    // bizType is used only for this lookup; the other constructor arguments are also stored in
    // fields.
    messageViewConfigService = MessageViewConfigManager.getInstance().getConfig(bizType, dataSource, entityType);
    EXPRESSION_WIDTH_LIMIT = DisplayUtil.dip2px(Env.getApplication(), 150);
    goodsService = new GoodsService();
  }

  /**
   * Converts a page of messages in order. A null list gives an empty list, and null entries are
   * reported and skipped, so the output can be shorter than the input; every other entry yields
   * exactly one view.
   */
  @Override
  public List<MessageVO> convert(List<Message> messageDOList) {

    // This must run before conversion: it edits UnReadInfo read statuses, which convertBaseInfo
    // then copies into each view.
    readStatusCorrecting(messageDOList);

    List<MessageVO> list = new ArrayList<MessageVO>();
    if(messageDOList == null) {
      MessageLog.e(TAG, "convert() messageDOList is null");
    } else {
      UiTraceMonitor.getInstance().trace("MessageConvertProxy convert() start messageDOList size=" + messageDOList.size());
      for (Message messageDO : messageDOList) {
        if(messageDO == null){
          MessageLinkGuardian.msgConvertMonitor("msg_convert_exception", account.getLongNick(), "NullMessageDO");
          continue;
        }

        MessageVO messageVO;
        try {
          // Any Throwable from the single-message convert, including a class-cast or parse failure
          // inside a converter, is reported with the message id, type and JSON body, and the view
          // is replaced by the placeholder from convertExceptionMessage.
          messageVO = convert(messageDO);
        } catch (Throwable e){
          MessageLinkGuardian.msgConvertMonitor("msg_convert_exception", e.getMessage(), account.getLongNick(), messageDO.getMsgCode().getMessageId() + "|" + messageDO.getMsgType() + "|" + JSON.toJSONString(messageDO.getMsgContent()));
          messageVO = convertExceptionMessage(messageDO);
        }
        // Several converters return null when the body is missing. Those also become the
        // placeholder, so the code below never works on a null view.
        if(messageVO == null){
          MessageLinkGuardian.msgConvertMonitor("msg_convert_exception", account.getLongNick(), "NullMessageVO");
          messageVO = convertExceptionMessage(messageDO);
        }

        // These view-map values are written after type conversion, so they replace anything a
        // converter put in the same fields.
        messageVO.headUrl = ValueUtil.getString(messageDO.getViewMap(), "avatarURL");
        messageVO.senderName = ValueUtil.getString(messageDO.getViewMap(), "displayName");
        messageVO.quoteMsgDisplayName = ValueUtil.getString(messageDO.getViewMap(), "quoteDisplayName");

        // A tag is read as JSON only when the view map also has a tag_type key. The JSON gives the
        // text under name, the text color under tagcr, and an optional two-stop background under
        // taglcr and tagrcr. Without tag_type, a non-empty raw string is used directly as the tag
        // text.
        String tag = ValueUtil.getString(messageDO.getViewMap(), "tag");
        if(!TextUtils.isEmpty(tag) && messageDO.getViewMap().containsKey("tag_type")) {
          try {
            JSONObject jsonObject = JSON.parseObject(tag);
            messageVO.tag = jsonObject.getString("name");
            // Color.parseColor throws IllegalArgumentException for a missing or malformed color,
            // and that lands in the catch below; so does a tag that is not valid JSON.
            messageVO.tagColor = Color.parseColor(jsonObject.getString("tagcr"));

            String leftColor = jsonObject.getString("taglcr");
            String rightColor = jsonObject.getString("tagrcr");
            // Both gradient ends are required. With only one of them, tagBgColors stays unset and
            // only the text color applies.
            if(!TextUtils.isEmpty(leftColor) && !TextUtils.isEmpty(rightColor)) {
              messageVO.tagBgColors = new int[2];
              messageVO.tagBgColors[0] = Color.parseColor(leftColor);
              messageVO.tagBgColors[1] = Color.parseColor(rightColor);
            }
          } catch (Exception e) {
            if(!TextUtils.isEmpty(messageVO.tag)) {
              messageVO.tag = tag;
            }
          }
        } else if(!TextUtils.isEmpty(tag)) {
          messageVO.tag = tag;
        }

        // This replaces the needName value set in convertBaseInfo or by a converter;
        // fixNameForGroup may then turn it back on.
        messageVO.needName = ValueUtil.getBoolean(messageDO.getViewMap(), "showName");

        //group chat messages from others need the sender name
        fixNameForGroup(messageDO, messageVO);

        list.add(messageVO);
      }
    }
    return list;
  }

  /**
   * 消息转换
   */
  private MessageVO convert(Message message) {
    // Returns null only for a null message. convertBaseInfo fills the shared fields, then at most
    // one branch fills the content. A deleteStatus of 2 is tested before msgType, so a revoked
    // message of any type is shown as a revoke notice. A msgType that matches no branch keeps the
    // base view, with no content set by this method. Several types share one converter: 110 and
    // 141, 21012 and 20001, 67 and 1, and 106 and 12.
    MessageVO messageVO = null;
    if (message == null) {
      return messageVO;
    }
    messageVO = convertBaseInfo(message);
    //已撤回
    if (message.getDeleteStatus() == 2) {
      messageVO = convertRevokeMessage(message, messageVO);
    } else if (message.getMsgType() == 101) { //文本
      messageVO = convertTextMessage(message, messageVO);

    } else if (message.getMsgType() == 104) { //语音
      messageVO = convertAudioMessage(message, messageVO);

    } else if (message.getMsgType() == 102) { //图片
      messageVO = convertImageMessage(message, messageVO);

    } else if (message.getMsgType() == 103) { //表情
      messageVO = convertImageExMessage(message, messageVO);

    } else if (message.getMsgType() == 116) { //地理位置
      messageVO = convertGeoMessage(message, messageVO);

    } else if (message.getMsgType() == 503) { //模板
      messageVO = convertTemplateMessage(message, messageVO);

    } else if (message.getMsgType() == 129) { //动态模板
      messageVO = convertDynamicMessage(message, messageVO);

    } else if (message.getMsgType() == 105) { //视频
      messageVO = convertVideoMessage(message, messageVO);

    } else if (message.getMsgType() == 108) { //收到撤回
      messageVO = convertRevokeMessage(message, messageVO);
    } else if (message.getMsgType() == 106) { //系统
      messageVO = convertSystemMessage(message, messageVO);
    } else if (message.getMsgType() == 118) { //商品
      messageVO = convertGoodFocusMessage(message, messageVO);
    } else if (message.getMsgType() == 109) { //任意自定义
      messageVO = CustomMsgHandler.convert(message, messageVO);
    } else if (110 == message.getMsgType()
        || 141 == message.getMsgType()) { // weex card
      messageVO = convertWeexCardMessage(message, messageVO);
    } else if (message.getMsgType() == 115) {
      messageVO = convertCouponMessage(message, messageVO);
    } else if(message.getMsgType() == 111) {
      messageVO = convertShareGoodsMessage(message, messageVO);
    } else if(message.getMsgType() == 2) {
      messageVO =  convertOfficialSingleCardMessage(message,messageVO);
    } else if(message.getMsgType() == 3) {
      messageVO = convertOfficialAddressMessage(message,messageVO);
    } else if (message.getMsgType() == 7) {
      messageVO = convertOfficialMarketingMessage(message,messageVO);
    } else if (message.getMsgType() == 4) {
      //权益
      messageVO = convertOfficialRightsAndInterestsMessage(message,messageVO);
    }else if (message.getMsgType() == 31) {
      messageVO = convertOfficialTextMessage(message,messageVO);
    } else if(message.getMsgType() == 32) {
      messageVO = convertOfficialTextFuncMessage(message,messageVO);
    } else if(message.getMsgType() == 33) {
      messageVO = convertOfficialBrandMessage(message,messageVO);
    } else if(message.getMsgType() == 21012) {
      messageVO = convertOfficialCompatMessage(message,messageVO);
    } else if(message.getMsgType() == 20001) {
      messageVO = convertOfficialCompatMessage(message, messageVO);
    } else if(message.getMsgType() == 20) {
      messageVO = convertOfficialADMessage(message,messageVO);
    } else if(message.getMsgType() == 66) {
      messageVO = convertUnitCenterMessage(message, messageVO);
    } else if(message.getMsgType() == 67 || message.getMsgType() == 1) {
      messageVO = convertOfficialTextCardMessage(message, messageVO);
    } else if(message.getMsgType() == 65) {
      messageVO = convertOfficialImageMessage(message, messageVO);
    } else if(message.getMsgType() == 64) {
      messageVO = convertOfficialVideoMessage(message, messageVO);
    } else if(message.getMsgType() == 12) {
      messageVO = convertSystemMessage(message, messageVO);
    } else if(message.getMsgType() == 107) {
      messageVO = FileDataHelper.convertFileMessage(message, messageVO);
    }

    return messageVO;
  }

  private MessageVO convertShareGoodsMessage(Message messageDO, MessageVO messageVO) {
    // The body is cast straight to ShareGoodsMsgBody, so a type 111 message carrying another body
    // type throws, and the list loop substitutes the placeholder.
    ShareGoodsMsgBody shareGoodsMsgBody = (ShareGoodsMsgBody) messageDO.getMsgContent();
    ShareGoodsMsgVO shareGoodsMsgVO = new ShareGoodsMsgVO();
    shareGoodsMsgVO.itemId = shareGoodsMsgBody.getItemId();
    // When the body has no item id, the external share id is used both as the displayed id and as
    // the cache key below.
    if(TextUtils.isEmpty(shareGoodsMsgVO.itemId)) {
      shareGoodsMsgVO.itemId = shareGoodsMsgBody.getExtShareId();
    }

    String title = shareGoodsMsgBody.getTitle();
    String price = shareGoodsMsgBody.getPrice();
    String pic = shareGoodsMsgBody.getPicUrl();
    // Cached goods win field by field. Only a non-empty cached title, price or picture replaces
    // the body's value; for example, a cached entry with a price but an empty title keeps the
    // body's title and shows the cached price.
    Goods goods = goodsService.listGoodsFromCache(shareGoodsMsgVO.itemId);
    if(goods != null) {
      if(!TextUtils.isEmpty(goods.title)) {
        title = goods.title;
      }
      if(!TextUtils.isEmpty(goods.price)) {
        price = goods.price;
      }
      if(!TextUtils.isEmpty(goods.pic_url)) {
        pic = goods.pic_url;
      }
    }

    shareGoodsMsgVO.picUrl = pic;
    shareGoodsMsgVO.title = title;
    shareGoodsMsgVO.price = price;
    shareGoodsMsgVO.footerIcon = shareGoodsMsgBody.getFooterIcon();
    shareGoodsMsgVO.footerText = shareGoodsMsgBody.getFooterText();
    shareGoodsMsgVO.footerRightText = shareGoodsMsgBody.getFooterRightText();
    shareGoodsMsgVO.subDesc = shareGoodsMsgBody.getSubDesc();

    shareGoodsMsgVO.extActionUrl = shareGoodsMsgBody.getActionUrl();
    messageVO.content = shareGoodsMsgVO;
    messageVO.needBubble = false;

    return messageVO;
  }

  /**
   * Builds a goods card from the first entry of the goodsExt list in extInfo. The goods id, title,
   * price, picture, sell count and shop name come from that entry, and cached goods data replaces
   * each of them when non-empty. The action link is built from the goods id, and the footer uses a
   * fixed icon.
   */
  private MessageVO convertUrlGoodsMessage(Message message, MessageVO messageVO) {
    Map extInfo = message.getExtInfo();
    List<Map> list = (List<Map>) extInfo.get("goodsExt");
    Map goodsMsg = list.get(0);
    String goodsId = (String) goodsMsg.get("goodsId");
    String item_name = (String) goodsMsg.get("title");
    String price = (String) goodsMsg.get("price");
    String pic = (String) goodsMsg.get("picUrl");
    String sell_count = (String) goodsMsg.get("sellCount");
    String shop_name = (String) goodsMsg.get("shopName");

    Goods goods = goodsService.listGoodsFromCache(goodsId);
    if(goods != null) {
      if(!TextUtils.isEmpty(goods.title)) {
        item_name = goods.title;
      }
      if(!TextUtils.isEmpty(goods.price)) {
        price = goods.price;
      }
      if(!TextUtils.isEmpty(goods.pic_url)) {
        pic = goods.pic_url;
      }
      if(!TextUtils.isEmpty(goods.sellCount)) {
        sell_count = goods.sellCount;
      }
      if(!TextUtils.isEmpty(goods.shopName)) {
        shop_name = goods.shopName;
      }
    }

    ShareGoodsMsgVO shareGoodsMsgVO = new ShareGoodsMsgVO();
    shareGoodsMsgVO.itemId = goodsId;
    shareGoodsMsgVO.title = item_name;
    shareGoodsMsgVO.price = price;
    shareGoodsMsgVO.picUrl = pic;
    shareGoodsMsgVO.extActionUrl = "http://item.taobao.com/item.htm?id=" + goodsId;
    shareGoodsMsgVO.footerIcon = "https://img.alicdn.com/tfs/TB1sjuoh4tnkeRjSZSgXXXAuXXa-40-40.png";
    // An empty shop name falls back to the fixed label 宝贝 (item). The right footer shows 月销
    // (monthly sales) followed by the count, for example a count of 25 gives "月销 25", or nothing
    // when the count is empty.
    shareGoodsMsgVO.footerText = TextUtils.isEmpty(shop_name) ? "宝贝" : shop_name;
    shareGoodsMsgVO.footerRightText = TextUtils.isEmpty(sell_count) ? "" : "月销 " + sell_count;
    messageVO.content = shareGoodsMsgVO;
    messageVO.needBubble = false;

    return messageVO;
  }

  /**
   * Builds the placeholder shown when conversion fails or yields null. It is typed as a received
   * text message (msgType 101, headType 1) with no bubble, and keeps the original message for the
   * reverse conversion. It copies send time, statuses and unread data when they are present. Debug
   * builds show the message code and type; other builds show a fixed notice that the type is
   * unsupported and an upgrade is needed.
   */
  private MessageVO convertExceptionMessage(Message messageDO) {
    MessageLog.e(TAG, "convert DO exception!" + messageDO);
    MessageVO messageVO = new MessageVO();
    messageVO.msgType = 101;
    messageVO.headType = 1;
    messageVO.originMessage = messageDO;

    if(messageDO != null) {
      messageVO.sendTime = messageDO.getSendTime();
      messageVO.sendStatus = messageDO.getSendStatus();
      messageVO.deleteStatus = messageDO.getDeleteStatus();
      if (messageDO.getUnReadInfo() != null) {
        messageVO.unReadCount = messageDO.getUnReadInfo().getUnReadCount();
        messageVO.readStatus = messageDO.getUnReadInfo().getReadStatus();
      }
    }
    if(Env.isDebug()) {
      messageVO.content = new Text("消息转换错误 msgcode=" + messageDO.getMsgCode() + ",msgType=" + messageDO.getMsgType());
    }else {
      messageVO.content = new Text("不支持该消息类型，请升级");
    }
    messageVO.needBubble = false;
    return messageVO;
  }

  /**
   * The adapter fills the view from the card's weex address; this method itself only turns the
   * bubble off.
   */
  private MessageVO convertWeexCardMessage(Message messageDO, MessageVO messageVO) {
    messageVO.needBubble = false;
    WeexToDinamicXAdapter.getInstance().weexUrl2TemplateId(messageDO, messageVO);
    return messageVO;
  }

  /**
   * msgType is forced to 108 so that views built from a deleteStatus of 2 render like a received
   * revoke notice, whatever the original type was.
   */
  @NonNull
  private MessageVO convertRevokeMessage(Message messageDO, MessageVO messageVO) {
    messageVO.content = new SystemText(getRevokeMsgContent(messageDO));
    messageVO.needBubble = false;
    messageVO.msgType = 108;
    return messageVO;
  }

  /**
   * Leaves the content unset and turns the sender name off; the list loop later replaces needName
   * from the view map.
   */
  private MessageVO convertCouponMessage(Message messageDO, MessageVO messageVO) {
    messageVO.needName = false;
    return messageVO;
  }

  /**
   * Parses a CustomMsgBody's JSON content into GoodsWithBtn, and marks goods that already carry a
   * picture URL as requested. Any other body type leaves the content as convertBaseInfo left it;
   * the bubble is off either way.
   */
  @NonNull
  private MessageVO convertGoodFocusMessage(Message messageDO, MessageVO messageVO) {
    BaseMsgBody msgBody = messageDO.getMsgContent();
    if (msgBody instanceof CustomMsgBody) {
      GoodsWithBtn goodsWithBtn = JSON.parseObject(((CustomMsgBody) msgBody).getContent(), GoodsWithBtn.class);
      if(goodsWithBtn != null && goodsWithBtn.goods != null && !TextUtils.isEmpty(goodsWithBtn.goods.pic_url)) {
        goodsWithBtn.goods.isRequested = true;
      }
      messageVO.content = goodsWithBtn;
    }
    messageVO.needBubble = false;
    return messageVO;
  }

  /**
   * Returns null when the body is missing. A text recognized as a goods link becomes a goods card
   * instead. Otherwise the text becomes a QuoteText when quoting is enabled for this message and
   * its quote is present, valid and of type 101; in every other case it becomes plain Text. Both
   * views carry the canQuote answer from the config service.
   */
  @Nullable
  private MessageVO convertTextMessage(Message messageDO, MessageVO messageVO) {
    TextMsgBody msgContent = (TextMsgBody) messageDO.getMsgContent();

    if (msgContent == null) {
      return null;
    }

    // convertUrlGoodsMessage always returns the view it was given, so a recognized goods link
    // never falls through to text handling.
    if(MessageExtUtil.isGoodsUrlMessage(messageDO)) {
      MessageVO vo = convertUrlGoodsMessage(messageDO, messageVO);
      if(vo != null) {
        return vo;
      }
    }

    // Parses the URL content of this one message, wrapped in a single-element list for the helper.
    MessageExtUtil.parseTextMessageUrlContent(Arrays.asList(messageDO));
    boolean needPlainText = true;

    if(isEnableQuote(messageDO, msgContent) && msgContent.getQt() != null
        && msgContent.getQt().checkIsValid()) {
      switch (msgContent.getQt().getT()){
        case 101:
          QuoteText quoteText = new QuoteText(new Text(msgContent.getText()), msgContent.getQt());
          quoteText.canQuote = isCanQuote(messageDO, msgContent);
          messageVO.content = quoteText;
          needPlainText = false;
          break;
        default:
          break;
      }
    }

    // needPlainText stays true for quote types other than 101, so those messages show their text
    // without the quote.
    if(needPlainText) {
      Text text = new Text(msgContent.getText());
      text.canQuote = isCanQuote(messageDO, msgContent);
      messageVO.content = text;
    }
    messageVO.needBubble = false;
    return messageVO;
  }

  /**
   * Asks the config service whether the current user may quote this message. Any failure, such as
   * a null service, is logged and read as false.
   */
  private boolean isCanQuote(Message message, TextMsgBody msgBody) {
    boolean isQuote = false;
    try {
      isQuote = messageViewConfigService.isCanQuote(account.getUserId(), message, msgBody);
    } catch (Throwable e) {
      MessageLog.e("quote", e.toString());
    }
    return isQuote;
  }

  /**
   * Same pattern as isCanQuote, but for whether quote display is enabled; a failure means no quote
   * view.
   */
  private boolean isEnableQuote(Message message, TextMsgBody msgBody) {
    boolean isQuote = false;
    try {
      isQuote = messageViewConfigService.isEnableQuote(account.getUserId(), message, msgBody);
    } catch (Throwable e) {
      MessageLog.e("quote", e.toString());
    }
    return isQuote;
  }

  /**
   * Builds an Audio view from the attachment's remote URL and the duration, then adds the local
   * path, the recognized text and whether that text is shown. Returns null when the body is
   * missing.
   */
  @Nullable
  private MessageVO convertAudioMessage(Message messageDO, MessageVO messageVO) {
    AudioMsgBody msgContent = (AudioMsgBody) messageDO.getMsgContent();
    if (msgContent == null) {
      return null;
    }
    Audio audio = new Audio(msgContent.getAttachment().getRemoteUrl(), msgContent.getDuration());
    audio.localPath = msgContent.getAttachment().getLocalPath();
    audio.audioText = msgContent.getAudioText();
    audio.showText = msgContent.isShowAudioText();
    messageVO.content = audio;
    messageVO.needBubble = false;
    return messageVO;
  }

  /**
   * Expression images use the GIF URL for all three image levels, are resized by adjustImageSize,
   * and hide the sending status. A null body leaves the base view unchanged.
   */
  private MessageVO convertImageExMessage(Message messageDO, MessageVO messageVO) {
    ImageExMsgBody imageExMsgBody = (ImageExMsgBody) messageDO.getMsgContent();
    if(imageExMsgBody != null) {
      int height = imageExMsgBody.getHeight();
      int width = imageExMsgBody.getWidth();
      Image image = new Image(imageExMsgBody.getGifUrl(), imageExMsgBody.getGifUrl(), imageExMsgBody.getGifUrl(), width, height);
      image.type = imageExMsgBody.getMimeType();
      messageVO.needBubble = false;
      adjustImageSize(image);
      messageVO.content = image;
      messageVO.needSendingStatus = false;
    }
    return messageVO;
  }

  /**
   * Images carry up to three attachment levels. The URL for each level falls back to that level's
   * local path when the remote URL is empty, so a level with no remote URL shows its local file.
   */
  @Nullable
  private MessageVO convertImageMessage(Message messageDO, MessageVO messageVO) {
    ImageMsgBody msgContent = (ImageMsgBody) messageDO.getMsgContent();
    if (msgContent == null) {
      return null;
    }
    // 只解析第一、二、三级别的，取任意一个不为空的级别
    Attachment level1Att = msgContent.getAttachment(1);
    Attachment level2Att = msgContent.getAttachment(2);
    Attachment level3Att = msgContent.getAttachment(3);
    // The height comes from the first present level among 1, 2 and 3, then falls back level by
    // level while it is 0. For example, with level 1 absent, level 2 present with height 0 and
    // level 3 at height 480, the first pick gives getHeight(2) = 0, the level 2 fallback gives 0
    // again, and the level 3 fallback gives 480.
    int originalHeight;
    int previewWidth = 0;
    if(level1Att != null) {
      originalHeight = msgContent.getHeight(1);
    } else if(level2Att != null) {
      originalHeight = msgContent.getHeight(2);
    } else {
      originalHeight = msgContent.getHeight(3);
    }
    if(originalHeight == 0) {
      originalHeight = level2Att != null ? msgContent.getHeight(2) : 0;
    }
    if(originalHeight == 0) {
      originalHeight = level3Att != null ? msgContent.getHeight(3) : 0;
    }

    // The width follows the same fallback but starts from level 1 only when that attachment
    // exists, so a missing level 1 gives 0 and moves on to levels 2 and 3.
    if(level1Att != null) {
      previewWidth = msgContent.getWidth(1);
    }

    if(previewWidth == 0) {
      previewWidth = level2Att != null ? msgContent.getWidth(2) : 0;
    }
    if(previewWidth == 0) {
      previewWidth = level3Att != null ? msgContent.getWidth(3) : 0;
    }

    Image image = new Image(level1Att == null ? "" : level1Att.getRemoteUrl(),
                            level2Att == null ? "" : level2Att.getRemoteUrl(),
                            level3Att == null ? "" : level3Att.getRemoteUrl(),
        previewWidth, originalHeight);
    if(TextUtils.isEmpty(image.previewUrl)) {
      image.previewUrl = level1Att == null ? "" : level1Att.getLocalPath();
    }
    if(TextUtils.isEmpty(image.bigUrl)) {
      image.bigUrl = level2Att == null ? "" : level2Att.getLocalPath();
    }
    if(TextUtils.isEmpty(image.originalUrl)) {
      image.originalUrl = level3Att == null ? "" : level3Att.getLocalPath();
    }

    // Download and upload progress come from the attachment at the resolution chosen by the
    // sender, not from the levels used for the URLs. With no such attachment, these statuses are
    // not set here.
    Attachment sendAtt = msgContent.getAttachment(msgContent.getSendImageResolutionType());
    if (sendAtt != null) {
      image.downloadStatus = sendAtt.getDownloadState();
      image.downloadProgress = sendAtt.getDownloadProgress();
      image.type = sendAtt.getMimeType();
      messageVO.uploadStatus = sendAtt.getUploadState();
      messageVO.uploadProgress = sendAtt.getUploadProgress();
    }
    // Images sent without a bubble are resized like expressions; bubbled images keep their
    // reported size.
    messageVO.needBubble = !msgContent.isHideMessageBubble();
    if(msgContent.isHideMessageBubble()) {
      adjustImageSize(image);
    }
    messageVO.content = image;

    messageVO.needSendingStatus = false;
    return messageVO;
  }

  /**
   * Scales an image so its longer side becomes 1.5 times its length, capped at
   * EXPRESSION_WIDTH_LIMIT, and keeps the aspect ratio by multiplying the new long side by the
   * short-to-long ratio. A zero width or height leaves the image unchanged, which also avoids
   * dividing by zero. Examples with a 300 px limit: 400×200 has ratio 0.5, and 600 exceeds the
   * limit, so it becomes 300×150; 60×120 becomes 90×180.
   */
  private void adjustImageSize(Image image) {
    if(image.width == 0 || image.height == 0) {
      return;
    }
    // self is the short side over the long side, so it lies in (0, 1]. A square image takes the
    // else branch with a ratio of 1.
    float self = 0;
    if(image.width > image.height) {
      self = ((float) image.height )/ image.width;
    } else {
      self = ((float) image.width )/ image.height;
    }

    if(image.width > image.height){
      image.width = image.width * 1.5 > EXPRESSION_WIDTH_LIMIT ? EXPRESSION_WIDTH_LIMIT : (int) (image.width * 1.5);
      // The int cast truncates. For example, a 400×130 image with a 300 px limit has ratio 0.325
      // and becomes 300×97.
      image.height = (int) (self * image.width);
    }else {
      image.height = image.height * 1.5 > EXPRESSION_WIDTH_LIMIT ? EXPRESSION_WIDTH_LIMIT : (int) (image.height * 1.5);
      image.width = (int) (self * image.height);
    }
  }

  /**
   * Copies latitude, longitude, location text and picture URL into a Geolocation. Returns null
   * when the body is missing.
   */
  @Nullable
  private MessageVO convertGeoMessage(Message messageDO, MessageVO messageVO) {
    GeoMsgBody msgContent = (GeoMsgBody) messageDO.getMsgContent();
    if (msgContent == null) {
      return null;
    }
    Geolocation geolocation = new Geolocation(msgContent.getLatitude(), msgContent.getLongitude(), msgContent.getLocationText(), msgContent.getLocationPicUrl());
    messageVO.content = geolocation;
    messageVO.needBubble = false;
    return messageVO;
  }

  /**
   * Attachment 0 holds the video and attachment 1 its preview; for each, the remote URL is
   * preferred and the local path fills in when it is empty. Download state is read from the
   * preview attachment, while upload state and file size come from the video attachment. The
   * duration is truncated to an int. Returns null when the body is missing.
   */
  @Nullable
  private MessageVO convertVideoMessage(Message messageDO, MessageVO messageVO) {
    VideoMsgBody msgContent = (VideoMsgBody) messageDO.getMsgContent();
    if (msgContent == null) {
      return null;
    }
    Video video = new Video(msgContent.getAttachment(0).getRemoteUrl(), msgContent.getAttachment(1).getRemoteUrl(),
        msgContent.getWidth(), msgContent.getHeight());
    if(TextUtils.isEmpty(video.videoUrl)) {
      video.videoUrl = msgContent.getAttachment(0).getLocalPath();
    }
    if(TextUtils.isEmpty(video.previewUrl)) {
      video.previewUrl = msgContent.getAttachment(1).getLocalPath();
    }
    video.downloadStatus = msgContent.getAttachment(1).getDownloadState();
    video.downloadProgress = msgContent.getAttachment(1).getDownloadProgress();
    video.fileSize = msgContent.getAttachment(0).getFileSize();
    messageVO.uploadStatus = msgContent.getAttachment(0).getUploadState();
    messageVO.uploadProgress = msgContent.getAttachment(0).getUploadProgress();
    video.duration = (int) msgContent.getDuration();
    messageVO.content = video;
    messageVO.needBubble = false;
    messageVO.needSendingStatus = false;
    return messageVO;
  }

  /**
   * Active content, when present, is serialized back to a JSON string for SystemText; template
   * content is passed on as it is.
   */
  @NonNull
  private MessageVO convertSystemMessage(Message messageDO, MessageVO messageVO) {
    SystemMsgBody systemMsgBody = (SystemMsgBody) messageDO.getMsgContent();
    messageVO.content = new SystemText(systemMsgBody.getContent(), systemMsgBody.getActiveContent() == null ? null : JSON.toJSONString(systemMsgBody.getActiveContent()), systemMsgBody.getTemplateContent());
    messageVO.needBubble = false;
    return messageVO;
  }

  /**
   * Reads the template's raw content as JSON holding bizType, bizUuid, title and biz_account, plus
   * a content field that is itself a JSON string. Its add_expand object gives the update time, the
   * status and the template text, which the dynamic inflater turns into the displayed template. A
   * JSONException is printed, and the fields filled before it stay set. A null body leaves the
   * base view unchanged.
   */
  private MessageVO convertDynamicMessage(Message messageDO, MessageVO messageVO){
    DynamicTemplate dynamicTemplate = new DynamicTemplate();
    TemplateMsgBody templateMsgBody = (TemplateMsgBody) messageDO.getMsgContent();
    if(templateMsgBody != null) {
      Template template = templateMsgBody.getTemplate();
      String rawContent = template.getRawContent();
      try {
        JSONObject profileJsonObject = JSON.parseObject(rawContent);
        dynamicTemplate.bizType = profileJsonObject.getString("bizType");
        dynamicTemplate.bizUuid = profileJsonObject.getString("bizUuid");
        dynamicTemplate.title = profileJsonObject.getString("title");
        dynamicTemplate.bizAccount = profileJsonObject.getString("biz_account");

        JSONObject contentJsonObject = JSON.parseObject(profileJsonObject.getString("content"));
        JSONObject addExpand = contentJsonObject.getJSONObject("add_expand");

        // needUpdateUI is set before the remaining fields are read, so it stays true even when a
        // later JSONException stops the parse.
        dynamicTemplate.needUpdateUI = true;
        dynamicTemplate.recentUpdateTime = addExpand.getLongValue("recent_update_time");
        dynamicTemplate.status = addExpand.getIntValue("status");
        dynamicTemplate.templateContent = addExpand.getString("template_content");

        dynamicTemplate.mTemplate = dynamicInflater.inflateTemplate(dynamicTemplate.templateContent);

      } catch (JSONException e) {
        e.printStackTrace();
      }

      messageVO.content = dynamicTemplate;
      messageVO.needBubble = false;
    }

    return messageVO;
  }

  /**
   * Uses the template's inner content, or the content field of its raw JSON when the inner content
   * is empty, and inflates it. For template id 20013 it also attaches a model built by
   * getBaseTemplateMsg. Any exception is printed and leaves the FlexTemplate partly filled.
   * Template messages never show a read status.
   */
  @Nullable
  private MessageVO convertTemplateMessage(Message messageDO, MessageVO messageVO) {
    TemplateMsgBody templateMsgBody = (TemplateMsgBody) messageDO.getMsgContent();
    if (templateMsgBody == null) {
      return null;
    }
    FlexTemplate template = new FlexTemplate();
    Template originTpl = templateMsgBody.getTemplate();
    try {
      String innerContent = originTpl.getInnerContent();
      if(TextUtils.isEmpty(innerContent)) {
        JSONObject contentJsonObject = JSON.parseObject(originTpl.getRawContent());
        innerContent = contentJsonObject.getString("content");
      }
      com.taobao.wangxin.inflater.data.bean.Template dinamicxTemplate = dynamicInflater.inflateTemplate(innerContent);
      template.setTemplate(dinamicxTemplate);
      template.setmTemplateMsg(getBaseTemplateMsg(dinamicxTemplate.getTmpid(), dinamicxTemplate.getTmp()));
      template.setTemplateContent(innerContent);

    } catch (Exception e) {
      e.printStackTrace();
    }

    messageVO.content = template;
    messageVO.needBubble = false;
    messageVO.needReadStatus = false;

    return messageVO;
  }

  /**
   * The official card converters below share one shape: cast the body to the card's body type,
   * wrap it in the matching content class, and return the base view, leaving the content untouched
   * when the body is null.
   */
  private MessageVO convertOfficialSingleCardMessage(Message messageDO, MessageVO messageVO) {
    OfficialSingleCardBody officialSingleCardBody = (OfficialSingleCardBody) messageDO.getMsgContent();
    if (officialSingleCardBody != null) {
      messageVO.content = new OfficialSingleCardContent(officialSingleCardBody);
    }
    return messageVO;
  }

  private MessageVO convertOfficialAddressMessage(Message messageDO, MessageVO messageVO) {
    OfficialFeedCardBody officialFeedCardBody = (OfficialFeedCardBody) messageDO.getMsgContent();
    if (officialFeedCardBody != null) {
      messageVO.content = new OfficialFeedCardContent(officialFeedCardBody);
    }
    return messageVO;
  }


  /**
   * Type 7 bodies are wrapped as one-plus-N card content.
   */
  private MessageVO convertOfficialMarketingMessage(Message messageDO, MessageVO messageVO) {
    OfficialOnePlusNCardBody officialSingleCardBody = (OfficialOnePlusNCardBody) messageDO.getMsgContent();
    if (officialSingleCardBody != null) {
      messageVO.content = new OfficialOnePlusNCardContent(officialSingleCardBody);
    }
    return messageVO;
  }

  private MessageVO convertOfficialRightsAndInterestsMessage(Message messageDO, MessageVO messageVO) {
    OfficialNormalCardBody officialSingleCardBody = (OfficialNormalCardBody) messageDO.getMsgContent();
    if (officialSingleCardBody != null) {
      messageVO.content = new OfficialNormalCardContent(officialSingleCardBody);
    }
    return messageVO;
  }

  /**
   * Type 31 uses OfficialTextCardBody here, while types 67 and 1 go through
   * convertOfficialTextCardMessage with OfficialTextBody.
   */
  private MessageVO convertOfficialTextMessage(Message messageDO, MessageVO messageVO) {
    OfficialTextCardBody officialTextCardBody = (OfficialTextCardBody) messageDO.getMsgContent();
    if (officialTextCardBody != null) {
      messageVO.content = new OffiicialTextCardContent(officialTextCardBody);
    }
    return messageVO;
  }

  private MessageVO convertOfficialADMessage(Message messageDO, MessageVO messageVO) {
    OfficialADCardBody officialADCardBody = (OfficialADCardBody) messageDO.getMsgContent();
    if (officialADCardBody != null) {
      messageVO.content = new OfficialAdCardContent(officialADCardBody);
    }
    return messageVO;
  }

  private MessageVO convertOfficialTextFuncMessage(Message messageDO, MessageVO messageVO) {
    OfficialTextFuncCardBody officialTextCardBody = (OfficialTextFuncCardBody) messageDO.getMsgContent();
    if (officialTextCardBody != null) {
      messageVO.content = new OfficialTextFuncCardContent(officialTextCardBody);
    }
    return messageVO;
  }

  private MessageVO convertOfficialBrandMessage(Message messageDO, MessageVO messageVO) {
    OfficialBrandCardBody officialBrandCardBody = (OfficialBrandCardBody) messageDO.getMsgContent();
    if (officialBrandCardBody != null) {
      messageVO.content = new OfficialBrandCardContent(officialBrandCardBody);
    }
    return messageVO;
  }

  /**
   * Shared by types 21012 and 20001.
   */
  private MessageVO convertOfficialCompatMessage(Message messageDO, MessageVO messageVO) {
    OfficialCompatBody officialCompatBody = (OfficialCompatBody) messageDO.getMsgContent();
    if (officialCompatBody != null) {
      messageVO.content = new OfficialCompatCardContent(officialCompatBody);
    }
    return messageVO;
  }

  /**
   * Width and height arrive as strings and are parsed with Integer.parseInt. A non-numeric value
   * throws NumberFormatException, which the list loop turns into the placeholder view.
   */
  @Nullable
  private MessageVO convertOfficialImageMessage(Message messageDO, MessageVO messageVO) {
    OfficialImageCardBody officialImageCardBody = (OfficialImageCardBody) messageDO.getMsgContent();
    if (officialImageCardBody == null) {
      return null;
    }
    Image image = new Image(officialImageCardBody.url,
        Integer.parseInt(officialImageCardBody.width), Integer.parseInt(officialImageCardBody.height));
    messageVO.needBubble = false;
    messageVO.content = image;
    messageVO.needSendingStatus = false;

    return messageVO;
  }

  /**
   * Shows only the body's title, as plain text with no bubble.
   */
  @Nullable
  private MessageVO convertOfficialTextCardMessage(Message messageDO, MessageVO messageVO) {
    OfficialTextBody textBody = (OfficialTextBody) messageDO.getMsgContent();
    if (textBody == null) {
      return null;
    }
    messageVO.content = new Text(textBody.title);
    messageVO.needBubble = false;
    return messageVO;
  }

  /**
   * Type 66 messages are shown as a system line with the same wording used for revoked messages.
   */
  @NonNull
  private MessageVO convertUnitCenterMessage(Message messageDO, MessageVO messageVO) {
    messageVO.content = new SystemText(getRevokeMsgContent(messageDO));
    messageVO.needBubble = false;
    return messageVO;
  }

  /**
   * Builds a Video from the body's URL, picture and picture size, plus its duration. No
   * attachments are read, so no upload or download state is set.
   */
  @Nullable
  private MessageVO convertOfficialVideoMessage(Message messageDO, MessageVO messageVO) {
    OfficialVideoBody officialVideoBody = (OfficialVideoBody) messageDO.getMsgContent();
    if (officialVideoBody == null) {
      return null;
    }
    Video video = new Video(officialVideoBody.url, officialVideoBody.pic,
        officialVideoBody.picW, officialVideoBody.picH);
    video.duration = officialVideoBody.duration;
    messageVO.content = video;
    messageVO.needBubble = false;
    messageVO.needSendingStatus = false;

    return messageVO;
  }


  /**
   * Only template id 20013 yields a model; every other id gives null. The content JSON's optional
   * alist array is merged into SubItem runs. Labels are concatenated across the elements of a run,
   * color, attr, size and action come from the run's first element, and an element with br true
   * ends the run. An optional from field is copied as well. Unparseable content is reported and
   * gives null.
   */
  private BaseTemplateMsg getBaseTemplateMsg(int tmpId, String content) {
    if (tmpId != 20013) {
      return null;
    }

    CloudAutoReplyTemplateMsg msg = new CloudAutoReplyTemplateMsg();
    try {
      // 初始化
      JSONObject origin = JSON.parseObject(content);
      if(origin == null) {
        return null;
      }
      if(origin.containsKey("alist")) {
        ArrayList<SubItem> items = new ArrayList<>();
        JSONArray alist = origin.getJSONArray("alist");
        // 第一段内容
        SubItem item = new SubItem();
        // Trace with alist [{label A, color red}, {label B, color blue, br true}, {label C}].
        // Element 0 starts a run with A and red. Element 1 appends B to give AB, ignores blue, and
        // closes the run. Element 2 starts a new run C, which is added because it is the last
        // element. The result is [AB red, C].
        boolean firstSignal = true;
        for(int i = 0; i < alist.size(); i++) {
          JSONObject subItem = alist.getJSONObject(i);
          if(subItem == null) {
            continue;
          }
          if(subItem.containsKey("label")) {
            if(firstSignal) {
              item.setLabel(subItem.getString("label"));
            } else {
              if(!TextUtils.isEmpty(item.getLabel())) {
                item.setLabel(item.getLabel() + subItem.getString("label"));
              } else {
                item.setLabel(subItem.getString("label"));
              }
            }
          }
          if(subItem.containsKey("color") && firstSignal) {
            item.setColor(subItem.getString("color"));
          }
          if(subItem.containsKey("attr") && firstSignal) {
            item.setAttr(subItem.getString("attr"));
          }
          if(subItem.containsKey("size") && firstSignal) {
            item.setSize(subItem.getString("size"));
          }
          if(subItem.containsKey("action") && firstSignal) {
            item.setAction(subItem.getJSONArray("action"));
          }

          // A closed run is added at once. An open run is added only when its element is the last
          // in the array, so a trailing br true never adds an empty item.
          if(subItem.containsKey("br")) {
            if(subItem.getBooleanValue("br")) {
              items.add(item);
              firstSignal = true;
              item = new SubItem();
            } else {
              if(i == alist.size() - 1) {
                items.add(item);
              }
              firstSignal = false;
            }
          } else {
            if(i == alist.size() - 1) {
              items.add(item);
            }
            firstSignal = false;
          }

        }
        msg.setItems(items);
      }
      if(origin.containsKey("from")) {
        msg.setFrom(origin.getString("from"));
      }
      return msg;
    } catch (JSONException e) {
      MessageLinkGuardian.msgConvertMonitor("msg_convert_exception", account.getLongNick(), "BaseTemplateMsg_" + tmpId);
    }

    return null;
  }



  /**
   * Fills the fields every view shares: type, source message, send time, head type, read-status
   * flag, sender-name flag, unread data, and send and delete status. It also writes markRead = 1
   * into the message's extInfo whenever a read status applies, creating extInfo if it is absent,
   * so the input message is changed. UnReadInfo must be non-null here, because its fields are read
   * without a check.
   */
  private MessageVO convertBaseInfo(Message messageDO) {
    MessageVO messageVO = new MessageVO();
    messageVO.msgType = messageDO.getMsgType();
    messageVO.originMessage = messageDO;
    messageVO.sendTime = messageDO.getSendTime();
    messageVO.headType = getHeadType(messageDO);
    if (messageDO.getExtInfo() == null) {
      messageDO.setExtInfo(new HashMap<String, Object>());
    }
    // When the config allows read status, the flag is shown for sent messages (headType 2) and for
    // received audio (type 104), and never for headType 0; markRead is written in all of these
    // cases. Otherwise only received audio shows the flag. For example, a received text with the
    // config enabled gets markRead, but needReadStatus is not set here.
    if (messageViewConfigService != null && messageViewConfigService.enableReadStatus(messageVO.headType, messageDO)) {
      messageDO.getExtInfo().put("markRead", 1);
      if (messageVO.headType == 0) {
        // no support read status
      } else if (messageVO.headType == 2) {
        messageVO.needReadStatus = true;
      } else if (messageDO.getMsgType() == 104){
        messageVO.needReadStatus = true;
      }
    } else {
      messageVO.needReadStatus = false;
      if (messageDO.getMsgType() == 104 && messageVO.headType == 1){
        messageVO.needReadStatus = true;
      }
      if(messageVO.needReadStatus) {
        messageDO.getExtInfo().put("markRead", 1);
      }
    }


    // The sender name is shown only for received messages in group conversations (entity type G).
    String entityType = messageDO.getConversationIdentifier().getEntityType();
    if("G".equals(entityType) && messageVO.headType == 1) {
      messageVO.needName = true;
    } else {
      messageVO.needName = false;
    }

    UnReadInfo unReadInfo = messageDO.getUnReadInfo();
    messageVO.unReadCount = unReadInfo.getUnReadCount();
    messageVO.readStatus = unReadInfo.getReadStatus();
    messageVO.sendStatus = messageDO.getSendStatus();
    messageVO.deleteStatus = messageDO.getDeleteStatus();
    return messageVO;
  }

  /**
   * Returns 0 for types 106, 108 and 118 and for revoked messages, 2 for messages sent by this
   * user, and 1 for received ones. Calling getMsgDirection here can set the message's stored
   * direction to SEND.
   */
  private int getHeadType(Message messageDO) {
    if (messageDO.getMsgType() == 106
        || messageDO.getMsgType() == 108
        || messageDO.getMsgType() == 118
        || messageDO.getDeleteStatus() == 2) {
      return 0;
    }
    if (getMsgDirection(messageDO) == MessageExtUtil.Direction.SEND.getValue()) {
      return 2;
    } else {
      return 1;
    }
  }

  /**
   * Formats the revoke resource string with the "you" resource for messages sent by this user, or
   * with the displayName from the view map for everyone else.
   */
  private String getRevokeMsgContent(Message messageDO) {
    String msgContent = null;
    int msgDirection = getMsgDirection(messageDO);
    if (msgDirection == MessageExtUtil.Direction.SEND.getValue()) {
      msgContent = String.format(Env.getApplication().getResources().getString(R.string.mp_chat_msg_revoke_content),
          Env.getApplication().getResources().getString(R.string.mp_chat_you));
    } else {
      msgContent = String.format(Env.getApplication().getResources().getString(R.string.mp_chat_msg_revoke_content), ValueUtil.getString(messageDO.getViewMap(), "displayName"));
    }
    return msgContent;
  }

  /**
   * Reverse conversion returns the message kept in originMessage, so the view must have been built
   * by this converter or otherwise hold a Message there.
   */
  @Override
  public Message convert(MessageVO messageView) {
    return (Message) messageView.originMessage;
  }

  /**
   * With no account, the stored direction is returned as it is. Otherwise a stored SEND stands.
   * Any other message counts as sent when its sender id equals the account's long nick or its user
   * id as a string, and that result is written back to the message so later lookups agree. All
   * remaining messages count as received.
   */
  private int getMsgDirection(Message messageDO) {

    if(this.account == null){
      return MessageExtUtil.getDirection(messageDO);
    }
    int dir = 0;
    if(MessageExtUtil.getDirection(messageDO) == MessageExtUtil.Direction.SEND.getValue()){
      dir = MessageExtUtil.Direction.SEND.getValue();
      return dir;
    }
    String sendId = messageDO.getSender().getTargetId();
    if (this.account.getLongNick().equals(sendId) || String.valueOf(this.account.getUserId()).equals(sendId)) {
      dir = MessageExtUtil.Direction.SEND.getValue();
      MessageExtUtil.setDirection(messageDO, MessageExtUtil.Direction.SEND);
    } else {
      dir = MessageExtUtil.Direction.RECEIVE.getValue();
    }
    return dir;
  }

  /**
   * In group conversations, every message whose sender is not the current user shows a name, even
   * when showName was false. An empty name becomes a single space, so senderName is never empty
   * when needName is set here.
   */
  private void fixNameForGroup(Message messageDO, MessageVO messageVO) {
    String entityType = messageDO.getConversationIdentifier().getEntityType();
    if("G".equals(entityType)) {
      String sendId = messageDO.getSender().getTargetId();
      if(!(TextUtils.equals(account.getLongNick(), sendId) || TextUtils.equals("" + account.getUserId(), sendId))) {
        messageVO.needName = true;
        if(TextUtils.isEmpty(messageVO.senderName)) {
          messageVO.senderName = " ";
        }
      }
    }
  }

  /**
   * Runs only when the config enables correction for this entity type. Scanning down from index
   * limit - 1, each received message marks the run of non-received messages just below it, up to
   * 10 per run, as read by changing readStatus from 0 to 1; audio (104) and video (105) keep their
   * status. The outer index then jumps by j.
   */
  private void readStatusCorrecting(List<Message> messageList) {
    if(messageList != null && messageViewConfigService != null && messageViewConfigService.enableReadStatusCorrection(entityType)) {
      // For example, 50 messages give limit 30 and the scan starts at index 29, while 5 messages
      // give limit 4 and start at index 3. An empty or single-message list gives a negative start
      // and no scan.
      int limit = Math.min(messageList.size() - 1, 30);
      int j;
      for(int i = limit - 1; i >= 0; i -= j) {
        j = 1;
        Message message;
        if (MessageExtUtil.getDirection(messageList.get(i)) == MessageExtUtil.Direction.RECEIVE.getValue()) {
          // j counts the messages passed plus one, so when the inner scan stops at a received
          // message at index k, j equals i - k and the outer step lands exactly on k. For example,
          // with received at 4, sent at 3 and 2, and received at 1, scanning from i = 4 marks 3
          // and 2, stops at 1 with j = 3, and the next i is 1.
          for (int k = i - 1; k >= 0; k--) {
            message = messageList.get(k);
            if (MessageExtUtil.getDirection(message) == MessageExtUtil.Direction.RECEIVE.getValue()) {
              break;
            }
            // A missing UnReadInfo is created here, so the status update below and the later copy
            // in convertBaseInfo have an object to use.
            if (message.getUnReadInfo() == null) {
              message.setUnReadInfo(new UnReadInfo());
            }

            if (message.getMsgType() != 104 && message.getMsgType() != 105) {
              int readStatus = message.getUnReadInfo().getReadStatus();
              if (readStatus == 0) {
                message.getUnReadInfo().setReadStatus(1);
              }
            }
            // After the tenth message the scan stops without raising j, so the outer index moves
            // back 10 and resumes on that already marked message.
            if (j == 10) {
              break;
            }

            ++j;

          }
        }
      }

    }
  }
}
