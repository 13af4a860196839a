/*
 * Places a view over the preview that consumes all touch input, so views beneath it never receive
 * touches. setupViews makes the view clickable and installs a touch listener that returns true.
 * The layout is the image preview layout, and incoming data is ignored.
 */
package app.media;

import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.publisher.sdk.framework.container.BasePlugin;
import com.taobao.homeai.R;
import com.taobao.publisher.plugin.annotation.IPlugin;

@IPlugin("IHPreviewInterceptPlugin")
public class InterceptPreviewPlugin extends BasePlugin {

    @Override
    public void setupViews() {
        super.setupViews();

        getView().setClickable(true);
        getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // swallow every touch so nothing below receives it
                return true;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_plugin_image_preview;
    }

    @Override
    public void handleData(JSONObject data) {

    }
}
