/*
 * Static helpers that test or clear bits in an int flag word: value 1 is enabled, 2 is tested by
 * both isReadOnly and isHidden, 4 is locked, 8 is expanded.
 */
package com.taobao.taopai.stage;

public class StageFlags
{
    public static boolean isReadOnly(int mFlags)
    {

        return 0 != (mFlags & 2);
    }

    public static boolean isHidden(int flags)
    {

        return (flags & 2) != 0;
    }

    public static boolean isEnabled(int mFlags)
    {

        return 0 != (mFlags & 1);
    }

    public static int clearEnabled(int mFlags)
    {

        return (mFlags &= ~1);
    }

    public static boolean isLocked(int flags)
    {

        return (flags & 4) != 0;
    }

    public static boolean isExpanded(int flags)
    {

        return (flags & 8) != 0;
    }
}
