package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;

import com.taobao.ugcvision.core.loader.IMaterialLoader;
import com.taobao.ugcvision.core.loader.MaterialFile;
import com.taobao.ugcvision.core.script.models.ImageModel;
import com.taobao.ugcvision.core.script.models.VisualBaseModel;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The lite effect engine's image loader (LoaderProvider's IMaterialLoader): decodes each image of a
 * clip once, from where its source type says (a file, under the material folder unless its path
 * is full; the assets; a drawable resource by name; or the network through the material folder),
 * and keeps the bitmaps by source.
 */
public class BitmapMaterialLoader implements IMaterialLoader {
    private final Map<String, Bitmap> bitmaps = new HashMap<>();
    private Context context;

    /** True when every image of the clip is decoded. */
    @Override
    public boolean loadImage(Context context, @Nullable MaterialFile materialFile, Clip2 clip) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (clip == null || clip.getVisuals() == null) {
            return true;
        }
        boolean decoded = true;
        for (VisualBaseModel visual : clip.getVisuals()) {
            if (visual instanceof ImageModel && decodeImage(materialFile, (ImageModel) visual) == null) {
                decoded = false;
            }
        }
        return decoded;
    }

    @Override
    public Bitmap decodeImage(@Nullable MaterialFile materialFile, ImageModel imageModel) {
        if (imageModel == null || imageModel.src == null) {
            return null;
        }
        Bitmap bitmap = bitmaps.get(imageModel.src);
        if (bitmap != null) {
            return bitmap;
        }
        try {
            switch (imageModel.srcType) {
                case ASSETS:
                    if (context != null) {
                        try (InputStream in = context.getAssets().open(imageModel.src)) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                    }
                    break;
                case RESOURCE:
                    if (context != null) {
                        int id = context.getResources().getIdentifier(imageModel.src, "drawable", context.getPackageName());
                        if (id != 0) {
                            bitmap = BitmapFactory.decodeResource(context.getResources(), id);
                        }
                    }
                    break;
                case NETWORK:
                    if (materialFile != null && materialFile.fetch(context, imageModel.src)) {
                        bitmap = BitmapFactory.decodeFile(new File(materialFile.getFile(), materialFile.getKey()).getPath());
                    }
                    break;
                case FILE:
                default:
                    String path = imageModel.src;
                    if (!imageModel.isFullPath && materialFile != null && materialFile.getFile() != null) {
                        path = new File(materialFile.getFile(), imageModel.src).getPath();
                    }
                    bitmap = BitmapFactory.decodeFile(path);
                    break;
            }
        } catch (Exception e) {
            bitmap = null;
        }
        if (bitmap != null) {
            bitmaps.put(imageModel.src, bitmap);
        }
        return bitmap;
    }
}
