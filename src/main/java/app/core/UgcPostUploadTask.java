/*
 * Hands a UgcPost to BaseImagePublishTask and adds no behavior of its own.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.UgcPost;

public class UgcPostUploadTask extends BaseImagePublishTask {
    public static transient volatile IpChange $ipChange;

    public UgcPostUploadTask(UgcPost post) {
        super(post);
    }
}
