/*
 * Hands a UgcPost to BaseImagePublishTask and adds no behavior of its own.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.UgcPost;

public class UgcPostDraftTask extends BaseImagePublishTask {
    public static transient volatile IpChange $ipChange;

    public UgcPostDraftTask(UgcPost post) {
        super(post);
    }
}
