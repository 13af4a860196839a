/*
 * Plain data for one effect entry: icon drawable, label, identifying trackId and a color int.
 */
package app.core;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;

import com.android.alibaba.ip.runtime.IpChange;

public final class EffectItem {
    public static transient volatile IpChange $ipChange;
    @DrawableRes
    public int iconRes;
    public String label;
    public int trackId;
    @ColorInt
    public int color;
}
