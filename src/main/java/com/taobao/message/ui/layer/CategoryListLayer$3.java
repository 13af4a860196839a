/*
 * Adapts a group lookup callback to an Observer. The first Group in the result is emitted. A null
 * result, a null or empty list, or a callback error is reported to onError as an Exception.
 * Completion is forwarded as is.
 */
package com.taobao.message.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import io.reactivex.Observer;

import java.util.List;

public class CategoryListLayer$3 implements DataCallback<Result<List<Group>>> {
    public static transient volatile IpChange $ipChange;
    public final CategoryListLayer this$0;
    public final Observer val$observer;

    public CategoryListLayer$3(CategoryListLayer this$0, Observer observer) {
        this.this$0 = this$0;
        this.val$observer = observer;
    }

    @Override
    public void onData(Result<List<Group>> result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, result});
        } else if (result == null || result.getData() == null || result.getData().size() <= 0) {
            // Missing data is reported as an error with a fixed message rather than as a value, so
            // subscribers learn of an absent group through onError.
            this.val$observer.onError(new Exception("group info not found"));
        } else {
            // Any groups after the first are ignored.
            this.val$observer.onNext(result.getData().get(0));
        }
    }

    @Override
    public void onError(String code, String message, Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, code, message, o});
            return;
        }
        // Only the error code becomes the Exception message. The text message and the extra object
        // are dropped.
        this.val$observer.onError(new Exception(code));
    }

    @Override
    public void onComplete() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
            return;
        }
        this.val$observer.onComplete();
    }
}
