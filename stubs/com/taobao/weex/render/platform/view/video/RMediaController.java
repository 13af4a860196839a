// Stand-in for the render engine's media controller (com.taobao.weex.render.platform.view.video.RMediaController): the platform MediaController, which tells the view it is anchored to.
package com.taobao.weex.render.platform.view.video;

import android.content.Context;
import android.view.View;
import android.widget.MediaController;

public class RMediaController extends MediaController {
    private View anchor;

    public RMediaController(Context context) {
        super(context);
    }

    @Override
    public void setAnchorView(View view) {
        anchor = view;
        super.setAnchorView(view);
    }

    public View getArchorView() {
        return anchor;
    }
}
