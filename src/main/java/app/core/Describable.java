package app.core;

/**
 * Describable object
 */
@SuppressWarnings("ALL")
public interface Describable {
	/**
	 * Get object title
	 * @return String
	 */
	public String getTitle();
}
