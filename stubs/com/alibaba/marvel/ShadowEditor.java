// Stand-in for Marvel's native effect engine behind com.alibaba.marvel.Editor (libMarvelJni, which no host here links in): an editor with no engine behind it; cInit creates nothing, and Robolectric, which instruments the class for this shadow, makes its other native calls do nothing and answer 0, false or null, so no clip is made and no id is handed back.
package com.alibaba.marvel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.alibaba.marvel.Editor")
public class ShadowEditor {

    @Implementation
    protected void cInit() {
    }
}
