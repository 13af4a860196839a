// Stand-in for com.alibaba.triver.point.c, an interface that the first commit uses and holds in no file of its package, written from its callers: the extension point told to start a mini app (its url, start token, app model and start parameters) in this process.
package com.alibaba.triver.point;

import android.os.Bundle;

import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.resource.api.models.AppModel;

public interface c extends Extension {
    void a(String url, long startToken, AppModel appModel, Bundle startParams);
}
