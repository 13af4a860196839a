/*
 * Defines the callback a completable object uses to announce it has finished.
 */
package app.media;

/**
 * 体征外部可监听完成动作的回调
 */
public interface Completable {

    /**
     * 被Complete的Tracer通知的监听者
     */
    interface CompletionListener {

        void onCompleted(Completable sender);

    }

}
