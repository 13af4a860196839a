/*
 * A BitmapProcessor named "rotate" whose process returns the given bitmap. Both methods first hand
 * the call to ipc$dispatch when the static $ipChange field holds an IpChange.
 */
package app.media;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

public class RotateTransformation implements BitmapProcessor {

    public static transient volatile IpChange $ipChange;

    @Override
    public Bitmap process(@NonNull String videoPath, @NonNull BitmapProcessor.BitmapCreator bitmapCreator, @NonNull Bitmap bitmap) {
        IpChange $ipChange = RotateTransformation.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (Bitmap) $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ltb/ekq$a;Landroid/graphics/Bitmap;)Landroid/graphics/Bitmap;", new Object[]{this, videoPath, bitmapCreator, bitmap});
        }
        return bitmap;
    }

    @Override
    public String getName() {
        IpChange $ipChange = RotateTransformation.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        // Fixed name returned for this processor.
        return "rotate";
    }
}
