/*
 * Keeps the paged in-memory message list for one conversation, filling it from the message service
 * and keeping it current from live message notifications, and forwards every change to the outer
 * event listener. Loads start from loadInit, preloadMessage, loadSpecificRangeMessage,
 * loadMoreAsync or smartReload. Each one is queued on mScheduler and guarded by mLoadingDataFlag,
 * so only one load runs at a time, and each ends in dealOnLoadData or handleDataPostEvent, which
 * add the page and post an "event_type_message_load" event. A load anchored on a message code
 * first locates that message, then pages around it, and falls back to the plain newest page when
 * it cannot be used. MessageEventListener is registered in onStart and removed in onDestroy; it
 * turns arrive, send, update, delete, revoke and read-state notifications into list changes, and
 * most of them are dropped while mLostPartFetchNewMessage marks the list as not reaching the
 * newest messages.
 */
package com.taobao.message.chat.component.messageflow.dp;

import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chat.component.messageflow.dp.inner.MessageFilterByTargetHook;
import com.taobao.message.chat.component.messageflow.dp.inner.MessageMergeHook;
import com.taobao.message.chat.component.messageflow.dp.inner.MessageStatusHandle;
import com.taobao.message.chat.component.messageflow.dp.inner.MessageViewMapHook;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.message.datasdk.facade.inter.MessageEventListenerWithDataCompose;
import com.taobao.message.kit.ConfigurableInfoManager;
import com.taobao.message.kit.constant.MessageConstant;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.core.TimeScheduler;
import com.taobao.message.kit.dataprovider.IDataProviderHook;
import com.taobao.message.kit.dataprovider.ListDataProvider;
import com.taobao.message.kit.dataprovider.UniqueIdProvider;
import com.taobao.message.kit.link.MessageLinkGuardian;
import com.taobao.message.kit.provider.linkmonitor.moudle.CountInfo;
import com.taobao.message.kit.provider.linkmonitor.moudle.MonitorErrorInfo;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.tools.event.Event;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MessageMonitor;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.MessageService;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.FetchType;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageResult;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgLocate;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfDeleteConversationMessage;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageReadState;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageStatusUpdate;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageUpdate;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageProgress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import app.media.LinkTraceMonitor;

/**
 * Keys every entry by the message's MsgCode, so lookups such as getDataById, getId2ItemMap and
 * mDataManager.getDataById work by code; order comes from the comparator passed to the
 * constructor.
 */
public class MessageDataProvider extends ListDataProvider<MsgCode, Message> {
  /**
   * When this is non-null, every method hands its signature string and arguments to ipc$dispatch
   * and returns that result instead of running its own body.
   */
  public static transient volatile IpChange $ipChange;
  private static final String TAG = "MessageDataProvider.";
  /**
   * Created once in onStart and registered with the message service; onDestroy unregisters it and
   * sets it back to null.
   */
  private MessageService.EventListener messageEventListener;
  /**
   * Optional hook that may replace the cursor in loadMessage and is told about loaded pages;
   * onDestroy clears it through removeMessageLoadHook.
   */
  private IMessageLoadHook mIMessageLoadHook;
  private Conversation conversation;
  public static final int READ_STATUS_CORRECTING_SIZE = 10;

  /** 一页大小 15条消息 */
  public static final int PAGE_SIZE = 15;
  /** 是否正在加载数据 */
  private volatile boolean mLoadingDataFlag = false;
  /**
   * Set when a load is anchored on a cursor message; loadMoreAsync then picks its cursor by
   * direction (newest for FetchTypeNew, oldest otherwise) instead of always using the oldest
   * message.
   */
  private boolean mRangeFlag = false;
  /**
   * True while the list may not reach the newest messages, as after a range or cursor load. While
   * set, new-direction loads go to the service and arrive, update, revoke and read-state
   * notifications are ignored; handleDataPostEvent clears it when the list is cleared or a
   * new-direction page reports no more data.
   */
  private volatile boolean mLostPartFetchNewMessage = false;
  /**
   * Page size and ext info of the last init or range request, kept so smartReload can repeat the
   * load with the same values.
   */
  private int mSmartLoadSize = PAGE_SIZE;
  private Map<String, Object> mSmartLoadExtInfo;

  /** 按目标过滤消息 hook */
  private MessageFilterByTargetHook messageHook;

  /**
   * Data-source type; also sent as "dataSource" to the load hook and used as the type in load
   * statistics and error monitoring.
   */
  private String mType;
  /** 消息合并 Hook */
  private MessageMergeHook mergeHook;
  /** 视图包装 hook */
  private MessageViewMapHook mMessageViewMapHook;
  /** 处理bc空消息hook */
  private IDataProviderHook bcContentEmpty;
  /** 是否完成了预加载 */
  private AtomicBoolean isPreLoadComplete = new AtomicBoolean(false);
  /**
   * Set by handleDataPostEvent when a page was ready before any outer listener was attached, so a
   * caller can later tell that data is waiting.
   */
  private AtomicBoolean isPreLoadOnDataComplete = new AtomicBoolean(false);

  /**
   * 还有更多数据
   */
  private boolean ishasMore = false;

