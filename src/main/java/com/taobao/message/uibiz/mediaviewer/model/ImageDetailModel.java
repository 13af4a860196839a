/*
 * Builds the list of image and video items for a media viewer, plus the index it should open at,
 * from one of four sources chosen by props.type. Type 1 reads the device gallery, type 2 lists
 * conversation messages from the message service, type 3 loads messages around a root message, and
 * type 4 converts a message list handed in through props. The constructor copies props into
 * fields, turns the target and message code into engine types and builds the query filter, so it
 * must run before loadModel. For types 2 and 3, messages are kept only for types 102, 103 and 105,
 * sorted newest first, then walked backwards so the items come out oldest first. convert turns
 * each message into a FullImageItem or VideoItem and keeps the source message in the item's ext
 * map under "message".
 */
package com.taobao.message.uibiz.mediaviewer.model;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.mobileim.message.utils.ImageMsgUtil;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.message.datasdk.facade.message.newmsgbody.NewImageExMsgBody;
import com.taobao.message.datasdk.facade.message.newmsgbody.NewImageMsgBody;
import com.taobao.message.datasdk.facade.message.newmsgbody.NewVideoMsgBody;
import com.taobao.message.kit.core.DefalutScheduler;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.kit.provider.linkmonitor.moudle.MonitorErrorInfo;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.ImageUrlUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.URLUtil;
import com.taobao.message.uibiz.mediaviewer.base.FullImageItem;
import com.taobao.message.uibiz.mediaviewer.base.IImageDetailModel;
import com.taobao.message.uibiz.mediaviewer.base.IMessageLoadCallback;
import com.taobao.message.uibiz.mediaviewer.base.ImageDetailContract;
import com.taobao.message.uikit.media.query.PhotoChooseHelper;
import com.taobao.message.uikit.media.query.PhotoSelector;
import com.taobao.message.uikit.media.query.bean.ImageItem;
import com.taobao.message.uikit.media.query.bean.VideoItem;
import com.taobao.message.uikit.util.ImageTool;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.ResultCode;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.FetchType;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageFilter;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageResult;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode;
import com.taobao.tao.util.ImageStrategyDecider;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.ErrorMonitor;

/**
 * Results reach the caller only through IMessageLoadCallback, as onSuccess(list, index) or
 * onFail(code, message, data).
 */
public class ImageDetailModel implements IImageDetailModel {

  private static final String TAG = "ImageDetailModel";
  private static final String CVS_TYPE_KEY = "cvsType";
  /**
   * Stays null when the global container has no data SDK facade for this identify and data source
   * pair; types 2 and 3 query through it.
   */
  private IMessageServiceFacade messageService;
  private MessageFilter messageFilter;

  /**
   * Engine-side copy of props.target; type 2 passes its target id to the listing call in the
   * context map.
   */
  private Target target;
  /**
   * Conversation code used for message queries; the constructor replaces it with the root
   * message's conversation code when a root message exists.
   */
  private String ccode;
  //1:本地相册
  //2:数据源从datasdk拉取
  //4:根据传进来的message列表展示
  private int type = 1;

  /**
   * Gallery bucket id read only by type 1; two special ids choose the all-media and video queries.
   */
  private String bucketId;
  /**
   * Start position for type 1, handed back unchanged and never clamped to the list size.
   */
  private int curIndex;

  //根消息
  private Message mMessage;
  /**
   * Same message as mMessage; type 3 uses it to put the root message first when the loaded list
   * does not start with it.
   */
  private Message interactiveMessage;

  private int cvsType;
  private int bizType;
  private String entityType;

  /**
   * Runs the type 1 and type 2 loads as BaseRunnable tasks, so their callbacks fire from wherever
   * this scheduler runs them rather than from the loadModel call.
   */
  private Scheduler mScheduler = new DefalutScheduler();

  private ImageDetailContract.Props props;

