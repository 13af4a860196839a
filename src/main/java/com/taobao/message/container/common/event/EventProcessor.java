/*
 * Routes BubbleEvent objects through a chain of event nodes, both synchronously and as RxJava
 * Observables. A synchronous dispatch asks the tag-keyed interceptors first, then the parent set
 * by setDispatchParent, and runs the local tag-keyed handlers only if neither consumes the event.
 * A true result means the event was consumed. The async path keeps the same intercept, parent,
 * local order through interceptAsync, a separate async parent and handleEventAsync. Every method
 * first checks the static $ipChange field and, when it is set, hands the call to it instead of
 * running its own body.
 */
package com.taobao.message.container.common.event;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * 事件处理器
 * <p>
 */
public class EventProcessor implements IEventAsyncNode, IEventNode {

  /**
   * When non-null, each method passes its signature string and an argument array to ipc$dispatch
   * and returns that result, skipping the code below.
   */
  public static transient volatile IpChange $ipChange;

  /**
   * This is a compile-time false, so dispatch always takes dispatchImpl and the release-check
   * variant is not reached from here.
   */
  private static final boolean RELEASE_CHECK = false; //是否线上checkLevel

  /**
   * Local handlers keyed by tag; registering the same tag again replaces the earlier handler.
   */
  private HashMap<String, IEventHandler> mHandlers = new HashMap<>();
  /**
   * Interceptors, asked before the parent and the local handlers; the same tag rules as mHandlers
   * apply.
   */
  private HashMap<String, IEventHandler> mIntercepts = new HashMap<>();
  /**
   * Parent for synchronous dispatch; null ends bubbling at this node.
   */
  private IEventNode mParentNode;
  /**
   * Used only by dispatchAsync and independent of mParentNode, so the sync and async chains can
   * differ.
   */
  private IEventAsyncNode mParentAsyncNode;

