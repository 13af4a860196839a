// Stand-in for the mini-app kit's app descriptor (com.alibaba.triver.kit.api.AppDescriptor): what a page's frame is, whether the app is shown by Weex, and the parameters it was started with.
package com.alibaba.triver.kit.api;

import android.os.Bundle;

import com.alibaba.triver.kit.api.model.FrameType;

public interface AppDescriptor {

    FrameType getFrameType();

    boolean isWeex();

    Bundle getStartParams();
}
