/*
 * A factory that hands out Completable instances; FragmentMonitorRegistry treats a null get()
 * result as nothing to register.
 */
package app.core;

/**
 * 提供者，通过{@link Provider#get()}方法来获得实例
 */
public interface Provider<T extends Completable> {

  public T get();
}
