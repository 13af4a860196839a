package com.taobao.message.datasdk.kit.chain.core;

/**
 * Interface for asynchronous push-based request management of a data flow.
 * <p>
 * Applicable to both synchronous and async operation.
 */
public interface Producer {

    /**
     * Request a certain maximum number of emitted items from the Observable this Producer is
     * associated with.
     * <p>
     * This is a way of requesting backpressure. To disable backpressure, pass
     * {@code Long.MAX_VALUE} to this method.
     * 
     * @param n
     *          the maximum number of items you want the Observable to emit to the Subscriber at this time, or
     *          {@code Long.MAX_VALUE} if you want the Observable to emit items at its own pace
     */
    void request(long n);

}
