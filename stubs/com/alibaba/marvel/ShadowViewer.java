// Stand-in for Marvel's native effect engine behind com.alibaba.marvel.Viewer (libMarvelJni, which no host here links in): a viewer with no engine behind it; cInit creates nothing, and Robolectric, which instruments the class for this shadow, makes its other native calls do nothing and answer 0, false or null, so no frame is drawn and nothing plays.
package com.alibaba.marvel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.alibaba.marvel.Viewer")
public class ShadowViewer {

    @Implementation
    protected void cInit() {
    }
}
