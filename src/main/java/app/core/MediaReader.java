/*
 * A reader reports readiness, decodes with a loader factory and offset, and exposes its clip.
 */
package app.core;

import com.taobao.ugcvision.core.loader.LoaderFactory;

public interface MediaReader {

    boolean isReady();

    void decode(LoaderFactory loaderFactory, float offset, Object player);

    Clip2 getClip();
}
