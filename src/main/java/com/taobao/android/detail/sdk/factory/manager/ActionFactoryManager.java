/*
 * Singleton that turns an ActionModel plus a NodeBundle into a trade Event by asking the
 * registered ActionFactory instances in turn. Class initialization runs the static block, which
 * fetches the Holder instance and registers a DefaultActionFactory at priority 5. Further
 * factories come in through register, which hands them to addWithPriority so the list stays in
 * ascending priority order. createEvent then reads that list from its end, so higher priorities
 * are asked first.
 */
package com.taobao.android.detail.sdk.factory.manager;

import android.util.Pair;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.template.ActionModel;
import com.taobao.android.trade.event.Event;

import java.util.ArrayList;

import app.media.ActionFactory;
import app.media.DefaultActionFactory;

public class ActionFactoryManager extends AbsFactoryManager<ActionFactory> {

    public static transient volatile IpChange $ipChange;

    /**
     * Sorted ascending by priority, so the last element is tried first; among equal priorities the
     * later-registered factory sits further back and is consulted earlier.
     */
    private ArrayList<Pair<Integer, ActionFactory>> factories;

    static {
        // Holder creates the instance when first touched, so the private constructor has already
        // built the empty factories list before this register call adds to it.
        ActionFactoryManager manager = getInstance();
        manager.register(new DefaultActionFactory(), NORM_PRIORITY);
    }

    private ActionFactoryManager() {
        factories = new ArrayList<Pair<Integer, ActionFactory>>();
    }

    public static ActionFactoryManager getInstance() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ActionFactoryManager) change.ipc$dispatch("a.()Lcom/taobao/android/detail/sdk/factory/manager/a;", new Object[0]);
        }

        return Holder.getInstance();
    }

    public void register(ActionFactory factory, int priority) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ltb/cbm;I)V", new Object[]{this, factory, new Integer(priority)});
            return;
        }

        // A priority outside 1..10 is clamped, e.g. 20 is stored as 10 and -2 as 1, and a factory
        // already present by equals is ignored.
        addWithPriority(factory, priority, factories);
    }

    public Event createEvent(ActionModel actionModel, NodeBundle nodeBundle) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Event) change.ipc$dispatch("a.(Lcom/taobao/android/detail/sdk/model/template/ActionModel;Lcom/taobao/android/detail/sdk/model/node/NodeBundle;)Lcom/taobao/android/trade/event/Event;",
                    new Object[]{this, actionModel, nodeBundle});
        }

        // Walks the list from highest to lowest priority and returns the first non-null Event, or
        // null when none is produced.
        for (int i = factories.size() - 1; i >= 0; i--) {
            Pair<Integer, ActionFactory> pair = factories.get(i);
            // A null result passes the model on to the next lower-priority factory; the
            // actionModel and nodeBundle go through unchecked.
            Event event = pair.second.create(actionModel, nodeBundle);
            if (event != null) {
                return event;
            }
        }
        return null;
    }

    /**
     * Always throws InstantReloadException naming the requested method and its hash code; it never
     * dispatches anything.
     */
    public static Object ipc$super(ActionFactoryManager manager, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/android/detail/sdk/factory/manager/a"));
    }

    public static class Holder {

        public static transient volatile IpChange $ipChange;
        /**
         * Built once, when Holder is initialized, which the first getInstance call triggers.
         */
        private static final ActionFactoryManager instance = new ActionFactoryManager();

        public static ActionFactoryManager getInstance() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (ActionFactoryManager) change.ipc$dispatch("a.()Lcom/taobao/android/detail/sdk/factory/manager/a;", new Object[0]);
            }

            return instance;
        }

    }

}
