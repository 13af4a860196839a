// Stand-in for tixel's graphics device provider (the GraphicsContext a session is given); plain: no GPU behind it.
package com.taobao.tixel.android.graphics;

import android.content.Context;

import com.taobao.taopai.tracking.AbstractTracker;

public class GraphicsDeviceProvider implements GraphicsContext {

    private final Context context;
    private final AbstractTracker tracker;

    public GraphicsDeviceProvider(Context context, AbstractTracker tracker) {
        this.context = context;
        this.tracker = tracker;
    }
}
