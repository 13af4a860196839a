/*
 * Linear searches over arrays: indexOf finds an object's position, contains checks an int array
 * for one value, and containsAny calls contains for each candidate until one matches.
 */
package app.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ArrayUtil {

	public static <T> int indexOf(@NonNull T[] array, @Nullable T item){
		int index = -1;
		int length = array.length;
		for(int count=0; count<length; count++){
			// Compares references with ==, not equals, so an equal but distinct object is not
			// found; the first match wins and -1 means none.
			if(item==array[count]){
				index = count;
				break;
			}
		}
		return index;
	}

	public static boolean contains(@NonNull int[] enums, int item){
		boolean flag = false;
		for(int en: enums){
			if(en==item){
				flag = true;
				break;
			}
		}
		return flag;
	}

	public static boolean containsAny(int[] enums, int... items){
		boolean flag = false;
		for(int item: items){
			if(contains(enums, item)){
				flag = true;
				break;
			}
		}
		return flag;
	}
}
