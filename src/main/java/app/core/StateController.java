/*
 * Contract for an image-state handler: set the flag and size states, then start runs handleState
 * to fetch, and applyImage draws that state's image.
 */
package app.core;

import com.taobao.android.community.collection.component.state.PresenterState;
import com.taobao.android.community.collection.component.state.StyleConfig;

public interface StateController {
    void start();

    void setFlagState(PresenterState state);

    void setSizeState(StyleConfig state);

    void applyImage();

    void handleState(PresenterState state);
}
