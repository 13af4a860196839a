/*
 * Tracks which rows of a detail list carry a description component with auto-play info, and picks
 * the first such row, in position order, whose vertical center lies between the top bars and the
 * bottom of the screen. Scroll callbacks from the list's view tree drive playVisibleItem, which is
 * gated by isScrollChanged and posts a DelayedPlayTask 50 ms later; that task asks for the video
 * status and may record the row as active. itemsByPosition is filled by attach callbacks, emptied
 * by detach callbacks, and read by all the play paths. onResume and onPause register and
 * unregister this object for video events, and onDestroy removes the listeners and clears the
 * stored state.
 */
package com.taobao.android.detail.core.detail.widget.recommend;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;

import com.ali.adapt.api.AliAdaptServiceManager;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.widget.listview.DetailListView;
import com.taobao.android.detail.core.event.EventResults;
import com.taobao.android.detail.core.event.video.VideoEvent;
import com.taobao.android.detail.core.event.video.VideoStatusQuery;
import com.taobao.android.detail.core.event.video.VideoStatusResult;
import com.taobao.android.detail.core.model.viewmodel.desc.DescComponent;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventCallback;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventBus;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Mergeable;
import com.taobao.android.trade.event.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.core.Availability;
import app.core.DescViewModel;
import app.core.DisplayUtils4;
import app.core.EventIdRegistry;
import app.core.FeatureFlags;
import app.core.MainThreadGate;
import app.core.StatusBarHelper;

/**
 * Implements Mergeable so the event bus can deliver video events to handleEvent, on the thread
 * named by getThreadMode.
 */
public class RecommendAutoPlayController implements Mergeable {
    /**
     * When $ipChange is non-null, every method in this class passes its call and arguments to
     * ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private DetailListView listView;
    /**
     * This buffer and listLocation are reused by getLocationOnScreen, so scroll checks allocate no
     * arrays; index 1 holds the screen y.
     */
    private final int[] childLocation = new int[2];
    private final int[] listLocation = new int[2];
    private Context context;
    private DelayedPlayTask delayedTask;
    private Handler handler;
    /**
     * Keyed by adapter position, with at most one component per row: the first child that has
     * auto-play info.
     */
    private HashMap<Integer, DescComponent> itemsByPosition = new HashMap<Integer, DescComponent>();
    /**
     * Pixel height of the status bar plus the action bar; a row whose center is at or above this
     * line counts as hidden under the bars.
     */
    private int visibleTopLimit;
    /**
     * -1 means no row is active.
     */
    private int activePosition = -1;
    /**
     * The list's screen y from the previous isScrollChanged call; it starts at 0.
     */
    private int lastScreenY;
    /**
     * Set by the scroll-distance listener and consumed by the next isScrollChanged call, which
     * then reports a change once.
     */
    private boolean skipNextCheck;
    private Availability videoAdaptService;
    private final int postDelay = 50;

