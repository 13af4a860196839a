/*
 * Uploads an assistant command event twice, once with the IM service type and once with IMBA, each
 * only when its AssistSwitch check allows it. Each upload is an RxJava subscription added to a
 * CompositeDisposable. A non-empty result list records that run through AssistSwitch, while an
 * error is rethrown in debug builds and only logged otherwise. The two blocks build identical ext
 * maps and differ only in service type and in the switch methods they call.
 */
package com.taobao.message.feature.helper.assist;

import com.alibaba.fastjson.JSON;
import com.taobao.message.eventengine.core.ClientEvent;
import com.taobao.message.eventengine.report.UploadManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TimeStamp;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.ResultConsumer;

public class AssistScheduler {
  private static final String TAG = "AssistScheduler";
  private static final String ASSISTANT_CMD_EVENT_NAME = "clientAssistantCmdEvent";
  /**
   * Holds the upload subscriptions started by scheduler().
   */
  private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
  private String mIdentifier;
  public AssistScheduler(String identifier) {
    this.mIdentifier = identifier;
  }
  public void scheduler() {
    //im群聊
    if (AssistSwitch.isSchedulerGroup()) {
      ClientEvent clientEventGroup = new ClientEvent();
      clientEventGroup.setEventName(ASSISTANT_CMD_EVENT_NAME);
      // The timestamp is read once for the id and again for the time, so the two values can differ
      // slightly.
      clientEventGroup.setEventId("" + TimeStamp.getCurrentTimeStamp());
      clientEventGroup.setEventTime(TimeStamp.getCurrentTimeStamp());
      clientEventGroup.setServiceType("IM");
      Map<String, Object> ext = new HashMap<>();
      ext.put("namespace", 0);
      // Both events carry the same ext values: namespace 0, scene "userAuto" and status 1.
      ext.put("scene", "userAuto");
      ext.put("status", 1);
      clientEventGroup.setExt(ext);
      MessageLog.e(TAG, "AssistScheduler|" + JSON.toJSONString(clientEventGroup));
      mCompositeDisposable.add(new UploadManager(mIdentifier).upload(Collections.singletonList(clientEventGroup))
          .subscribe(new ResultConsumer<List<ClientEvent>>() {
            @Override
            public void accept(List<ClientEvent> clientEvents) throws Exception {
              // Only a non-empty result records the group run. An empty list leaves nothing
              // recorded.
              if (!clientEvents.isEmpty()) {
                AssistSwitch.recordSchedulerGroup();
              }
            }
          }, new ResultConsumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
              // In debug builds the failure is wrapped in a RuntimeException and thrown from
              // inside the error consumer. In release builds it is only logged as text.
              if (Env.isDebug()) {
                throw new RuntimeException(throwable);
              } else {
                MessageLog.e(TAG, throwable.toString());
              }
            }
          }));
    } else {
      MessageLog.e(TAG, "AssistScheduler|skipGroup");
    }
    //imba
    if (AssistSwitch.isSchedulerIMBA()) {
      ClientEvent clientEventIMBA = new ClientEvent();
      clientEventIMBA.setEventName(ASSISTANT_CMD_EVENT_NAME);
      clientEventIMBA.setEventId("" + TimeStamp.getCurrentTimeStamp());
      clientEventIMBA.setEventTime(TimeStamp.getCurrentTimeStamp());
      clientEventIMBA.setServiceType("IMBA");
      Map<String, Object> ext = new HashMap<>();
      ext.put("namespace", 0);
      ext.put("scene", "userAuto");
      ext.put("status", 1);
      clientEventIMBA.setExt(ext);
      MessageLog.e(TAG, "AssistScheduler|" + JSON.toJSONString(clientEventIMBA));
      mCompositeDisposable.add(new UploadManager(mIdentifier).upload(Collections.singletonList(clientEventIMBA))
          .subscribe(new ResultConsumer<List<ClientEvent>>() {
            @Override
            public void accept(List<ClientEvent> clientEvents) throws Exception {
              // Same rule as for the group upload: the IMBA run is recorded only on a non-empty
              // result.
              if (!clientEvents.isEmpty()) {
                AssistSwitch.recordSchedulerIMBA();
              }
            }
          }, new ResultConsumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
              if (Env.isDebug()) {
                throw new RuntimeException(throwable);
              } else {
                MessageLog.e(TAG, throwable.toString());
              }
            }
          }));
    } else {
      MessageLog.e(TAG, "AssistScheduler|skipIMBA");
    }
  }
}
