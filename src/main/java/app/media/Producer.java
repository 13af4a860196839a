package app.media;

import com.taobao.rxm.request.RequestContext;

/**
 * A stage of the rx module's pipeline as its scheduled tasks hold it (written from
 * rxm.schedule.ScheduledTask): the request it works for, and its cancel.
 */
public interface Producer<OUT, CONTEXT extends RequestContext> {
    CONTEXT getRequest();

    void cancel();
}
