// Stand-in for the mini-app kit's app descriptor (com.alibaba.triver.kit.api.AppDescriptor): what a page's frame is.
package com.alibaba.triver.kit.api;

import com.alibaba.triver.kit.api.model.FrameType;

public interface AppDescriptor {

    FrameType getFrameType();
}
