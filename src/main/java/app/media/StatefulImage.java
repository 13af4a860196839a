/*
 * Contract for an image whose appearance follows a request state and a style config, letting
 * callers store both, refresh, apply a state or reload the image.
 */
package app.media;

import com.taobao.android.community.collection.component.state.CollectionStyleConfig;
import com.taobao.android.community.collection.component.state.RequestState;

public interface StatefulImage {
    RequestState getState();

    void refresh();

    void setState(RequestState requestState);

    void setStateListener(CollectionStyleConfig collectionStyleConfig);

    void applyState(RequestState requestState);

    void updateImage();
}
