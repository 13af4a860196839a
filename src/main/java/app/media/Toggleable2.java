/*
 * One method, setEnabled, taking a boolean flag from callers.
 */
package app.media;

public interface Toggleable2 {

	void setEnabled(boolean active);
}
