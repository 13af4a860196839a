// Stand-in for the image picker SDK's result callback (com.taobao.android.pissarro.external.Callback): the images picked or edited, or that the person gave up.
package com.taobao.android.pissarro.external;

import java.util.List;

public interface Callback {
    void onComplete(List<Image> images);

    void onCancel();
}
