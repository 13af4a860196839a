package com.taobao.message.init.provider;

import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.Map;

/**
 * Subscribers that SubscriberWrapper4Node puts around a send chain node's subscriber. Each passes
 * every call on unchanged and reports its stage code to the message monitor: a success when the
 * node completes, a failure when it errs.
 */
public class Monitors {

    /** Module under which the send stages are reported (a name chosen here; no file names it). */
    public static final String MODULE = "message_send";

    /** Reports completion and errors of one stage. */
    public static class Subscriber4Message<T> extends Subscriber<T> {
        protected final String stage;
        protected final Subscriber<? super T> origin;
        protected final IdentifierSupport identifierSupport;

        public Subscriber4Message(String stage, Subscriber<? super T> origin, IdentifierSupport identifierSupport, Map<String, Object> callContext) {
            this.stage = stage;
            this.origin = origin;
            this.identifierSupport = identifierSupport;
        }

        /** The monitor point: the stage code. */
        protected String point() {
            return stage;
        }

        protected String dimension() {
            return identifierSupport == null ? "" : identifierSupport.getType();
        }

        @Override
        public void onNext(T t) {
            origin.onNext(t);
        }

        @Override
        public void onCompleted() {
            MsgMonitor.commitSuccess(MODULE, point(), dimension());
            origin.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            // "-1": a code chosen here, as the error carries none
            MsgMonitor.commitFail(MODULE, point(), dimension(), "-1", String.valueOf(e));
            origin.onError(e);
        }
    }

    /** The stage where a failure is expected and not reported: only completion counts. */
    public static class Subscriber4SkipFailMessage<T> extends Subscriber4Message<T> {
        public Subscriber4SkipFailMessage(String stage, Subscriber<? super T> origin, IdentifierSupport identifierSupport, Map<String, Object> callContext) {
            super(stage, origin, identifierSupport, callContext);
        }

        @Override
        public void onError(Throwable e) {
            origin.onError(e);
        }
    }

    /** The first stage of a send or a resend: the two are reported under their own points. */
    public static class Subscriber4SendMessageData<T> extends Subscriber4Message<T> {
        private final boolean resend;

        public Subscriber4SendMessageData(String stage, Subscriber<? super T> origin, IdentifierSupport identifierSupport, Map<String, Object> callContext, boolean resend) {
            super(stage, origin, identifierSupport, callContext);
            this.resend = resend;
        }

        @Override
        protected String point() {
            // the "_resend" suffix is chosen here; no file names the resend's point
            return resend ? stage + "_resend" : stage;
        }
    }
}
