/*
 * Wraps a Future as a Cancelable whose cancel interrupts the running task and logs the description
 * at debug level.
 */
package anet.channel.request;

import java.util.concurrent.Future;

import app.core.LogManager;

/**
 * Future to Cancelable
 * 
 */
public class FutureCancelable implements Cancelable{

    /**
     * Shared instance with no future, so its cancel does nothing.
     */
    public static final FutureCancelable NULL = new FutureCancelable(null, null);

    private final Future<?> future;
    private final String desc;

    public FutureCancelable(Future<?> future, String desc) {
        this.future = future;
        this.desc = desc;
    }

    @Override
    public void cancel(){
        if(future != null){
            LogManager.logDebug("awcn.FutureCancelable", "cancel request", desc);
            future.cancel(true);
        }
    }
}
