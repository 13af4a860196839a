// Stand-in for the mini-app engine's worker-created point (com.alibaba.triver.point.WorkerCreatePoint): the extensions told when an app's worker is made.
package com.alibaba.triver.point;

import com.alibaba.ariver.kernel.api.extension.Extension;

public interface WorkerCreatePoint extends Extension {
}
