/*
 * Turns the events raised by a chat screen's input bar into actions and sends the resulting
 * messages. setProps must run before anything else: it caches the activity, target and
 * conversation types from the props, then builds the MessageSender and SystemCamera and loads the
 * localized labels that later methods read. handleEvent dispatches each bubbled event by its name.
 * Some events send text, expressions or recent images at once; others toggle the voice, expression
 * and extend panels, and others start picker activities. Results of those activities come back
 * later through onReceive, are matched by request code and become map, image, video or photo
 * messages, while the right-hand input button swaps between a "plus" item and a "send" item as the
 * input text empties or fills.
 */
package com.taobao.message.ui.biz.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.Event;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.extmodel.message.msgbody.Quote;
import com.taobao.message.extmodel.message.param.TextParam;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.ui.audiofloat.AudioFloatOpenComponent;
import com.taobao.message.ui.audioinput.AudioRecordComponent;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.message.ui.biz.base.AbMessageFlowWithInputOpenPresenter;
import com.taobao.message.ui.biz.video.util.ShortVideoKitProcesser;
import com.taobao.message.ui.chatinput.ChatInputOpenComponent;
import com.taobao.message.ui.chatinput.model.ChatInputItemVO;
import com.taobao.message.ui.chatinput.view.IChatInputView;
import com.taobao.message.chat.component.expression.ExpressionComponent;
import com.taobao.message.ui.expression.base.ExpressionVO;
import com.taobao.message.ui.messageflow.MessageFlowOpenComponent;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.photopick.Camera;
import com.taobao.message.ui.photopick.ImageInfo;
import com.taobao.message.ui.photopick.impl.SystemCamera;
import com.taobao.message.chat.component.recentimage.RecentImageComponent;
import com.taobao.message.uibiz.service.expression.IExpressionService;
import com.taobao.message.uibiz.service.map.IMapService;
import com.taobao.message.uibiz.service.mediapick.IMediaPickService;
import com.taobao.message.uibiz.service.redpackage.IRedpackageService;
import com.taobao.message.uikit.callback.DataCallback;
import com.taobao.message.uikit.media.query.bean.ImageItem;
import com.taobao.message.uikit.media.query.bean.VideoItem;
import com.taobao.phenix.request.d;
import com.taobao.runtimepermission.b;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter that sits between the composite chat component and its child components, holding them
 * by reference and attaching some of them to the parent only on first use.
 */
public class MessageFlowWithInputOpenPresenter extends AbMessageFlowWithInputOpenPresenter {

  /**
   * When this static field is non-null, every method except the constructor passes its signature
   * and arguments to it and returns, or returns its result, without running its own body; when
   * null the body below runs.
   */
  public static transient volatile IpChange $ipChange;
  /**
   * Request codes for started activities; onReceive compares event.intArg0 against these to pick
   * the handler, and the photo code is also given to SystemCamera.
   */
  public static final int REQUEST_CODE_ALBUM = 101;
  public static final int REQUEST_CODE_MAP = 100;
  public static final int REQUEST_CODE_TAKE_PICTURE = 102;
  private static final String TAG = "MessageFlowWithInputOpe";

  /**
   * Parent composite, used to assemble the recent-image, expression, audio-record and audio-float
   * components lazily the first time their panels open.
   */
  private MessageFlowWithInputOpenComponent parent;

  private ChatInputOpenComponent chatInputOpenComponent;
  private MessageFlowOpenComponent messageFlowOpenComponent;
  private AudioRecordComponent audioRecordComponent;
  private ExpressionComponent expressionComponent;
  private AudioFloatOpenComponent audioFloatOpenComponent;
  private RecentImageComponent recentImageComponent;

  private MessageFlowViewContract.Props baseProps;
  private Target target;
  private String identify;
  private String dataSource;
  private Activity activity;
  private int cvsType;
  private int bizType;
  private String entityType;

  /**
   * Created in setProps and null before it, which is why the photo Runnable and the photo branch
   * of onReceive check it first.
   */
  private SystemCamera mCamera;

