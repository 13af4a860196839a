/*
 * Keeps the message list of one conversation in a ListDataProvider keyed by MsgCode, and fills it
 * by paging through the DataSDKService message service. Loads start from loadInit, preloadMessage,
 * loadMoreAsync, smartReload, loadAsyncAndLocateMsg or loadMessageByRange. Each asks the service
 * for messages, and the results flow through dealOnLoadData or handleDataPostEvent, which merge
 * them into the list on the scheduler and forward an "event_type_message_load" event to the outer
 * listener. The volatile mLoadingDataFlag blocks overlapping paged loads and is cleared by the
 * callback that finishes a load, while isPreLoadComplete lets a repeated init replay data already
 * loaded. Between onStart and onDestroy, a MessageEventListener on the service and up to three
 * list hooks are attached, so live arrivals, updates and deletions keep the list current.
 */
package com.taobao.message.mp_data_provider_ext;

import com.alibaba.fastjson.JSON;
import com.taobao.message.constant.MessageConstant;
import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.dao.MessagePODao;
import com.taobao.message.extmodel.message.util.MessageUtil;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.core.TimeScheduler;
import com.taobao.message.kit.link.MessageLinkGuardian;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MessageMonitor;
import com.taobao.message.model.Result;
import com.taobao.message.mp_data_provider_ext.message.MessageFilterByTargetHook;
import com.taobao.message.mp_data_provider_ext.message.MessageStatusHandle;
import com.taobao.message.mp_data_provider_ext.message.message_merge.MessageMergeHook;
import com.taobao.message.platform.dataprovider.list_data_provider.IDataProviderHook;
import com.taobao.message.platform.dataprovider.list_data_provider.ListDataProvider;
import com.taobao.message.platform.dataprovider.list_data_provider.UniqueIdProvider;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.FetchType;
import com.taobao.message.service.inter.message.ListMessageResult;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.condition.AndCondition;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;
import com.taobao.message.service.inter.tool.condition.OrCondition;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class MessageDataProvider
    extends ListDataProvider<MsgCode, Message> {
  /**
   * Default page size of 15 messages, the same value that mInitLoadSize starts with.
   */
  public static final int PAGE_SIZE = 15;

  public static final int READ_STATUS_CORRECTING_SIZE = 10;

  private static final String TAG = "MessageDataProvider.";

  /**
   * Optional list hook fetched from GlobalContainer under the type followed by "bcContentEmpty".
   * It is null when none is registered, and onStart and onDestroy then skip it.
   */
  private IDataProviderHook bcContentEmpty;

  /**
   * 是否正在加载数据
   */
  private volatile boolean mLoadingDataFlag = false;
  /**
   * 标记为按范围刷新
   */
  private boolean mRangeFlag = false;
  /**
   * 在按范围刷新的时候需要加载最新数据一次，这次是否是全部
   */
  private boolean mInitFullFlag = false;
  /**
   * 在按范围进来的时候丢失了最新数据的判断 丢失时：发生下拉刷新时你，先获取最新数据
   */
  private volatile boolean mLostPartFetchNewMessage = false;
  /**
   * 初始化加载的数量
   */
  private int mInitLoadSize = 15;
  /**
   * preload 是否完成
   */
  private AtomicBoolean isPreLoadComplete = new AtomicBoolean(false);
  /**
   * 第一次UI加载是否成功
   */
  private AtomicBoolean isPreLoadOnDataComplete = new AtomicBoolean(false);
  /**
   * 初始加载带的扩展参数
   */
  private Map<String, String> mInitLoadExtInfo;

  /**
   * Merge hook built with this provider. It is attached as a data provider hook in onStart and
   * detached in onDestroy.
   */
  private MessageMergeHook mergeHook;

  /**
   * Non-null exactly while a listener is registered on the message service. This keeps onStart
   * from registering twice and tells onDestroy whether to unregister.
   */
  private EventListener mGlobalEventListener;
  /**
   * Used with mIdentifier to look up DataSDKService and the optional hook in GlobalContainer. The
   * value "imba" also changes how loadMoreAsync picks its cursor.
   */
  private String mType;
  /**
   * Conversation shown by this provider. It is used by smartReload, by the pages chained from
   * handleDataPostEvent, by the load hook calls and when matching delete-all events.
   */
  private ConversationIdentifier convIdentifier;
  /**
   * Filter hook built from the conversation identifier. It is attached in onStart alongside the
   * merge hook.
   */
  private MessageFilterByTargetHook messageHook;

  /**
   * Optional hook told about loaded messages. When it is set and a load returns data,
   * doLoadMessageAfter routes the result through it. onDestroy clears it.
   */
  private IMessageLoadHook mIMessageLoadHook;

  /**
   * Sent to the service under the "conversation" key by loadMessage. It stays null until
   * setConversation is called.
   */
  private Conversation mConversation;

  /**
   * Gives the base provider a UniqueIdProvider that keys every message by its MsgCode, which is
   * what getDataById(msgCode) and getMessageByCodes look entries up by. Both hooks are created
   * here but only attached in onStart.
   */
  public MessageDataProvider(final Comparator<Message> comparator, final String identifier,
                             final String type,
                             final TimeScheduler scheduler,
                             ConversationIdentifier conversationIdentifier) {
    super(
        new UniqueIdProvider<MsgCode, Message>() {
          @Override
          public MsgCode getUniqueId(Message data) {
            return data.getMsgCode();
          }
        },
        comparator,
        identifier, scheduler);
    mType = type;
    convIdentifier = conversationIdentifier;
    mScheduler = scheduler;
    replaceFlag(2);
    setAppendNewMode(1);
    messageHook = new MessageFilterByTargetHook(convIdentifier);
    mergeHook = new MessageMergeHook(mType, this);
    // The lookup key includes the type, so each type can register its own hook. A null result is
    // tolerated everywhere the field is used.
    bcContentEmpty = GlobalContainer.getInstance().get(IDataProviderHook.class, identifier, type + "bcContentEmpty");


  }

  /**
   * Picks the branch loadCodeCursorMessage takes once the cursor message is found. True loads
   * every stored message at or after the cursor's sorted time in one local query and clears the
   * lost-part flag. False loads one page older than the cursor.
   */
  public void setInitFullFlag(boolean initFullFlag) {
    mInitFullFlag = initFullFlag;
  }

  /**
   * 初始加载会话和会话消息数据
   */
  public void loadInit(final ConversationIdentifier targetConversationIdentifier, final FetchType type,
                       final int querySize, final Map<String, String> extInfo) {
    // No cursor, so the load starts from the newest end of the conversation.
    loadInit(targetConversationIdentifier, type, querySize, extInfo, null);
  }

  /**
   * Stores the size and ext info, then returns early if a completed preload already filled the
   * list. Otherwise it schedules either a cursor-based load or a plain newest-first page. A cursor
   * makes mLostPartFetchNewMessage true before scheduling, so smartReload later knows that newer
   * messages were skipped.
   */
  public void loadInit(final ConversationIdentifier targetConversationIdentifier, final FetchType type,
                       final int querySize, final Map<String, String> extInfo,
                       final MsgCode cursorMessageCode) {
    // smartReload repeats the initial load with exactly this size and ext info.
    mInitLoadSize = querySize;
    mInitLoadExtInfo = extInfo;
    // When checkInitFinish returns true, the cached list is replayed to the listener and no query
    // is issued.
    if (checkInitFinish(querySize)) {
      return;
    }
    if (cursorMessageCode != null) {
      mLostPartFetchNewMessage = true;
    }
    mScheduler.run(new BaseRunnable() {
      @Override
      public void execute() {
        // The guard is checked and set inside the scheduled task. A running load therefore turns
        // this init into a no-op, and the flag stays set until the finishing callback clears it.
        if (!mLoadingDataFlag) {
          mLoadingDataFlag = true;
          //按照范围加载消息
          if (cursorMessageCode != null) {
            // After a range start, loadMoreAsync uses getNewData() as the cursor for FetchTypeNew
            // pages instead of always getOldData().
            mRangeFlag = true;
            loadCodeCursorMessage(targetConversationIdentifier, cursorMessageCode, type, querySize,
                                  extInfo);
          } else {
            loadMessage(targetConversationIdentifier, type, querySize, extInfo, null, false);
          }
        }
      }
    });

  }

  /**
   * 预加载数据
   */
  public void preloadMessage(final ConversationIdentifier targetConversationIdentifier, final FetchType type,
                             final int querySize, final Map<String, String> extInfo,
                             final MsgCode cursorMessageCode) {
    // Unlike loadInit, the finish check runs on the scheduler. A cursor request is handed to
    // loadInit, which schedules again and claims the flag itself.
    mScheduler.run(new BaseRunnable() {
      @Override
      public void execute() {
        if (!mLoadingDataFlag) {
          if (checkInitFinish(querySize)) {
            mLoadingDataFlag = false;
            return;
          }
          if (cursorMessageCode == null) {
            // The flag is claimed here because loadMessage does not set it. Its callbacks clear
            // it, directly or through doLoadMessageAfter.
            mLoadingDataFlag = true;
            loadMessage(targetConversationIdentifier, type, querySize, extInfo, null, false);
          } else {
            loadInit(targetConversationIdentifier, type, querySize, extInfo, cursorMessageCode);
          }
        }
      }
    });

  }

  /**
   * Returns true when the list holds data and a preload has completed. It then schedules a replay
   * of the whole current list as a load event with arg1 false, and posts all-finish or add-loading
   * by comparing the cached count with size. Example: size 15 with 8 cached posts all-finish,
   * while 15 or more posts add-loading. With no outer listener, nothing is posted but the result
   * is still true.
   */
  private boolean checkInitFinish(final int size) {
    if (mDataManager.getDataCount() > 0 && isPreLoadComplete.get()) {
      MessageLog.e("messageUILoad", "preloadMessage  is load finish ");
      if (mOutEventListener != null) {
        mScheduler.run(new BaseRunnable() {
          @Override
          public void execute() {
            Event<List<Message>> event = new Event<List<Message>>();
            event.type = "event_type_message_load";
            event.content = getListData();
            event.arg1 = false;
            MessageLog.e("messageUILoad", "ui callback ");
            // The listener is checked again inside the task because it can change between
            // scheduling and running.
            if (mOutEventListener != null) {
              mOutEventListener.onEvent(event);
            }
          }
        });
        checkLoadIsAllFinish(size, mDataManager.getDataCount());
      }
      return true;
    }
    return false;
  }

  /**
   * Returns whether a reload was needed. If a cursor-based init left newer messages out, it
   * schedules a newest-first load with reset true. handleDataPostEvent then clears the list and
   * the lost-part flag before adding that page. Otherwise it does nothing and returns false. It
   * does not check mLoadingDataFlag.
   */
  public boolean smartReload() {
    boolean reset = mLostPartFetchNewMessage;
    if (reset) {
      mScheduler.run(new BaseRunnable() {
        @Override
        public void execute() {
          loadMessage(convIdentifier, FetchType.FetchTypeOld, mInitLoadSize, mInitLoadExtInfo, null, reset);
        }
      });
    }
    return reset;
  }

  /**
   * 加载消息的
   */
  private void loadCodeCursorMessage(final ConversationIdentifier conversationIdentifier,
                                     MsgCode cursorMessageCode,
                                     final FetchType type,
                                     final int size, final Map<String, String> extInfo) {
    if (MessageLog.isDebug()) {
      MessageLog.d(TAG, "loadCodeCursorMessage: " + cursorMessageCode.toString());
    }
    // Looks the cursor up in local storage only (FORCE_LOCAL). Exactly one hit leads to loading
    // around it according to mInitFullFlag. No hit, several hits or an error fall back to a plain
    // newest-first page. isPreLoadComplete is set on completion and cleared on error. If the
    // service is missing, nothing runs and the loading flag stays set.
    DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentifier,
                                                                      mType);
    if (dataSDKService != null) {
      dataSDKService.getMessageService().listMessageByMessageCode(Collections.singletonList(cursorMessageCode),
                                                                  FetchStrategy.FORCE_LOCAL, null, null, new DataCallback<Result<List<Message>>>() {
            Result<List<Message>> lastResult;

            @Override
            public void onData(Result<List<Message>> data) {
              lastResult = data;
            }

            @Override
            public void onComplete() {
              // The found Message is needed, not just the MsgCode, because the follow-up queries
              // take a Message as cursor.
              if (lastResult != null && lastResult.getData() != null && lastResult.getData().size() == 1) {
                if (mInitFullFlag) {
                  // The full-range query reads everything from the cursor onward, so no newer
                  // messages are missing and the flag is cleared before the query starts.
                  mLostPartFetchNewMessage = false;
                  loadMessageByRangeInit(conversationIdentifier, lastResult.getData().get(0),
                                         null, size, extInfo);
                } else {
                  loadMessageInit(conversationIdentifier, type, size, extInfo, lastResult.getData().get(0));
                }
              } else {
                loadMessage(conversationIdentifier, type, size, extInfo, null, false);
              }
              // This is set while the follow-up load is still running, so a later checkInitFinish
              // can already treat the list as preloaded once it holds data.
              isPreLoadComplete.getAndSet(true);
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object postData) {
              loadMessage(conversationIdentifier, type, size, extInfo, null, false);
              isPreLoadComplete.set(false);

            }
          });
    }
  }

  /**
   * 初始加载消息
   */
  private void loadMessageInit(final ConversationIdentifier targetConversationIdentifier, final FetchType type,
                               final int querySize, final Map<String, String> extInfo, final Message cursor) {
    // Requests one page older than the located cursor, puts the cursor at the head of the combined
    // list and hands it to tryAppendOldDataInitAndPost, which tops it up with history when short.
    // The extParams map stays empty on this path.
    final Map<String, Object> extParams = new HashMap<>();
    MessageLog.e(TAG + "MessageLink.",
                 "start loadMessage#" + type + ", cursor:" + (cursor == null ? "null" :
                                                              cursor.getMsgCode())
                 + "conversationIdentifier:"
                 + targetConversationIdentifier);
    DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentifier,
                                                                      mType);
    if (dataSDKService != null) {
      dataSDKService.getMessageService()
          .listMessageByTarget(targetConversationIdentifier, FetchStrategy.REMOTE_WHILE_LACK_LOCAL,
                               cursor, querySize, type, null, extParams,
                               new DataCallback<Result<ListMessageResult>>() {
                                 Result<ListMessageResult> lastResult;

                                 @Override
                                 public void onData(Result<ListMessageResult> data) {
                                   lastResult = data;
                                 }

                                 @Override
                                 public void onComplete() {
                                   List<Message> finalData = new ArrayList<>();
                                   // The cursor goes in first, so the posted window contains the
                                   // located message even when the page comes back empty.
                                   finalData.add(cursor);
                                   if (lastResult != null
                                       && lastResult.getData() != null
                                       && lastResult.getData().messages != null) {
                                     finalData.addAll(lastResult.getData().messages);
                                   }
                                   tryAppendOldDataInitAndPost(targetConversationIdentifier, querySize,
                                                               cursor, finalData);
                                 }

                                 @Override
                                 public void onError(String errorCode, String errorMsg, Object postData) {
                                   MessageLog.e(TAG, "MessageDataProvider errorMsg = " + errorMsg +
                                                     " errorObj = " + JSON.toJSONString(postData));
                                   Event<List<Message>> event = new Event<List<Message>>();
                                   event.type = "event_type_message_load";
                                   List<Message> finalData = new ArrayList<>();
                                   finalData.add(cursor);
                                   event.content = finalData;
                                   // On failure only the cursor is posted. Because one message is
                                   // below any querySize above 1, appendLoading is false and no
                                   // follow-up page is chained.
                                   handleDataPostEvent(querySize, FetchType.FetchTypeOld, event, finalData.size() < querySize ? false : true);
                                   mLoadingDataFlag = false;

                                 }
                               });
    }
  }



  /**
   * 如果数据不够，则补齐历史数据, 初始加载
   */

  private void tryAppendOldDataInit(ConversationIdentifier targetConversationIdentifier, int querySize,
                                    Message oldCursor, List<Message> initOldList,
                                    final DataCallback<List<Message>> callback) {
    // Returns the list through the callback at once when it already holds querySize messages.
    // Otherwise it requests one more FetchTypeOld page of querySize from oldCursor and adds the
    // result to the same list, which is mutated in place and then handed to the callback.
    if (initOldList.size() >= querySize) {
      callback.onData(initOldList);
      callback.onComplete();
      return;
    }
    DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentifier,
                                                                      mType);
    if (dataSDKService != null) {
      dataSDKService.getMessageService()
          .listMessageByTarget(targetConversationIdentifier, FetchStrategy.REMOTE_WHILE_LACK_LOCAL,
                               oldCursor, querySize, FetchType.FetchTypeOld, null, null,
                               new DataCallback<Result<ListMessageResult>>() {
                                 Result<ListMessageResult> lastResult;

                                 @Override
                                 public void onData(Result<ListMessageResult> data) {
                                   lastResult = data;
                                 }

                                 @Override
                                 public void onComplete() {
                                   MessageLog.e(TAG, "finish tryAppendOldDataInit");
                                   if (lastResult != null
                                       && lastResult.getData() != null
                                       && lastResult.getData().messages != null) {
                                     if (initOldList.size() > 0) {
                                       // The fetched messages are inserted at index 0, ahead of
                                       // what is already there. An empty list simply receives
                                       // them.
                                       initOldList.addAll(0, lastResult.getData().messages);
                                     } else {
                                       initOldList.addAll(lastResult.getData().messages);
                                     }
                                   }
                                   if (callback != null) {
                                     callback.onData(initOldList);
                                     callback.onComplete();
                                   }
                                 }

                                 @Override
                                 public void onError(String errorCode, String errorMsg, Object postData) {
                                   if (callback != null) {
                                     callback.onError(errorCode, errorMsg, postData);
                                   }
                                 }
                               });
    }
  }

  /**
   * Turns the outcome of tryAppendOldDataInit into a load event. The content posted is initOldList
   * itself, filled in place. appendLoading is true only when the list reached querySize, letting
   * handleDataPostEvent chain another older page if the visible list is still short. Success and
   * error both clear mLoadingDataFlag after queuing the post.
   */
  private void tryAppendOldDataInitAndPost(ConversationIdentifier targetConversationIdentifier,
                                           final int querySize,
                                           final Message cursor,
                                           final List<Message> initOldList) {
    tryAppendOldDataInit(targetConversationIdentifier, querySize, cursor, initOldList,
                         new DataCallback<List<Message>>() {
                           List<Message> lastResult;

                           @Override
                           public void onData(List<Message> data) {
                             lastResult = data;
                           }

                           @Override
                           public void onComplete() {
                             if (lastResult == null) {
                               lastResult = new ArrayList<>();
                               lastResult.add(cursor);
                             }
                             Event<List<Message>> event = new Event<List<Message>>();
                             event.type = "event_type_message_load";
                             event.content = initOldList;
                             handleDataPostEvent(querySize, FetchType.FetchTypeOld, event, initOldList.size() < querySize ? false : true);
                             mLoadingDataFlag = false;
                           }

                           @Override
                           public void onError(String errorCode, String errorMsg, Object postData) {
                             MessageLog.e(TAG,
                                          "MessageDataProvider errorMsg = " + errorMsg + " errorObj = " + JSON
                                              .toJSONString(postData));
                             mLoadingDataFlag = false;
                             Event<List<Message>> event = new Event<List<Message>>();
                             event.type = "event_type_message_load";
                             List<Message> finalData = new ArrayList<>();
                             finalData.add(cursor);
                             event.content = finalData;
                             // Errors post only the cursor, matching the failure path in
                             // loadMessageInit.
                             handleDataPostEvent(querySize, FetchType.FetchTypeOld, event, finalData.size() < querySize ? false : true);

                           }
                         });
  }

  /**
   * 按范围初始化加载
   */

  private void loadMessageByRangeInit(final ConversationIdentifier targetConversationIdentifier,
                                      final Message from,
                                      final Message to, final int querySize, final Map<String, String> extInfo) {
    // Builds a local query: ConvTargetId equals this conversation's target, AND SortedTime is
    // strictly between the bounds or equal to either one. A null bound drops its clauses. For
    // example, with from set and to null, the range becomes SortedTime > from OR SortedTime ==
    // from, which is every message at or after the cursor. All matches are posted in one event.
    mScheduler.run(new BaseRunnable() {
      @Override
      public void execute() {
        Condition andCondition = new AndCondition();
        PropertyCondition nick = new PropertyCondition(MessagePODao.Properties.ConvTargetId,
                                                       OperatorEnum.EQUAL,
                                                       targetConversationIdentifier.getTarget().getTargetId());
        Condition rangeCondition = new OrCondition();
        Condition andCondition1 = new AndCondition();
        if (from != null) {
          andCondition1.addCondition(new PropertyCondition(MessagePODao.Properties.SortedTime,
                                                           OperatorEnum.GREATER, from.getSortedTime()));
        }
        if (to != null) {
          andCondition1.addCondition(new PropertyCondition(MessagePODao.Properties.SortedTime,
                                                           OperatorEnum.LESS, to.getSortedTime()));
        }
        rangeCondition.addCondition(andCondition1);
        if (from != null) {
          rangeCondition.addCondition(new PropertyCondition(MessagePODao.Properties.SortedTime,
                                                            OperatorEnum.EQUAL, from.getSortedTime()));
        }
        if (to != null) {
          rangeCondition.addCondition(new PropertyCondition(MessagePODao.Properties.SortedTime,
                                                            OperatorEnum.EQUAL, to.getSortedTime()));
        }
        andCondition.addCondition(nick, rangeCondition);
        // Gathers every onData batch, because the service may deliver more than one before
        // onComplete.
        final List<Message> fullMessage = new ArrayList<>();
        DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentifier,
                                                                          mType);
        if (dataSDKService != null) {
          dataSDKService.getMessageService().listMessageByCondition(andCondition,
                                                                    new DataCallback<List<Message>>() {

                                                                      @Override
                                                                      public void onData(List<Message> data) {
                                                                        if (data != null && !data.isEmpty()) {
                                                                          fullMessage.addAll(data);
                                                                        }
                                                                      }

                                                                      @Override
                                                                      public void onComplete() {
                                                                        Event<List<Message>> event = new Event<List<Message>>();
                                                                        event.type = "event_type_message_load";
                                                                        event.content = fullMessage;
                                                                        // appendLoading depends on the match count. With
                                                                        // querySize 15, 9 matches give false and no older
                                                                        // page is chained, while 15 or more allow chaining
                                                                        // if the visible list is still short.
                                                                        handleDataPostEvent(querySize, FetchType.FetchTypeOld, event, fullMessage.size() < querySize ? false : true);
                                                                        mLoadingDataFlag = false;

                                                                      }

                                                                      @Override
                                                                      public void onError(String errorCode, String errorMsg, Object postData) {
                                                                        MessageLog.e(TAG, "MessageDataProvider errorMsg = " + errorMsg);
                                                                        MessageLinkGuardian.msgDPLoadMonitor(
                                                                            "msg_dp_exception",
                                                                            mIdentifier,
                                                                            "listMessageByCondition#Ex_" + errorMsg,
                                                                            errorCode + "|" + errorMsg);
                                                                        // Errors release the loading flag and are reported
                                                                        // to the monitor, but no event is posted.
                                                                        mLoadingDataFlag = false;

                                                                      }
                                                                    });
        }
      }
    });
  }

  /**
   * Flattens each message together with its direct children stored under "messageList" in its view
   * map, sorts that copy with mComparator and returns the element placed first. Null or empty
   * input gives null. This lets a merged child become the "imba" cursor when it sorts ahead of
   * every top-level entry.
   */
  private Message findOldMessage(List<Message> data) {
    if (data == null || data.size() == 0) {
      return null;
    }
    List<Message> merge = new ArrayList<>();
    for (Message message : data) {
      merge.add(message);
      if (message.getViewMap().get("messageList") != null) {
        merge.addAll((List<Message>) message.getViewMap().get("messageList"));
      }
    }
    // Sorting a new list leaves the observable list's order untouched.
    Collections.sort(merge, mComparator);
    Message cursor = merge.get(0);
    return cursor;
  }

  /**
   * Sorts the event's own content list in place and returns its first element, or null when the
   * list is empty. Because of this, the listener later receives that content in comparator order.
   */
  private Message findOldMessageFromLoad(Event<?> event) {
    List<Message> data = (List<Message>) event.content;
    Message cursor = null;
    if (data != null && !data.isEmpty()) {
      Collections.sort(data, mComparator);
      cursor = data.get(0);
    }
    return cursor;
  }

  /**
   * 加载下一页数据
   */
  public void loadMoreAsync(final ConversationIdentifier targetConversationIdentifier, final FetchType type,
                            final int querySize, final Map<String, String> extInfo) {
    // A running load makes this a no-op. The private overload checks again on the scheduler,
    // because the flag can change before its task runs.
    if (mLoadingDataFlag) {
      return;
    }
    loadMoreAsync(targetConversationIdentifier, type, querySize, extInfo, null);

  }

  /**
   * @param oldMessageCursor 游标，历史消息时，如果不丢失消息传null
   */
  private void loadMoreAsync(final ConversationIdentifier targetConversationIdentifier, final FetchType type,
                             final int querySize, final Map<String, String> extInfo,
                             final Message oldMessageCursor) {
    // On the scheduler, claims the loading flag. A FetchTypeNew request gets an empty load event
    // unless newer messages are known to be missing. Otherwise it picks a cursor and calls
    // loadMessage.
    MessageLog.e("messageUILoad", " loadMoreAsync ");
    mScheduler.run(new BaseRunnable() {
      @Override
      public void execute() {
        MessageLog.e("messageUILoad", " start loadMoreAsync");
        if (mLoadingDataFlag) {
          MessageLog.e("messageUILoad", " loadMoreAsync return ");
          return;
        } else {
          mLoadingDataFlag = true;
        }
        //定位场景
        if (!mLostPartFetchNewMessage && type == FetchType.FetchTypeNew) {
          mLoadingDataFlag = false;
          Event<List<Message>> event = new Event<List<Message>>();
          event.type = "event_type_message_load";
          event.content = new ArrayList<>();
          postEvent(event);
          return;
        }
        // Cursor priority: first an explicit cursor passed in by handleDataPostEvent's chaining.
        // Next, for type "imba", the first entry after flattening merged children. Next, after a
        // range start, getNewData() for FetchTypeNew and getOldData() otherwise. Finally,
        // getOldData().
        Message oldCursor = null;
        if (oldMessageCursor != null) {
          oldCursor = oldMessageCursor;
        } else if ("imba".equals(mType)) {
          List<Message> data = getObservableList();
          oldCursor = findOldMessage(data);
        } else {
          oldCursor = mRangeFlag ? (FetchType.FetchTypeNew.equals(type) ? getNewData() : getOldData())
              : getOldData();
        }

        loadMessage(targetConversationIdentifier, type, querySize, extInfo, oldCursor, false);
      }
    });

  }

  /**
   * 分页加载数据
   */
  private void loadMessage(ConversationIdentifier targetConversationIdentifier, final FetchType type,
                           final int querySize, final Map<String, String> extInfo,
                           final Message oldCursor, final boolean reset) {

    // Asks for querySize + 1 messages, so the extra one shows whether more history exists.
    // dealOnLoadData trims it and derives appendLoading from the untrimmed count. Example:
    // querySize 15 with 16 returned posts 15 and appendLoading true, while 9 returned posts 9 and
    // appendLoading false.
    final Map<String, Object> extParams = new HashMap<>();
    if (Env.isDebug()) {
      MessageLog.e("messageUILoad", " start loadMessage " + targetConversationIdentifier);
    }
    // The conversation object and a false "need_report_message_first" flag are passed through to
    // the service.
    extParams.put("conversation", mConversation);
    extParams.put("need_report_message_first",false);

    DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentifier,
                                                                      mType);
    if (dataSDKService != null) {
      dataSDKService.getMessageService()
          .listMessageByTarget(targetConversationIdentifier, FetchStrategy.REMOTE_WHILE_LACK_LOCAL,
                               oldCursor, querySize + 1, type, null, extParams, new DataCallback<Result<ListMessageResult>>() {
                int loadSize = 0;

                boolean isFirst = true;
                private final long startTime = System.currentTimeMillis();
                private long firstOnDataTime = 0L;

                // The LinkedHashSet merges batches, drops repeats by Message equality and keeps
                // arrival order. onComplete and onError use it as the full result.
                private LinkedHashSet<Message> mMessageHashSet = new LinkedHashSet<>();

                @Override
                public void onData(Result<ListMessageResult> data) {
                  List<Message> singleData = new ArrayList<>();
                  if (data != null && data.getData() != null
                      && data.getData().messages != null && data.getData().messages.size() > 0) {
                    singleData.addAll(data.getData().messages);
                  }
                  long differ = System.currentTimeMillis() - startTime;
                  if (this.firstOnDataTime == 0L) {
                    this.firstOnDataTime = differ;
                  }
                  if (Env.isDebug() || (singleData != null && isFirst)) {
                    MessageLog.e("messageUILoad",
                                 "****load onData  use time is " + differ + "  " + singleData.size()
                                 + " "
                                 + targetConversationIdentifier + " " + Thread.currentThread());
                  }

                  // Initial loads (no cursor) post each batch as soon as it arrives instead of
                  // waiting for completion. The load hook hears only about the first batch, with a
                  // null callback.
                  if (oldCursor == null) {
                    dealOnLoadData(singleData, querySize, reset, oldCursor);
                    if (isFirst) {
                      if (mIMessageLoadHook != null) {
                        mIMessageLoadHook.loadMessageAfter(convIdentifier, oldCursor,
                                                           new ArrayList<>(singleData), null);
                      }
                      isFirst = false;
                    }

                  }
                  if (singleData != null && singleData.size() > 0) {
                    this.mMessageHashSet.addAll(singleData);
                  }

                }

                @Override
                public void onComplete() {
                  // For initial loads the batches are already posted, so this mainly posts the
                  // finish or loading marker. Paged loads post their data from here, at least 500
                  // ms after the request started.
                  doLoadMessageAfter(startTime, new ArrayList<>(mMessageHashSet),
                                     querySize, reset, oldCursor);
                  if (oldCursor == null) {
                    // Only the initial load marks the preload as complete, which later lets
                    // checkInitFinish short-circuit loadInit.
                    isPreLoadComplete.getAndSet(true);
                  }
                  if (Env.isDebug()) {
                    MessageLog.e("messageUILoad",
                                 "****load Complete  use time is " + (System.currentTimeMillis()
                                                                      - startTime) + "  "
                                 + mMessageHashSet.size());
                  } else {
                    MessageLog.e("messageUILoad", "  onComplete " + mMessageHashSet.size());
                  }
                  MessageMonitor.commitMessageLoadStat(mType,
                                                       targetConversationIdentifier.getEntityType(),
                                                       System.currentTimeMillis() - startTime,
                                                       this.firstOnDataTime, querySize);
                }

                @Override
                public void onError(String errorCode, String errorMsg, Object postData) {
                  MessageLog.e(TAG, "MessageDataProvider errorMsg = " + errorMsg + " errorObj = " +
                                    JSON.toJSONString(postData));
                  // A failed initial load resets the preload state, so a later init queries again
                  // instead of replaying.
                  if (oldCursor == null) {
                    isPreLoadComplete.set(false);
                  }
                  mLoadingDataFlag = false;
                  // Failures of newer-page requests are not reported to the monitor.
                  if (type != FetchType.FetchTypeNew) {
                    MessageLinkGuardian.msgDPLoadMonitor(
                        "msg_dp_exception", mIdentifier, "loadMessage#" + type + "_" + errorMsg,
                        errorCode + "|" + errorMsg);
                  }
                  // Batches that arrived before the error are still handed to dealOnLoadData. The
                  // flag is cleared first.
                  dealOnLoadData(new ArrayList<>(mMessageHashSet), querySize, reset, oldCursor);
                }
              });
    }
  }

  /**
   * Posts a batch as a load event, trimming the extra message that loadMessage requested. A paged
   * result that is just the cursor itself (one message equal to oldCursor), or a null list,
   * produces an empty event instead. An empty non-null list still reaches handleDataPostEvent,
   * whose merge step returns early on empty content.
   */
  private void dealOnLoadData(List<Message> singleData, int querySize, boolean reset, Message oldCursor) {
    if (singleData != null
        && (oldCursor == null || (singleData.size() != 1 || !oldCursor.equals(singleData.get(0))))) {
      Event<List<Message>> event = new Event<List<Message>>();
      event.type = "event_type_message_load";
      int size = singleData.size();
      event.content = singleData;
      if (singleData.size() > querySize) {
        size = singleData.size() - 1;
        // When the batch exceeds querySize, the surplus message is removed from the end and size
        // drops to querySize, so appendLoading reports a full page.
        singleData.remove(singleData.size() - 1);
        event.content = singleData;
      }
      event.arg1 = reset;
      // Results are always merged as FetchTypeOld, whatever the direction of the original request.
      handleDataPostEvent(querySize, FetchType.FetchTypeOld, event, size < querySize ? false : true,
                          reset);

    } else {
      Event<List<Message>> event = new Event<List<Message>>();
      event.type = "event_type_message_load";
      event.content = new ArrayList<>();
      event.arg1 = reset;
      postEvent(event);

    }
  }

  /**
   * Posts "event_type_message_load_all_finish" when fewer than size messages came back, meaning
   * history is exhausted. Otherwise it posts "event_type_message_add_loading". Example: size 15
   * with i 14 gives all-finish, and i 15 or 16 gives add-loading. For loadMessage, i is the
   * de-duplicated count, so it can include the extra message.
   */
  private void checkLoadIsAllFinish(int size, int i) {
    if (i < size) {
      MessageLog.e("messageUILoad", "send load IsAllFinish event ");
      Event<List<Message>> event = new Event<List<Message>>();
      event.type = "event_type_message_load_all_finish";
      event.content = new ArrayList<>();
      postEvent(event);
    } else {
      MessageLog.e("messageUILoad", "send add loading event ");
      Event<List<Message>> event = new Event<List<Message>>();
      event.type = "event_type_message_add_loading";
      event.content = new ArrayList<>();
      postEvent(event);
    }
  }

  /**
   * 以指定消息为游标，加载其前后的消息
   */
  public void loadAsyncAndLocateMsg(final ConversationIdentifier targetConversationIdentifier,
                                    final int querySize,
                                    MsgCode msgCode, final Map<String, Object> extParams) {
    // Resolves msgCode against the current list on the calling thread; the cursor is null when the
    // code is not present. It then asks for querySize newer messages. Inside each newer batch's
    // onData it asks for querySize older ones, and posts newer followed by older as one load event
    // with appendLoading false. This path neither checks nor sets mLoadingDataFlag, and either
    // failure posts an empty load event.
    final Message cursor = getDataById(msgCode);
    mScheduler.run(new BaseRunnable() {
      @Override
      public void execute() {
        final DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class,
                                                                                mIdentifier, mType);
        if (dataSDKService != null) {
          dataSDKService.getMessageService()
              .listMessageByTarget(targetConversationIdentifier, FetchStrategy.REMOTE_WHILE_LACK_LOCAL,
                                   cursor, querySize, FetchType.FetchTypeNew, null, extParams,
                                   new DataCallback<Result<ListMessageResult>>() {
                                     @Override
                                     public void onData(final Result<ListMessageResult> dataNew) {
                                       if (MessageLog.isDebug()) {
                                         MessageLog.d(TAG, "dataNew: " + JSON.toJSONString(dataNew));
                                       }
                                       MessageLog.e(TAG + "MessageLink.",
                                                    "loadAsyncAndLocateMsg#dataNew:" + MessageUtil
                                                        .getMsgCodes(
                                                            dataNew.getData().messages));
                                       dataSDKService.getMessageService()
                                           .listMessageByTarget(targetConversationIdentifier,
                                                                FetchStrategy.REMOTE_WHILE_LACK_LOCAL,
                                                                cursor, querySize, FetchType.FetchTypeOld,
                                                                null, extParams,
                                                                new DataCallback<Result<ListMessageResult>>() {
                                                                  @Override
                                                                  public void onData(
                                                                      Result<ListMessageResult> dataOld) {
                                                                    if (MessageLog.isDebug()) {
                                                                      MessageLog.d(TAG, "dataOld: " + JSON
                                                                          .toJSONString(dataOld));
                                                                    }
                                                                    MessageLog.e(TAG + "MessageLink.",
                                                                                 "loadAsyncAndLocateMsg#dataOld:" + MessageUtil
                                                                                     .getMsgCodes(
                                                                                         dataOld
                                                                                             .getData().messages));
                                                                    List<Message> data = new ArrayList<>();
                                                                    data.addAll(dataNew.getData().messages);
                                                                    data.addAll(dataOld.getData().messages);
                                                                    Event<List<Message>> event = new Event<List<Message>>();
                                                                    event.type = "event_type_message_load";
                                                                    event.content = data;
                                                                    handleDataPostEvent(querySize, FetchType.FetchTypeOld, event, false);

                                                                  }

                                                                  @Override
                                                                  public void onComplete() {

                                                                  }

                                                                  @Override
                                                                  public void onError(String errorCode, String errorMsg, Object postData) {
                                                                    MessageLog.e(TAG, "MessageDataProvider errorMsg = " + errorMsg + " errorObj = " + JSON.toJSONString(postData));
                                                                    MessageLinkGuardian.msgDPLoadMonitor(
                                                                        "msg_dp_exception", mIdentifier,
                                                                        "listMessageByTarget#Old_"
                                                                        + errorMsg,
                                                                        errorCode + "|" + errorMsg);
                                                                    Event<List<Message>> event = new Event<List<Message>>();
                                                                    event.type = "event_type_message_load";
                                                                    event.content = new ArrayList<>();
                                                                    postEvent(event);
                                                                  }
                                                                });
                                     }

                                     @Override
                                     public void onComplete() {

                                     }

                                     @Override
                                     public void onError(String errorCode, String errorMsg, Object postData) {
                                       MessageLog.e(TAG, "MessageDataProvider errorMsg = " + errorMsg + " errorObj = " + JSON.toJSONString(postData));
                                       MessageLinkGuardian.msgDPLoadMonitor(
                                           "msg_dp_exception", mIdentifier,
                                           "listMessageByTarget#New_" + errorMsg,
                                           errorCode + "|" + errorMsg);
                                       Event<List<Message>> event = new Event<List<Message>>();
                                       event.type = "event_type_message_load";
                                       event.content = new ArrayList<>();
                                       postEvent(event);
                                     }
                                   });
        }
      }
    });
  }

  /**
   * Loads, from local storage, every message of this conversation whose MsgTime lies between the
   * send times of the two bounds, bounds included. Both bounds must be non-null because their send
   * times are read directly. Unlike loadMessageByRangeInit, it filters on MsgTime rather than
   * SortedTime and leaves mLoadingDataFlag alone. Errors are only logged and monitored, with no
   * event posted.
   */
  public void loadMessageByRange(final ConversationIdentifier targetConversationIdentifier,
                                 final Message rangeStart,
                                 final Message rangeEnd, final Map<String, String> extParams) {

    mScheduler.run(new BaseRunnable() {
      @Override
      public void execute() {
        Condition andCondition = new AndCondition();
        PropertyCondition nick = new PropertyCondition(MessagePODao.Properties.ConvTargetId,
                                                       OperatorEnum.EQUAL,
                                                       targetConversationIdentifier.getTarget().getTargetId());

        Condition rangeCondition = new OrCondition();
        Condition andCondition1 = new AndCondition();
        andCondition1.addCondition(
            new PropertyCondition(MessagePODao.Properties.MsgTime, OperatorEnum.GREATER,
                                  rangeStart.getSendTime()),
            new PropertyCondition(MessagePODao.Properties.MsgTime, OperatorEnum.LESS,
                                  rangeEnd.getSendTime()));
        rangeCondition.addCondition(andCondition1,
                                    new PropertyCondition(MessagePODao.Properties.MsgTime,
                                                          OperatorEnum.EQUAL, rangeStart.getSendTime()),
                                    new PropertyCondition(MessagePODao.Properties.MsgTime,
                                                          OperatorEnum.EQUAL, rangeEnd.getSendTime()));
        andCondition.addCondition(nick, rangeCondition);
        DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentifier,
                                                                          mType);
        if (dataSDKService != null) {
          dataSDKService.getMessageService().listMessageByCondition(andCondition,
                                                                    new DataCallback<List<Message>>() {
                                                                      @Override
                                                                      public void onData(List<Message> data) {
                                                                        if (MessageLog.isDebug()) {
                                                                          MessageLog.d(TAG, "dataOld: " + JSON
                                                                              .toJSONString(data));
                                                                        }
                                                                        MessageLog.e(TAG + "MessageLink.",
                                                                                     "listMessageByCondition:" + (data == null ? "[]" :
                                                                                                                  MessageUtil
                                                                                                                      .getMsgCodes(
                                                                                                                          data)));
                                                                        Event<List<Message>> event = new Event<List<Message>>();
                                                                        event.type = "event_type_message_load";
                                                                        event.content = data;
                                                                        if (data != null) {
                                                                          // Each batch is posted on its own. Its own size is
                                                                          // passed as querySize and appendLoading is false, so
                                                                          // no further page is chained.
                                                                          handleDataPostEvent(data.size(), FetchType.FetchTypeOld, event, false);
                                                                        } else {
                                                                          postEvent(event);
                                                                        }
                                                                      }

                                                                      @Override
                                                                      public void onComplete() {

                                                                      }

                                                                      @Override
                                                                      public void onError(String errorCode, String errorMsg, Object postData) {
                                                                        MessageLog.e(TAG, "MessageDataProvider errorMsg = " + errorMsg + " errorObj = " + JSON.toJSONString(postData));
                                                                        MessageLinkGuardian.msgDPLoadMonitor(
                                                                            "msg_dp_exception",
                                                                            mIdentifier,
                                                                            "listMessageByCondition#Old_"
                                                                            + errorMsg,
                                                                            errorCode + "|" + errorMsg);
                                                                      }
                                                                    });
        }
      }
    });

  }

  /**
   * Maps codes to messages currently in the list, skipping codes that are not found and keeping
   * the order of msgCodes.
   */
  private List<Message> getMessageByCodes(List<MsgCode> msgCodes) {
    List<Message> messages = new ArrayList<>();
    for (MsgCode code : msgCodes) {
      Message message = getDataById(code);
      if (message != null) {
        messages.add(message);
      }
    }
    return messages;
  }

  /**
   * 删除消息（包括合并的子消息）
   */

  public void remove(final List<MsgCode> msgCodes) {
    // Only messages present in the list are deleted. Every merged child reachable through
    // "messageList", at any depth, joins the storage delete request. The list changes on the
    // scheduler only after the service answers with a non-null result, and only the top-level
    // messages are removed from it and reported.
    if (msgCodes == null || msgCodes.size() == 0) {
      return;
    }
    final List<Message> deletedMsgList = getMessageByCodes(msgCodes);
    if (deletedMsgList.size() == 0) {
      return;
    }
    List<Message> allDeleteList = new ArrayList<>();
    allDeleteList.addAll(deletedMsgList);
    getAlldeleteMessageRecurse(deletedMsgList, allDeleteList);

    DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentifier,
                                                                      mType);
    if (dataSDKService != null) {
      dataSDKService.getMessageService().deleteMessage(allDeleteList, new DataCallback<List<Boolean>>() {
        @Override
        public void onData(final List<Boolean> data) {
          MessageLog.e(TAG + "MessageLink.", "removeMsgs:" + MessageUtil.getMsgCodes(deletedMsgList)
                                                      + ", result:"
                                                      + JSON.toJSONString(data));
          // A null result leaves the list unchanged and posts no event.
          if (data == null) {
            return;
          }
          mScheduler.run(new BaseRunnable() {
            @Override
            public void execute() {
              removeDataList(deletedMsgList);
              postDeleteMessageEvent(true, deletedMsgList);
            }
          });
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onError(String errorCode, String errorMsg, Object postData) {
          MessageLinkGuardian.msgDPLoadMonitor("msg_dp_exception",
                                               mIdentifier, "removeMessage_" + errorMsg,
                                               errorCode + "|" + errorMsg);
          mScheduler.run(new BaseRunnable() {
            @Override
            public void execute() {
              // A failed delete shows up as a delete event carrying an empty list.
              postDeleteMessageEvent(false, new ArrayList<Message>());
            }
          });
        }
      });
    }
  }

  /**
   * 设置消息已读（包括合并的子消息）
   */
  public void setMessageReaded(List<Message> readMessage, final DataCallback<List<Message>> callback) {
    // Null or empty input fails through callback.onError with a null code. Otherwise each message
    // plus its direct "messageList" children (one level, unlike remove) goes to the service, which
    // reports through the same callback. The local list is not changed here.
    if (CollectionUtil.isEmpty(readMessage)) {
      if (callback != null) {
        callback.onError(null, "messages is null", null);
      }
    } else {
      List<Message> allLevelOneList = new ArrayList<>();
      for (Message message : readMessage) {
        allLevelOneList.add(message);
        if (message.getViewMap().get("messageList") != null) {
          allLevelOneList.addAll(
              (List<Message>) message.getViewMap().get("messageList"));
        }
      }

      DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentifier,
                                                                        mType);
      if (dataSDKService != null) {
        dataSDKService.getMessageService().setMessageReaded(allLevelOneList, callback);
      }
    }
  }

  /**
   * Registers a single MessageEventListener, with the field guarding against repeated onStart
   * calls, then attaches and starts each hook that exists. If DataSDKService is missing at this
   * moment, no listener is created and a later onStart tries again.
   */
  @Override
  public void onStart() {
    super.onStart();
    if (mGlobalEventListener == null) {
      DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentifier,
                                                                        mType);
      if (dataSDKService != null) {
        mGlobalEventListener = new MessageEventListener();
        dataSDKService.getMessageService().addEventListener(mGlobalEventListener);
      }
    }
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

  }

  /**
   * Unregisters the service listener, stops and detaches each hook, drops the load hook and resets
   * both preload flags, so a later init queries again instead of replaying the old list.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mGlobalEventListener != null) {
      DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, mIdentifier,
                                                                        mType);
      if (dataSDKService != null) {
        dataSDKService.getMessageService().removeEventListener(mGlobalEventListener);
      }
      mGlobalEventListener = null;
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
    removeMessageLoadHook();
    isPreLoadComplete.set(false);
    isPreLoadOnDataComplete.set(false);
  }

  private void removeMessageLoadHook() {
    mIMessageLoadHook = null;
  }

  /**
   * Splits the event content into messages marked deleted (getDeleteStatus() == 1), which are
   * removed, and all others, which are added with fetchType. Additions run before removals, and
   * null or empty content is a no-op.
   */
  private void updateDataFromEvent(final FetchType fetchType, Event<?> event) {
    if (event == null) {
      return;
    }
    List<Message> data = (List<Message>) event.content;
    if (data == null || data.isEmpty()) {
      MessageLog.e("messageUILoad", "handleDataPostEvent  size is 0");
      return;
    }
    List<Message> addData = new ArrayList<>();
    List<Message> delData = new ArrayList<>();
    for (Message msg : data) {
      if (msg.getDeleteStatus() == 1) {
        delData.add(msg);
        continue;
      }
      addData.add(msg);
    }
    if (!addData.isEmpty()) {
      addData(addData, fetchType);
    }
    if (!delData.isEmpty()) {
      removeDataList(delData);
    }


  }


  /**
   * 存在才需要更新
   */
  private void updateExistDataFromEvent(final FetchType fetchType, Event<?> event) {
    // Uses the same split as updateDataFromEvent, but non-deleted messages are applied only when
    // their MsgCode is already in the list, so updates outside the loaded window are ignored.
    // Deletions pass through regardless.
    if (event == null) {
      return;
    }
    List<Message> data = (List<Message>) event.content;
    if (data == null || data.isEmpty()) {
      return;
    }
    List<Message> addData = new ArrayList<>();
    List<Message> delData = new ArrayList<>();

    for (Message msg : data) {
      if (msg.getDeleteStatus() == 1) {
        delData.add(msg);
        continue;
      }
      if (mDataManager.getDataById(msg.getMsgCode()) != null) {
        addData.add(msg);
      }
    }
    if (!addData.isEmpty()) {
      addData(addData, fetchType);
    }
    if (!delData.isEmpty()) {
      removeDataList(delData);
    }

  }

  /**
   * Forwards an event to the outer listener on the scheduler without touching the list. Null
   * events are ignored, and the event is dropped if no listener is set when the task runs.
   */
  private void postEvent(final Event<?> event) {
    if (event == null) {
      return;
    }
    mScheduler.run(new BaseRunnable() {
      @Override
      public void execute() {
        if (mOutEventListener != null) {
          mOutEventListener.onEvent(event);
        }
      }
    });
  }

  /**
   * Same as the five-argument form with reset false.
   */
  private void handleDataPostEvent(int size, FetchType fetchType, Event<?> event, boolean appendLoading) {
    handleDataPostEvent(size, fetchType, event, appendLoading, false);
  }

  /**
   * The central merge step, run on the scheduler. It optionally clears the list, merges the event
   * content and chains an older page when the load was full but the visible list is still shorter
   * than querySize. It then forwards the event. With reset, the list and the lost-part flag are
   * cleared first, so the reload replaces the located window.
   */
  private void handleDataPostEvent(final int querySize, final FetchType fetchType, final Event<?> event,
                                   final boolean appendLoading, final boolean reset) {
    if (event == null) {
      return;
    }
    mScheduler.run(new BaseRunnable() {
      @Override
      public void execute() {
        if (reset) {
          MessageLog.e("messageUILoad", "handleDataPostEvent clear");
          mDataManager.clearData();
          mLostPartFetchNewMessage = false;
        }
        updateDataFromEvent(fetchType, event);
        // Example: querySize 15, a full page arrives with appendLoading true, but the visible list
        // holds only 10 entries after merging. Since 10 < 15, another older page is requested,
        // using the first message of this event's sorted content as the cursor.
        if (getObservableList().size() < querySize && appendLoading) {
          // The flag is cleared first because loadMoreAsync refuses to run while it is set.
          mLoadingDataFlag = false;
          Message oldCursor = findOldMessageFromLoad(event);
          loadMoreAsync(convIdentifier, FetchType.FetchTypeOld, querySize, null, oldCursor);
        }
        MessageLog.e("messageUILoad", " handleDataPostEvent post event " + mOutEventListener);
        if (mOutEventListener != null) {
          mOutEventListener.onEvent(event);
        } else {
          // With no listener attached, the event is not kept anywhere. This flag records that data
          // was merged before a listener existed, and callers read it through
          // getIsPreLoadOnDataComplete.
          isPreLoadOnDataComplete.set(true);
        }
      }
    });

  }

  /**
   * Removes on the scheduler and posts a delete event. It returns true at once, before the removal
   * runs.
   */
  public boolean removeMsgDataList(final List<Message> msgs) {
    mScheduler.run(new BaseRunnable() {
      @Override
      public void execute() {
        removeDataList(msgs);
        postDeleteMessageEvent(true, msgs);
      }
    });
    return true;
  }

  /**
   * Acts on the caller's thread and posts no event, unlike removeMsgDataList. The same holds for
   * the other InThread variants.
   */
  public boolean removeMsgDataInThread(final List<Message> msgs) {
    removeDataList(msgs);
    return true;
  }

  /**
   * Adds on the scheduler with the given fetch type, then posts an add event. It returns true
   * before the work runs.
   */
  public boolean addMsgData(final List<Message> msgs, final FetchType type) {
    mScheduler.run(new BaseRunnable() {
      @Override
      public void execute() {
        addData(msgs, type);
        postAddMessageEvent(msgs);
      }
    });
    return true;
  }

  public boolean addMsgDataInThread(final List<Message> msgs, final FetchType type) {
    addData(msgs, type);
    return true;
  }

  /**
   * Updates on the scheduler, then posts "event_type_data_update". It returns true before the work
   * runs.
   */
  public boolean updateMsgData(final List<Message> msgs) {
    mScheduler.run(new BaseRunnable() {
      @Override
      public void execute() {
        updateData(msgs);
        postUpdateMessageEvent(msgs);

      }
    });
    return true;
  }

  public boolean updateMsgDataInThread(final List<Message> msgs) {
    updateData(msgs);
    return true;
  }

  /**
   * Calls the listener directly, so callers run it from the scheduler. The result argument is not
   * put into the event, so a failure appears as an empty message list.
   */
  private void postDeleteMessageEvent(boolean result, List<Message> msgs) {
    Event<List<Message>> event = new Event<List<Message>>();
    event.type = "event_type_message_delete";

    event.content = msgs;
    if (mOutEventListener != null) {
      mOutEventListener.onEvent(event);
    }
  }

  private void postAddMessageEvent(List<Message> msgs) {
    Event<List<Message>> event = new Event<List<Message>>();
    event.type = "event_type_message_add";

    event.content = msgs;
    if (mOutEventListener != null) {
      mOutEventListener.onEvent(event);
    }
  }

  private void postUpdateMessageEvent(List<Message> msgs) {
    Event<List<Message>> event = new Event<List<Message>>();
    event.type = "event_type_data_update";

    event.content = msgs;
    if (mOutEventListener != null) {
      mOutEventListener.onEvent(event);
    }
  }

  /**
   * Depth-first walk of "messageList" children. Each child list is appended to delete and then
   * walked itself. Example: A with children B and C, where B has child D, leaves delete as A, B,
   * C, D. The starting list is not added here because remove adds it first.
   */
  private void getAlldeleteMessageRecurse(List<Message> frist, List<Message> delete) {
    if (frist == null || frist.isEmpty()) {
      return;
    }
    for (int i = 0; i < frist.size(); i++) {
      Message msg = frist.get(i);
      if (msg.getViewMap().get("messageList") != null) {
        List<Message> children = (List<Message>) msg.getViewMap().get("messageList");
        delete.addAll(children);
        getAlldeleteMessageRecurse(children, delete);
      }
    }
  }

  /**
   * Routes a finished load. Without a load hook, or with no messages, it goes through
   * dealReportMessageDelay. With a hook, initial loads only post the finish or loading marker,
   * because their batches were posted in onData. Paged loads first let the hook preload resources
   * and continue from its callback. In every branch mLoadingDataFlag ends up cleared.
   */
  private void doLoadMessageAfter(long startTime, List<Message> messages, int querySize, boolean reset, Message oldCursor) {
    if (mIMessageLoadHook == null || messages == null || messages.size() <= 0) {
      MessageLog.e("messageUILoad", "doLoadMessageAfter dealOnLoadData ");
      dealReportMessageDelay(startTime, querySize, messages, oldCursor, reset);
    } else {
      if (oldCursor == null) {
        checkLoadIsAllFinish(querySize, messages.size());
        mLoadingDataFlag = false;
      } else {
        mIMessageLoadHook.loadMessageAfter(convIdentifier, oldCursor,
                                           new ArrayList<>(messages),
                                           new IMessageResPreLoadCallBack() {
                                             @Override
                                             public void onMessageResLoadComplete(List<Message> list) {
                                               MessageLog.e("messageUILoad", "after res time: " + (System
                                                                                                       .currentTimeMillis() -
                                                                                                   startTime));
                                               dealReportMessageDelay(startTime, querySize, messages,
                                                                      oldCursor, reset);
                                               mLoadingDataFlag = false;
                                             }
                                           });
      }

    }

  }

  /**
   * Paged loads (non-null cursor) are posted no sooner than 500 ms after the request started. For
   * example, 180 ms spent means a 320 ms wait. Initial loads and pages slower than 500 ms post at
   * once. Only a TimeScheduler can delay; any other scheduler just queues the task.
   */
  private void dealReportMessageDelay(final long startTime, final int querySize,
                                      final List<Message> finalMessageList,
                                      final Message oldCursor, final boolean reset) {
    final long delay = checkShouldReportMessageDelay(startTime);
    if (oldCursor != null && delay > 0) {
      if (mScheduler instanceof TimeScheduler) {
        ((TimeScheduler) mScheduler).run(new BaseRunnable() {
          @Override
          public void execute() {
            doLoadMessageAfter(querySize, finalMessageList, oldCursor, reset);
          }
        }, delay);
      } else {
        mScheduler.run(new BaseRunnable() {
          @Override
          public void execute() {
            doLoadMessageAfter(querySize, finalMessageList, oldCursor, reset);
          }
        });
      }
    } else {
      doLoadMessageAfter(querySize, finalMessageList, oldCursor, reset);
    }
  }

  /**
   * The result is negative once more than 500 ms have passed, for example 650 ms spent gives -150,
   * which the caller treats as no wait.
   */
  private long checkShouldReportMessageDelay(long startTime) {
    long spent = System.currentTimeMillis() - startTime;
    //距离开始加载满 500ms 还需等待的时间
    return 500 - spent;
  }

  /**
   * Queues the finish or loading marker from the de-duplicated count and, for paged loads, then
   * the data itself. Initial loads already posted their batches in onData. It always releases
   * mLoadingDataFlag.
   */
  private void doLoadMessageAfter(int querySize, List<Message> finalMessageList, Message oldCursor,
                                  boolean reset) {
    checkLoadIsAllFinish(querySize, finalMessageList.size());
    if (oldCursor != null) {
      dealOnLoadData(finalMessageList, querySize, reset, oldCursor);
    }
    mLoadingDataFlag = false;
  }

  public ConversationIdentifier getConvIdentifier() {
    return convIdentifier;
  }

  public String getType() {
    return mType;
  }

  public IMessageLoadHook getIMessageLoadHook() {
    return mIMessageLoadHook;
  }

  public void setIMessageLoadHook(IMessageLoadHook mIMessageLoadHook) {
    this.mIMessageLoadHook = mIMessageLoadHook;
  }

  /**
   * Sets the load guard directly. Setting it true blocks loadInit, preloadMessage and
   * loadMoreAsync until some callback or caller clears it.
   */
  public void setLoadingDataFlag(boolean loadingDataFlag) {
    mLoadingDataFlag = loadingDataFlag;
  }

  public Conversation getConversation() {
    return mConversation;
  }

  public void setConversation(Conversation mConversation) {
    this.mConversation = mConversation;
  }

  public AtomicBoolean getIsPreLoadOnDataComplete() {
    return isPreLoadOnDataComplete;
  }

  /**
   * Replaces the shared AtomicBoolean. handleDataPostEvent and onDestroy then act on the new
   * instance.
   */
  public void setIsPreLoadOnDataComplete(AtomicBoolean isPreLoadOnDataComplete) {
    this.isPreLoadOnDataComplete = isPreLoadOnDataComplete;
  }

  /**
   * Applies service-wide message events to this list on the scheduler, then forwards every
   * non-null event to the outer listener, whether or not it changed the list.
   */
  public class MessageEventListener implements EventListener {

    /**
     * Private, so only this provider can create the listener, which it does in onStart.
     */
    private MessageEventListener() {
    }

    @Override
    public void onEvent(final Event<?> event) {
      if (event == null) {
        return;
      }
      mScheduler.run(new BaseRunnable() {
        @Override
        public void execute() {
          // While mLostPartFetchNewMessage is set, updates and arrivals are not merged into the
          // located window, but the event is still forwarded below.
          if (MessageConstant.Event.MESSAGE_UPDATE_EVENT_TYPE.equals(event.type)) {
            //修改存在但是不存在的免处理
            if (!mLostPartFetchNewMessage) {
              updateExistDataFromEvent(FetchType.FetchTypeOld, event);
            }
          } else if (MessageConstant.Event.MESSAGE_ARRIVE_EVENT_TYPE.equals(event.type)) {
            //认为属于新的，继续处理
            if (!mLostPartFetchNewMessage) {
              // Arrivals are added whether or not they are already in the list, and are merged as
              // newer data.
              updateDataFromEvent(FetchType.FetchTypeNew, event);
            }
          } else if (MessageConstant.Event.MESSAGE_UPLOAD_PROGRESS_EVENT_TYPE.equals(event.type)) {
            // Upload progress updates the status of entries through the id-to-item map and does
            // not add or remove messages.
            MessageStatusHandle.updateMessageStatus(getId2ItemMap(), event);
          } else if (MessageConstant.Event.MESSAGE_DELETE_EVENT_TYPE.equals(event.type)) {
            List<Message> delData = (List<Message>) event.content;
            if (delData != null && delData.size() > 0) {
              removeDataList(delData);
            }
          } else if (MessageConstant.Event.MESSAGE_DELETE_ALL_BY_CONVERSATION_EVENT_TYPE.equals(event.type)) {
            List<ConversationIdentifier> identifiers = (List<ConversationIdentifier>) event.content;
            // A delete-all can name several conversations, so it acts only when this conversation
            // is among them. The dropped messages are copied into event.arg3 before clearing, so
            // listeners can still see them.
            if (!CollectionUtil.isEmpty(identifiers) && identifiers.contains(convIdentifier)) {
              List<Message> content = new ArrayList<>();
              content.addAll(getObservableList());
              event.arg3 = content;
              clearData();
            }
          }
          if (mOutEventListener != null) {
            mOutEventListener.onEvent(event);
          }

        }
      });
    }
  }

}
