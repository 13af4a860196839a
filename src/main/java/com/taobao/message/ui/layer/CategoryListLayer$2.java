/*
 * Turns the reply to a group-member query into a single true/false on an emitter. It emits true
 * only when the first member returned has group role "2" or "4". An empty list, any other role, or
 * an error emits false. Completion is passed on unchanged.
 */
package com.taobao.message.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.group.model.GroupMember;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import io.reactivex.ObservableEmitter;

import java.util.List;

public class CategoryListLayer$2 implements DataCallback<Result<List<GroupMember>>> {
    public static transient volatile IpChange $ipChange;
    public final CategoryListLayer this$0;
    public final ObservableEmitter val$emitter;

    public CategoryListLayer$2(CategoryListLayer this$0, ObservableEmitter emitter) {
        this.this$0 = this$0;
        this.val$emitter = emitter;
    }

    @Override
    public void onData(Result<List<GroupMember>> result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, result});
        } else if (result.getData() == null || result.getData().size() <= 0) {
            this.val$emitter.onNext(false);
        } else {
            // Only the first entry is read. For members [role "1", role "4"], the result is false
            // even though a later member qualifies.
            GroupMember groupMemberInfo = result.getData().get(0);
            if ("2".equals(groupMemberInfo.getGroupRole()) || "4".equals(groupMemberInfo.getGroupRole())) {
                this.val$emitter.onNext(true);
            } else {
                this.val$emitter.onNext(false);
            }
        }
    }

    @Override
    public void onError(String code, String message, Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, code, message, o});
            return;
        }
        // A failure becomes the value false rather than an error, so subscribers always get a
        // boolean and the stream is not terminated here.
        this.val$emitter.onNext(false);
    }

    @Override
    public void onComplete() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
            return;
        }
        this.val$emitter.onComplete();
    }
}