  public ImageDetailModel(ImageDetailContract.Props props) {
    // The facade is looked up by the props' identify and data source, the same pair later stored
    // in mIdentifier and mDataSource.
    IDataSDKServiceFacade dataSDKServiceFacade = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class,props.getIdentify(),props.getDataSource());
    if(dataSDKServiceFacade != null) {
      messageService = dataSDKServiceFacade.getMessageService();
    }
    this.props = props;
    type = props.type;
    // The props carry the message service's account and message keys; this model works on the
    // engine's forms of them.
    target = props.target == null ? null : Target.obtain(props.target.getTargetType(), props.target.getTargetId());
    bucketId = props.bucketId;
    curIndex = props.curIndex;
    mMessage = props.message;
    enableVideo = props.enableVideo;
    // Stays null when props carry no message code; the start index for types 2, 3 and 4 is found
    // by matching against it.
    msgCode = props.messageCode == null ? null : new MsgCode(props.messageCode.getMessageId(), props.messageCode.getClientId());
    cvsType = props.cvsType;
    bizType = props.bizType;
    entityType = props.entityType;
    interactiveMessage = props.message;
    mDataSource = props.getDataSource();
    mIdentifier = props.getIdentify();
    ccode = props.ccode;

    // A root message's own conversation code takes priority over props.ccode.
    if (interactiveMessage != null) {
      ccode = interactiveMessage.getConversationCode();
    }
    messageFilter = getImageAndVideoMessageFilter(props);
    if (interactiveMessage != null) {
      MessageLog.e(TAG, "messageBody:" + interactiveMessage.getOriginalData());
    }
  }

  /**
   * Only types 1 to 4 are handled; any other type returns without calling the callback.
   */
  @Override public void loadModel(final IMessageLoadCallback callback) {


    if (type == 1) {
      mScheduler.run(new BaseRunnable() {
        @Override
        public void execute(){
          MessageLog.i("BaseRunnable","loadModel type=1 bucketId="+bucketId);
          ArrayList messageVOList = new ArrayList<>();
          // The all-media bucket returns images and videos together when video is enabled,
          // otherwise only images across every bucket.
          if (TextUtils.equals("photochoose_all_bucket", bucketId)) {
            if (enableVideo) {
              PhotoChooseHelper.getHelper().getAllImagesAndVideoList(messageVOList);
            } else {
              PhotoSelector photoSelector = new PhotoSelector(Integer.MAX_VALUE, Long.MAX_VALUE, 0, Long.MAX_VALUE, bucketId);
              PhotoChooseHelper.getHelper().getImageListPage(photoSelector, messageVOList);
            }
          } else if (TextUtils.equals("wx_video_bucket", bucketId)) {
            PhotoSelector photoSelector = new PhotoSelector(Integer.MAX_VALUE, Long.MAX_VALUE, 0, Long.MAX_VALUE, "photochoose_all_bucket");
            PhotoChooseHelper.getHelper().getVideoListPage(photoSelector, messageVOList);
          } else {
            PhotoSelector photoSelector = new PhotoSelector(Integer.MAX_VALUE, Long.MAX_VALUE, 0, Long.MAX_VALUE, bucketId);
            PhotoChooseHelper.getHelper().getImageListPage(photoSelector, messageVOList);
          }
          if(MessageLog.isDebug()) {
            MessageLog.d("BaseRunnable","获取 messageVOList.size="+messageVOList.size());
          }
          if (null != callback) {
            callback.onSuccess(messageVOList, curIndex);
          }
          // Only logs the starting item; the bounds check keeps get from throwing when curIndex is
          // past the end or negative.
          if(curIndex >= 0 && curIndex < messageVOList.size() && messageVOList.get(curIndex) != null) {
            MessageLog.e("BaseRunnable","message:"+ ((ImageItem)messageVOList.get(curIndex)).getImagePath());
          }
        }
      });
    } else if (type == 3) {
      loadMessages(new DataCallback<Map<String, Object>>() {
        @Override public void onData(Map<String, Object> data) {
          List<ImageItem> messageVOList = (List<ImageItem>) data.get("list");
          int curIndex = (int) data.get("index");
          // When the list opens at 0 on a message other than the root message, the root message is
          // converted and inserted at position 0 so the viewer opens on it; if conversion throws,
          // the list is kept as loaded.
          if (interactiveMessage != null && messageVOList.size() > 0 && curIndex == 0 && messageVOList.get(curIndex).getExt().containsKey("message")) {
            Message message = (Message) messageVOList.get(curIndex).getExt().get("message");
            if (message != null && !TextUtils.equals(message.getCode().getMessageId(), interactiveMessage.getCode().getMessageId())) {
              try {
                ImageItem messageVO = convert(interactiveMessage);
                if (messageVO != null) {
                  messageVOList.add(curIndex, messageVO);
                }
              } catch (Throwable throwable) {
                MessageLog.e(TAG,throwable,"消息转换ImageItem异常" + message);
              }
            }
          }
          if (null != callback) {
            callback.onSuccess(messageVOList, curIndex);
          }
        }

        @Override public void onError(String errorCode, String errorMessage, Object filter) {
          if (callback != null) {
            callback.onFail(errorCode, errorMessage, filter);
          }
        }

        @Override public void onComplete() {

        }
      });
    } else if (type == 2) {
      mScheduler.run(new BaseRunnable() {
        @Override
        public void execute(){
          MessageLog.i("BaseRunnable","loadModel type=2 bizType="+bizType+" cvsType="+cvsType+" target="+String.valueOf(target));
          Map<String, Object> context = new HashMap<>();
          // Type 2 needs a non-null target here, since its id is read without a check.
          context.put("targetId", target.getTargetId());
          // The page size is 100 messages, raised to 1000 for the "im_dingtalk" data source.
          int limit = 100;
             if (TextUtils.equals(mDataSource, "im_dingtalk")) {
                limit = 1000;
           }
          messageService.listMessageByFilter(ccode, messageFilter, null, limit, FetchType.FetchTypeNew, context,
              new DataCallback<MessageResult>() {
                @Override public void onData(MessageResult pageList) {
                  if (null != pageList && null != pageList.getData() && !pageList.getData().isEmpty()) {

                    List<Message> dataList = pageList.getData();
                    // filterMessages returns a new list, so the page's own list is not reordered
                    // by the sort.
                    dataList = filterMessages(dataList);
                    sortMessage(dataList);
                    List<ImageItem> messageVOList = new ArrayList<>();
                    int index = 0;
                    if (!CollectionUtil.isEmpty(dataList)) {
                      // The list is sorted newest first, so walking it backwards yields oldest
                      // first. Example: sorted [t3, t2, t1] gives items [t1, t2, t3]; if msgCode
                      // matches t3 at i = 0, index = 3 - 1 - 0 = 2, the last item.
                      for (int i = dataList.size() - 1; i >= 0; i--) {
                        Message message = dataList.get(i);
                        if (message == null) {
                          MessageLog.e("BaseRunnable","message 为null");
                          continue;
                        }
                        if (message.getCode().equals(msgCode)) {
                          index = dataList.size() - 1 - i;
                        }
                        try {
                          ImageItem messageVO = convert(message);
                          if (messageVO != null) {
                            messageVOList.add(messageVO);
                          }
                        } catch (Throwable t) {
                          MessageLog.e("BaseRunnable",t,"消息转换ImageItem异常" + message);
                          ImageItem messageVO = new ImageItem();
                          messageVO.setImageId(System.currentTimeMillis());
                          messageVO.setDateAdded(System.currentTimeMillis());
                          messageVO.setOrientation(0);
                          messageVO.setImagePath("");
                          messageVO.setThumbnailPath("");
                          messageVOList.add(messageVO);
                          ErrorMonitor.forIdentity(mIdentifier).report(new MonitorErrorInfo("-9002", t.getMessage(), "image_convert_vo", mDataSource, null), "imLoadImage");
                        }
                      }
                      // For "im_dingtalk", the index is recomputed by matching message ids against
                      // the built items; when several items match, the last one wins.
                      if (TextUtils.equals(mDataSource, "im_dingtalk")) {
                        for (int i = 0; i < messageVOList.size(); i++) {
                          if (TextUtils.equals(msgCode.getMessageId(), messageVOList.get(i).getMessageId())) {
                            index = i;
                          }
                        }
                      }
                      // An index at or past the end falls back to 0, which also covers a match
                      // that was never converted.
                      index = index < messageVOList.size() ? index : 0;
                      if(MessageLog.isDebug()) {
                        MessageLog.d("BaseRunnable","dataList.size="+dataList.size()+" 转换后 messageVOList.size="+messageVOList.size());
                      }
                    }
                    if (null != callback) {
                      callback.onSuccess(messageVOList, index);
                    }
                  } else {
                    if (null != callback) {
                      ResultCode resultCode = new ResultCode();
                      resultCode.passthroughError = "listMessageByFilter message is null";
                      resultCode.passthroughErrorCode = "-1";
                      callback.onFail("-1", " message is null ", resultCode);
                    }
                  }
                }

                @Override public void onError(String error, String msg, Object data) {
                  if (null != callback) {
                    callback.onFail(error, msg, data);
                  }
                }

                @Override public void onComplete() {

                }
              });
        }
      });
    } else if (type == 4) {
      List<Message> messageList = props.messageList;
      if (messageList != null && messageList.size() !=0) {
        List<ImageItem> messageVOList = new ArrayList<>(messageList.size());
        int index = 0;
        for (int i = 0;i < messageList.size();i++) {
          Message message = messageList.get(i);
          // index takes the list size before the add, which is the position the matched item will
          // take; messages that convert to null are skipped. Example: [image, text, image*] gives
          // two items and index 1. The match needs msgCode to be non-null.
          ImageItem messageVO = convert(message);
          if (TextUtils.equals(message.getCode().getMessageId(), msgCode.getMessageId())) {
            index = messageVOList.size();
          }
          if (messageVO != null) {
            messageVOList.add(messageVO);
          }
        }
        if (null != callback) {
          callback.onSuccess(messageVOList, index);
        }
      } else {
        MessageLog.e(TAG,"messageList is empty!");
        if (callback != null) {
          callback.onFail("-1","messageList is empty!",null);
        }
      }
    }

  }

  /**
   * Sorts in place by sort time, largest first; equal times return 0, and Collections.sort is
   * stable, so ties keep their input order. Example: times 5, 9, 7 become 9, 7, 5.
   */
  private void sortMessage(List<Message> dataList) {
    Collections.sort(dataList, new Comparator<Message>() {
      @Override public int compare(Message o1, Message o2) {
        if (o1.getSortTimeMicrosecond() < o2.getSortTimeMicrosecond()) {
          return 1;
        }
        if (o1.getSortTimeMicrosecond() == o2.getSortTimeMicrosecond()) {
          return 0;
        }
        return -1;
      }
    });
  }

  /**
   * Loads up to 80 messages around mMessage through ImageDetailLoadDataHelper and converts them
   * the same way type 2 does, except a failed conversion is not reported to the monitor. A null or
   * empty result goes to onError with a null code.
   */
  private void loadMessages(final DataCallback<Map<String,Object>> callback) {
    MessageLog.e(TAG,"loadModel type=2 bizType="+bizType+" cvsType="+cvsType+" target="+target);
    ImageDetailLoadDataHelper.loadMessages(messageService, 80,messageFilter, mMessage, ccode,
        new DataCallback<List<Message>>() {
          @Override public void onData(List<Message> dataList) {
            if (null != dataList && !dataList.isEmpty()) {
              dataList = filterMessages(dataList);
              sortMessage(dataList);
              List<ImageItem> messageVOList = new ArrayList<>();
              int index = 0;
              if (!CollectionUtil.isEmpty(dataList)) {
                for (int i = dataList.size() - 1; i >= 0; i--) {
                  Message message = dataList.get(i);
                  if (message == null) {
                    MessageLog.e(TAG, "message 为null");
                    continue;
                  }
                  if (message.getCode().equals(msgCode)) {
                    index = dataList.size() - 1 - i;
                  }
                  try {
                    ImageItem messageVO = convert(message);
                    if (messageVO != null) {
                      messageVOList.add(messageVO);
                    }
                  } catch (Throwable throwable) {
                    MessageLog.e(TAG, throwable, "消息转换ImageItem异常" + message);
                    ImageItem messageVO = new ImageItem();
                    messageVO.setImageId(System.currentTimeMillis());
                    messageVO.setDateAdded(System.currentTimeMillis());
                    messageVO.setOrientation(0);
                    messageVO.setImagePath("");
                    messageVO.setThumbnailPath("");
                    messageVOList.add(messageVO);
                  }
                }
                if (TextUtils.equals(mDataSource, "im_dingtalk")) {
                  for (int i = 0; i < messageVOList.size(); i++) {
                    if (TextUtils.equals(msgCode.getMessageId(), messageVOList.get(i).getMessageId())) {
                      index = i;
                    }
                  }
                }
                index = index < messageVOList.size() ? index : 0;
                if(MessageLog.isDebug()) {
                  MessageLog.d(TAG, "dataList.size=" + dataList.size() + " 转换后 messageVOList.size=" + messageVOList.size());
                }
              }
              // Packed under the keys that loadModel's type 3 callback reads back.
              Map<String, Object> data = new HashMap<>();
              data.put("list", messageVOList);
              data.put("index", index);
              callback.onData(data);
            } else {
              callback.onError(null, "data is null", null);
            }
          }

          @Override public void onError(String error, String msg, Object data) {
            callback.onError(error, msg, data);
          }

          @Override
          public void onComplete() {

          }
        });
  }

  /**
   * Keeps only image (102), image-emoticon (103) and video (105) messages, so type 504, though
   * requested by the query filter, never reaches convert from types 2 and 3.
   */
  private List<Message> filterMessages(List<Message> dataList) {
    List<Message> temp = new ArrayList<>();
    for (Message message : dataList) {
      if (message.getMsgType() == 102 || message.getMsgType() == 103 || message.getMsgType() == 105) {
        temp.add(message);
      }
    }
    return temp;
  }

  /**
   * The thumbnail is rebuilt only for a network image whose thumbnail is empty or equal to the
   * image URL and whose width and height are both positive; ImageStrategyDecider then builds a URL
   * at the size given by calculateThumailSize. In every other case the given thumbnail path is
   * returned unchanged, even if empty.
   */
  private String ofThumbnailPath(String imagePath, String thumbnailPath, int width, int height) {
    if (URLUtil.isNetUrl(imagePath) && (TextUtils.equals(imagePath, thumbnailPath) || TextUtils.isEmpty(thumbnailPath)) && width > 0 && height > 0) {
      int widthAndHeight[] = ImageMsgUtil.calculateThumailSize(width, height);
      if (widthAndHeight != null && widthAndHeight.length > 1) {
        thumbnailPath = ImageStrategyDecider.decideUrl(imagePath, widthAndHeight[0], widthAndHeight[1], ImageTool.imageStrategyConfig);
      }
    }
    return thumbnailPath;
  }

  /**
   * Any message type other than 102, 103 or 105 returns null, and callers skip null items. Each
   * returned item keeps its source message under "message" in ext, which the type 3 root-message
   * check reads.
   */
  private ImageItem convert(Message message) {
    if (message.getMsgType() == 102) {// 图片
      FullImageItem imageItem = new FullImageItem();
      NewImageMsgBody imSdkImage = new NewImageMsgBody(message.getOriginalData(), message.getLocalExt());
      // The display path prefers the full image: existing local original, then remote URL, then
      // existing local thumbnail, then remote thumbnail. The thumbnail path tries the same sources
      // with the thumbnail ones first.
      String localPath = getPriorityData(imSdkImage.getLocalUrl(), imSdkImage.getUrl(), imSdkImage.getLocalThumbnailPath(), ImageUrlUtil.getThumbnailPath(imSdkImage.getUrl()));//原图优先
      String thumbPath = getPriorityData(imSdkImage.getLocalThumbnailPath(), ImageUrlUtil.getThumbnailPath(imSdkImage.getUrl()), imSdkImage.getLocalUrl(), imSdkImage.getUrl());//缩略图优先
      imageItem.setHasOriginal(imSdkImage.isOriginal());
      imageItem.setDateAdded(message.getSendTime());
      // The send time doubles as the image id, so two messages sent at the same time share an id.
      imageItem.setImageId(message.getSendTime());
      imageItem.setImagePath(localPath);
      imageItem.setOrientation(0);
      String newThumbPath = ofThumbnailPath(localPath, thumbPath, imSdkImage.getWidth(), imSdkImage.getHeight());
      imageItem.setThumbnailPath(newThumbPath);
      imageItem.setFileSize(imSdkImage.getSize());
      imageItem.setMessageId(message.getCode().getMessageId());
      imageItem.getExt().put("message", message);
      return imageItem;
    } else if (message.getMsgType() == 103) {// 图片表情
      NewImageExMsgBody msgBody = new NewImageExMsgBody(message.getOriginalData(), message.getLocalExt());
      FullImageItem imageItem = new FullImageItem();
      // Emoticons use the GIF URL for both the full image and the thumbnail.
      imageItem.setImagePath(msgBody.getGifUrl());
      imageItem.setThumbnailPath(msgBody.getGifUrl());
      imageItem.setDateAdded(message.getSendTime());
      imageItem.setOrientation(0);
      imageItem.setImageId(message.getSendTime());
      imageItem.getExt().put("message", message);
      imageItem.setMessageId(message.getCode().getMessageId());
      return imageItem;
    } else if (message.getMsgType() == 105) {//视频消息
      NewVideoMsgBody model = new NewVideoMsgBody(message.getOriginalData(), message.getLocalExt());
      VideoItem videoChatBean = new VideoItem();
      videoChatBean.setDuration(model.getDuration());
      videoChatBean.setSize(model.getSize());
      // The local video file is used only if it still exists on disk; otherwise playback falls
      // back to the remote URL.
      if (!TextUtils.isEmpty(model.getLocalVideoPath()) && new File(model.getLocalVideoPath()).exists()) {
        videoChatBean.setVideoPath(model.getLocalVideoPath());
      } else {
        videoChatBean.setVideoPath(model.getUrl());
      }
      videoChatBean.setDateAdded(message.getSendTime());
      videoChatBean.setImageId(message.getSendTime());
      // The cover image and the thumbnail follow the same rule: an existing local picture first,
      // otherwise the remote picture.
      if (!TextUtils.isEmpty(model.getLocalPicPath()) && new File(model.getLocalPicPath()).exists()) {
        videoChatBean.setImagePath(model.getLocalPicPath());
      } else {
        videoChatBean.setImagePath(model.getPic());
      }
      videoChatBean.setOrientation(0);
      if (!TextUtils.isEmpty(model.getLocalPicPath()) && new File(model.getLocalPicPath()).exists()) {
        videoChatBean.setThumbnailPath(model.getLocalPicPath());
      } else {
        videoChatBean.setThumbnailPath(model.getPic());
      }
      videoChatBean.getExt().put("message", message);
      videoChatBean.setMessageId(message.getCode().getMessageId());
      return videoChatBean;
    }
    return null;
  }

  /**
   * 按参数顺序返回第一个可用值：本地路径需文件存在，网络地址需非空，都不可用时返回空串
   */
  private String getPriorityData(String uri, String netUri, String db, String netDB) {
    if (!TextUtils.isEmpty(uri) && new File(uri).exists()) {
      return uri;
    } else if (!TextUtils.isEmpty(netUri)) {
      return netUri;
    } else if (!TextUtils.isEmpty(db) && new File(db).exists()) {
      return db;
    } else if (!TextUtils.isEmpty(netDB)) {
      return netDB;
    }

    return "";
  }

  /**
   * Read only by type 1 for the all-media bucket, to decide whether videos join the image list.
   */
  private boolean enableVideo;

  private MsgCode msgCode;
  private Activity activity;

  /**
   * Types 102 and 504 are always requested; 103 and 105 are added only when props ask for emoticon
   * or video messages. Types 2 and 3 use this as the query filter.
   */
  private MessageFilter getImageAndVideoMessageFilter(ImageDetailContract.Props props) {
    MessageFilter messageFilter = new MessageFilter();
    messageFilter.addMsgType(102);
    messageFilter.addMsgType(504);
    if (props.chooseExpressionMessage) {
      messageFilter.addMsgType(103);
    }
    if (props.chooseVideoMessage) {
      messageFilter.addMsgType(105);
    }
    return messageFilter;
  }

  /**
   * The value "im_dingtalk" raises the type 2 page size and switches the start index to a
   * message-id lookup.
   */
  private String mDataSource;
  private String mIdentifier;
}
