/*
 * Registers, tests and removes Releasable2 GL objects, optionally grouping them under an Updatable
 * composite.
 */
package app.core;

public interface GlObjectCollection {
	<T extends Releasable2> void add(T... items);

	<T extends Releasable2> void addTo(Updatable<T[]> composite, T... items);

	boolean contains(Releasable2... items);

	void remove(Releasable2... items);
}
