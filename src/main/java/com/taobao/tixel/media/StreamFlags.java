/*
 * Tests whether bit 2, value 4, is set in a flags word.
 */
package com.taobao.tixel.media;

public class StreamFlags
{
    public static boolean isFlagSet(int flags)
    {
        return 0 != (flags&4);
    }
}