  @Override
  public void setDispatchParent(IEventNode parentNode) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setDispatchParent.(Lcom/taobao/message/container/common/event/IEventNode;)V", new Object[]{this, parentNode});
    } else {
      mParentNode = parentNode;
    }
  }

  @Override
  public IEventNode getDispatchParent() {
    IpChange ipChange = $ipChange;
    return ipChange != null ? (IEventNode) ipChange.ipc$dispatch("getDispatchParent.()Lcom/taobao/message/container/common/event/IEventNode;", new Object[]{this}) : mParentNode;
  }

  @Override
  public boolean dispatch(final BubbleEvent<?> event) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return ((Boolean) ipChange.ipc$dispatch("dispatch.(Lcom/taobao/message/container/common/event/BubbleEvent;)Z", new Object[]{this, event})).booleanValue();
    } else {
      return RELEASE_CHECK ? this.dispatchImplWithReleaseCheck(event) : this.dispatchImpl(event);
    }
  }

  /**
   * Dispatches the events in list order and discards each result; a null or empty list does
   * nothing.
   */
  public void dispatchBatch(List<BubbleEvent> events) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("dispatchBatch.(Ljava/util/List;)V", new Object[]{this, events});
    } else {
      if (events != null && events.size() > 0) {
        Iterator iterator = events.iterator();

        while (iterator.hasNext()) {
          BubbleEvent e = (BubbleEvent) iterator.next();
          this.dispatch(e);
        }

      }
    }
  }

  @Override
  public boolean intercept(BubbleEvent<?> event) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return ((Boolean) ipChange.ipc$dispatch("intercept.(Lcom/taobao/message/container/common/event/BubbleEvent;)Z", new Object[]{this, event})).booleanValue();
    } else {
      // Picks the first tag in HashMap iteration order whose interceptor is non-null and returns
      // only that interceptor's result. Since registration rejects null handlers, this is simply
      // the first entry. If event.name is empty every entry is skipped and false is returned, as
      // it is with no interceptors.
      Iterator iterator = this.mIntercepts.keySet().iterator();

      String tag;
      do {
        if (!iterator.hasNext()) {
          return false;
        }

        tag = (String) iterator.next();
      } while (TextUtils.isEmpty(event.name) || this.mIntercepts.get(tag) == null);

      return this.mIntercepts.get(tag).handleEvent(event);
    }
  }

  @Override
  public boolean handleEvent(BubbleEvent<?> event) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return ((Boolean) ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/message/container/common/event/BubbleEvent;)Z", new Object[]{this, event})).booleanValue();
    } else {
      // Uses the same selection as intercept, over mHandlers, so one handler runs per event rather
      // than each registered one.
      Iterator iterator = this.mHandlers.keySet().iterator();

      String tag;
      do {
        if (!iterator.hasNext()) {
          return false;
        }

        tag = (String) iterator.next();
      } while (TextUtils.isEmpty(event.name) || this.mHandlers.get(tag) == null);

      return this.mHandlers.get(tag).handleEvent(event);
    }
  }

  public void registerEventHandler(String tag, IEventHandler handler) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("registerEventHandler.(Ljava/lang/String;Lcom/taobao/message/container/common/event/IEventHandler;)V", new Object[]{this, tag, handler});
    } else if (!TextUtils.isEmpty(tag) && handler != null) {
      this.mHandlers.put(tag, handler);
    }
  }

  public void registerEventIntercept(String tag, IEventHandler handler) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("registerEventIntercept.(Ljava/lang/String;Lcom/taobao/message/container/common/event/IEventHandler;)V", new Object[]{this, tag, handler});
    } else if (!TextUtils.isEmpty(tag) && handler != null) {
      this.mIntercepts.put(tag, handler);
    }
  }

  /**
   * Returns null when nothing is registered under tag.
   */
  public IEventHandler getEventHandler(String tag) {
    IpChange ipChange = $ipChange;
    return ipChange != null ? (IEventHandler) ipChange.ipc$dispatch("getEventHandler.(Ljava/lang/String;)Lcom/taobao/message/container/common/event/IEventHandler;", new Object[]{this, tag}) : this.mHandlers.get(tag);
  }

  public IEventHandler getEventIntercept(String tag) {
    IpChange ipChange = $ipChange;
    return ipChange != null ? (IEventHandler) ipChange.ipc$dispatch("getEventIntercept.(Ljava/lang/String;)Lcom/taobao/message/container/common/event/IEventHandler;", new Object[]{this, tag}) : this.mIntercepts.get(tag);
  }

  /**
   * Example: child C with parent P. C's interceptors return false, so P.dispatch runs its own
   * intercept, parent and handlers. If P returns false, C's handleEvent decides the result.
   */
  private boolean dispatchImpl(BubbleEvent<?> event) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return ((Boolean) ipChange.ipc$dispatch("dispatchImpl.(Lcom/taobao/message/container/common/event/BubbleEvent;)Z", new Object[]{this, event})).booleanValue();
    } else if (this.intercept(event)) {
      return true;
    } else if (null != this.mParentNode) {
      return this.mParentNode.dispatch(event) ? true : this.handleEvent(event);
    } else {
      return this.handleEvent(event);
    }
  }

  private boolean dispatchImplWithReleaseCheck(BubbleEvent<?> event) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return ((Boolean) ipChange.ipc$dispatch("dispatchImplWithReleaseCheck.(Lcom/taobao/message/container/common/event/BubbleEvent;)Z", new Object[]{this, event})).booleanValue();
    } else {
      // Stamps the event with this node's depth from getDeepLevel before intercepting or bubbling.
      event.setLevel(this.getDeepLevel());
      if (this.intercept(event)) {
        // The event is released when an interceptor or the parent consumes it. After local
        // handling it is checked with checkLevel instead, and with no parent neither step happens.
        BubbleEvent.release(event);
        return true;
      } else if (null != this.mParentNode) {
        if (this.mParentNode.dispatch(event)) {
          BubbleEvent.release(event);
          return true;
        } else {
          boolean consume = this.handleEvent(event);
          event.checkLevel();
          return consume;
        }
      } else {
        return this.handleEvent(event);
      }
    }
  }

  /**
   * Counts this node plus every ancestor reached through getDispatchParent: no parent gives 1,
   * while a parent and a grandparent give 3. The parent chain must not form a cycle, or this loop
   * never ends.
   */
  private int getDeepLevel() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return ((Number) ipChange.ipc$dispatch("getDeepLevel.()I", new Object[]{this})).intValue();
    } else {
      int deep = 1;
      for (IEventNode parent = this.getDispatchParent(); parent != null; parent = parent.getDispatchParent()) {
        ++deep;
      }

      return deep;
    }
  }

  @Override
  public void setAsyncDispatchParent(IEventAsyncNode eventAsyncNode) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setAsyncDispatchParent.(Lcom/taobao/message/container/common/event/IEventAsyncNode;)V", new Object[]{this, eventAsyncNode});
    } else {
      mParentAsyncNode = eventAsyncNode;
    }
  }

  @Override
  public IEventAsyncNode getAsyncDispatchParent() {
    IpChange ipChange = $ipChange;
    return ipChange != null ? (IEventAsyncNode) ipChange.ipc$dispatch("getAsyncDispatchParent.()Lcom/taobao/message/container/common/event/IEventAsyncNode;", new Object[]{this}) : mParentAsyncNode;
  }

  @Override
  public Observable<Boolean> dispatchAsync(BubbleEvent<?> event) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (Observable<Boolean>) ipChange.ipc$dispatch("dispatchAsync.(Lcom/taobao/message/container/common/event/BubbleEvent;)Lio/reactivex/x;", new Object[]{this, event});
    } else {
      // The context carries the event and a mutable consumed flag, and each stage writes its
      // latest result into that same object.
      return Observable.just(new ConsumerEventContext(event, false)
      ).flatMap((context) -> {
        return this.interceptAsync(context.event).map((isConsume) -> {
          context.isConsume = isConsume;
          return context;
        });
      }).flatMap((context) -> {
        // If interception consumed the event, emit true. Otherwise ask the async parent and run
        // handleEventAsync only if the parent emits false; with no async parent, go straight to
        // handleEventAsync.
        return !context.isConsume ?
            (this.mParentAsyncNode != null ? mParentAsyncNode.dispatchAsync(context.event).map((isConsume) -> {
              context.isConsume = isConsume;
              return context;
            }).flatMap((context1) -> {
              return !context1.isConsume ? this.handleEventAsync(context1.event) : Observable.just(true);
            }) : handleEventAsync(context.event)) : Observable.just(true);
      });
    }
  }

  @Override
  public Observable<Boolean> handleEventAsync(BubbleEvent<?> event) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (Observable<Boolean>) ipChange.ipc$dispatch("handleEventAsync.(Lcom/taobao/message/container/common/event/BubbleEvent;)Lio/reactivex/x;", new Object[]{this, event});
    } else {
      // The default emits false, so unless a subclass overrides this or interceptAsync,
      // dispatchAsync emits true only when the async parent consumes the event.
      return Observable.just(false);
    }
  }

  @Override
  public Observable<Boolean> interceptAsync(BubbleEvent<?> event) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (Observable<Boolean>) ipChange.ipc$dispatch("interceptAsync.(Lcom/taobao/message/container/common/event/BubbleEvent;)Lio/reactivex/x;", new Object[]{this, event});
    } else {
      // The default emits false, so dispatchAsync always moves on to the parent or local stage.
      return Observable.just(false);
    }
  }

  /**
   * Mutable holder passed between the flatMap stages of dispatchAsync.
   */
  public static class ConsumerEventContext {
    public static transient volatile IpChange $ipChange;
    public BubbleEvent<?> event;
    public boolean isConsume;

    public ConsumerEventContext(BubbleEvent<?> event, boolean isConsume) {
      this.event = event;
      this.isConsume = isConsume;
    }
  }
}
