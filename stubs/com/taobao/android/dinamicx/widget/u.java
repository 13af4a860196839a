// Stand-in for the DinamicX engine's image interface (com.taobao.android.dinamicx.widget.u): makes the image views of templates and loads their images.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.widget.ImageView;

public interface u {
    ImageView a(Context context);

    void a(ImageView view, String url, g.c listener);
}
