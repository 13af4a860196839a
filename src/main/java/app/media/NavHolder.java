/*
 * Empty marker types with no members, serving only as type tags.
 */
package app.media;

public interface NavHolder
{
	public interface Marker2 {
	}
}