  private MessageService messageService;
  /**
   * Built in setProps; every send path goes through it, so events that send anything require
   * setProps to have run.
   */
  private MessageSender messageSender;
  private Handler uiHandler;

  /**
   * Cached "plus" item, built once by getAddChatInputItemVO or injected by setAddChatInputItemVO,
   * so the same instance is re-added each time the input empties.
   */
  private ChatInputItemVO addChatInputItemVO;
  /**
   * Placeholder labels that setProps replaces with localized strings; they title the send and plus
   * items.
   */
  private String senText = "send";
  private String sendOpenTip = "open";
  private String sendCloseTip = "close";

  /**
   * Constructor.
   *
   * @param parent chatlist parent component.
   * @param chatInputOpenComponent chatinput component.
   * @param messageFlowOpenComponent messageflow component.
   * @param audioRecordComponent audiorecord component.
   * @param expressionComponent expression component.
   */
  public MessageFlowWithInputOpenPresenter(MessageFlowWithInputOpenComponent parent,
                                           ChatInputOpenComponent chatInputOpenComponent,
                                           MessageFlowOpenComponent messageFlowOpenComponent,
                                           AudioRecordComponent audioRecordComponent,
                                           ExpressionComponent expressionComponent,
                                           AudioFloatOpenComponent audioFloatOpenComponent,
                                           RecentImageComponent recentImageComponent) {
    // Only stores references; no props, activity or sender exist until setProps is called.
    this.parent = parent;
    this.chatInputOpenComponent = chatInputOpenComponent;
    this.messageFlowOpenComponent = messageFlowOpenComponent;
    this.audioRecordComponent = audioRecordComponent;
    this.expressionComponent = expressionComponent;
    this.audioFloatOpenComponent = audioFloatOpenComponent;
    this.recentImageComponent = recentImageComponent;
  }

