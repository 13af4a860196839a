/*
 * Looks up a drawable resource id by name in the context's own package, unless the static
 * $ipChange field holds an IpChange, which then takes the call through ipc$dispatch.
 */
package app.media;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

public class DrawableLookup {

    public static transient volatile IpChange $ipChange;

    public static int getDrawableId(Context context, String resName) {
        IpChange $ipChange = DrawableLookup.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)I", new Object[]{context, resName})).intValue();
        }
        // getIdentifier returns 0 when no drawable of that name exists in the package.
        return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
    }
}
