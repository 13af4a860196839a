/*
 * Declares a gate that says through accept whether it takes an upload task, and answers execution,
 * state and transition hooks with a boolean. handleState and handleTransition take the same
 * request arguments as UploadTask3's setItemEnabled and replaceItem, and handleExecution also
 * receives the Router2.
 */
package app.core;

import android.support.annotation.NonNull;
import com.alibaba.sharkupload.core.UploadRequest;

public interface ChainGate {
    boolean accept(@NonNull UploadTask3 uploadTask3);

    boolean handleExecution(@NonNull UploadTask3 uploadTask3, @NonNull UploadRequest uploadRequest, @NonNull Router2 router2);

    boolean handleState(@NonNull UploadTask3 uploadTask3, @NonNull UploadRequest uploadRequest, boolean enabled);

    boolean handleTransition(@NonNull UploadTask3 uploadTask3, @NonNull UploadRequest uploadRequest, @NonNull UploadRequest uploadRequest2, @NonNull Router2 router2, boolean flag);
}
