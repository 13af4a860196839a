package app.core;

import com.taobao.collection.common.CollectionEvent;
import com.taobao.collection.common.SwitchOption.CollectionType;
import com.taobao.passivelocation.utils.Log;

/**
 * Motion state machine that handle and analyze data from different collectors
 *
 */
public class MotionStateMachine {
    /**
     * Only getInstance calls the private constructor, so this is always the single machine.
     */
    private static MotionStateMachine instance = null;

    /**
     * Current Motion state
     */
    private MotionState state = null;

    /**
     * The time we get in current state
     */
    private Long stateTime = 0L;

    /**
     * Data collector
     */
    private QueryTask<?> collector;

    /**
     * Control the data collector
     */
    private CollectionContext controller;

    private QueryExecutor options;

    private MotionStateMachine(QueryTask<?> collector, CollectionContext controller, QueryExecutor options) {
        this.collector = collector;
        this.controller = controller;
        this.options = options;
        // SleepState's constructor calls getController().execute with the collector, so both
        // fields must be set before this line.
        this.state = new SleepState(this);
    }

    /**
     * Later calls replace controller and options but keep the first collector and the current
     * state.
     */
    public static MotionStateMachine getInstance(QueryTask<?> collector, CollectionContext controller, QueryExecutor options) {
        if (instance == null) {
            instance = new MotionStateMachine(collector, controller, options);
        } else {
            instance.controller = controller;
            instance.options = options;
        }

        return instance;
    }

    /**
     * Handle the event get from data collector
     *
     * @param event the event
     */
    public void dispatchEvent(CollectionEvent event) {
        // Null events or data are logged and dropped without calling onEnter.
        if (event == null || event.getData() == null) {
            Log.e("Motion State Machine", "Receive Event is NULL!");
            return;
        }

        Log.i("Motion State Machine", "Receive Event! e = " + event.getType());
        // The current state's collection request goes out before the handler can switch states.
        state.onEnter(this);

        if(event.getType() == CollectionType.ACC){
            // instance is this object, because only getInstance constructs the machine.
            state.onAccEvent(event, instance);
        } else if (event.getType() == CollectionType.WIFI) {
            state.onWifiEvent(event, instance);
        } else if (event.getType() == CollectionType.POS) {
            state.onPosEvent(event, instance);
        } else if (event.getType() == CollectionType.CELL) {
            state.onCellEvent(event, instance);
        } else {
            Log.e("Motion State Machine", "Receive Event is unsupported!");
        }
    }

    /**
     * Set current motion state
     *
     * @param state Target Motion State
     */
    public void setState(MotionState state) {
        // Neither the old nor the new state may be null, since both names are logged.
        Log.i("Motion State Machine", "state change! old = " + this.state.getName() + " new = " + state.getName());
        // Reset even when the new state is the same type as the old one.
        stateTime = System.currentTimeMillis();
        this.state = state;
    }

    /**
     * Get internal data collector controller
     *
     * @return Data controller
     */
    public CollectionContext getController() {
        return controller;
    }

    /**
     * Get internal data collector
     *
     * @return Data Collector
     */
    public QueryTask<?> getCollector() {
        return collector;
    }

    /**
     * Get current state name
     *
     * @return Name of current state
     */
    public String getStateName() {
        return state.getName();
    }

    /**
     * Get the time the current state was entered
     *
     * @return Time of the last state change
     */
    public Long getStateTime() {
        return stateTime;
    }
}
