/*
 * Wraps a lazily created REditText as a PlatformView for an embed manager to place into a
 * RenderView; apart from setup and getView, every callback is empty.
 */
package app.core;

import android.view.View;

import com.taobao.weex.render.frame.RenderView;
import com.taobao.weex.render.platform.view.REditText;

import java.util.List;
import java.util.Map;

public class EditTextEmbed extends PlatformView {
    @Override
    public void initView(RenderView renderView, Map<String, String> attrs, Map<String, String> styles, List<String> events) {
        // The base class receives the render view and the initial maps before the edit text
        // exists.
        super.setup(renderView, attrs, styles, events);
        // Repeated initView calls keep the first edit text instead of making a new one.
        if (editText == null) {
            editText = new REditText(renderView.getContext());
            editText.setRenderView(renderView);
        }
    }

    private REditText editText;

    @Override
    public View getView() {
        // Null until initView has run.
        return editText;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void updateAttributes(Map<String, String> attrs) {

    }

    @Override
    public void updateStyles(Map<String, String> styleMap) {

    }

    @Override
    public void addEvent2(String event) {

    }

    @Override
    public void removeEvent(String event) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }
}