  @Override
  public void setProps(MessageFlowViewContract.Props props) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setProps.(Lcom/taobao/message/ui/messageflow/base/MessageFlowViewContract$Props;)V", new Object[]{this, props});
      return;
    }
    // The activity is read first because the camera and the getString calls below both depend on
    // it.
    baseProps = props;
    activity = baseProps.getOpenContext().getContext();
    target = baseProps.getTarget();
    bizType = baseProps.getBizType();
    cvsType = baseProps.getCvsType();
    entityType = baseProps.getEntityType();
    identify = props.getIdentify();
    dataSource = props.getDataSource();
    // The sender is built from the fields just assigned, so it must come after them.
    messageSender = new MessageSender(target, cvsType, bizType, entityType, baseProps);

    // The camera is bound to REQUEST_CODE_TAKE_PICTURE so its result comes back through onReceive
    // and is handed to mCamera.onBack.
    mCamera = new SystemCamera(activity, REQUEST_CODE_TAKE_PICTURE);

    // These must be loaded before showSendButton or getAddChatInputItemVO first run, since the
    // items they build are titled with these strings.
    senText = activity.getString(R.string.alimp_chat_input_item_send);
    sendOpenTip = activity.getString(R.string.alimp_chat_input_item_send_open_tip);
    sendCloseTip = activity.getString(R.string.alimp_chat_input_item_send_close_tip);
  }

  /**
   * Returns true when the event is consumed; returns false for a null event, an unknown name, and
   * for the delete, message-flow-touch and focus events, which act but still report not consumed.
   */
  @Override
  public boolean handleEvent(BubbleEvent<?> event) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (Boolean)ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/message/container/common/event/BubbleEvent;)Z", new Object[]{this, event});
    }


    if (event == null) {
      return false;
    }

    if (TextUtils.equals(event.name, "position")) {
      // The map picker's result arrives later in onReceive under REQUEST_CODE_MAP and is sent as a
      // map message.
      Intent intent = DelayInitContainer.getInstance().get(IMapService.class).getMapActivitySelectIntent(activity);
      activity.startActivityForResult(intent, REQUEST_CODE_MAP);
      return true;
    }
    if (TextUtils.equals(event.name, "takephoto")) {
      handleCamera();
      return true;
    }
    if (TextUtils.equals(event.name, "album")) {
      handleAlbumClick();
      return true;
    }
    if(TextUtils.equals(event.name, "shortvideo")){
      ShortVideoKitProcesser.showRecordShortVideo(activity,identify,dataSource);
      return true;
    }
    if(TextUtils.equals(event.name, "redpacket")){
      // If the service lookup yields null, nothing is started but the event is still reported as
      // consumed.
      IRedpackageService mRedPackageTool = DelayInitContainer.getInstance().get(IRedpackageService.class, identify, dataSource);
      if(mRedPackageTool != null){
        mRedPackageTool.startSendRedpackage(activity,identify,dataSource,target,entityType,
            mRedPackageTool.getFinalSubtype("0"));
      }
      return true;
    }
    if(TextUtils.equals(event.name, "voice")){
      handleVoiceButton(event);
      return true;
    }
    if(TextUtils.equals(event.name, "emotion")){
      handleExpressionButton(event);
      return true;
    }
    if(TextUtils.equals(event.name, "plus")){
      handleOpenButton(event);
      return true;
    }
    if(TextUtils.equals(event.name, "send")){
      // Emptiness is tested on the trimmed text, so input of only spaces shows a toast and sends
      // nothing; the toast is skipped when the activity is null or finishing.
      if (TextUtils.isEmpty(chatInputOpenComponent.getInputText().toString().trim())) {
        if (activity != null && !activity.isFinishing()) {
          TBToast.makeText(activity, activity.getString(R.string.alimp_send_empty_msg_toast)).show();
        }
        return true;
      }
      // The recent-image popup is hidden before sending so it does not stay open over the cleared
      // input.
      recentImageComponent.hidePopupPhotoWindow();
      // Mentioned user ids and a quote are optional extras in event.data; the quote is used only
      // when it really is a Quote, otherwise null is passed.
      List<String> atUserIds = event.data != null && event.data.containsKey("atUserIds") ? (List<String>) event.data.get("atUserIds") : null;
      Quote quote = event.data != null && event.data.containsKey("MPMDataQuote") && event.data.get("MPMDataQuote") instanceof Quote ? (Quote) event.data
          .get("MPMDataQuote") : null;
      // The untrimmed text is sent, so "  hi " goes out with its spaces; only the emptiness check
      // trims.
      TextParam textParam = new TextParam(chatInputOpenComponent.getInputText().toString(), null, atUserIds, quote);
      messageSender.sendText(textParam);
      // Input is cleared only after the message is handed to the sender.
      chatInputOpenComponent.cleanInputText();
      return true;
    }
    if(TextUtils.equals(event.name, "event.input.text.changed")){
      handleInputTextChanged(event);
      return true;
    }
    if(TextUtils.equals(event.name, "event.input.delete.text")){

      // Recognized but left unconsumed so other handlers still receive it.
      return false;
    }
    if(TextUtils.equals(event.name, "EVENT_RECENT_IMAGE_CLICK")){
      sendRencentImage(event);
      return true;
    }
    if(TextUtils.equals(event.name, "EVENT_MESSAGE_FLOW_TOUCH")){
      // A touch on the message list closes any selected tool and its panel and the soft keyboard,
      // yet returns false so the touch is not reported as consumed.
      chatInputOpenComponent.cleanSelect(null);
      chatInputOpenComponent.hideContentAndSoftInput();
      return false;
    }
    if(TextUtils.equals(event.name, "event.input.focus")){
      // Only gaining focus acts: after 200 ms the list scrolls to bottom unless smartReload
      // returns true.
      if(event.boolArg0){
        UIHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
              ipChange.ipc$dispatch("run.()V", new Object[]{this});
              return;
            }
            if(messageFlowOpenComponent != null && !messageFlowOpenComponent.smartReload()){
              messageFlowOpenComponent.scrollToBottom();
            }
          }
        }, 200);
      }
      return false;
    }
    if(TextUtils.equals(event.name, "click_expression")){
      handleExpressionClick(event);
      return true;
    }
    if(TextUtils.equals(event.name, "click_expression_package_add")){
      chatInputOpenComponent.cleanSelect(null);
      chatInputOpenComponent.hideContentAndSoftInput();
      // Both expression-store entries first collapse the input panels, then start the service's
      // activity with request codes 1 and 2.
      Intent intent = DelayInitContainer.getInstance().get(IExpressionService.class, identify, dataSource).getStoreActivityIntent(activity);
      activity.startActivityForResult(intent, 1);
      return true;
    }
    if(TextUtils.equals(event.name, "click_expression_package_manager")){
      chatInputOpenComponent.cleanSelect(null);
      chatInputOpenComponent.hideContentAndSoftInput();
      Intent intent = DelayInitContainer.getInstance().get(IExpressionService.class, identify, dataSource).getManagerActivityIntent(activity);
      activity.startActivityForResult(intent, 2);
      return true;
    }
    return false;
  }

  //最近图片发送点击的时
  private void sendRencentImage(BubbleEvent<?> event) {
    // The image path comes in event.strArg0; the popup is hidden on every branch, and only an
    // existing, non-empty file is sent.
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("sendRencentImage.(Lcom/taobao/message/container/common/event/BubbleEvent;)V", new Object[]{this, event});
      return;
    }
    if (TextUtils.isEmpty(event.strArg0)) {
      recentImageComponent.hidePopupPhotoWindow();
    } else {
      File file = new File(event.strArg0);
      //文件不存在或文件大小为0
      if (!file.exists() || 0 == file.length()) {
        recentImageComponent.hidePopupPhotoWindow();
      } else {
        // One ImageItem uses the same path as both thumbnail and image and is sent with the
        // original flag true.
        List<ImageItem> imageItems = new ArrayList<>();
        ImageItem imageItem = new ImageItem();
        imageItem.setThumbnailPath(event.strArg0);
        imageItem.setImagePath(event.strArg0);
        imageItems.add(imageItem);
        messageSender.sendImageAndVideo(imageItems, true);
        recentImageComponent.hidePopupPhotoWindow();
      }
    }

  }

  private void handleAlbumClick() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("handleAlbumClick.()V", new Object[]{this});
    } else {
      // Opens the media picker for up to 9 items with video, editing and original-size options;
      // the chosen items return to onReceive under REQUEST_CODE_ALBUM.
      IMediaPickService mediaPickService = DelayInitContainer.getInstance().get(IMediaPickService.class);
      Intent intent = new IMediaPickService.RequestBuilder(activity, identify, dataSource)
          .setEnableVideo(true)
          .setMaxCount(9)
          .setEnableEditImage(true)
          .setEnableOriginal(true)
          .setDefaultImageResId(R.drawable.aliwx_default_image)
          .build();
      mediaPickService.startMediaPickActivity(activity, REQUEST_CODE_ALBUM, intent);
    }
  }

  /**
   * 表情点击
   */
  private void handleExpressionClick(BubbleEvent<?> event) {
    // Acts on event.object as an ExpressionVO and does nothing when it is null.
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("handleExpressionClick.(Lcom/taobao/message/container/common/event/BubbleEvent;)V", new Object[]{this, event});
      return;
    }
    ExpressionVO expressionVO = (ExpressionVO) event.object;
    if (expressionVO != null) {
      // Branches on the type: 2 deletes one input character, 1 inserts an icon span at the cursor,
      // 3 opens the custom-expression manager with request code 3, 0 sends the expression as a
      // message; any other value is ignored.
      if (expressionVO.type == 2) {
        //删除
        chatInputOpenComponent.deleteInputChar();
      } else if (expressionVO.type == 1) {
        //插入
        int index = chatInputOpenComponent.getInputSelectionStart();
        // A selection start of -1 means there is no cursor position, so the span is not inserted.
        if (index != -1) {
          chatInputOpenComponent.getInputEditableText().insert(index,
              ExpressionSpanBuilder.getSpanWithCache(Env.getApplication(), expressionVO.iconRes, expressionVO.value));
        }
      } else if (expressionVO.type == 3) {
        // The manage screen is opened for the package id carried by expressionVO.pid.
        Intent intent = DelayInitContainer.getInstance().get(IExpressionService.class, identify, dataSource).
            getCustomExpressionManageActivityIntent(activity, expressionVO.pid);
        activity.startActivityForResult(intent, 3);
      } else if (expressionVO.type == 0) {
        //发送
        messageSender.sendExpression(expressionVO);
      }
    }
  }

  /*
     输入框输入改变
     根据是否有输入切换‘+’号与发送按钮
    */
  private void handleInputTextChanged(BubbleEvent<?> event) {
    // Reads the "charsequence" entry from event.data, so data must be non-null; null or empty text
    // brings back the plus item, any text shows the send button.
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("handleInputTextChanged.(Lcom/taobao/message/container/common/event/BubbleEvent;)V", new Object[]{this, event});
      return;
    }
    if (TextUtils.isEmpty((CharSequence) event.data.get("charsequence"))) {
      showAddChatItem();
    } else {
      showSendButton();
    }

  }

  /*
    展示发送按钮
    */
  private void showSendButton() {
    // Removing plus before adding send keeps only one right-hand tool, and the containment checks
    // make repeated calls on each keystroke add nothing twice.
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("showSendButton.()V", new Object[]{this});
      return;
    }
    if (chatInputOpenComponent.containsChatInputItem("plus")) {
      chatInputOpenComponent.removeChatInputTool("plus");
    }
    if (!chatInputOpenComponent.containsChatInputItem("send")) {
      // Unlike the plus item, the send item is not cached; a new one is built whenever send is
      // missing.
      ChatInputItemVO addChatInputItemVO = new ChatInputItemVO(1, "send", IChatInputView.ChatInputPosition.RIGHT);
      addChatInputItemVO.setTitle(senText, senText);
      addChatInputItemVO.setIconUrl(d.a(R.drawable.wx_common_btn_bg), d.a(R.drawable.wx_common_btn_bg));
      addChatInputItemVO.setSize(activity.getResources().getDimensionPixelSize(R.dimen.mp_chat_input_send_width),
          activity.getResources().getDimensionPixelSize(R.dimen.mp_chat_input_send_height));
      addChatInputItemVO.setContentDescription(senText, senText);
      chatInputOpenComponent.addChatInputTool(addChatInputItemVO);
    }
  }

  /*
    展示‘+’号按钮
    */
  private void showAddChatItem() {
    // Mirror of showSendButton: send is removed first, then the cached plus item is added only if
    // absent.
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("showAddChatItem.()V", new Object[]{this});
      return;
    }
    if (chatInputOpenComponent.containsChatInputItem("send")) {
      chatInputOpenComponent.removeChatInputTool("send");
    }
    if (!chatInputOpenComponent.containsChatInputItem("plus")) {
      ChatInputItemVO chatInputItemVO = getAddChatInputItemVO();
      chatInputOpenComponent.addChatInputTool(chatInputItemVO);
    }
  }

  /*
    添加‘+’号
    */
  @NonNull
  private ChatInputItemVO getAddChatInputItemVO() {
    // Lazily built on first call and reused afterward; building reads activity resources and the
    // labels from setProps, so setProps must come first.
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (ChatInputItemVO)ipChange.ipc$dispatch("getAddChatInputItemVO.()Lcom/taobao/message/ui/chatinput/model/ChatInputItemVO;", new Object[]{this});
    }
    if (addChatInputItemVO != null) {
      return addChatInputItemVO;
    } else {
      addChatInputItemVO = new ChatInputItemVO(0, "plus", IChatInputView.ChatInputPosition.RIGHT);
      // The plus item takes two titles and descriptions, the open tip first and the close tip
      // second.
      addChatInputItemVO.setTitle(sendOpenTip, sendCloseTip);
      addChatInputItemVO.setContentDescription(sendOpenTip, sendCloseTip);
      addChatInputItemVO.setIconUrl(d.a(R.drawable.alimp_chat_input_plus_normal), d.a(R.drawable.alimp_chat_input_plus_selected));
      addChatInputItemVO.setSize(activity.getResources().getDimensionPixelSize(R.dimen.mp_chat_input_expand_size),
          activity.getResources().getDimensionPixelSize(R.dimen.mp_chat_input_expand_size));
      return addChatInputItemVO;
    }
  }

  @Override
  public void setAddChatInputItemVO(final ChatInputItemVO chatInputItemVO) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setAddChatInputItemVO.(Lcom/taobao/message/ui/chatinput/model/ChatInputItemVO;)V", new Object[]{this, chatInputItemVO});
    } else {
      // The injected item replaces the cache and is used the next time plus is added while absent;
      // a plus item already shown is not swapped.
      this.addChatInputItemVO = chatInputItemVO;
    }
  }

  /*
  拍照
   */
  private void handleCamera() {
    // Works only when external storage reports mounted; otherwise a toast is shown and no photo is
    // taken.
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("handleCamera.()V", new Object[]{this});
      return;
    }
    String state = Environment.getExternalStorageState();
    if (state.equals(Environment.MEDIA_MOUNTED)) {
      // request the camera permission, then take the photo
      b.a(Env.getApplication(), new String[]{Manifest.permission.CAMERA})
          .a("当您拍照时需要系统授权相机权限")
          .a(new Runnable() {
            @Override
            public void run() {
              IpChange ipChange = $ipChange;
              if (ipChange != null) {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
              } else {
                if (mCamera != null) {
                  mCamera.doTakePhoto(new Camera.OnCaptureImageListener() {
                    @Override

                    public void onCaptureImageSaveFinish(ImageInfo imageInfo) {
                      IpChange ipChange = $ipChange;
                      if (ipChange != null) {
                        ipChange.ipc$dispatch("onCaptureImageSaveFinish.(Lcom/taobao/message/ui/photopick/ImageInfo;)V", new Object[]{this, imageInfo});
                        return;
                      }
                      // A null info or empty path shows an error toast; a path whose file is
                      // missing or empty is dropped silently with no toast.
                      if (imageInfo == null || TextUtils.isEmpty(imageInfo.origPath)) {
                        TBToast.makeText(Env.getApplication(), "图片路径错误，发送失败").show();
                      } else {
                        File file = new File(imageInfo.origPath);
                        if (file.exists() && 0 != file.length()) {
                          // The captured file is sent as a single image with the original flag
                          // true, using the same path as thumbnail and image.
                          ImageItem imageItem = new ImageItem();
                          imageItem.setImagePath(imageInfo.origPath);
                          imageItem.setThumbnailPath(imageInfo.origPath);
                          // Both id and date take the current time in milliseconds, so an image
                          // taken at 1000 ms gets id 1000 and date 1000.
                          imageItem.setImageId(System.currentTimeMillis());
                          imageItem.setDateAdded(System.currentTimeMillis());
                          List<ImageItem> result = new ArrayList<>();
                          result.add(imageItem);
                          messageSender.sendImageAndVideo(result, true);
                        }
                      }
                    }

                    @Override
                    public void onCaptureImageSaveError() {
                      IpChange ipChange = $ipChange;
                      if (ipChange != null) {
                        ipChange.ipc$dispatch("onCaptureImageSaveError.()V", new Object[]{this});
                      } else {
                        // A failed save only shows a toast; nothing is sent.
                        TBToast.makeText(Env.getApplication(), "图片读取失败，发送失败").show();
                      }
                    }
                  });
                }
              }
            }
          }).b(new Runnable() {
        @Override
        public void run() {
          IpChange ipChange = $ipChange;
          if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
          } else {
            MessageLog.e(TAG, "permission denied");
          }
        }
      }).b();
    } else {
      TBToast.makeText(Env.getApplication(), "请插入SD卡").show();
    }

  }

  /**
   * boolArg0 true opens the extend panel, false returns to the soft keyboard; in both cases the
   * list scrolls to bottom 200 ms later unless smartReload returns true.
   */
  private void handleOpenButton(Event<?> event) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("handleOpenButton.(Lcom/taobao/message/container/common/event/Event;)V", new Object[]{this, event});
      return;
    }
    if(event.boolArg0){
      // The recent-image component is assembled and added to the parent only while it has no
      // parent, so repeated opens attach it once.
      if(recentImageComponent.getParent() ==null){
        parent.assembleComponent(recentImageComponent);
        parent.addRecentImage();
      }
      // Recent images are checked each time the panel opens, not only the first time.
      recentImageComponent.checkRecentImage();
      // Passing null removes any covering view such as the voice recorder, so the text input shows
      // again.
      chatInputOpenComponent.coverEditInput(null);
      chatInputOpenComponent.showExtendPanel();
    }else{
      recentImageComponent.hidePopupPhotoWindow();
      chatInputOpenComponent.showSoftInput();
    }
    UIHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
          ipChange.ipc$dispatch("run.()V", new Object[]{this});
          return;
        }
        if(messageFlowOpenComponent != null && !messageFlowOpenComponent.smartReload()){
          messageFlowOpenComponent.scrollToBottom();
        }
      }
    }, 200);
  }

  private void handleExpressionButton(Event<?> event) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("handleExpressionButton.(Lcom/taobao/message/container/common/event/Event;)V", new Object[]{this, event});
      return;
    }
    // Created from baseProps when neither the constructor nor setExpressionComponent supplied one,
    // so setProps must have run by now.
    if(expressionComponent == null){
      expressionComponent = new ExpressionComponent(baseProps);
    }
    // On open the expression view is assembled once, placed into the input's content area and
    // shown; on close the soft keyboard comes back; either way the same delayed scroll follows.
    if(event.boolArg0){
      if(expressionComponent.getParent() ==null){
        parent.assembleComponent(expressionComponent);
      }
      chatInputOpenComponent.coverEditInput(null);
      chatInputOpenComponent.replaceContent(expressionComponent.getUIView());
      chatInputOpenComponent.showContent();
    }else{
      chatInputOpenComponent.showSoftInput();
    }
    UIHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
          ipChange.ipc$dispatch("run.()V", new Object[]{this});
          return;
        }
        if(messageFlowOpenComponent != null && !messageFlowOpenComponent.smartReload()){
          messageFlowOpenComponent.scrollToBottom();
        }
      }
    }, 200);
  }

  /**
   * boolArg0 true switches to voice input, false back to text input.
   */
  private void handleVoiceButton(Event<?> event) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("handleVoiceButton.(Lcom/taobao/message/container/common/event/Event;)V", new Object[]{this, event});
      return;
    }
    if(event.boolArg0){
      // The parent check is made only on the audio-record component, yet it gates assembling both
      // it and the audio-float component.
      if(audioRecordComponent.getParent() ==null){
        parent.assembleComponent(audioRecordComponent);
        parent.assembleComponent(audioFloatOpenComponent);
        parent.addAudioFloat();
      }
      // The record view covers the text input and panels and keyboard are hidden; plus is shown
      // because the hidden text no longer drives the send button.
      chatInputOpenComponent.coverEditInput(audioRecordComponent.getUIView());
      chatInputOpenComponent.hideContentAndSoftInput();
      showAddChatItem();
    }else{
      // On leaving voice mode the text input is uncovered, and the send button comes back only
      // when the kept text is non-empty; otherwise plus stays.
      chatInputOpenComponent.coverEditInput(null);
      if(!TextUtils.isEmpty(chatInputOpenComponent.getInputText())){
        showSendButton();
      }
    }
  }

  @Override
  public void start() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("start.()V", new Object[]{this});
    }
  }

  @Override
  public void onReceive(NotifyEvent event) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onReceive.(Lcom/taobao/message/container/common/event/NotifyEvent;)V", new Object[]{this, event});
      return;
    }
    // Only activity-result notifications are handled; the request code is in intArg0 and the
    // result intent in object, except for code 18.
    if (event == null || !event.name.equals("event.base.container.onActivityResult")) {
      return;
    }

    if (event.intArg0 == REQUEST_CODE_MAP) {
      Intent intent = (Intent) event.object;
      if (intent != null) {
        // Missing coordinates default to 0, so a result without extras sends a map at latitude 0,
        // longitude 0.
        double latitude = intent.getDoubleExtra("latitude", 0);
        double longitude = intent.getDoubleExtra("longitude", 0);
        String address = intent.getStringExtra("address");
        String pic_url = intent.getStringExtra("pic_url");
        messageSender.sendMap(latitude, longitude, address, pic_url);
      }
    } else if (event.intArg0 == REQUEST_CODE_ALBUM) {
      Intent intent = (Intent) event.object;
      if (intent != null) {
        // A null or empty list sends nothing; the original flag defaults to false when absent.
        List<ImageItem> imageItems = (List<ImageItem>) intent.getSerializableExtra("MEDIA_RESULT_LIST");
        if (imageItems != null && !imageItems.isEmpty()) {
          boolean isOriginal = intent.getBooleanExtra("MEDIA_RESULT_ORIGINAL", false);
          for (int i = 0; i < imageItems.size(); i++) {
            // type 1 is a video item; its duration is converted from milliseconds
            if (imageItems.get(i).getType() == 1) {
              VideoItem videoItem = (VideoItem) imageItems.get(i);
              // For example a duration of 15000 becomes 15.
              videoItem.setDuration(videoItem.getDuration() / 1000);
            }
          }
          // All picked items go out in one call with the single original flag from the picker.
          messageSender.sendImageAndVideo(imageItems, isOriginal);
        }
      }
    } else if (event.intArg0 == 18) {
      // For code 18 the intent is read from event.data under "data" instead of event.object;
      // processed items are sent with the original flag false, and completion and error do nothing
      // beyond the dispatch check.
      ShortVideoKitProcesser.dealWithShortVideoRecordResult((Intent) event.data.get("data"), activity, new DataCallback<List<ImageItem>>() {

        @Override
        public void onData(List<ImageItem> imageItems) {
          IpChange ipChange = $ipChange;
          if (ipChange != null) {
            ipChange.ipc$dispatch("onData.(Ljava/util/List;)V", new Object[]{this, imageItems});
          } else {
            messageSender.sendImageAndVideo(imageItems, false);
          }
        }

        @Override
        public void onComplete() {
          IpChange ipChange = $ipChange;
          if (ipChange != null) {
            ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
          }
        }

        @Override
        public void onError(String errorCode, String errorMsg, Object o) {
          IpChange ipChange = $ipChange;
          if (ipChange != null) {
            ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorMsg, o});
          }
        }
      });
    } else if (event.intArg0 == REQUEST_CODE_TAKE_PICTURE) {
      if (mCamera == null) {
        return;
      }
      // The camera result is handed back to the camera with its request code, result code and
      // intent.
      mCamera.onBack(event.intArg0, event.intArg1, (Intent) event.object);
    }
  }

  public ExpressionComponent getExpressionComponent() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (ExpressionComponent)ipChange.ipc$dispatch("getExpressionComponent.()Lcom/taobao/message/ui/expression/ExpressionComponent;", new Object[]{this});
    }
    // May be null until handleExpressionButton first builds it or setExpressionComponent supplies
    // one.
    return expressionComponent;
  }

  public void setExpressionComponent(ExpressionComponent expressionComponent) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setExpressionComponent.(Lcom/taobao/message/ui/expression/ExpressionComponent;)V", new Object[]{this, expressionComponent});
    } else {
      // Supplying a component here stops handleExpressionButton from creating its own from
      // baseProps.
      this.expressionComponent = expressionComponent;
    }
  }
}
