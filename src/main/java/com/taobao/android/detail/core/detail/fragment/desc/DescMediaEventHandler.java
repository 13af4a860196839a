/*
 * Tracks a detail-description page's media view holders by list position and reacts to video and
 * cart events on the activity's event bus. The constructor registers for seven event types,
 * subscribe and unsubscribe add and remove LocatorHolderEvent on their own, and destroy drops
 * every registration and empties the maps. Callers feed holders in through addHolder and take them
 * out through removeHolder. Those calls keep the holders and activeHolders maps and the indexes
 * list in step. handleEvent reads that shared state when a CartParamHolder event arrives and
 * re-adds the current or first holder.
 */
package com.taobao.android.detail.core.detail.fragment.desc;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.DescViewHolder;
import com.taobao.android.detail.core.event.basic.ParamsHolderEvent;
import com.taobao.android.detail.core.event.video.BasePublishController;
import com.taobao.android.detail.core.event.video.VideoPauseEvent;
import com.taobao.android.detail.core.event.video.VideoStopEvent;
import com.taobao.android.trade.event.Callback;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventBus;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.android.detail.core.event.basic.LocatorHolderEvent;
import com.taobao.android.detail.core.event.video.VideoHideEvent;
import com.taobao.android.detail.core.event.video.VideoPlayEvent;

import app.media.BottomBarStyle;
import app.media.CartParamHolder;
import app.media.EventIdRegistry;
import app.media.Marker3;
import app.media.Toggleable;

import java.util.ArrayList;
import java.util.HashMap;

public class DescMediaEventHandler implements Subscriber2 {
    /**
     * When this static hook is set, every method here except the constructor passes its receiver
     * and arguments to ipc$dispatch and returns the hook's result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private Activity activity;
    /**
     * Gets the same entries as holders in addHolder, but removeHolder does not touch it, so
     * entries outlive removal until destroy clears the map.
     */
    private HashMap<Integer, Toggleable> activeHolders;
    /**
     * A value of -1 means there is no current position; addHolder and the CartParamHolder branch
     * of handleEvent both choose their path on this value.
     */
    private int currentIndex;
    /**
     * Every value was produced by asToggleable from a DescViewHolder, which is why handleEvent can
     * cast values back to DescViewHolder.
     */
    private HashMap<Integer, Toggleable> holders;
    /**
     * Positions in the order they were added; addHolder appends without checking, so the same
     * position can appear more than once.
     */
    private ArrayList<Integer> indexes;
    private Marker3 nullHolder;

    public DescMediaEventHandler(Activity activity2) {
        this.holders = new HashMap<>();
        this.activeHolders = new HashMap<>();
        this.currentIndex = -1;
        this.nullHolder = new Marker3() {
            public static transient volatile IpChange $ipChange;
        };
        this.activity = activity2;
        this.indexes = new ArrayList<>(1);
        // Registration happens here, so a new instance already receives events from the activity's
        // bus and stays registered until destroy.
        registerEvents();
    }

