/*
 * Wraps an REditText as a platform view for a RenderView. onCreate passes the render view,
 * attributes, styles and events to the base through setup, then creates the edit text and ties it
 * to the render view. getView returns that edit text, and the other update and lifecycle hooks do
 * nothing.
 */
package app.media;

import android.view.View;

import com.taobao.weex.render.frame.RenderView;
import com.taobao.weex.render.platform.view.REditText;

import java.util.List;
import java.util.Map;

public class EditTextComponent extends PlatformView {

    private REditText editText;

    @Override
    public void onCreate(RenderView renderView, Map<String, String> attrs, Map<String, String> stylevs, List<String> events) {
        super.setup(renderView, attrs, stylevs, events);
        // The null check stops a repeated onCreate from replacing the edit text that already
        // exists, though setup still runs each time with the new maps.
        if (null == editText) {
            editText = new REditText(renderView.getContext());
            editText.setRenderView(renderView);
        }
    }

    @Override
    public View getView() {
        return editText;
    }

    @Override
    public void updateParam(String param) {

    }

    @Override
    public void updateAttrs(Map<String, String> attrs) {

    }

    @Override
    public void onAttached() {

    }

    @Override
    public void updateText(String text) {

    }

    @Override
    public void updateStyles(Map<String, String> styles) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }
}
