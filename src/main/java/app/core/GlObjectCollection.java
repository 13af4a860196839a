package app.core;

/**
 * Every method takes varargs, so one call can handle several objects.
 */
public interface GlObjectCollection {
	<T extends Releasable2> void add(T... obj);

	<T extends Releasable2> void addTo(Updatable<T[]> composite, T... obj);

	boolean contains(Releasable2... obj);

	void remove(Releasable2... obj);
}
