/*
 * Supplies instances of a completable type on demand through get.
 */
package app.media;

/**
 * 一个通用的Provider
 */
public interface Provider<T extends Completable> {

    T get();

}
