/*
 * Color value that pairs an optional name with an ARGB int. Instances come only from the static
 * factories because the constructor is private, and no method shown changes a color after
 * creation.
 */
package app.media;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public final class NamedColor extends NamedObject {
    /**
     * When set, getArgb and both factories forward to this handler instead of running their own
     * bodies.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Shared black instance with no name.
     */
    public static final NamedColor BLACK = NamedColor.fromArgb(Color.BLACK);

    private int argb;

    @ColorInt
    public int getArgb() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }
        return argb;
    }

    private NamedColor(@Nullable String name, @ColorInt int argb) {
        super(name);
        this.argb = argb;
    }

    @NonNull
    public static NamedColor fromArgb(@ColorInt int argb) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (NamedColor) ipChange.ipc$dispatch("a.(I)Ltb/fxd;", new Object[]{new Integer(argb)});
        }
        // Produces an unnamed color, so NamedObject.requireNamed returns null for it.
        return new NamedColor(null, argb);
    }

    @NonNull
    public static NamedColor fromName(@NonNull final String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (NamedColor) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ltb/fxd;", new Object[]{name});
        }
        // The name is kept but the color is always black, because nothing here maps the name to a
        // color value.
        return new NamedColor(name, Color.BLACK);
    }

    /**
     * Always throws InstantReloadException, whose message names the requested method and its
     * string hash code. The args are ignored.
     */
    public static Object ipc$super(NamedColor color, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "tb/fxd"));
    }
}
