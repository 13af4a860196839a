/*
 * Tracks description view holders that are FoldCondition instances, keyed by position, and answers
 * detail-page events from the activity's event bus. The constructor registers the handler for
 * seven event ids at once. The visibility event id is added and removed separately through
 * register() and unregister(), and release() drops every registration and empties both holder
 * maps. bindHolder and unbindHolder keep the position list and the maps in step as holders come
 * and go. A NullParam event replays bindHolder for the current position, or for the first recorded
 * one when no current position is set.
 */
package com.taobao.android.detail.core.detail.fragment.desc;

import android.app.Activity;

import com.taobao.android.detail.core.detail.kit.view.holder.desc.DescViewHolder;
import com.taobao.android.detail.core.event.EventStatus;
import com.taobao.android.detail.core.event.basic.BasicEvent;
import com.taobao.android.detail.core.event.basic.VisibilityEvent;
import com.taobao.android.detail.core.event.video.VideoEndEvent;
import com.taobao.android.detail.core.event.video.VideoEventHelper;
import com.taobao.android.detail.core.event.video.VideoPlayEvent;
import com.taobao.android.detail.core.event.video.VideoPrepareEvent;
import com.taobao.android.detail.core.event.video.VideoStatusEvent;
import com.taobao.android.detail.core.event.video.VideoStopEvent;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventCallback;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventBus;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Mergeable;
import com.taobao.android.trade.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;

import app.core.EventIdRegistry;
import app.core.FoldCondition;
import app.core.FoldMarker;
import app.core.NullParam;
import app.core.OpenSkuEvent;

public class DescEventHandler implements Mergeable {
    private Activity activity;
    /**
     * Holders bound through bindHolder, keyed by position; unbindHolder removes entries here but
     * not from videoHoldersByPosition.
     */
    private HashMap<Integer, FoldCondition> holdersByPosition;
    /**
     * Positions in bind order. bindHolder appends on every call, so one position can appear more
     * than once, and entry 0 is the fallback used for a NullParam event.
     */
    private ArrayList<Integer> positions;
    /**
     * Holds the same holders as holdersByPosition, but its entries stay until release() clears the
     * map.
     */
    private HashMap<Integer, FoldCondition> videoHoldersByPosition;
    /**
     * -1 means no current position; handleEvent and bindHolder both test for this value.
     */
    private int currentPosition = -1;
    private FoldMarker emptyCallback = new FoldMarker() { // from class: com.taobao.android.detail.core.detail.fragment.desc.DescEventHandler.1
    };

    public DescEventHandler(Activity activity) {
        this.holdersByPosition = new HashMap<>();
        this.videoHoldersByPosition = new HashMap<>();
        this.activity = activity;
        this.positions = new ArrayList<>(1);
        // Registration happens at construction, so the handler receives these events from then
        // until release() is called.
        registerEvents();
    }

    /**
     * Visibility events are registered apart from those in registerEvents, so this can be called
     * and undone without touching the others. If the activity has no bus, nothing happens.
     */
    public void register() {
        EventBus eventCenter = EventCenter.getBusFor(this.activity);
        if (eventCenter != null) {
            eventCenter.register(EventIdRegistry.idForClass(VisibilityEvent.class), this);
        }
    }

    public void unregister() {
        EventBus eventCenter = EventCenter.getBusFor(this.activity);
        if (eventCenter != null) {
            eventCenter.unregister(EventIdRegistry.idForClass(VisibilityEvent.class), this);
        }
    }

    /**
     * Unregisters every event id, the visibility id included, then empties both holder maps.
     */
    public void release() {
        unregisterEvents();
        this.holdersByPosition.clear();
        this.videoHoldersByPosition.clear();
    }

    private void registerEvents() {
        EventBus eventCenter = EventCenter.getBusFor(this.activity);
        if (eventCenter != null) {
            eventCenter.register(EventIdRegistry.idForClass(BasicEvent.class), this);
            eventCenter.register(EventIdRegistry.idForClass(OpenSkuEvent.class), this);
            eventCenter.register(EventIdRegistry.idForClass(VideoPlayEvent.class), this);
            eventCenter.register(EventIdRegistry.idForClass(VideoEndEvent.class), this);
            eventCenter.register(EventIdRegistry.idForClass(VideoPrepareEvent.class), this);
            eventCenter.register(EventIdRegistry.idForClass(VideoStopEvent.class), this);
            eventCenter.register(EventIdRegistry.idForClass(NullParam.class), this);
        }
    }

    private void unregisterEvents() {
        EventBus eventCenter = EventCenter.getBusFor(this.activity);
        if (eventCenter != null) {
            eventCenter.unregister(EventIdRegistry.idForClass(VisibilityEvent.class), this);
            eventCenter.unregister(EventIdRegistry.idForClass(BasicEvent.class), this);
            eventCenter.unregister(EventIdRegistry.idForClass(OpenSkuEvent.class), this);
            eventCenter.unregister(EventIdRegistry.idForClass(VideoPlayEvent.class), this);
            eventCenter.unregister(EventIdRegistry.idForClass(VideoEndEvent.class), this);
            eventCenter.unregister(EventIdRegistry.idForClass(VideoPrepareEvent.class), this);
            eventCenter.unregister(EventIdRegistry.idForClass(VideoStopEvent.class), this);
            eventCenter.unregister(EventIdRegistry.idForClass(NullParam.class), this);
        }
    }

