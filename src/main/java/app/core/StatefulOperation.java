/*
 * Base for operations that have a four-value state and two optional listeners, each holding one
 * listener at a time. Subclasses report their state through getState and call notifyStateChanged
 * and notifyCompleted. Each notify method calls its listener if one is set and does nothing
 * otherwise. Setting a listener replaces the previous one, and passing null removes it.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Closeable;

public abstract class StatefulOperation implements Closeable {
    public static transient volatile IpChange $ipChange;
    /**
     * State codes returned by getState: stopped 0, started 1, stopping 2, starting 3.
     */
    public static final int STATE_STOPPED = 0;
    public static final int STATE_STARTED = 1;
    public static final int STATE_STOPPING = 2;
    public static final int STATE_STARTING = 3;

    private ResultCallback9<StatefulOperation, Void> completionListener;

    public void setCompletionListener(ResultCallback9<StatefulOperation, Void> listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/edj;)V", new Object[]{this, listener});
            return;
        }
        this.completionListener = listener;
    }

    public final void notifyCompleted() {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("h.()V", new Object[]{this});
        return;
      }
      if (completionListener != null) {
        // The result type is Void, so the listener always receives null as its second argument.
        completionListener.accept(this, null);
      }
    }

    public abstract int getState();

    private StateListener stateListener;

    public interface StateListener {

        void onStateChanged(StatefulOperation operation);

    }

    public void setStateListener(StateListener stateListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/edi$a;)V", new Object[]{this, stateListener});
            return;
        }
        this.stateListener = stateListener;
    }

    public void notifyStateChanged() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
            return;
        }
        if (stateListener != null) {
            stateListener.onStateChanged(this);
        }
    }

    /**
     * Redeclared without a throws clause, so callers can close it without catching IOException.
     */
    @Override
    public abstract void close();

}
