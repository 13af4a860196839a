/*
 * Builds image file names by appending a WIDTHxHEIGHT suffix and a .jpg extension to a base name.
 * The one-size overload uses the same value for both sides. The IMAGE_SIZE constants are plain
 * pixel values that nothing in this class reads. Both methods defer to $ipChange when it is set.
 */
package com.taobao.android.publisher.util;

import com.android.alibaba.ip.runtime.IpChange;

public class ImageNames {

    public static transient volatile IpChange $ipChange;

    public static final int IMAGE_SIZE_100 = 100;
    public static final int IMAGE_SIZE_200 = 200;
    public static final int IMAGE_SIZE_300 = 300;
    public static final int IMAGE_SIZE_400 = 400;
    public static final int IMAGE_SIZE_500 = 500;
    public static final int IMAGE_SIZE_600 = 600;
    public static final int IMAGE_SIZE_700 = 700;
    public static final int IMAGE_SIZE_800 = 800;
    public static final int IMAGE_SIZE_1000 = 1000;

    public static String formatImageName(String file, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("a.(Ljava/lang/String;II)Ljava/lang/String;", new Object[]{
                    file, new Integer(width), new Integer(height)});
        }
        // For example, ("pic", 300, 200) gives "pic_300x200.jpg". A null base gives
        // "null_300x200.jpg" because %s prints null.
        return String.format("%s_%dx%d.jpg", file, width, height);
    }

    public static String formatImageName(String file, int size) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("a.(Ljava/lang/String;I)Ljava/lang/String;", new Object[]{
                    file, new Integer(size)});
        }
        // For example, ("pic", 100) yields "pic_100x100.jpg".
        return formatImageName(file, size, size);
    }
}
