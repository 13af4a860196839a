/*
 * Applies the transform to each input element and stores the result at the same index of the
 * output array, which must be at least as long as the input.
 */
package app.media;

import android.support.annotation.NonNull;

public class ArrayMapper
{
	public static <T,R> void mapInto(@NonNull final T[] input,
									 @NonNull final R[] array,
									 @NonNull final Transform<T,R> f)
	{
		for (int i = 0; i < input.length; ++ i)
		{
			array[i] = f.apply(input[i]);
		}
	}
}
