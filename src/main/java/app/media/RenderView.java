/*
 * Render view that can be released, placed by layer and transform index, given a surface size, and
 * asked for its components.
 */
package app.media;

import android.support.annotation.NonNull;

public interface RenderView {
    void release();

    void setPosition(int layerIndex, int transformIndex);

    void setSurfaceSize(int width, int height);

    @NonNull
    ComponentHost getComponents();
}