  /**
   * Builds the hooks and looks up the message service and the optional bcContentEmpty hook by
   * identifier and type; none of the hooks is attached until onStart.
   */
  public MessageDataProvider(Comparator<Message> comparator, String identifier, String type,
      TimeScheduler scheduler,
      Conversation conversation) {
    // The unique id of each list entry is the message's own code.
    super(new UniqueIdProvider<MsgCode, Message>() {
      @Override public MsgCode getUniqueId(Message message) {
        return message.getCode();
      }
    }, comparator, identifier, scheduler);
    this.mType = type;
    this.conversation = conversation;
    this.mScheduler = scheduler;
    replaceFlag(2);
    setAppendNewMode(1);
    messageHook = new MessageFilterByTargetHook(conversation);
    mMessageViewMapHook = new MessageViewMapHook(identifier, type, this, conversation);
    mergeHook = new MessageMergeHook(this.mType, this, conversation);
    // The service is fetched per identifier and type; the methods that call it check it for null
    // and then skip the request.
    messageService = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, identifier,
        type).getMessageService();
    // Looked up under the type name plus "bcContentEmpty"; onStart and onDestroy only act on it
    // when the lookup returned a hook.
    bcContentEmpty = GlobalContainer.getInstance()
        .get(IDataProviderHook.class, identifier, type + "bcContentEmpty");
  }

  private IMessageServiceFacade messageService = null;

  /**
   * 是否略过数据合并
   */
  private boolean mSkipMergeFlag = false;

  /**
   * When set, loadMoreAsync takes its cursor from the base getNewData or getOldData instead of
   * scanning merged items and their nested "messageList".
   */
  public void skipMerge(boolean skipMergeFlag) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("skipMerge.(Z)V", new Object[] { this, new Boolean(skipMergeFlag) });
      return;
    }
    mSkipMergeFlag = skipMergeFlag;
  }

  /**
   * 加载指定区间消息
   */
  public void loadSpecificRangeMessage(final FetchType fetchType, final int size,
      final Map<String, Object> extInfo, final MsgCode cursorMsgCode) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("loadSpecificRangeMessage.(Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/FetchType;ILjava/util/Map;Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/MsgCode;)V", new Object[] { this, fetchType, new Integer(size), extInfo, cursorMsgCode });
      return;
    }
    // Size, ext info and the detached flag are written on the caller's thread before queueing, so
    // notifications handled on the scheduler meanwhile are already ignored.
    mSmartLoadSize = size;
    mSmartLoadExtInfo = extInfo;
    mLostPartFetchNewMessage = true;
    mScheduler.run(new BaseRunnable() {
      @Override public void execute() {
        // Another load is in progress, so this request is dropped; the values stored above still
        // stand for a later smartReload.
        if (mLoadingDataFlag) {
          return;
        }
        mLoadingDataFlag = true;
        mRangeFlag = true;
        // The current list is emptied so the range around the cursor replaces what was shown
        // rather than merging into it.
        mDataManager.clearData();
        loadCodeCursorMessage(cursorMsgCode, fetchType, size, extInfo);
      }
    });
  }

  /**
   * 初始化消息列表
   */
  public void loadInit(final FetchType fetchType, final int size,
      final Map<String, Object> extInfo) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("loadInit.(Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/FetchType;ILjava/util/Map;)V", new Object[] { this, fetchType, new Integer(size), extInfo });
      return;
    }
    // Plain init loads the newest page, with no cursor message.
    loadInit(fetchType, size, extInfo, null);
  }

  /**
   * 初始化消息列表
   */
  public void loadInit(final FetchType fetchType, final int size,
      final Map<String, Object> extInfo, final MsgCode cursorMessageCode) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("loadInit.(Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/FetchType;ILjava/util/Map;Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/MsgCode;)V", new Object[] { this, fetchType, new Integer(size), extInfo, cursorMessageCode });
      return;
    }
    // Stored before the early return so smartReload repeats this request even when a preload
    // already covered it.
    mSmartLoadSize = size;
    mSmartLoadExtInfo = extInfo;
    // If a preload already finished the first page, checkInitFinish replays it to the listener and
    // no new fetch is made.
    if (checkInitFinish(size)) return;
    if (cursorMessageCode != null) {
      // A cursor load starts away from the newest messages, so live notifications are ignored
      // until the list is rejoined with them.
      mLostPartFetchNewMessage = true;
    }
    MessageLog.e("MessageDataProvider.", " start loadInit  ");
    mScheduler.run(new BaseRunnable() {
      @Override public void execute() {
        if (mLoadingDataFlag) {
          MessageLog.e("BaseRunnable", " loadInit return ");
          return;
        }
        mLoadingDataFlag = true;
        // With a cursor the message is located first and paged around; without one the newest page
        // is fetched in the requested direction.
        if (cursorMessageCode != null) {
          mRangeFlag = true;
          loadCodeCursorMessage(cursorMessageCode, fetchType, size, extInfo);
        } else {
          loadMessage(fetchType, size, extInfo, null, false);
        }
      }
    });
  }

  /**
   * Starts loading the first page ahead of the screen on the scheduler; data loaded before a
   * listener exists is kept and flagged by handleDataPostEvent.
   */
  public void preloadMessage(final FetchType fetchType, final int size,
      final Map<String, Object> extInfo, final MsgCode cursorMessageCode) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("preloadMessage.(Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/FetchType;ILjava/util/Map;Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/MsgCode;)V", new Object[] { this, fetchType, new Integer(size), extInfo, cursorMessageCode });
      return;
    }
    MessageLog.e("MessageDataProvider.", " call preloadMessage ");
    mScheduler.run(new BaseRunnable() {
      @Override public void execute() {
        MessageLog.e("BaseRunnable", " mScheduler start preloadMessage ");
        if (mLoadingDataFlag) {
          MessageLog.e("BaseRunnable", " preloadMessage return ");
          return;
        }
        // The first page is already loaded and was replayed, so nothing more is fetched.
        if (checkInitFinish(size)) {
          mLoadingDataFlag = false;
          return;
        }
        if (cursorMessageCode == null) {
          mLoadingDataFlag = true;
          loadMessage(fetchType, size, extInfo, null, false);
        } else {
          // loadInit queues its own task; mLoadingDataFlag is left false here so that task's guard
          // lets it run.
          loadInit(fetchType, size, extInfo, cursorMessageCode);
        }
      }
    });
  }

  /**
   * 判断第一页数据是否加载成功
   */
  private boolean checkInitFinish(int size) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (Boolean) $ipChange.ipc$dispatch("checkInitFinish.(I)Z", new Object[] { this, new Integer(size) });
    }
    // Replays only when the list holds data and a first-page load has completed. The event has
    // arg1 false and arg2 true, the same pair dealOnLoadData uses for a cursor-less first page. It
    // returns true even with no listener attached, in which case nothing is posted.
    if (mDataManager.getDataCount() > 0 && isPreLoadComplete.get()) {
      MessageLog.e("messageUILoad", "preloadMessage  is load finish ");
      if (mOutEventListener != null) {
        mScheduler.run(new BaseRunnable() {
          @Override public void execute() {
            Event<List<Message>> callBackEvent = new Event<>();
            callBackEvent.type = "event_type_message_load";
            callBackEvent.content = getListData();
            callBackEvent.arg1 = false;
            callBackEvent.arg2 = true;
            MessageLog.e("messageUILoad", "ui callback ");
            if (mOutEventListener != null) {
              mOutEventListener.onEvent(callBackEvent);
            }
          }
        });
        // Posts the all-finish event when the last load reported no more history.
        checkLoadIsAllFinish(size, mDataManager.getDataCount());
      }
      return true;
    }
    return false;
  }

  /**
   * Only acts when the list is detached from the newest messages: it queues a newest-page load
   * from no cursor with sendMigrateEvent true. That flag reaches handleDataPostEvent as isRemove,
   * which clears the list and the detached flag before adding the page. The return value tells the
   * caller whether a reload was queued; the loading guard is not checked.
   */
  public boolean smartReload() {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (Boolean) $ipChange.ipc$dispatch("smartReload.()Z", new Object[] { this });
    }
    final boolean reset = mLostPartFetchNewMessage;
    if (reset) {
      mScheduler.run(new BaseRunnable() {
        @Override public void execute() {
          loadMessage(FetchType.FetchTypeOld, mSmartLoadSize, mSmartLoadExtInfo, null, reset);
        }
      });
    }
    return reset;
  }

  /**
   * 按消息 code 定位加载消息
   */
  private void loadCodeCursorMessage(MsgCode cursorMessageCode, final FetchType fetchType,
      final int size, Map<String, Object> extInfo) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("loadCodeCursorMessage.(Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/MsgCode;Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/FetchType;ILjava/util/Map;)V", new Object[] { this, cursorMessageCode, fetchType, new Integer(size), extInfo });
      return;
    }
    if (MessageLog.isDebug()) {
      MessageLog.d(TAG, "loadCodeCursorMessage: " + cursorMessageCode.toString());
    }
    // Locates the cursor message by conversation and code before paging around it; with no service
    // nothing is requested.
    if (messageService != null) {
      MsgLocate msgLocate = new MsgLocate();
      msgLocate.setCid(conversation.getConversationCode());
      msgLocate.setCode(cursorMessageCode);
      // When the caller passed a map, the compose flag is written into that same map, which is
      // then reused for the fallback loads.
      if (extInfo == null) extInfo = new HashMap<>();
      extInfo.put("needComposeData", true);
      final Map<String, Object> finalExtInfo = extInfo;
      messageService.listMessageByMessageCode(Collections.singletonList(msgLocate), extInfo,
          new DataCallback<List<Message>>() {
            // Only the last onData delivery is kept; the decision is made in onComplete.
            List<Message> lastResult;

            @Override public void onData(List<Message> lastResult) {
              this.lastResult = lastResult;
            }

            @Override public void onComplete() {
              // Anything but exactly one located message falls back to the newest page. Example:
              // an empty result posts a demote reason "onComplete_size|0" and loads the newest
              // page.
              if (lastResult == null || lastResult.size() != 1) {
                postCursotDemoteEvent(cursorMessageCode,
                    "onComplete_size|" + (lastResult == null ? "null" : lastResult.size()));
                loadMessage(FetchType.FetchTypeOld, size, finalExtInfo, null, false);
              } else {
                // Status 2, which onMessageRevoke assigns, always falls back; status 1, which
                // deletion assigns, falls back only while the sampling switch is on. Other
                // statuses page around the located message.
                if ((ConfigurableInfoManager.getInstance()
                    .isSamplingRate(
                        "mpm_business_switch",
                        "useLostInitMessageTips",
                        10000L) && (lastResult.get(0).getStatus() == 1)) || lastResult.get(
                    0).getStatus() == 2) {
                  postCursotDemoteEvent(cursorMessageCode,
                      "onComplete_status|" + lastResult.get(0)
                          .getStatus());
                  loadMessage(FetchType.FetchTypeOld, size, finalExtInfo, null, false);
                } else {
                  loadMessageInit(fetchType, size, finalExtInfo, lastResult.get(0));
                }
              }
              // Set after every branch, including the fallbacks, so checkInitFinish may replay
              // whatever is then in the list.
              isPreLoadComplete.getAndSet(true);
            }

            @Override public void onError(String code, String errorMsg, Object errorObj) {
              loadMessage(FetchType.FetchTypeOld, size, finalExtInfo, null, false);
              // The fallback load sets the preload flag again when it completes, since it has no
              // cursor.
              isPreLoadComplete.set(false);
              postCursotDemoteEvent(cursorMessageCode, "onComplete");
            }
          });
    }
  }

  /**
   * Tells the listener the requested start message could not be used, only while the sampling
   * switch is on.
   */
  private void postCursotDemoteEvent(final MsgCode cursorMessageCode, String demoteCursor) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("postCursotDemoteEvent.(Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/MsgCode;Ljava/lang/String;)V", new Object[] { this, cursorMessageCode, demoteCursor });
      return;
    }
    if (ConfigurableInfoManager.getInstance()
        .isSamplingRate("mpm_business_switch",
            "useLostInitMessageTips", 10000L)) {
      MessageLog.e("messageUILoad",
          "demoteCursor|" + demoteCursor + "|" + cursorMessageCode.toString());
      final Event callBackEvent = new Event();
      callBackEvent.type = "event_type_lost_init_message_cursor";
      // With a TimeScheduler the event is sent directly to the listener after 400 ms; otherwise it
      // goes through postEvent right away.
      if (mScheduler instanceof TimeScheduler) {
        ((TimeScheduler) mScheduler).run(new BaseRunnable() {
          @Override public void execute() {
            if (mOutEventListener != null) {
              mOutEventListener.onEvent(callBackEvent);
            }
          }
        }, 400);
      } else {
        postEvent(callBackEvent);
      }
    }
  }

  /**
   * Pages from the located message in the requested direction and then tops the result up with
   * older messages until it reaches one page.
   */
  private void loadMessageInit(FetchType fetchType, int size, Map<String, Object> extInfo,
      Message cursor) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("loadMessageInit.(Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/FetchType;ILjava/util/Map;Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;)V", new Object[] { this, fetchType, new Integer(size), extInfo, cursor });
      return;
    }
    MessageLog.e("MessageDataProvider.MessageLink.",
        "start loadMessage#" + fetchType + ", cursor:" + (cursor == null ? "null" : cursor
            .getCode()) + "convCode:" + conversation.getConversationCode());
    if (messageService != null) {
      // Ext info is copied, so the caller's map is not changed by the flags added here.
      final Map<String, Object> extInfoFinal = new HashMap<>();
      if (extInfo != null) extInfoFinal.putAll(extInfo);
      final int countFinal = size;
      extInfoFinal.put("need_report_message_first", false);
      extInfoFinal.put("needComposeData", true);
      final Message cursorFinal = cursor;
      messageService.listMessageByConversationCode(conversation.getConversationCode(), cursor,
          size, fetchType, extInfoFinal, new DataCallback<MessageResult>() {
            // The linked set drops messages delivered twice across onData calls and keeps
            // first-seen order.
            public Set<Message> mergeMessageSet =
                Collections.synchronizedSet(new LinkedHashSet<Message>());

            public void onData(MessageResult messageResult) {
              mergeMessageSet.addAll(messageResult.getData());
            }

            public void onComplete() {
              List<Message> replaceResults = new ArrayList<>();
              // The located message is placed first, followed by the fetched page, before the
              // top-up.
              replaceResults.add(cursorFinal);
              if (mergeMessageSet != null) {
                replaceResults.addAll(mergeMessageSet);
              }
              tryAppendOldDataInitAndPost(countFinal, cursorFinal, replaceResults);
            }

            public void onError(String code, String errorMsg, Object object) {
              MessageLog.e(TAG,
                  "MessageDataProvider errorMsg = " + errorMsg + " errorObj = " + com.alibaba.fastjson.JSON.toJSONString(
                      object));
              Event callBackEvent = new Event();
              callBackEvent.type = "event_type_message_load";
              List<Message> data = new ArrayList<>();
              data.add(cursorFinal);
              callBackEvent.content = data;
              // On failure only the located message is posted; hasMore is true only when the page
              // size is 1 or less, so with 15 it is false and no further load follows.
              handleDataPostEvent(countFinal, FetchType.FetchTypeOld, callBackEvent,
                  data.size() < countFinal ? false : true);
              mLoadingDataFlag = false;
            }
          });
    }
  }

  /**
   * 初始数据不足一页时，主动加载更多旧消息
   */
  private void tryAppendOldDataInit(final int count, final Message cursor,
      final List<Message> replaceResults, final DataCallback<List<Message>> dataCallback) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("tryAppendOldDataInit.(ILcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;Ljava/util/List;Lcom/taobao/messagesdkwrapper/internal/tool/callback/DataCallback;)V", new Object[] { this, new Integer(count), cursor, replaceResults, dataCallback });
      return;
    }
    // A result that already fills a page is handed on unchanged. Otherwise a full page of older
    // messages before the cursor is fetched and placed in front. Example: count 15 with 6
    // collected requests 15 older, giving up to 21 entries.
    if (replaceResults.size() >= count) {
      dataCallback.onData(replaceResults);
      dataCallback.onComplete();
    } else {
      if (messageService != null) {
        final Map<String, Object> extInfoFinal = new HashMap<String, Object>();
        extInfoFinal.put("need_report_message_first", false);
        extInfoFinal.put("needComposeData", true);
        messageService.listMessageByConversationCode(conversation.getConversationCode(), cursor,
            count, FetchType.FetchTypeOld, extInfoFinal, new DataCallback<MessageResult>() {
              public Set<Message> mergeMessageSet = Collections.synchronizedSet(new LinkedHashSet<Message>());

              @Override public void onData(MessageResult messageResult) {
                mergeMessageSet.addAll(messageResult.getData());
              }

              @Override public void onComplete() {
                MessageLog.e(TAG, "finish tryAppendOldDataInit");
                if (mergeMessageSet != null) {
                  // Older messages go in front of the existing results; for an empty list both
                  // branches give the same order.
                  if (replaceResults.size() > 0) {
                    replaceResults.addAll(0, mergeMessageSet);
                  } else {
                    replaceResults.addAll(mergeMessageSet);
                  }
                }
                if (dataCallback != null) {
                  dataCallback.onData(replaceResults);
                  dataCallback.onComplete();
                }
              }

              @Override public void onError(String code, String errorMsg, Object object) {
                if (dataCallback != null) {
                  dataCallback.onError(code, errorMsg, object);
                }
              }
            });
      }
    }
  }

  /**
   * Posts the topped-up results as a load event, with hasMore meaning at least one full page was
   * gathered, and then clears the loading flag.
   */
  private void tryAppendOldDataInitAndPost(final int count, final Message cursor,
      final List<Message> replaceResults) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("tryAppendOldDataInitAndPost.(ILcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;Ljava/util/List;)V", new Object[] { this, new Integer(count), cursor, replaceResults });
      return;
    }
    tryAppendOldDataInit(count, cursor, replaceResults, new DataCallback<List<Message>>() {
      List<Message> lastResult;

      @Override public void onData(List<Message> messages) {
        this.lastResult = messages;
      }

      @Override public void onComplete() {
        if (lastResult == null) {
          lastResult = new ArrayList<>();
          lastResult.add(cursor);
        }
        Event callBackEvent = new Event();
        callBackEvent.type = "event_type_message_load";
        callBackEvent.content = replaceResults;
        // The event carries replaceResults, the list filled in place by tryAppendOldDataInit.
        // Example: 20 entries against a page of 15 give hasMore true, which lets
        // handleDataPostEvent consider a follow-up load.
        handleDataPostEvent(count, FetchType.FetchTypeOld, callBackEvent,
            replaceResults.size() < count ? false : true);
        mLoadingDataFlag = false;
      }

      @Override public void onError(String code, String errorMsg, Object errorObj) {
        MessageLog.e(TAG, "MessageDataProvider errorMsg = " + errorMsg + " errorObj = " + com.alibaba.fastjson.JSON.toJSONString(errorObj));
        mLoadingDataFlag = false;
        Event callBackEvent = new Event();
        callBackEvent.type = "event_type_message_load";
        List<Message> data = new ArrayList<>();
        // On failure only the cursor message is posted, so hasMore is false for any page size
        // above 1.
        data.add(cursor);
        callBackEvent.content = data;
        handleDataPostEvent(count, FetchType.FetchTypeOld, callBackEvent,
            data.size() < count ? false : true);
      }
    });
  }

  /**
   * 寻找到更老的那条信息
   */
  private Message findOldMessage(List<Message> lists) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (Message) $ipChange.ipc$dispatch("findOldMessage.(Ljava/util/List;)Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;", new Object[] { this, lists });
    }
    // Returns null for a null or empty list, so the following load has no cursor.
    if (lists == null || lists.size() == 0) {
      return null;
    }
    // Each item is flattened with its merged children from viewMap "messageList" (one level only),
    // sorted by mComparator, and the first is taken as the oldest.
    List<Message> rebuildList = new ArrayList<>();
    List<Message> subMessages;
    for (Message item : lists) {
      rebuildList.add(item);
      if ((subMessages = (List<Message>) item.getViewMap()
          .get("messageList")) != null) {
        rebuildList.addAll(subMessages);
      }
    }
    Collections.sort(rebuildList, mComparator);
    return rebuildList.get(0);
  }

  /**
   * 寻找最新的消息
   */
  private Message findNewMessage(List<Message> lists) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (Message) $ipChange.ipc$dispatch("findNewMessage.(Ljava/util/List;)Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;", new Object[] { this, lists });
    }
    if (lists == null || lists.size() == 0) {
      return null;
    }
    // Same flattening as findOldMessage, but after sorting the last entry is taken as the newest.
    List<Message> rebuildList = new ArrayList<>();
    List<Message> subMessages;
    for (Message item : lists) {
      rebuildList.add(item);
      if ((subMessages = (List<Message>) item.getViewMap()
          .get("messageList")) != null) {
        rebuildList.addAll(subMessages);
      }
    }
    Collections.sort(rebuildList, mComparator);
    return rebuildList.get(rebuildList.size() - 1);
  }

  private Message findOldMessageFromLoad(Event<List<Message>> event) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (Message) $ipChange.ipc$dispatch("findOldMessageFromLoad.(Lcom/taobao/message/kit/tools/event/Event;)Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;", new Object[] { this, event });
    }
    // Sorts the event's own list in place, so the page posted afterwards is in comparator order;
    // merged children are not considered here.
    List<Message> lists = event.content;
    if (lists == null || lists.isEmpty()) {
      return null;
    }
    Collections.sort(lists, mComparator);
    return lists.get(0);
  }

  /**
   * 加载更多消息，正在加载时直接返回
   */
  public void loadMoreAsync(final FetchType fetchType, final int size,
      final Map<String, Object> extInfo) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("loadMoreAsync.(Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/FetchType;ILjava/util/Map;)V", new Object[] { this, fetchType, new Integer(size), extInfo });
      return;
    }
    // The public entry returns at once while a load runs and resets retryCount, giving the chain
    // of loads started from here up to three fetches.
    if (mLoadingDataFlag) {
      return;
    }
    retryCount = 0;
    loadMoreAsync(fetchType, size, extInfo, null);
  }

  /**
   * Counts fetches made through the private loadMoreAsync since the last public call; at 3,
   * further calls just clear the loading flag.
   */
  private int retryCount = 0;

  /**
   * An explicit cursor comes from handleDataPostEvent follow-ups; with none, one is taken from the
   * current list.
   */
  private void loadMoreAsync(FetchType fetchType, int size, Map<String, Object> extInfo,
      Message oldMessageCursor) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("loadMoreAsync.(Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/FetchType;ILjava/util/Map;Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;)V", new Object[] { this, fetchType, new Integer(size), extInfo, oldMessageCursor });
      return;
    }
    MessageLog.e("messageUILoad", " loadMoreAsync ");
    mScheduler.run(new BaseRunnable() {
      @Override public void execute() {
        MessageLog.e("messageUILoad", " start loadMoreAsync");
        if (mLoadingDataFlag) {
          MessageLog.e("messageUILoad", " loadMoreAsync return ");
          return;
        }
        mLoadingDataFlag = true;
        // The list already reaches the newest messages, so a new-direction request posts an empty
        // load event without fetching.
        if (!mLostPartFetchNewMessage && fetchType == FetchType.FetchTypeNew) {
          mLoadingDataFlag = false;
          Event callBackEvent = new Event();
          callBackEvent.type = "event_type_message_load";
          callBackEvent.content = new ArrayList<Message>();
          postEvent(callBackEvent);
          return;
        }
        Message oldCursor = oldMessageCursor;
        if (oldCursor == null) {
          // After a range load both directions are open, so the cursor is the newest entry for
          // FetchTypeNew and the oldest otherwise.
          if (mRangeFlag) {// 特定范围消息情况下，按加载方向取当前缓冲区最新或最老的消息作为游标
            if (mSkipMergeFlag) {
              if (FetchType.FetchTypeNew.equals(fetchType)) {
                oldCursor = getNewData();
              } else {
                oldCursor = getOldData();
              }
            } else {
              if (FetchType.FetchTypeNew.equals(fetchType)) {
                oldCursor = findNewMessage(getObservableList());
              } else {
                oldCursor = findOldMessage(getObservableList());
              }
            }
          } else {
            // A list that reaches the newest messages only pages backwards, so the oldest entry is
            // the cursor.
            if (mSkipMergeFlag) {
              oldCursor = getOldData();
            } else {
              oldCursor = findOldMessage(getObservableList());
            }
          }
        }
        // Example: a public call makes fetch one (count 0 to 1); two follow-ups from
        // handleDataPostEvent make counts 2 and 3; a fourth attempt fetches nothing and only
        // clears the loading flag.
        if (retryCount < 3) {
          loadMessage(fetchType, size, extInfo, oldCursor, false);
          retryCount++;
        } else {
          mLoadingDataFlag = false;
        }
      }
    });
  }

  private void loadMessage(FetchType fetchType, int size, Map<String, Object> extInfo,
      Message cursor, boolean sendMigrateEvent) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("loadMessage.(Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/FetchType;ILjava/util/Map;Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;Z)V", new Object[] { this, fetchType, new Integer(size), extInfo, cursor, new Boolean(sendMigrateEvent) });
      return;
    }
    // The core page fetch; a null cursor means the newest page, which is posted as it arrives,
    // while cursor pages are collected and posted on completion.
    Map<String, Object> extInfoFinal = new HashMap<String, Object>();
    MessageLog.e("messageUILoad", " start loadMessage " + conversation.getConversationCode() + " " +
        "" + mIdentifier);
    extInfoFinal.put("new_conversation", conversation);
    extInfoFinal.put("need_report_message_first", false);
    extInfoFinal.put("needComposeData", true);
    final int countFinal = size;
    final FetchType fetchTypeFinal = fetchType;
    final boolean sendMigrateEventFinal = sendMigrateEvent;
    //开启监控
    String linkTraceId = LinkTraceMonitor.getInstance(mIdentifier)
        .startTrace("imMsgLoad", MessageMonitorHelper.getMonitorInfoMap(conversation
            .getConversationIdentifier()
            .getTarget()
            .getTargetId(), conversation.getConversationIdentifier().getBizType(),conversation.getConversationCode(), size), new CountInfo(SystemClock.uptimeMillis(), "performance"));
    // The trace id is sent with the request and used again in onError to record the failure
    // against the same trace.
    extInfoFinal.put("linkTraceId", linkTraceId);
    // The load hook may substitute its own cursor, chosen from the conversation, the proposed
    // cursor and the current list.
    if (mIMessageLoadHook != null) {
      Message customCusor =
          mIMessageLoadHook.customCursor(conversation, cursor, getObservableList());
      if (customCusor != null) {
        cursor = customCusor;
      }
    }
    final Message cursorFinal = cursor;
    if (messageService != null) {
      final String finalLinkTraceId = linkTraceId;
      messageService.listMessageByConversationCode(conversation.getConversationCode(), cursorFinal,
          size, fetchType, extInfoFinal, new DataCallback<MessageResult>() {
            public boolean isFirst = true;
            private long firstOnDataTime = 0;
            private final long startTime = SystemClock.uptimeMillis();
            private Set<Message> mMessageHashSet =
                Collections.synchronizedSet(new LinkedHashSet<Message>());

            // ishasMore is overwritten by every delivery, so the last onData decides whether the
            // all-finish event is sent.
            public void onData(MessageResult messageResult) {
              MessageLog.e("messageUILoad", "loadMessage onData(" + (messageResult == null || messageResult.getData() == null ? "null" : messageResult.getData().size()));
              List<Message> messages = new ArrayList<>();
              if (messageResult
                  != null) {
                ishasMore = messageResult.isHasMore();
                if (messageResult.getData() != null && messageResult.getData().size() > 0) {
                  messages.addAll(messageResult.getData());
                }
              }
              long ptime = SystemClock.uptimeMillis() - startTime;
              if (firstOnDataTime == 0) {
                firstOnDataTime = ptime;
              }
              if (Env.isDebug()) {
                if (isFirst) {
                  MessageLog.e("messageUILoad",
                      "****load onData  use time is " + ptime + "  " + messages.size() + " " +
                          conversation.getConversationCode() + " " + Thread.currentThread()
                          .getName());
                }
              }
              // Cursor-less loads post each delivery right away; the load hook hears only about
              // the first non-empty one and gets no callback.
              if (cursorFinal == null) {
                dealOnLoadData(messages, countFinal, sendMigrateEventFinal, cursorFinal,
                    fetchTypeFinal, extInfo);
                if (isFirst && messages.size() > 0) {
                  if (mIMessageLoadHook != null) {
                    Map<String, Object> extInfos = new HashMap();
                    extInfos.put("dataSource", mType);
                    mIMessageLoadHook.loadMessageAfter(conversation, extInfos, cursorFinal,
                        new ArrayList<Message>(messages), null);
                  }
                  isFirst = false;
                }
              }
              // Every delivery is also collected, de-duplicated, for onComplete and onError.
              if (messages.size() > 0) {
                mMessageHashSet.addAll(messages);
              }
            }

            public void onComplete() {
              // For a cursor-less load the pages were already posted in onData, so this only sends
              // the all-finish check and clears the loading flag; cursor loads are posted from
              // here.
              doLoadMessageAfter(startTime, new ArrayList<Message>(mMessageHashSet),
                  countFinal,
                  sendMigrateEventFinal, cursorFinal, fetchTypeFinal);
              // Only a newest-page load counts as the first page for checkInitFinish.
              if (cursorFinal == null) {
                isPreLoadComplete.getAndSet(true);
              }
              if (Env.isDebug()) {
                MessageLog.e("messageUILoad", "****load Complete  use time is " + (SystemClock
                    .uptimeMillis() - startTime) + "  " + mMessageHashSet.size());
              } else {
                MessageLog.e("messageUILoad",
                    "loadMessage  onComplete " + mMessageHashSet.size());
              }
              // Records total time, time to first delivery and requested size for this
              // conversation's entity type.
              MessageMonitor.commitMessageLoadStat(mType,
                  conversation.getConversationIdentifier().getEntityType(),
                  SystemClock.uptimeMillis() - startTime, firstOnDataTime, countFinal);
            }

            public void onError(String code, String errorMsg, Object errorObj) {
              MessageLog.e(TAG, "loadMessage onError errorMsg = " + errorMsg + " errorObj = " + com.alibaba.fastjson.JSON.toJSONString(errorObj));
              // A failed first page must not be replayed by checkInitFinish.
              if (cursorFinal == null) {
                isPreLoadComplete.set(false);
              }
              mLoadingDataFlag = false;
              // Debug builds show the failure as a toast, posted to the UI thread.
              if (Env.isDebug()) {
                /** debug 包直接提示加载失败 */
                UIHandler.post(new BaseRunnable() {
                  @Override public void execute() {
                    Toast.makeText(Env.getApplication(), "加载消息失败:" + errorMsg,
                        Toast.LENGTH_LONG).show();
                  }
                });
              }
              MonitorErrorInfo monitorErrorInfo = new MonitorErrorInfo(code, errorMsg, errorObj, "chatLoadMessage", mType, null);
              LinkTraceMonitor.getInstance(mIdentifier)
                  .traceError(finalLinkTraceId, monitorErrorInfo);

              // The all-finish event is posted, then whatever was collected before the failure is
              // handed to dealOnLoadData.
              postLoadFinish();
              dealOnLoadData(new ArrayList<Message>(mMessageHashSet), countFinal, sendMigrateEventFinal, cursorFinal, fetchTypeFinal, extInfo);
            }
          });
    }
  }

  private void dealOnLoadData(List<Message> messageList, int countFinal,
      boolean sendMigrateEvent, Message cursorFinal, FetchType fetchTypeFinal) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("dealOnLoadData.(Ljava/util/List;IZLcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/FetchType;)V", new Object[] { this, messageList, new Integer(countFinal), new Boolean(sendMigrateEvent), cursorFinal, fetchTypeFinal });
      return;
    }
    // Same handling with no ext info.
    dealOnLoadData(messageList, countFinal, sendMigrateEvent, cursorFinal, fetchTypeFinal, null);
  }

  private void dealOnLoadData(List<Message> datas, int countFinal,
      boolean sendMigrateEvent, Message cursorFinal, FetchType fetchTypeFinal,
      Map<String, Object> extInfoFinal) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("dealOnLoadData.(Ljava/util/List;IZLcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/FetchType;Ljava/util/Map;)V", new Object[] { this, datas, new Integer(countFinal), new Boolean(sendMigrateEvent), cursorFinal, fetchTypeFinal, extInfoFinal });
      return;
    }
    // A result made only of the cursor message itself is treated as empty. Example: cursor M with
    // result [M] posts an empty load event; [M, N] is added and posted.
    if (datas != null && (cursorFinal == null || (datas.size() != 1 || !cursorFinal.equals(datas.get(0))))) {
      final Event callBackEvent = new Event();
      callBackEvent.type = "event_type_message_load";
      // arg2 marks a first-page (cursor-less) load and arg1 carries sendMigrateEvent.
      callBackEvent.arg2 = cursorFinal == null;
      int size = datas.size();
      callBackEvent.content = datas;
      callBackEvent.arg1 = sendMigrateEvent;
      callBackEvent.ext = new HashMap<String, Object>();
      // The cursor's local ext is copied onto the event so the receiver sees it with the page.
      if (cursorFinal != null && cursorFinal.getLocalExt() != null) {
        ((HashMap) callBackEvent.ext).putAll(cursorFinal.getLocalExt());
      }
      // hasMore means a full page came back; sendMigrateEvent is also passed as isRemove, so the
      // smartReload path clears the list before adding.
      handleDataPostEvent(countFinal, fetchTypeFinal, callBackEvent, size >= countFinal,
          sendMigrateEvent);
    } else {
      // Empty results are posted without touching the list, with the same arg flags as a real
      // page.
      Event callBackEvent = new Event();
      callBackEvent.type = "event_type_message_load";
      callBackEvent.content = new ArrayList<Message>();
      callBackEvent.arg1 = sendMigrateEvent;
      callBackEvent.arg2 = cursorFinal == null;
      postEvent(callBackEvent);
    }
  }

  private void checkLoadIsAllFinish(int countFinal, int size) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("checkLoadIsAllFinish.(II)V", new Object[] { this, new Integer(countFinal), new Integer(size) });
      return;
    }
    // The decision rests only on ishasMore from the latest onData; both counts passed in are not
    // consulted.
    if (!ishasMore) {
      MessageLog.e("messageUILoad", "send load IsAllFinish event ");
      Event callBackEvent = new Event();
      callBackEvent.type = "event_type_message_load_all_finish";
      callBackEvent.content = new ArrayList<Message>();
      postEvent(callBackEvent);
    }
  }

  private void postLoadFinish() {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("postLoadFinish.()V", new Object[] { this });
      return;
    }
    // Posts the all-finish event whatever ishasMore says; used after a failed load.
    Event callBackEvent = new Event();
    callBackEvent.type = "event_type_message_load_all_finish";
    callBackEvent.content = new ArrayList<Message>();
    postEvent(callBackEvent);
  }

  private List<Message> getMessageByCodes(List<MsgCode> msgCodes) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (List<Message>) $ipChange.ipc$dispatch("getMessageByCodes.(Ljava/util/List;)Ljava/util/List;", new Object[] { this, msgCodes });
    }
    // Gives one entry per code, null where the code is not in the list; remove strips those nulls.
    List<Message> messageList = new ArrayList<>();
    for (MsgCode tempCode : msgCodes) {
      messageList.add(getDataById(tempCode));
    }
    return messageList;
  }

  /**
   * 删除一条或者多条消息 包括相应的关联消息
   */
  public void remove(List<MsgCode> keyList) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("remove.(Ljava/util/List;)V", new Object[] { this, keyList });
      return;
    }
    // A null or empty key list does nothing and no callback or event follows.
    if (keyList == null || keyList.size() == 0) {
      return;
    }
    final List<Message> deletedMsgList = getMessageByCodes(keyList);
    // Removing a singleton null list removes every null entry, so only codes found locally stay.
    deletedMsgList.removeAll(Collections.singletonList((Message) null));
    if (deletedMsgList.size() == 0) {
      return;
    }
    // The service is asked to delete the chosen messages plus every nested merged child, found
    // recursively; locally only the chosen messages are removed and reported.
    List<Message> deletePartMessageList = new ArrayList<>();
    deletePartMessageList.addAll(deletedMsgList);
    getAlldeleteMessageRecurse(deletedMsgList, deletePartMessageList);

    if (messageService != null) {
      messageService.deleteMessage(deletePartMessageList, null,
          new DataCallback<Map<MsgCode, Boolean>>() {
            // The local removal and the delete event happen only after the service answers with
            // data, and on the scheduler.
            @Override public void onData(Map<MsgCode, Boolean> stringBooleanMap) {
              mScheduler.run(new BaseRunnable() {
                @Override public void execute() {
                  removeDataList(deletedMsgList);
                  postDeleteMessageEvent(true, deletedMsgList);
                }
              });
            }

            // Failure is recorded in the data-provider monitor and a delete event with an empty
            // list is posted.
            @Override public void onError(String code, String errInfo, Object obj) {
              MessageLinkGuardian.msgDPLoadMonitor("msg_dp_exception", mIdentifier,
                  "removeMessage_" + errInfo,
                  code + "|" + errInfo);
              mScheduler.run(new BaseRunnable() {
                @Override public void execute() {
                  postDeleteMessageEvent(false, new ArrayList<Message>());
                }
              });
            }

            @Override public void onComplete() {
            }
          });
    }
  }

  /**
   * 设置消息已读
   */
  public void setMessageReaded(List<Message> messages, DataCallback<List<Message>> dataCallback) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("setMessageReaded.(Ljava/util/List;Lcom/taobao/messagesdkwrapper/internal/tool/callback/DataCallback;)V", new Object[] { this, messages, dataCallback });
      return;
    }
    // An empty list is reported to the callback as an error and nothing is sent.
    if (CollectionUtil.isEmpty(messages)) {
      if (dataCallback != null) {
        dataCallback.onError(null, "messages is null", null);
      }
      return;
    }
    List<Message> allMessageList = new ArrayList<>();
    // Merged items are expanded one level through "messageList", so their member messages are
    // marked read too.
    for (Message message : messages) {
      allMessageList.add(message);
      if (message.getViewMap().get("messageList") != null) {
        allMessageList.addAll((List<Message>) message.getViewMap()
            .get("messageList"));
      }
    }
    if (messageService != null) {
      messageService.setMessageReaded(allMessageList, null, dataCallback);
    }
  }

  /**
   * Guards onStart against running twice.
   */
  private boolean isStart = false;

  @Override public void onStart() {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("onStart.()V", new Object[] { this });
      return;
    }
    if (isStart)
      return;
    super.onStart();
    // The service listener is created once; it stays registered until onDestroy.
    if (messageEventListener == null && messageService != null) {
      messageEventListener = new MessageEventListener();
      messageService.addEventListener(messageEventListener);
    }

    // Filter, merge and bcContentEmpty hooks are attached to the provider in that order and
    // started; the view-map hook is only started.
    if (messageHook != null) {
      addDataProviderHook(messageHook);
      messageHook.onStart();
    }

    if (mergeHook != null) {
      addDataProviderHook(mergeHook);
      mergeHook.onStart();
    }

    if (bcContentEmpty != null) {
      addDataProviderHook(bcContentEmpty);
      bcContentEmpty.onStart();
    }
    if (mMessageViewMapHook != null) {
      mMessageViewMapHook.onStart();
    }
    isStart = true;
  }

  @Override public void onDestroy() {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("onDestroy.()V", new Object[] { this });
      return;
    }
    // Tears down in the reverse role of onStart: listener removed, hooks stopped and detached,
    // load hook dropped.
    super.onDestroy();
    if (messageEventListener != null) {
      if (messageService != null) {
        messageService.removeEventListener(messageEventListener);
      }
      messageEventListener = null;
    }

    if (messageHook != null) {
      messageHook.onStop();
      removeDataProviderHook(messageHook);
    }

    if (mergeHook != null) {
      mergeHook.onStop();
      removeDataProviderHook(mergeHook);
    }

    if (bcContentEmpty != null) {
      bcContentEmpty.onStop();
      removeDataProviderHook(bcContentEmpty);
    }

    if (mMessageViewMapHook != null) {
      mMessageViewMapHook.onStop();
    }
    removeMessageLoadHook();
    // Resetting both preload flags stops checkInitFinish from replaying data after destroy.
    isPreLoadComplete.set(false);
    isPreLoadOnDataComplete.set(false);
  }

  private void removeMessageLoadHook() {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("removeMessageLoadHook.()V", new Object[] { this });
      return;
    }
    this.mIMessageLoadHook = null;
  }

  /**
   * Each callback moves its work onto mScheduler, so list changes are ordered with page loads.
   */
  public class MessageEventListener implements MessageEventListenerWithDataCompose {
    private MessageEventListener() {}

    /**
     * Ignored while detached from the newest messages. Only messages already in the list are
     * replaced, status 1 ones are removed, and the update event lists every notified message.
     */
    @Override public void onMessageUpdate(final List<NtfMessageUpdate> updateMessages) {
      if (CollectionUtil.isEmpty(updateMessages)) {
        return;
      }
      mScheduler.run(new BaseRunnable() {
        @Override public void execute() {
          if (!mLostPartFetchNewMessage) {
            List<Message> mesageList = new ArrayList<Message>();
            for (NtfMessageUpdate ntfMessageUpdate : updateMessages) {
              mesageList.add(ntfMessageUpdate.getMessage());
            }
            Event event = new Event();
            event.content = mesageList;
            updateExistDataFromMessage(FetchType.FetchTypeOld, mesageList);
            postUpdateMessageEvent(mesageList);
          }
        }
      });
    }

    /**
     * Each arriving message gets "arriveTag" in its local ext and, when tracing gave an id, the
     * trace id in its viewMap, then is added in the new direction.
     */
    @Override public void onMessageArrive(final List<Message> messages) {
      mScheduler.run(new BaseRunnable() {
        @Override public void execute() {
          if (!mLostPartFetchNewMessage) {
            String linkTraceId =
                LinkTraceMonitor.getInstance(mIdentifier)
                    .trace("imMsgReceive", null,
                        new CountInfo("imMsgReceive"));
            for (Message message : messages) {
              message.getLocalExt().put("arriveTag", true);
              if (!TextUtils.isEmpty(linkTraceId)) {
                message.getViewMap().put("linkTraceId", linkTraceId);
              }
            }
            Event callBackEvent = new Event();
            callBackEvent.content = messages;
            updateDataFromEvent(FetchType.FetchTypeNew, callBackEvent);
            postAddMessageEvent(messages);
          }
        }
      });
    }

    /**
     * Messages already in the list are progress updates; the others are new sends.
     */
    @Override public void onMessageSend(final List<SendMessageProgress> messages) {
      mScheduler.run(new BaseRunnable() {
        @Override public void execute() {
          if (messages == null) {
            return;
          }
          List<Message> sendList = new ArrayList<Message>();
          List<SendMessageProgress> updateList = new ArrayList<SendMessageProgress>();
          for (SendMessageProgress tempProgress : messages) {
            if (getId2ItemMap().containsKey(tempProgress.getMessage().getCode())) {
              updateList.add(tempProgress);
            } else {
              sendList.add(tempProgress.getMessage());
            }
          }
          // New sends are added in the new direction only while the list reaches the newest
          // messages.
          if (sendList.size() > 0 && !mLostPartFetchNewMessage) {// 新发送的消息统一按最新消息方向加入
            Event callBackEvent = new Event();
            callBackEvent.content = sendList;
            updateDataFromEvent(FetchType.FetchTypeNew, callBackEvent);
            postAddMessageEvent(sendList);
          }
          if (updateList.size() > 0) {
            for (SendMessageProgress tempProgress : updateList) {
              // Status 0 or 13 replaces the stored message and posts an update; any other status
              // only patches status and progress in place and posts an upload-progress event.
              if (tempProgress.getMessage().getStatus() == 0 || tempProgress.getMessage()
                  .getStatus() == 13) {
                Event callBackEvent = new Event();
                callBackEvent.content = Collections.singletonList(tempProgress.getMessage());
                updateDataFromEvent(FetchType.FetchTypeOld, callBackEvent);
                postUpdateMessageEvent(Collections.singletonList(tempProgress.getMessage()));
              } else {
                MessageStatusHandle.updateMessageStatus(getId2ItemMap(),
                    tempProgress.getMessage().getCode(), tempProgress.getMessage().getStatus(),
                    tempProgress.getProgress());
                postUploadEvent(tempProgress.getMessage(), tempProgress.getProgress());
              }
            }
          }
        }
      });
    }

    /**
     * Deletions are applied even while detached; each found message is set to status 1 and
     * removed, and the update event is posted even when none was found.
     */
    @Override public void onMessageDelete(final List<NtfMessageStatusUpdate> deleteMessages) {
      if (deleteMessages == null) {
        return;
      }
      mScheduler.run(new BaseRunnable() {
        @Override public void execute() {
          List<Message> deletedMessageList = new ArrayList<Message>();
          Map<MsgCode, Message> itemMap = getId2ItemMap();
          if (itemMap != null) {
            for (NtfMessageStatusUpdate tempItem : deleteMessages) {
              Message targetMessage = itemMap.get(tempItem.getCode());
              if (targetMessage != null) {
                targetMessage.setStatus(1);
                deletedMessageList.add(targetMessage);
              }
            }
            if (deletedMessageList.size() > 0) {
              removeDataList(deletedMessageList);
            }
          }
          postUpdateMessageEvent(deletedMessageList);
        }
      });
    }

    /**
     * Found messages get status 2 and are re-added, which replaces them in place since they are
     * already in the list.
     */
    @Override public void onMessageRevoke(final List<NtfMessageStatusUpdate> revokeMessages) {
      if (CollectionUtil.isEmpty(revokeMessages)) {
        return;
      }
      mScheduler.run(new BaseRunnable() {
        @Override public void execute() {
          if (!mLostPartFetchNewMessage) {
            Map<MsgCode, Message> itemMap = getId2ItemMap();
            if (itemMap != null) {
              List<Message> tempList = new ArrayList<Message>();
              for (NtfMessageStatusUpdate revokeMessage : revokeMessages) {
                Message tempMessage = itemMap.get(revokeMessage.getCode());
                if (tempMessage != null) {
                  tempMessage.setStatus(2);
                  tempList.add(tempMessage);
                }
              }
              updateExistDataFromMessage(FetchType.FetchTypeOld, tempList);
              postUpdateMessageEvent(tempList);
            }
          }
        }
      });
    }

    /**
     * Found messages get the notified receiver state and are re-added in place, then one update
     * event lists them.
     */
    @Override public void onMessageReadStatus(final List<NtfMessageReadState> messageReadStates) {
      if (CollectionUtil.isEmpty(messageReadStates)) {
        return;
      }
      mScheduler.run(new BaseRunnable() {
        @Override public void execute() {
          if (!mLostPartFetchNewMessage) {
            Map<MsgCode, Message> itemMap = getId2ItemMap();
            if (itemMap != null) {
              List<Message> tempList = new ArrayList<Message>();
              for (NtfMessageReadState messageReadState : messageReadStates) {
                Message tempMessage = itemMap.get(messageReadState.getCode());
                if (tempMessage != null) {
                  tempMessage.setReceiverState(messageReadState.getState());
                  tempList.add(tempMessage);
                }
              }
              updateExistDataFromMessage(FetchType.FetchTypeOld, tempList);
              postUpdateMessageEvent(tempList);
            }
          }
        }
      });
    }

    /**
     * Only entries for this conversation act. The event carries a snapshot of the list taken
     * before clearing, and is sent directly on the scheduler thread; a second matching entry would
     * send an empty snapshot.
     */
    @Override public void onMessageDeleteByConversation(
        final List<NtfDeleteConversationMessage> messageList) {
      if (CollectionUtil.isEmpty(messageList)) {
        return;
      }
      mScheduler.run(new BaseRunnable() {
        @Override public void execute() {
          for (NtfDeleteConversationMessage item : messageList) {
            if (TextUtils.equals(item.getConversationCode(), conversation.getConversationCode())) {
              final Event event =
                  Event.obtain(
                      MessageConstant.Event.MESSAGE_DELETE_ALL_BY_CONVERSATION_EVENT_TYPE, null,
                      conversation.getConversationIdentifier());
              final List<Message> mList = new ArrayList<>();
              mList.addAll(getObservableList());
              event.arg3 = mList;
              clearData();
              if (mOutEventListener != null) {
                mOutEventListener.onEvent(event);
              }
            }
          }
        }
      });
    }

    /**
     * Debug builds throw here; release builds ignore tag deletions.
     */
    @Override public void onMessageDeleteByTag(List<String> labels) {
      /**
       * 暂不支持按照Tag删除
       */
      if (Env.isDebug()) {
        throw new RuntimeException(" onMessageDeleteByTag  db  not impl ");
      }
    }
  }

  private void updateDataFromEvent(FetchType fetchType, final Event<List<Message>> callBackEvent) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("updateDataFromEvent.(Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/FetchType;Lcom/taobao/message/kit/tools/event/Event;)V", new Object[] { this, fetchType, callBackEvent });
      return;
    }
    if (callBackEvent == null) {
      return;
    }
    // Status 1 messages are removed and the rest are added in the given direction; an empty or
    // null page only logs.
    List<Message> messageList = callBackEvent.content;
    if (messageList != null && !messageList.isEmpty()) {
      List<Message> addList = new ArrayList<Message>();
      List<Message> deletedMsgList = new ArrayList<Message>();
      for (Message message : messageList) {
        if (message.getStatus() == 1) {
          deletedMsgList.add(message);
        } else {
          addList.add(message);
        }
      }
      if (!addList.isEmpty()) {
        addData(addList, fetchType);
      }
      if (!deletedMsgList.isEmpty()) {
        removeDataList(deletedMsgList);
      }
    } else {
      MessageLog.e("messageUILoad", "handleDataPostEvent  size is 0");
    }
  }

  private void updateExistDataFromMessage(FetchType fetchType, List<Message> mesageList) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("updateExistDataFromMessage.(Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/FetchType;Ljava/util/List;)V", new Object[] { this, fetchType, mesageList });
      return;
    }
    // Unlike updateDataFromEvent, a non-deleted message is re-added only when its code is already
    // stored, so updates never add new rows; status 1 ones are removed regardless.
    if (mesageList == null || mesageList.isEmpty()) {
      return;
    }
    List<Message> addList = new ArrayList<Message>();
    List<Message> deletedMsgList = new ArrayList<Message>();

    for (Message message : mesageList) {
      if (message.getStatus() == 1) {
        deletedMsgList.add(message);
      } else {
        Message deletedMessage = (Message) mDataManager.getDataById(message.getCode());
        if (deletedMessage != null) {
          addList.add(message);
        }
      }
    }
    if (!addList.isEmpty()) {
      addData(addList, fetchType);
    }
    if (!deletedMsgList.isEmpty()) {
      removeDataList(deletedMsgList);
    }
  }

  private void updateExistDataFromEvent(FetchType fetchType,
      List<NtfMessageUpdate> ntfMessageUpdates) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("updateExistDataFromEvent.(Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/FetchType;Ljava/util/List;)V", new Object[] { this, fetchType, ntfMessageUpdates });
      return;
    }
    // Same rule as updateExistDataFromMessage, applied to the messages inside update
    // notifications.
    if (ntfMessageUpdates == null || ntfMessageUpdates.isEmpty()) {
      return;
    }
    List<Message> addList = new ArrayList<Message>();
    List<Message> deletedMsgList = new ArrayList<Message>();

    for (NtfMessageUpdate ntfMessageUpdate : ntfMessageUpdates) {
      if (ntfMessageUpdate.getMessage().getStatus() == 1) {
        deletedMsgList.add(ntfMessageUpdate.getMessage());
      } else {
        Message deletedMessage =
            (Message) mDataManager.getDataById(ntfMessageUpdate.getMessage().getCode());
        if (deletedMessage != null) {
          addList.add(ntfMessageUpdate.getMessage());
        }
      }
    }
    if (!addList.isEmpty()) {
      addData(addList, fetchType);
    }
    if (!deletedMsgList.isEmpty()) {
      removeDataList(deletedMsgList);
    }
  }

  private void postEvent(final Event event) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("postEvent.(Lcom/taobao/message/kit/tools/event/Event;)V", new Object[] { this, event });
      return;
    }
    // Null events are ignored; others always go through the scheduler, even when already on it.
    if (event == null) {
      return;
    }
    mScheduler.run(new BaseRunnable() {
      @Override public void execute() {
        if (mOutEventListener != null) {
          mOutEventListener.onEvent(event);
        }
      }
    });
  }

  private void handleDataPostEvent(final int count, final FetchType fetchType,
      final Event callBackEvent, boolean hasMore) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("handleDataPostEvent.(ILcom/taobao/messagesdkwrapper/messagesdk/msg/model/FetchType;Lcom/taobao/message/kit/tools/event/Event;Z)V", new Object[] { this, new Integer(count), fetchType, callBackEvent, new Boolean(hasMore) });
      return;
    }
    // Normal pages do not clear the list first.
    handleDataPostEvent(count, fetchType, callBackEvent, hasMore, false);
  }

  private void handleDataPostEvent(final int count, final FetchType fetchType,
      final Event callBackEvent, boolean hasMore, boolean isRemove) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("handleDataPostEvent.(ILcom/taobao/messagesdkwrapper/messagesdk/msg/model/FetchType;Lcom/taobao/message/kit/tools/event/Event;ZZ)V", new Object[] { this, new Integer(count), fetchType, callBackEvent, new Boolean(hasMore), new Boolean(isRemove) });
      return;
    }
    // Queued steps: optional clear, add the page, choose a follow-up load, then deliver the event.
    final boolean finalIsRemove = isRemove;
    if (callBackEvent != null) {
      final boolean finalHasMore = hasMore;
      mScheduler.run(new BaseRunnable() {
        @Override public void execute() {
          Event finalEvent = callBackEvent;
          if (finalIsRemove) {
            MessageLog.e("messageUILoad", "handleDataPostEvent clear");
            mDataManager.clearData();
            mLostPartFetchNewMessage = false;
          }
          // A new-direction page with no more data means the list reaches the newest messages
          // again.
          if (!finalHasMore && fetchType ==
              FetchType.FetchTypeNew) { //当前没有更多新消息了
            mLostPartFetchNewMessage = false;
          }
          MessageLog.e("messageUILoad", " start updateDataFromEvent ");
          updateDataFromEvent(fetchType, finalEvent);
          // Measured after adding, so it is the visible list size once hooks have merged entries.
          int collectionSize = getObservableList().size();
          boolean isSpecialHandle = false;
          try {
            if (finalHasMore) {
              Event event = (Event) finalEvent;
              // When merging shrank a full page, the merge hook may give a cursor to keep loading;
              // the loading flag is cleared first so loadMoreAsync's guard lets it run.
              Message mergeLoadMoreMessage = mergeHook.loadMergeMore(event, fetchType, count);
              if (mergeLoadMoreMessage != null) {
                mLoadingDataFlag = false;
                loadMoreAsync(fetchType, count, null, mergeLoadMoreMessage);
                isSpecialHandle = true;
              } else {
                // The merge hook may say its page limit is reached, which stops the fill-up below.
                isSpecialHandle = mergeHook.isMergeLoadMorePageCountMax(event);
              }
            }
          } catch (Exception e) {
            if (Env.isDebug()) {
              e.printStackTrace();
            }
            // A failing merge hook is treated as no special case, so the fill-up check still runs.
            isSpecialHandle = false;
          }
          // Example: page size 15, full page, merging leaves 9 visible and the hook neither
          // continues nor stops, so at least 50 older messages load from the page's oldest; with a
          // page of 80, 80 load.
          if ((!isSpecialHandle) && collectionSize < count && finalHasMore) {
            mLoadingDataFlag = false;
            Message oldCursor = findOldMessageFromLoad(finalEvent);
            int loadSize = count < 50 ? 50 : count;
            loadMoreAsync(FetchType.FetchTypeOld, loadSize, null, oldCursor);
          }
          MessageLog.e("messageUILoad",
              " handleDataPostEvent post event " + mOutEventListener);
          // With no listener yet, the page stays in the list and isPreLoadOnDataComplete records
          // that it is waiting.
          if (mOutEventListener != null) {
            mOutEventListener.onEvent(finalEvent);
          }else{
            isPreLoadOnDataComplete.set(true);
          }
        }
      });
    }
  }

  /**
   * 在调度线程中移除本地消息并通知
   */
  public boolean removeMsgDataList(List<Message> list) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (Boolean) $ipChange.ipc$dispatch("removeMsgDataList.(Ljava/util/List;)Z", new Object[] { this, list });
    }
    // Returns true at once, before the queued removal runs; debug builds rethrow a failure and
    // release builds log it.
    final List<Message> finalList = list;
    mScheduler.run(new BaseRunnable() {
      @Override public void execute() {
        try {
          removeDataList(finalList);
          postDeleteMessageEvent(true, finalList);
        } catch (Exception e) {
          e.printStackTrace();
          if (Env.isDebug()) {
            throw new RuntimeException(e);
          } else {
            MessageLog.e("BaseRunnable", e);
          }
        }
      }
    });
    return true;
  }

  /**
   * 在当前线程直接移除本地消息
   */
  public boolean removeMsgDataInThread(List<Message> list) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (Boolean) $ipChange.ipc$dispatch("removeMsgDataInThread.(Ljava/util/List;)Z", new Object[] { this, list });
    }
    // Runs on the caller's thread and posts no event.
    removeDataList(list);
    return true;
  }

  /**
   * 在调度线程中给本地增加消息并通知
   */
  public boolean addMsgData(List<Message> messageList, FetchType fetchType) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (Boolean) $ipChange.ipc$dispatch("addMsgData.(Ljava/util/List;Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/FetchType;)Z", new Object[] { this, messageList, fetchType });
    }
    // Queued add followed by an arrive event; returns true before it runs.
    final List<Message> finalList = messageList;
    final FetchType fetchTypeFinal = fetchType;
    mScheduler.run(new BaseRunnable() {
      @Override public void execute() {
        addData(finalList, fetchTypeFinal);
        postAddMessageEvent(finalList);
      }
    });
    return true;
  }

  /**
   * 在当前线程直接给本地增加消息
   */
  public boolean addMsgDataInThread(List<Message> messageList, FetchType fetchType) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (Boolean) $ipChange.ipc$dispatch("addMsgDataInThread.(Ljava/util/List;Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/FetchType;)Z", new Object[] { this, messageList, fetchType });
    }
    // Runs on the caller's thread and posts no event.
    addData(messageList, fetchType);
    return true;
  }

  public boolean updateMsgData(List<Message> messageList) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (Boolean) $ipChange.ipc$dispatch("updateMsgData.(Ljava/util/List;)Z", new Object[] { this, messageList });
    }
    // Queued update followed by an update event; returns true before it runs.
    final List<Message> finalList = messageList;
    mScheduler.run(new BaseRunnable() {
      @Override public void execute() {
        updateData(finalList);
        postUpdateMessageEvent(finalList);
      }
    });
    return true;
  }

  public boolean updateMsgDataInThread(List<Message> messageList) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (Boolean) $ipChange.ipc$dispatch("updateMsgDataInThread.(Ljava/util/List;)Z", new Object[] { this, messageList });
    }
    // Runs on the caller's thread and posts no event.
    updateData(messageList);
    return true;
  }

  private void postDeleteMessageEvent(boolean isDelete, List<Message> fullList) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("postDeleteMessageEvent.(ZLjava/util/List;)V", new Object[] { this, new Boolean(isDelete), fullList });
      return;
    }
    // Sent straight to the listener on the current thread; the event carries only the list.
    Event event = new Event();
    event.type = "event_type_message_delete";
    event.content = fullList;
    if (mOutEventListener != null) {
      mOutEventListener.onEvent(event);
    }
  }

  private void postAddMessageEvent(List<Message> fullList) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("postAddMessageEvent.(Ljava/util/List;)V", new Object[] { this, fullList });
      return;
    }
    // Sent straight to the listener on the current thread, typed as message arrival.
    Event event = new Event();
    event.type = MessageConstant.Event.MESSAGE_ARRIVE_EVENT_TYPE;
    event.content = fullList;
    if (mOutEventListener != null) {
      mOutEventListener.onEvent(event);
    }
  }

  private void postUpdateMessageEvent(List<Message> fullList) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("postUpdateMessageEvent.(Ljava/util/List;)V", new Object[] { this, fullList });
      return;
    }
    // Sent straight to the listener on the current thread, typed "event_type_data_update".
    Event event = new Event();
    event.type = "event_type_data_update";
    event.content = fullList;
    if (mOutEventListener != null) {
      mOutEventListener.onEvent(event);
    }
  }

  private void postUploadEvent(Message message, int progress) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("postUploadEvent.(Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;I)V", new Object[] { this, message, new Integer(progress) });
      return;
    }
    // The message is both content and arg1, and the progress value rides in arg3.
    Event event = new Event();
    event.type = MessageConstant.Event.MESSAGE_UPLOAD_PROGRESS_EVENT_TYPE;
    event.content = message;
    event.arg1 = message;
    event.arg3 = progress;
    MessageLog.e(TAG, "postUploadEvent progress is " + progress);
    if (mOutEventListener != null) {
      mOutEventListener.onEvent(event);
    }
  }

  /**
   * 递归找到所有的需要删除的消息
   */
  private void getAlldeleteMessageRecurse(List<Message> originMesageList,
      List<Message> fullMesageList) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("getAlldeleteMessageRecurse.(Ljava/util/List;Ljava/util/List;)V", new Object[] { this, originMesageList, fullMesageList });
      return;
    }
    // Depth-first: each message's "messageList" children are appended, then searched. Example: A
    // holding [B], with B holding [C], appends B then C.
    if (originMesageList == null || originMesageList.isEmpty()) {
      return;
    }
    Message tempMessage;
    List<Message> tempList;
    for (int k = 0; k < originMesageList.size(); k++) {
      tempMessage = originMesageList.get(k);
      tempList = (List<Message>) tempMessage.getViewMap().get("messageList");
      if (tempList != null) {
        fullMesageList.addAll(tempList);
        getAlldeleteMessageRecurse(tempList, fullMesageList);
      }
    }
  }

  /**
   * 加载完成后的处理：有加载 hook 时先交给 hook 预加载资源，否则直接按延迟处理
   */
  private void doLoadMessageAfter(final long startTime, final List<Message> datas,
      final int countFinal,
      final boolean sendMigrateEventFinal, final Message cursorFinal,
      final FetchType fetchTypeFinal) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("doLoadMessageAfter.(JLjava/util/List;IZLcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/FetchType;)V", new Object[] { this, new Long(startTime), datas, new Integer(countFinal), new Boolean(sendMigrateEventFinal), cursorFinal, fetchTypeFinal });
      return;
    }
    // For cursor loads the hook first preloads resources and then takes the delay path; for
    // cursor-less loads the data was already posted in onData, so only the all-finish check runs.
    // With no hook or no data the delay path runs directly.
    if (mIMessageLoadHook != null && datas != null && datas.size() > 0) {
      if (cursorFinal != null) {
        Map<String, Object> extInfo = new HashMap();
        extInfo.put("dataSource", mType);
        mIMessageLoadHook.loadMessageAfter(conversation, extInfo, cursorFinal,
            new ArrayList<Message>(datas),
            new IMessageResPreLoadCallBack() {
              @Override public void onMessageResLoadComplete(List<Message> loadedList) {
                MessageLog.e("messageUILoad",
                    "after res time: " + (startTime - SystemClock.uptimeMillis()));
                dealReportMessageDelay(startTime, countFinal, datas, cursorFinal,
                    sendMigrateEventFinal, fetchTypeFinal);
                mLoadingDataFlag = false;
              }
            });
      } else {
        checkLoadIsAllFinish(countFinal, datas.size());
        mLoadingDataFlag = false;
      }
    } else {
      MessageLog.e("messageUILoad", "doLoadMessageAfter dealOnLoadData ");
      dealReportMessageDelay(startTime, countFinal, datas, cursorFinal,
          sendMigrateEventFinal, fetchTypeFinal);
    }
  }

  /**
   * 处理上报延迟情况
   */
  private void dealReportMessageDelay(long startTime, final int countFinal,
      final List<Message> reportMessage, final Message tempFinal, final boolean typeFinal,
      final FetchType fetchTypeFinal) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("dealReportMessageDelay.(JILjava/util/List;Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;ZLcom/taobao/messagesdkwrapper/messagesdk/msg/model/FetchType;)V", new Object[] { this, new Long(startTime), new Integer(countFinal), reportMessage, tempFinal, new Boolean(typeFinal), fetchTypeFinal });
      return;
    }
    // Cursor loads are delayed so they report at least 500 ms after the request started. Example:
    // finished after 180 ms gives a 320 ms wait; a non-TimeScheduler just queues the step without
    // waiting.
    long resTime = checkShouldReportMessageDelay(startTime);
    if (tempFinal != null && resTime > 0) {
      if (mScheduler instanceof TimeScheduler) {
        ((TimeScheduler) mScheduler).run(new BaseRunnable() {
          @Override public void execute() {
            doLoadMessageAfter(countFinal, reportMessage, tempFinal, typeFinal,
                fetchTypeFinal);
          }
        }, resTime);
      } else {
        mScheduler.run(new BaseRunnable() {
          @Override public void execute() {
            doLoadMessageAfter(countFinal, reportMessage, tempFinal, typeFinal,
                fetchTypeFinal);
          }
        });
      }
    } else {
      // No cursor or 500 ms already passed, so the last step runs now.
      doLoadMessageAfter(countFinal, reportMessage, tempFinal, typeFinal, fetchTypeFinal);
    }
  }

  /**
   * 计算距离开始加载满 500ms 还需延迟的时间
   */
  private long checkShouldReportMessageDelay(long startTime) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return ((Number) $ipChange.ipc$dispatch("checkShouldReportMessageDelay.(J)J", new Object[] { this, new Long(startTime) })).longValue();
    }
    // Negative once more than 500 ms have passed, which callers treat as no delay.
    long realUseTime = SystemClock.uptimeMillis() - startTime;
    long resTime = 500 - (realUseTime);
    return resTime;
  }

  private void doLoadMessageAfter(int countFinal, List<Message> reportMessage, Message tempFinal,
      boolean typeFinal, FetchType fetchTypeFinal) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("doLoadMessageAfter.(ILjava/util/List;Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;ZLcom/taobao/messagesdkwrapper/messagesdk/msg/model/FetchType;)V", new Object[] { this, new Integer(countFinal), reportMessage, tempFinal, new Boolean(typeFinal), fetchTypeFinal });
      return;
    }
    // Last step of a load: all-finish check, posting of cursor pages, then the loading flag is
    // cleared.
    checkLoadIsAllFinish(countFinal, reportMessage.size());
    if (tempFinal != null) {
      dealOnLoadData(reportMessage, countFinal, typeFinal, tempFinal, fetchTypeFinal);
    }
    mLoadingDataFlag = false;
  }

  public String getType() {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (String) $ipChange.ipc$dispatch("getType.()Ljava/lang/String;", new Object[] { this });
    }
    return mType;
  }

  public IMessageLoadHook getIMessageLoadHook() {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (IMessageLoadHook) $ipChange.ipc$dispatch("getIMessageLoadHook.()Lcom/taobao/message/chat/component/messageflow/dp/IMessageLoadHook;", new Object[] { this });
    }
    return mIMessageLoadHook;
  }

  public void setIMessageLoadHook(IMessageLoadHook mIMessageLoadHook) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("setIMessageLoadHook.(Lcom/taobao/message/chat/component/messageflow/dp/IMessageLoadHook;)V", new Object[] { this, mIMessageLoadHook });
      return;
    }
    this.mIMessageLoadHook = mIMessageLoadHook;
  }

  /**
   * Lets a caller clear or set the guard that keeps loads from overlapping.
   */
  public void setLoadingDataFlag(boolean mLoadingDataFlag) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("setLoadingDataFlag.(Z)V", new Object[] { this, new Boolean(mLoadingDataFlag) });
      return;
    }
    this.mLoadingDataFlag = mLoadingDataFlag;
  }

  public Conversation getConversation() {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (Conversation) $ipChange.ipc$dispatch("getConversation.()Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Conversation;", new Object[] { this });
    }
    return conversation;
  }

  public AtomicBoolean getIsPreLoadOnDataComplete() {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (AtomicBoolean)
          $ipChange.ipc$dispatch("getIsPreLoadOnDataComplete.()Ljava/util/concurrent/atomic/AtomicBoolean;", new Object[] { this });
    }

    // Returns the shared flag object itself, so the caller sees later changes made by
    // handleDataPostEvent.
    return isPreLoadOnDataComplete;
  }

  public void setIsPreLoadOnDataComplete(AtomicBoolean isPreLoadOnDataComplete) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("setIsPreLoadOnDataComplete.(Ljava/util/concurrent/atomic/AtomicBoolean;)V", new Object[] { this, isPreLoadOnDataComplete });
      return;
    }
    // Replaces the flag object; later checks and onDestroy act on the new one.
    this.isPreLoadOnDataComplete = isPreLoadOnDataComplete;
  }

  public Message getMergeMessage(MsgCode code) {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (Message) $ipChange.ipc$dispatch("getMergeMessage.(Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/MsgCode;)Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;", new Object[] { this, code });
    }
    // Looks up merged entries through the merge hook; null when it is absent.
    if (mergeHook != null) {
      return mergeHook.getMergeMessage(code);
    }
    return null;
  }

  private void handleLikeMesssage() {
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("handleLikeMesssage.()V", new Object[] { this });
      return;
    }
  }
}
