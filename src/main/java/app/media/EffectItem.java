/*
 * Holds one effect's title, icon drawable, tint color, and the id that the editor and
 * FadeDecoration's color map key on.
 */
package app.media;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;

import com.android.alibaba.ip.runtime.IpChange;

public final class EffectItem
{
    public String title;

    @DrawableRes
    public int iconRes;

    @ColorInt
    public int color;

    public int effectId;

    public static transient volatile IpChange $ipChange;
}
