// Stand-in for Marvel's native effect engine behind com.alibaba.marvel.Project (libMarvelJni, which no host here links in): a project with no engine behind it; cInit creates nothing, and Robolectric, which instruments the class for this shadow, makes its other native calls do nothing and answer 0, false or null, so no media is loaded or exported.
package com.alibaba.marvel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.alibaba.marvel.Project")
public class ShadowProject {

    @Implementation
    protected void cInit() {
    }
}