    @Override // com.taobao.android.trade.event.Mergeable
    public EventResult handleEvent(Event event) {
        // Event ids are compared in order. Both video stop kinds share one path, BasicEvent and
        // OpenSkuEvent are acknowledged without further work, and any id not tested here, the
        // visibility id among them, yields FAILURE.
        if (EventIdRegistry.idForClass(VideoEndEvent.class) == event.getEventId()) {
            onVideoStopped();
            return EventStatus.SUCCESS;
        } else if (EventIdRegistry.idForClass(VideoPlayEvent.class) == event.getEventId()) {
            onVideoPlayed();
            return EventStatus.SUCCESS;
        } else if (EventIdRegistry.idForClass(VideoStopEvent.class) == event.getEventId()) {
            onVideoStopped();
            return EventStatus.SUCCESS;
        } else if (EventIdRegistry.idForClass(BasicEvent.class) == event.getEventId()) {
            return EventStatus.SUCCESS;
        } else {
            if (EventIdRegistry.idForClass(OpenSkuEvent.class) == event.getEventId()) {
                return EventStatus.SUCCESS;
            }
            if (EventIdRegistry.idForClass(NullParam.class) == event.getEventId()) {
                if (this.holdersByPosition != null && !this.holdersByPosition.isEmpty()) {
                    int currentPosition = getCurrentPosition();
                    // A known current position that has a stored holder is bound again directly.
                    if (currentPosition != -1 && this.holdersByPosition.get(Integer.valueOf(currentPosition)) != null) {
                        bindHolder(currentPosition, (DescViewHolder) this.holdersByPosition.get(Integer.valueOf(currentPosition)));
                    } else if (currentPosition == -1) {
                        // With no current position, the earliest recorded position is used. For
                        // example, with positions [3] and holder h stored at 3, bindHolder(3, h)
                        // appends 3 to give [3, 3], and the size grows from 1 to 2.
                        Integer num = this.positions.get(0);
                        if (num != null) {
                            int size = this.positions.size();
                            bindHolder(num.intValue(), (DescViewHolder) this.holdersByPosition.get(num));
                            // Removes only the entry that bindHolder just appended, so in the
                            // example the list is back to [3] and a replay does not grow it.
                            if (this.positions.size() > size) {
                                this.positions.remove(this.positions.size() - 1);
                            }
                        }
                    }
                }
                return EventStatus.SUCCESS;
            }
            return EventStatus.FAILURE;
        }
    }

    @Override // com.taobao.android.trade.event.Mergeable
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }

    public int getCurrentPosition() {
        return this.currentPosition;
    }

    private void onVideoStopped() {
        this.videoHoldersByPosition.get(Integer.valueOf(getCurrentPosition()));
    }

    private void onVideoPlayed() {
        this.videoHoldersByPosition.get(Integer.valueOf(getCurrentPosition()));
    }

    /**
     * Returns the holder typed as FoldCondition, or null for a null holder or one of another type.
     * bindHolder and unbindHolder ignore any holder for which this returns null.
     */
    public FoldCondition asVideoHolder(DescViewHolder descViewHolder) {
        if (descViewHolder == null || !(descViewHolder instanceof FoldCondition)) {
            return null;
        }
        return (FoldCondition) descViewHolder;
    }

    /**
     * Records the position in the list and in both maps. A repeated bind overwrites the map
     * entries but adds another list entry. A video status subscription is made only while no
     * current position is set and the holder reports isEnabled(), and each such bind makes a new
     * subscription.
     */
    public void bindHolder(int i, DescViewHolder descViewHolder) {
        FoldCondition asVideoHolder = asVideoHolder(descViewHolder);
        if (asVideoHolder != null) {
            this.positions.add(Integer.valueOf(i));
            this.holdersByPosition.put(Integer.valueOf(i), asVideoHolder);
            this.videoHoldersByPosition.put(Integer.valueOf(i), asVideoHolder);
            if (getCurrentPosition() == -1 && asVideoHolder.isEnabled()) {
                VideoEventHelper.subscribe(this.activity, new EventCallback<VideoStatusEvent>() { // from class: com.taobao.android.detail.core.detail.fragment.desc.DescEventHandler.2
                    @Override // com.taobao.android.trade.event.EventCallback
                    public void onEventException(Mergeable mergeable) {
                    }

                    @Override // com.taobao.android.trade.event.EventCallback
                    public void onEventComplete(VideoStatusEvent videoStatusEvent, Mergeable mergeable) {
                        boolean z = videoStatusEvent.playing;
                    }
                });
            }
        }
    }

    public void unbindHolder(int i, boolean z, DescViewHolder descViewHolder) {
        if (asVideoHolder(descViewHolder) != null) {
            // Boxing the position selects List.remove(Object), so this drops the first entry equal
            // to i rather than the entry at index i. When the list holds duplicates, later copies
            // remain.
            this.positions.remove(Integer.valueOf(i));
            this.holdersByPosition.remove(Integer.valueOf(i));
        }
    }
}
