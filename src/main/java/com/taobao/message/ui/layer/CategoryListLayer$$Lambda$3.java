/*
 * Supplies the subscribe body for an RxJava Observable: each subscription passes the captured
 * CategoryListLayer, two strings, a GroupService and the emitter to
 * CategoryListLayer._lambda$getMenuInfo$226, which decides what is emitted. The two strings keep
 * their constructor order in that call, arg$2 first and arg$4 last. When $ipChange is set, the
 * factory and subscribe go through ipc$dispatch instead.
 */
package com.taobao.message.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.group.GroupService;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;

public final class CategoryListLayer$$Lambda$3 implements ObservableOnSubscribe {
    public static transient volatile IpChange $ipChange;
    private final CategoryListLayer arg$1;
    private final String arg$2;
    private final GroupService arg$3;
    private final String arg$4;

    private CategoryListLayer$$Lambda$3(CategoryListLayer categoryListLayer, String str, GroupService groupService, String str2) {
        this.arg$1 = categoryListLayer;
        this.arg$2 = str;
        this.arg$3 = groupService;
        this.arg$4 = str2;
    }

    public static ObservableOnSubscribe lambdaFactory$(CategoryListLayer categoryListLayer, String str, GroupService groupService, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ObservableOnSubscribe) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/layer/CategoryListLayer;Ljava/lang/String;Lcom/taobao/message/service/inter/group/GroupService;Ljava/lang/String;)Lio/reactivex/aa;", new Object[]{categoryListLayer, str, groupService, str2});
        }
        return new CategoryListLayer$$Lambda$3(categoryListLayer, str, groupService, str2);
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public void subscribe(ObservableEmitter emitter) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("subscribe.(Lio/reactivex/z;)V", new Object[]{this, emitter});
        } else {
            CategoryListLayer._lambda$getMenuInfo$226(this.arg$1, this.arg$2, this.arg$3, this.arg$4, emitter);
        }
    }
}
