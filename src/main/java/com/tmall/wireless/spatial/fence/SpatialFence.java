package com.tmall.wireless.spatial.fence;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Spatial Fence. Abstraction of geographic fence and nearfield fence.
 */
public abstract class SpatialFence {
    /**
     * Spatial Fence Type
     */
    public enum Type {
        /**
         * Geographic fence
         */
        GEO_FENCE(0),

        /**
         * Nearfield fence
         */
        NEARFIELD_FENCE(1);

        private int v = 0;

        Type(int v) {
            this.v = v;
        }
    }

    /**
     * Spatial Fence State
     */
    public enum State {
        /**
         * Monitor has not started or monitor is stopped.
         */
        STOPPED(0),
        /**
         * Target is in fence.
         */
        INSIDE(1),
        /**
         * Target is out of fence.
         */
        OUTSIDE(2),
        ;

        private int v = 0;

        State(int v) {
            this.v = v;
        }
    }

    private State s = State.STOPPED;

    public final String fenceName;

    final ReentrantLock lock = new ReentrantLock();

    public SpatialFence(String fenceName) {
        this.fenceName = fenceName;
    }

    final void setState(State s) {
        this.s = s;
        this.onStateChanged(this.s);
    }

    private FenceListener listener;

    final void setListener(FenceListener listener) {
        synchronized (this) {
            if (null != this.listener) {
                this.listener.onDetached(this);
            }
            this.listener = listener;
            if (null != this.listener) {
                this.listener.onAttached(this);
            }
        }
    }

    protected abstract void onStateChanged(State s);

    public final State getState() {
        return s;
    }

    public abstract Type getType();

    final FenceListener getListener() {
        return listener;
    }
}
