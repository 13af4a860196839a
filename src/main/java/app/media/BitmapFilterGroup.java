/*
 * Draws one of two bitmap-backed filters, chosen by the height of the last bitmap loaded.
 * loadBitmapFile decodes a file and setBitmap picks the branch. drawFrame and getOutputTexture
 * both follow the useBitmapSource flag, so the output comes from the filter that drew.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.FloatBuffer;

public class BitmapFilterGroup extends FilterGroup {

    protected final BitmapSourceFilter bitmapSource;
    protected final ColorBitmapFilter colorBitmapFilter;

    private Context context;
    private int width;
    private int height;
    private boolean useBitmapSource = false;
    /**
     * The constructor clears inScaled so decodeFile keeps the file's pixel size instead of scaling
     * it for screen density.
     */
    private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    public BitmapFilterGroup(Context context) {
        super();
        decodeOptions.inScaled = false;
        this.context = context;
        this.bitmapSource = new BitmapSourceFilter(context, 1.0f);
        this.colorBitmapFilter = new ColorBitmapFilter(context, 1.0f);

        addFilter(bitmapSource);
        addFilter(colorBitmapFilter);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        this.width = width;
        this.height = height;
    }

    @Override
    public int getOutputTexture() {
        return useBitmapSource ? bitmapSource.getOutputTexture() : colorBitmapFilter.getOutputTexture();
    }

    private void setBitmap(Bitmap bitmap, Bitmap Bitmap2) {
        // Bitmaps taller than 64 pixels go to bitmapSource; everything else, including a null from
        // a failed decode, goes to colorBitmapFilter. For example, height 64 picks
        // colorBitmapFilter and height 65 picks bitmapSource.
        if (bitmap != null && bitmap.getHeight() > 64) {
            useBitmapSource = true;
            bitmapSource.setBitmap(bitmap);
        } else {
            useBitmapSource = false;
            colorBitmapFilter.setBitmap(bitmap);
        }
    }

    public void loadBitmapFile(String file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file, decodeOptions);
        setBitmap(bitmap, null);
    }

    @Override
    public void drawFrame(int textureId, FloatBuffer position) {
        this.inputTexture = textureId;
        // Only the filter of the current branch draws each frame, and it is fed the group's input
        // texture directly.
        for (FilterNode filter : filters) {
            if (useBitmapSource) {
                if (filter instanceof BitmapSourceFilter) {
                    filter.drawFrame(textureId, position);
                    textureId = filter.getOutputTexture();
                }
            } else {
                if (filter instanceof ColorBitmapFilter) {
                    filter.drawFrame(textureId, position);
                    textureId = filter.getOutputTexture();
                }
            }
        }
    }
}
