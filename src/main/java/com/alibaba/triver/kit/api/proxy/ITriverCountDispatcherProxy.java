/*
 * Declares a counter dispatch contract: producers build a CountEvent subtype and pass it to
 * dispatch, and listeners registered through addListener receive it via onEvent. Each subtype sets
 * its type code in its constructor to one of the CountEvent constants, so listeners can branch on
 * getType before casting.
 */
package com.alibaba.triver.kit.api.proxy;

import com.alibaba.ariver.kernel.common.Proxiable;

/**
 * Counter proxy that dispatches count events to registered listeners.
 */
public interface ITriverCountDispatcherProxy extends Proxiable {

    /**
     * -------------------- data structure ------------------
     */
    class CountEvent {
        public static final int NETWORK = 1;
        public static final int MTOP = 2;
        public static final int RESOURCE = 3;

        /**
         * Set by each subclass constructor; a plain CountEvent keeps the default 0, which matches
         * none of the three codes.
         */
        public int type;

        public int getType(){
            return type;
        }
    }

    class NetworkCount extends CountEvent{
        /**
         * Metric codes are scoped to each class: SUM is 1 in all three subclasses, so a code means
         * nothing without the event type.
         */
        public static final int SUM = 1;
        public static final int ERR_SUM = 2;
        public static final int DURATION_SUM = 3;

        public int count;
        public long duration;

        public NetworkCount(){
            type = NETWORK;
        }
    }

    class MtopCount extends CountEvent{
        public static final int SUM = 1;
        public static final int ERR_SUM = 2;
        public static final int DURATION_SUM = 3;

        public int count;
        public long duration;

        public MtopCount(){
            type = MTOP;
        }
    }

    class ResourceCount extends CountEvent{
        /**
         * Resource events carry only a count, with no duration field and no DURATION_SUM code.
         */
        public static final int SUM = 1;
        public static final int ERR_SUM = 2;

        public int count;

        public ResourceCount(){
            type = RESOURCE;
        }
    }

    /**
     * ------------------------ distribution and consumption ------------------------
     */
    interface CountListener{
        void onEvent(CountEvent event);
    }

    void addListener(int types, CountListener listener);

    void dispatch(CountEvent event);
}
