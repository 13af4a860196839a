/*
 * Tracks recommend-list rows that hold a child ItemInfoViewModel with a video view as they appear
 * and disappear. On each scroll it picks the topmost tracked row whose video center sits between
 * the action bar and the screen bottom. It then posts a short delayed task that queries the video
 * state through the event bus and marks that row active. pendingItems, activeIndex and the
 * main-thread handler are shared by the listeners, the task and stopAutoPlay. The constructor
 * wires the listeners, start and stop handle the VideoStopEvent subscription, and destroy undoes
 * both.
 */
package com.taobao.android.detail.core.detail.widget.recommend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;

import com.ali.adapt.api.AliAdaptServiceManager;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.widget.listview.DetailListView;
import com.taobao.android.detail.core.event.video.VideoEventHelper;
import com.taobao.android.detail.core.event.video.VideoStateEvent;
import com.taobao.android.detail.core.event.video.VideoStopEvent;
import com.taobao.android.detail.core.model.viewmodel.desc.ItemInfoViewModel;
import com.taobao.android.trade.event.Callback;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventBus;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.media.Availability;
import app.media.DescModel2;
import app.media.DetailSwitches;
import app.core.DisplayUtils4;
import app.media.EventIdRegistry;
import app.media.FeatureSwitch;
import app.media.StatusBarUtils;

/**
 * 猜你喜欢滚动自动播放器
 */
public class RecommendAutoPlayer implements Subscriber2{

  private DetailListView listView;
  private Context context;
  /**
   * Delay in milliseconds before autoPlayTask runs; a newer choice within this window replaces the
   * older one because the callback is removed before it is posted again.
   */
  private final int scrollDelay = 50;
  /**
   * Status bar height plus action bar height in pixels; a row counts as visible only if its center
   * lies below this offset.
   */
  private int actionBarOffset;
  /**
   * Reused buffers for getLocationOnScreen, where index 1 holds the screen y, so scroll callbacks
   * allocate no arrays.
   */
  private final int[] itemLocation = new int[2];
  private final int[] listLocation = new int[2];
  private AutoPlayTask autoPlayTask;
  /**
   * Keyed by adapter position; holds only rows that have appeared with a child video item, and a
   * row leaves when it disappears.
   */
  private HashMap<Integer, ItemInfoViewModel> pendingItems = new HashMap<Integer, ItemInfoViewModel>();
  /**
   * Adapter position of the row last marked active, or -1 when there is none.
   */
  private int activeIndex = -1;
  /**
   * Set by the scroll-distance listener and consumed once by hasScrolled, so a scroll that leaves
   * the list's screen position unchanged still counts.
   */
  private boolean pendingScroll;
  private int lastScreenY;
  private Handler handler;
  private Availability adaptService;

  public RecommendAutoPlayer(Context context, DetailListView listView) {
    this.listView = listView;
    this.context = context;
    int statusBarHeight = 0;
    statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
    // Assumes the context is a DetailCoreActivity; any other context throws ClassCastException
    // here.
    actionBarOffset = statusBarHeight + ((DetailCoreActivity) context).getActionBarController().getActionBarHeight();
    // The main looper runs autoPlayTask on the UI thread, the same thread as the scroll callbacks
    // and the event handling.
    handler = new Handler(context.getMainLooper());
    autoPlayTask = new AutoPlayTask();
    // Listeners are attached here, while start only adds the event subscription, so scroll
    // tracking is active from construction.
    setupListeners();
  }

  public void start() {
    registerVideoEvent();
  }

  public void stop() {
    unregisterVideoEvent();
  }

  /**
   * stopAutoPlay runs before pendingItems.clear because it looks up the active row in that map;
   * clearItemStates then walks the adapter itself.
   */
  public void destroy() {
    unregisterVideoEvent();
    listView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    listView.setOnItemStateListener(null);
    listView.setOnScrollYDistanceChangeListener(null);
    stopAutoPlay();
    pendingItems.clear();
    clearItemStates();
  }

  private DetailListView.OnScrollYDistanceChangeListener scrollYListener = new DetailListView.OnScrollYDistanceChangeListener() {
    @Override
    public void onScrollYDistanceChanged(int scrollYDistance, int scrollYIncrementalDistance) {
      // The flag is set only when the total distance is nonzero and differs from the latest
      // increment. For example, a total of 300 with an increment of 20 sets it, but a first move
      // of 20 with a total of 20 does not.
      if (scrollYDistance != 0) {
        if (scrollYDistance != scrollYIncrementalDistance) {
          pendingScroll = true;
        }
      }
    }
  };

