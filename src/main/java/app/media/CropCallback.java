package app.media;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.android.publisher.modules.newedit.image.crop.model.CropResult;

/**
 * Told how a crop ended: the picture it was cut from, the saved cut and its numbers, or the
 * failure.
 */
public interface CropCallback {

    void onBitmapCropped(@NonNull Uri intentUri, @Nullable Uri cropResultUri, CropResult cropResult);

    void onCropFailure(@NonNull Throwable t);
}
