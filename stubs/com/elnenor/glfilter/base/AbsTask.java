// Stand-in for elnenor's GL task base (com.elnenor.glfilter.base.AbsTask, its GL engine not rebuilt): a piece of work the filter thread runs (a).
package com.elnenor.glfilter.base;

public abstract class AbsTask {
    public abstract void a();
}
