/*
 * Shared raw Transform that casts its input to int[] and passes it to
 * CameraCharacteristicsConverter.toIntArray; any other input type throws ClassCastException.
 */
package app.media;

public class IntArrayConverter implements Transform
{
	public static final IntArrayConverter INSTANCE = new IntArrayConverter();

	@Override
	public Object apply(Object value)
	{
		return CameraCharacteristicsConverter.toIntArray((int[])value);
	}
}