    /**
     * The context must be a DetailCoreActivity, or the cast below throws ClassCastException.
     */
    public RecommendAutoPlayController(Context context, DetailListView listView) {
        this.listView = listView;
        this.context = context;
        int statusBarHeight = StatusBarHelper.getStatusBarHeight(context);
        int actionBarHeight = ((DetailCoreActivity) context).getNavBarController().getActionBarHeight();
        visibleTopLimit = statusBarHeight + actionBarHeight;

        // Uses the main looper, so the delayed task runs on the UI thread, where the list view may
        // be read.
        handler = new Handler(context.getMainLooper());
        delayedTask = new DelayedPlayTask();
        // Listeners are installed last, after handler and delayedTask exist, because scroll
        // callbacks use both.
        initListeners();
    }

    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        registerVideoEvent();
    }

    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        unregisterVideoEvent();
    }

    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        // Listeners are removed before the map is cleared, so no late attach or scroll callback
        // can refill it; the pending task is cancelled as well.
        unregisterVideoEvent();
        listView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        listView.setOnItemStateListener(null);
        listView.setOnScrollYDistanceChangeListener(null);
        stopPendingPlay();
        itemsByPosition.clear();
        clearItemPlayStates();
    }

    /**
     * Walks every adapter item, not only the attached rows, and clears the listener on each child
     * component that has auto-play info; every item must be a DescViewModel, or the cast throws.
     */
    private void clearItemPlayStates() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        } else if (listView.getAdapter() != null) {
            int count = listView.getAdapter().getCount();
            for (int i = 0; i < count; i++) {
                ArrayList<DescViewModel> descViews = ((DescViewModel) listView.getAdapter().getItem(i)).getChildren();
                if (descViews != null && !descViews.isEmpty()) {
                    for (DescViewModel view : descViews) {
                        if (view instanceof DescComponent) {
                            if (((DescComponent) view).getAutoPlayInfo() != null) {
                                ((DescComponent) view).setListener((DescComponent.Listener) null);
                            }
                        }
                    }
                }
            }
        }
    }

    private void registerVideoEvent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        EventBus eventManager = EventCenter.getBusFor(context);
        // If the context has no bus, registration is skipped silently.
        if (eventManager != null) {
            eventManager.register(EventIdRegistry.idForClass(VideoEvent.class), this);
        }
    }

    private void unregisterVideoEvent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        EventBus eventManager = EventCenter.getBusFor(context);
        if (eventManager != null) {
            eventManager.unregister(EventIdRegistry.idForClass(VideoEvent.class), this);
        }
    }

    private void initListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        // The adapt service is looked up only when the flag is on; otherwise it stays null and
        // isVideoAllowed returns false.
        if (FeatureFlags.adaptServiceEnabled) {
            videoAdaptService = AliAdaptServiceManager.getInstance().findAliAdaptService(Availability.class);
        }
        listView.setOnScrollYDistanceChangeListener(scrollDistanceListener);
        listView.setOnItemStateListener(itemStateListener);
        listView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        // Apart from the dispatch hook, the click handler does nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, adapterView, view, new Integer(position), new Long(id)});
                }
            }
        });
    }

    private DetailListView.OnScrollYDistanceChangeListener scrollDistanceListener = new DetailListView.OnScrollYDistanceChangeListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onScrollYDistanceChanged(int scrollY, int previousScrollY) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(scrollY), new Integer(previousScrollY)});
            } else if (scrollY != 0 && scrollY != previousScrollY) {
                skipNextCheck = true;
            }
        }
    };

    private DetailListView.OnItemStateListener itemStateListener = new DetailListView.OnItemStateListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onItemDetached(int position, boolean state) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(IZ)V", new Object[]{this, new Integer(position), new Boolean(state)});
            } else {
                // The detached row stops being a candidate; activePosition is not reset here, and
                // the boolean argument is ignored.
                itemsByPosition.remove(position);
            }
        }

        @Override
        public void onItemShown(int position) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.(I)V", new Object[]{this, new Integer(position)});
            }
        }

        @Override
        public void onItemAttached(int position) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(position)});
                return;
            }
            // Rows without a child that has auto-play info add nothing; the loop stops at the
            // first match, so later qualifying children in the same row are never stored.
            DescViewModel descViewModel = (DescViewModel) listView.getAdapter().getItem(position);
            ArrayList<DescViewModel> descViews = descViewModel.getChildren();
            if (descViews != null && !descViews.isEmpty()) {
                for (DescViewModel child : descViews) {
                    if ((child instanceof DescComponent) && ((DescComponent) child).getAutoPlayInfo() != null) {
                        itemsByPosition.put(position, (DescComponent) child);
                        return;
                    }
                }
            }
        }

        @Override
        public void onItemHidden(int position) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("c.(I)V", new Object[]{this, new Integer(position)});
            }
        }
    };

    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onScrollChanged() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onScrollChanged.()V", new Object[]{this});
            } else {
                // Fires for any scroll in the view tree; isScrollChanged filters out calls where
                // the list itself did not move.
                playVisibleItem();
            }
        }
    };

    /**
     * Keys are sorted ascending so the topmost qualifying row wins, and the loop returns at the
     * first row that qualifies. For keys {12, 3, 7}, the order is 3, 7, 12; if row 3's center is
     * under the bars and row 7's is on screen, row 7 is scheduled and row 12 is never checked.
     */
    private void playVisibleItem() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
        } else if (itemsByPosition != null && !itemsByPosition.isEmpty() && isScrollChanged()) {
            Object[] positions = itemsByPosition.keySet().toArray();
            Arrays.sort(positions);
            for (Object key : positions) {
                int position = (Integer) key;
                DescComponent desc = itemsByPosition.get(position);
                if (shouldPlayItem(position, desc)) {
                    // A row that is already active is not rescheduled.
                    if (getActivePosition() != position) {
                        // At this point the condition reduces to activePosition != -1; the earlier
                        // row is dropped as active only while its component still has auto-play
                        // info.
                        if (!(getActivePosition() == -1 || getActivePosition() == position)) {
                            DescComponent activeDesc = itemsByPosition.get(activePosition);
                            if (activeDesc != null && activeDesc.getAutoPlayInfo() != null) {
                                setActivePosition(-1);
                            }
                        }
                        // The single task's target is overwritten, then any pending post is
                        // cancelled before posting again. Several choices within 50 ms therefore
                        // run only the last one.
                        delayedTask.schedule(desc, position);
                        handler.removeCallbacks(delayedTask);
                        handler.postDelayed(delayedTask, (long) postDelay);
                    }
                    return;
                } else if (getActivePosition() == position) {
                    // A non-qualifying row that was active loses that status, but the loop goes on
                    // to look for a later row.
                    setActivePosition(-1);
                }
            }
        }
    }

    // True when the list moved on screen since the last call, or a scroll distance change was reported.
    private boolean isScrollChanged() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("i.()Z", new Object[]{this})).booleanValue();
        }
        // The stored y is updated before the flag is checked, so a forced true still leaves
        // lastScreenY current for the next call.
        listView.getLocationOnScreen(listLocation);
        boolean changed = false;
        if (lastScreenY != listLocation[1]) {
            lastScreenY = listLocation[1];
            changed = true;
        }
        if (skipNextCheck) {
            skipNextCheck = false;
            return true;
        }
        return changed;
    }

    private void setActivePosition(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(position)});
        } else {
            activePosition = position;
        }
    }

    private int getActivePosition() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("j.()I", new Object[]{this})).intValue();
        }
        return activePosition;
    }

    private boolean shouldPlayItem(int position, DescComponent descComponent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(ILcom/taobao/android/detail/core/model/viewmodel/desc/e;)Z", new Object[]{this, new Integer(position), descComponent})).booleanValue();
        }
        // Converts the adapter position to a child index: position 10 with first visible 8 gives
        // child 2. A row that is not laid out gives null and counts as not playable.
        View childView = listView.getChildAt(position - listView.getFirstVisiblePosition());
        if (childView == null) {
            return false;
        }
        childView.getLocationOnScreen(childLocation);
        int top = childLocation[1];
        int height = childView.getMeasuredHeight();
        // The auto-play height overrides the measured row height, so the center is taken over the
        // video area that starts at the row top.
        if (descComponent.getAutoPlayInfo() != null) {
            height = descComponent.getAutoPlayInfo().getHeight();
        }
        return isCenterBelowTop(top, height) && isCenterAboveScreenBottom(top, height);
    }

    private boolean isCenterBelowTop(int top, int childHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(II)Z", new Object[]{this, new Integer(top), new Integer(childHeight)})).booleanValue();
        }
        // With a limit of 200, top 100 and height 300, the center is 250 and 250 − 200 > 0, so
        // true; with top −100 it is 50, so false.
        return (top + (childHeight / 2)) - visibleTopLimit > 0;
    }

    private boolean isCenterAboveScreenBottom(int top, int childHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.(II)Z", new Object[]{this, new Integer(top), new Integer(childHeight)})).booleanValue();
        }
        // Strict test: with a screen height of 1920, a center at 1920 fails.
        return (top + (childHeight / 2)) - DisplayUtils4.screen_height < 0;
    }

    @Override
    public EventResult handleEvent(Event event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (EventResult) ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/android/trade/event/Event;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
        }
        // Events with any other id return null; a video event cancels the pending play, clears the
        // active row and reports success.
        if (event.getEventId() != EventIdRegistry.idForClass(VideoEvent.class)) {
            return null;
        }
        stopPendingPlay();
        return EventResults.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ThreadMode) ipChange.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;", new Object[]{this});
        }
        // Delivery happens on the main thread, because the handler and the list state are used
        // there.
        return ThreadMode.MainThread;
    }

    private void stopPendingPlay() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("k.()V", new Object[]{this});
            return;
        }
        // Callbacks are removed first, so a queued task cannot mark a row active after this method
        // clears it. If the active row is no longer in the map, activePosition keeps its value.
        handler.removeCallbacks(delayedTask);
        if (getActivePosition() != -1) {
            DescComponent activeDesc = itemsByPosition.get(getActivePosition());
            if (activeDesc != null) {
                setActivePosition(-1);
            }
        }
    }

    /**
     * One instance is reused: schedule sets the target and run consumes it. The fields are never
     * cleared, so a repeated post plays the last target again.
     */
    public class DelayedPlayTask implements Runnable {
        public static transient volatile IpChange $ipChange;
        public DescComponent item;
        public int position;

        private DelayedPlayTask() {
        }

        public void schedule(DescComponent desc, int pos) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/model/viewmodel/desc/e;I)V", new Object[]{this, desc, new Integer(pos)});
                return;
            }
            item = desc;
            position = pos;
        }

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
            } else if (item != null) {
                playItem();
            }
        }

        /**
         * The status reply arrives in the callback, which reads position at that moment, so a
         * schedule that happens between the request and the reply changes which row becomes
         * active.
         */
        private void playItem() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
            } else if (context != null) {
                VideoStatusQuery.request(context, new EventCallback<VideoStatusResult>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onEventException(Mergeable mergeable) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onEventException.(Lcom/taobao/android/trade/event/j;)V", new Object[]{this, mergeable});
                        }
                    }

                    @Override
                    public void onEventComplete(VideoStatusResult result, Mergeable mergeable) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/event/video/c;Lcom/taobao/android/trade/event/j;)V", new Object[]{this, result, mergeable});
                        } else if (context != null && !result.blocked && MainThreadGate.isEnabled(context) && !isVideoAllowed()) {
                            setActivePosition(position);
                        }
                    }
                });
            }
        }
    }

    private boolean isVideoAllowed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("l.()Z", new Object[]{this})).booleanValue();
        }
        // Without an adapt service the answer is false.
        if (videoAdaptService != null) {
            return videoAdaptService.isAvailable();
        }
        return false;
    }
}
