/*
 * Acts as the model for the text edit screen: it hands the activity and the UgcPost to
 * PublishModel and adds no behavior of its own.
 */
package com.taobao.android.publisher.modules.newedit.text;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.modules.publish.PublishModel;

public class TextEditModel extends PublishModel {
    public static transient volatile IpChange $ipChange;

    public TextEditModel(BaseActivity baseActivity, UgcPost ugcPost) {
        super(baseActivity, ugcPost);
    }

    /**
     * No superclass method is routed here, so every call throws InstantReloadException naming the
     * method and its hash.
     */
    public static Object ipc$super(TextEditModel model, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/android/publisher/modules/newedit/text/TextEditModel"));
    }
}