  private DetailListView.OnItemStateListener itemStateListener = new DetailListView.OnItemStateListener() {
    @Override
    public void onItemAppear(int position) {
      // Assumes every adapter item is a DescModel2; only the first child with a video view is
      // recorded for a position.
      DescModel2 descViewModel = (DescModel2) listView.getAdapter().getItem(position);
      ArrayList<DescModel2> descItems = descViewModel.getChildren();
      if (descItems == null || descItems.isEmpty()) {
        return;
      }
      for (DescModel2 desc : descItems) {
        if (desc instanceof ItemInfoViewModel) {
          ItemInfoViewModel itemInfoViewModel = (ItemInfoViewModel) desc;
          if (itemInfoViewModel.getVideoView() != null) {
            pendingItems.put(position, itemInfoViewModel);
            return;
          }
        }
      }
    }

    @Override
    public void onItemDisappear(int position, boolean disappearFrontTop) {
      // Removing a position that was never added has no effect.
      pendingItems.remove(position);
    }

    @Override
    public void onPartVisible(int position) {

    }

    @Override
    public void onPartInvisible(int position) {

    }
  };


  @SuppressLint("NewApi")
  private ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
    @Override
    public void onScrollChanged() {
      updatePlayback();
    }
  };

  /**
   * Walks every adapter item, not just tracked ones, and clears the listener on each child
   * ItemInfoViewModel that has a video view.
   */
  private void clearItemStates() {
    if (listView.getAdapter() == null) {
      return;
    }
    int count = listView.getAdapter().getCount();
    for (int index = 0; index < count; index++) {
      DescModel2 descViewModel = (DescModel2) listView.getAdapter().getItem(index);
      ArrayList<DescModel2> descItems = descViewModel.getChildren();
      if (descItems == null || descItems.isEmpty()) {
        continue;
      }
      for (DescModel2 desc : descItems) {
        if (desc instanceof ItemInfoViewModel) {
          ItemInfoViewModel itemInfoViewModel = (ItemInfoViewModel) desc;
          if (itemInfoViewModel.getVideoView() != null) {
            itemInfoViewModel.setListener(null);
          }
        }
      }

    }
  }

  /**
   * 动态注册video事件
   */
  private void registerVideoEvent() {
    EventBus eventBus = EventCenter.getBusFor(context);

    if (eventBus != null) {
      // Subscribes only to VideoStopEvent, which handleEvent then receives on the main thread as
      // getThreadMode requests.
      eventBus.register(EventIdRegistry.getClassId(VideoStopEvent.class), this);
    }
  }

  /**
   * 取消注册video事件
   */
  private void unregisterVideoEvent() {
    EventBus eventBus = EventCenter.getBusFor(context);
    if (eventBus != null) {
      eventBus.unregister(EventIdRegistry.getClassId(VideoStopEvent.class), this);
    }
  }

  private void setupListeners() {
    // The availability service is looked up only when the switch is on; otherwise adaptService
    // stays null and checkPlaybackAllowed returns false.
    if (DetailSwitches.adaptServiceEnabled) {
      adaptService = AliAdaptServiceManager.getInstance()
          .findAliAdaptService(Availability.class);
    }
    // 注册listview滑动监听，以及滑出的callback，以及scrollListener
    listView.setOnScrollYDistanceChangeListener(scrollYListener);
    listView.setOnItemStateListener(itemStateListener);
    listView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      }
    });
  }

  private void updatePlayback() {
    if (pendingItems == null || pendingItems.isEmpty()) {
      return;
    }
    // 如果滚动距离没有改变，直接返回
    if (!hasScrolled()) {
      return;
    }

    // Sorting positions in ascending order lets the topmost visible row win. For example, with
    // tracked rows {7, 3} both visible, row 3 is chosen.
    Object[] keys = pendingItems.keySet().toArray();
    Arrays.sort(keys);
    for (Object key : keys) {
      int index = (Integer) key;
      ItemInfoViewModel viewModel = pendingItems.get(index);
      if (isItemVisible(index, viewModel)) {
        // If the first visible row is already active, the method returns without checking lower
        // rows; otherwise it schedules that row and stops the loop.
        if (getActiveIndex() != index) {
          if (getActiveIndex() != -1 && getActiveIndex() != index) {
            // The previous row's activeIndex is reset only if it is still tracked and has a video
            // view.
            ItemInfoViewModel lastItem = pendingItems.get(activeIndex);
            if (lastItem != null && lastItem.getVideoView() != null) {
              lastItem.getVideoView();
              setActiveIndex(-1);
            }
          }
          autoPlayTask.setPending(viewModel, index);
          // Removing before posting keeps at most one queued run, which carries the row from the
          // latest setPending.
          handler.removeCallbacks(autoPlayTask);
          handler.postDelayed(autoPlayTask, scrollDelay);
          break;
        }
        return;
      }
      // An active row that fails the visibility test is unset, so scrolling it out of the band
      // clears activeIndex.
      if (getActiveIndex() == index) {
        if (viewModel.getVideoView() != null) {
          viewModel.getVideoView();
        }
        setActiveIndex(-1);
      }
    }
  }

  /**
   * 滚动是否改变
   */
  private boolean hasScrolled() {
    boolean scrolled = false;
    // Compares the list's on-screen y rather than its content offset; the pending flag covers
    // scrolls inside the list.
    listView.getLocationOnScreen(listLocation);
    if (lastScreenY != listLocation[1]) {
      lastScreenY = listLocation[1];
      scrolled = true;
    }
    if (pendingScroll) {
      pendingScroll = false;
      scrolled = true;
    }
    return scrolled;
  }

  public class AutoPlayTask implements Runnable {
    public ItemInfoViewModel pendingItem;
    public int pendingIndex;

    /**
     * Overwrites shared fields on the single task instance, so the row set last before the delay
     * elapses is the one that runs.
     */
    public void setPending(ItemInfoViewModel pending, int pendingIndex) {
      this.pendingItem = pending;
      this.pendingIndex = pendingIndex;
    }

    @Override
    public void run() {
      if (pendingItem != null) {
        playPending();
      }
    }

    private void playPending() {
      if (context == null) {
        return;
      }
      // The state arrives through an asynchronous callback that reads pendingItem and pendingIndex
      // when it fires, so a later setPending changes which row gets marked.
      VideoEventHelper.queryVideoState(context, new Callback<VideoStateEvent>() {
        @Override
        public void onEventComplete(VideoStateEvent videoEvent, Subscriber2 subscriber) {
          if (context == null) {
            return;
          }
          // The row becomes active only when no video is playing, the feature is supported for
          // this context, and checkPlaybackAllowed returns false.
          if (videoEvent.playing || !FeatureSwitch.isSupported(context)
              || checkPlaybackAllowed()) {
            return;
          }
          setActiveIndex(pendingIndex);
          if (pendingItem.getVideoView() != null) {
            pendingItem.getVideoView();
          }
        }

        @Override
        public void onEventException(Subscriber2 subscriber) {

        }
      });
    }
  }

  private void setActiveIndex(int index) {
    this.activeIndex = index;
  }


  private int getActiveIndex() {
    return this.activeIndex;
  }


  private boolean isItemVisible(int index, ItemInfoViewModel viewModel) {
    // Turns an adapter position into a child index by subtracting the first visible position, so
    // position 12 with first visible 10 gives child 2; rows off screen give null.
    final View itemView = listView.getChildAt(index - listView.getFirstVisiblePosition());
    if (itemView == null) {
      return false;
    }
    itemView.getLocationOnScreen(itemLocation);
    final int top = itemLocation[1];
    final int measuredHeight = itemView.getMeasuredHeight();
    int itemVisibleHeight = measuredHeight;

    // When a video view exists its display height is used, so the test measures the video's center
    // rather than the whole row's.
    if (viewModel.getVideoView() != null) {
      itemVisibleHeight = viewModel.getVideoView().getDisplayHeight();
    }
    final boolean complyCenterBelowTop = isCenterBelowTop(top, itemVisibleHeight);
    final boolean complyCenterAboveBottom = isCenterAboveBottom(top,
        itemVisibleHeight);
    if (!complyCenterBelowTop || !complyCenterAboveBottom) {
      return false;
    }
    return true;
  }

  /**
   * item中点是否低于状态栏加标题栏的下沿
   */
  private boolean isCenterBelowTop(int top, int measuredHeight) {
    // Example: top 100, height 400 and offset 150 give 100 + 200 - 150 = 150 > 0, which passes;
    // odd heights round down when halved.
    boolean center = top + measuredHeight / 2 - actionBarOffset > 0;
    return center;
  }

  /**
   * item中点是否高于屏幕底部
   */
  private boolean isCenterAboveBottom(int top, int measuredHeight) {
    // Example: top 1800 and height 400 on a screen 1920 high give 2000 - 1920 > 0, which fails.
    return (top + measuredHeight / 2 - DisplayUtils4.screen_height) < 0;
  }

  @Override
  public EventResult handleEvent(
      Event rawEvent
  ) {
    // Any other event id returns null instead of a result.
    if (rawEvent.getEventId() == EventIdRegistry.getClassId(VideoStopEvent.class)) {
      stopAutoPlay();
      return EventResult.SUCCESS;
    }
    return null;
  }

  @Override
  public ThreadMode getThreadMode() {
    return ThreadMode.MainThread;
  }

  /**
   * Cancels the queued task first so it cannot mark a row afterwards; activeIndex resets only if
   * the active row is still in pendingItems.
   */
  private void stopAutoPlay() {
    // 1.停止占坑
    handler.removeCallbacks(autoPlayTask);
    // 2.停止自动播放
    if (getActiveIndex() != -1) {
      ItemInfoViewModel viewModel = pendingItems.get(getActiveIndex());
      if (viewModel != null) {
        if (viewModel.getVideoView() != null) {
          viewModel.getVideoView();
        }
        setActiveIndex(-1);
      }
    }
  }

  private boolean checkPlaybackAllowed() {
    // With no service the method returns false, which lets playPending go on.
    if (adaptService == null) {
      return false;
    }
    return adaptService.isAvailable();
  }
}
