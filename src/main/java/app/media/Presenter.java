/*
 * Lifecycle for objects bound to a feed container: attach, then detach.
 */
package app.media;

public interface Presenter {

    void attach(FeedsContainer host);

    void detach();

}
