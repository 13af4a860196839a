/*
 * Callbacks each motion state implements: dispatchEvent calls onEnter, then the handler for the
 * event's collection type, whose implementations pick the next state through setState.
 */
package app.core;

import com.taobao.collection.common.CollectionEvent;

public interface MotionState {
    public void onAccEvent(CollectionEvent event, MotionStateMachine machine);

    public void onWifiEvent(CollectionEvent event, MotionStateMachine machine);

    public void onCellEvent(CollectionEvent event, MotionStateMachine machine);

    public void onPosEvent(CollectionEvent event, MotionStateMachine machine);

    public void onEnter(MotionStateMachine machine);

    public String getName();
}