    /**
     * Adds only the LocatorHolderEvent registration; the other event types were registered at
     * construction.
     */
    public void subscribe() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // If the activity has no bus, nothing is registered and no events will reach this handler.
        EventBus busFor = EventCenter.getBusFor(this.activity);
        if (busFor != null) {
            busFor.register(EventIdRegistry.getClassId(LocatorHolderEvent.class), this);
        }
    }

    public void unsubscribe() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        EventBus busFor = EventCenter.getBusFor(this.activity);
        if (busFor != null) {
            busFor.unregister(EventIdRegistry.getClassId(LocatorHolderEvent.class), this);
        }
    }

    /**
     * unregisterEvents also drops LocatorHolderEvent, so calling unsubscribe first is not
     * required; indexes keeps its entries after this call.
     */
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        unregisterEvents();
        this.holders.clear();
        this.activeHolders.clear();
    }

    private void registerEvents() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        EventBus busFor = EventCenter.getBusFor(this.activity);
        if (busFor != null) {
            busFor.register(EventIdRegistry.getClassId(ParamsHolderEvent.class), this);
            busFor.register(EventIdRegistry.getClassId(BottomBarStyle.class), this);
            busFor.register(EventIdRegistry.getClassId(VideoPlayEvent.class), this);
            busFor.register(EventIdRegistry.getClassId(VideoStopEvent.class), this);
            busFor.register(EventIdRegistry.getClassId(VideoPauseEvent.class), this);
            busFor.register(EventIdRegistry.getClassId(VideoHideEvent.class), this);
            busFor.register(EventIdRegistry.getClassId(CartParamHolder.class), this);
        }
    }

    private void unregisterEvents() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        EventBus busFor = EventCenter.getBusFor(this.activity);
        if (busFor != null) {
            busFor.unregister(EventIdRegistry.getClassId(LocatorHolderEvent.class), this);
            busFor.unregister(EventIdRegistry.getClassId(ParamsHolderEvent.class), this);
            busFor.unregister(EventIdRegistry.getClassId(BottomBarStyle.class), this);
            busFor.unregister(EventIdRegistry.getClassId(VideoPlayEvent.class), this);
            busFor.unregister(EventIdRegistry.getClassId(VideoStopEvent.class), this);
            busFor.unregister(EventIdRegistry.getClassId(VideoPauseEvent.class), this);
            busFor.unregister(EventIdRegistry.getClassId(VideoHideEvent.class), this);
            busFor.unregister(EventIdRegistry.getClassId(CartParamHolder.class), this);
        }
    }

    /**
     * Asks the bus to deliver events to handleEvent on the main thread.
     */
    @Override // com.taobao.android.trade.event.Subscriber2
    public ThreadMode getThreadMode() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return ThreadMode.MainThread;
        }
        return (ThreadMode) ipChange.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;", new Object[]{this});
    }

    @Override // com.taobao.android.trade.event.Subscriber2
    public EventResult handleEvent(Event event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (EventResult) ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/android/trade/event/Event;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
        } else if (EventIdRegistry.getClassId(VideoStopEvent.class) == event.getEventId()) {
            onVideoStopped();
            return EventResult.SUCCESS;
        } else if (EventIdRegistry.getClassId(VideoPlayEvent.class) == event.getEventId()) {
            onVideoPlayed();
            return EventResult.SUCCESS;
        } else if (EventIdRegistry.getClassId(VideoHideEvent.class) == event.getEventId()) {
            onVideoStopped();
            return EventResult.SUCCESS;
        } else if (EventIdRegistry.getClassId(ParamsHolderEvent.class) == event.getEventId()) {
            return EventResult.SUCCESS;
        } else {
            if (EventIdRegistry.getClassId(BottomBarStyle.class) == event.getEventId()) {
                return EventResult.SUCCESS;
            }
            if (EventIdRegistry.getClassId(CartParamHolder.class) == event.getEventId()) {
                // Re-adds the current holder so it is tracked again. With no current position, the
                // first position is re-added without being appended to indexes once more.
                if (!(this.holders == null || this.holders.isEmpty())) {
                    int currentIndex2 = getCurrentIndex();
                    // When the current position has a holder, addHolder re-puts it and appends
                    // another copy of the position to indexes; when the current position has no
                    // holder, neither branch runs.
                    if (!(currentIndex2 == -1 || this.holders.get(Integer.valueOf(currentIndex2)) == null)) {
                        addHolder(currentIndex2, (DescViewHolder) this.holders.get(Integer.valueOf(currentIndex2)));
                    } else if (currentIndex2 == -1) {
                        // indexes cannot be empty here, because each key in holders was added
                        // together with an entry in indexes and removeHolder takes one of each.
                        // Example: indexes [3,7] gives size 2, addHolder(3) appends to make
                        // [3,7,3], and the last entry is removed to restore [3,7]. If position 3
                        // is no longer a key, addHolder gets null and does nothing, the size stays
                        // at 2 and nothing is removed.
                        Integer num = this.indexes.get(0);
                        if (num != null) {
                            int size = this.indexes.size();
                            addHolder(num.intValue(), (DescViewHolder) this.holders.get(num));
                            if (this.indexes.size() > size) {
                                this.indexes.remove(this.indexes.size() - 1);
                            }
                        }
                    }
                }
                return EventResult.SUCCESS;
            }
            // Any other event id is reported as not handled.
            return EventResult.FAILURE;
        }
    }

    /**
     * Other methods read the position through this getter rather than the field, so the hook can
     * change what they see.
     */
    public int getCurrentIndex() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.currentIndex;
        }
        return ((Number) ipChange.ipc$dispatch("d.()I", new Object[]{this})).intValue();
    }

    private void onVideoStopped() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
        } else if (this.activeHolders.get(Integer.valueOf(getCurrentIndex())) == null) {
        }
    }

    private void onVideoPlayed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
        } else if (this.activeHolders.get(Integer.valueOf(getCurrentIndex())) == null) {
        }
    }

    /**
     * Returns the same object cast to Toggleable, or null when the holder is null or does not
     * implement Toggleable.
     */
    public Toggleable asToggleable(DescViewHolder descViewHolder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Toggleable) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/detail/kit/view/holder/desc/b;)Ltb/bol;", new Object[]{this, descViewHolder});
        } else if (descViewHolder == null || !(descViewHolder instanceof Toggleable)) {
            return null;
        } else {
            return (Toggleable) descViewHolder;
        }
    }

    /**
     * Holders that are not Toggleable are ignored. Adding the same position again overwrites both
     * map entries but appends another entry to indexes.
     */
    public void addHolder(final int i, DescViewHolder descViewHolder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(ILcom/taobao/android/detail/core/detail/kit/view/holder/desc/b;)V", new Object[]{this, new Integer(i), descViewHolder});
            return;
        }
        Toggleable toggleable = asToggleable(descViewHolder);
        if (toggleable != null) {
            this.indexes.add(Integer.valueOf(i));
            this.holders.put(Integer.valueOf(i), toggleable);
            this.activeHolders.put(Integer.valueOf(i), toggleable);
            // Only when no position is current and the new holder reports itself active, a post
            // goes to the activity through BasePublishController, with a callback that ignores
            // completion.
            if (getCurrentIndex() == -1 && toggleable.isActive()) {
                BasePublishController.post(this.activity, (Callback) new Callback() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.taobao.android.trade.event.Callback
                    public void onEventComplete(EventResult result, Subscriber2 subscriber2) {
                    }

                    @Override // com.taobao.android.trade.event.Callback
                    public void onEventException(Subscriber2 subscriber2) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("onEventException.(Lcom/taobao/android/trade/event/j;)V", new Object[]{this, subscriber2});
                        }
                    }
                });
            } else if (getCurrentIndex() != -1 && getCurrentIndex() != i) {
            }
        }
    }

    /**
     * Does nothing for holders that are not Toggleable, and leaves activeHolders unchanged.
     */
    public void removeHolder(int i, boolean z, DescViewHolder descViewHolder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(IZLcom/taobao/android/detail/core/detail/kit/view/holder/desc/b;)V", new Object[]{this, new Integer(i), new Boolean(z), descViewHolder});
        } else if (asToggleable(descViewHolder) != null) {
            // Boxing makes this ArrayList.remove(Object), which removes the first matching value
            // rather than the element at that index. Example: with [4,9], removing 9 leaves [4];
            // the int overload would look for index 9 and throw.
            this.indexes.remove(Integer.valueOf(i));
            this.holders.remove(Integer.valueOf(i));
            if (getCurrentIndex() == i) {
            }
        }
    }
}
