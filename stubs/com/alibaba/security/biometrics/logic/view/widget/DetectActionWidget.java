// Stand-in for the face biometrics SDK's action widget (com.alibaba.security.biometrics.logic.view.widget.DetectActionWidget): the callback that serves its actions by index.
package com.alibaba.security.biometrics.logic.view.widget;

import com.alibaba.security.biometrics.build.DazzleCollectConfig;

public class DetectActionWidget {
    public interface Callback {
        DazzleCollectConfig a(int index);
    }
}
