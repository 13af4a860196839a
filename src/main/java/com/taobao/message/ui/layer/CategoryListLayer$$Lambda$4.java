/*
 * Acts as an RxJava ObservableSource whose subscribe hands the incoming Observer, with the
 * captured CategoryListLayer, GroupService and string, to
 * CategoryListLayer._lambda$getMenuInfo$227, so that method controls what the observer receives.
 * The parameter named emitter is a plain Observer, not an ObservableEmitter. When $ipChange is
 * set, the factory and subscribe go through ipc$dispatch.
 */
package com.taobao.message.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.group.GroupService;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;

public final class CategoryListLayer$$Lambda$4 implements ObservableSource {
    public static transient volatile IpChange $ipChange;
    private final CategoryListLayer arg$1;
    private final GroupService arg$2;
    private final String arg$3;

    private CategoryListLayer$$Lambda$4(CategoryListLayer categoryListLayer, GroupService groupService, String str) {
        this.arg$1 = categoryListLayer;
        this.arg$2 = groupService;
        this.arg$3 = str;
    }

    public static ObservableSource lambdaFactory$(CategoryListLayer categoryListLayer, GroupService groupService, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ObservableSource) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/ui/layer/CategoryListLayer;Lcom/taobao/message/service/inter/group/GroupService;Ljava/lang/String;)Lio/reactivex/ac;", new Object[]{categoryListLayer, groupService, str});
        }
        return new CategoryListLayer$$Lambda$4(categoryListLayer, groupService, str);
    }

    @Override // io.reactivex.ObservableSource
    public void subscribe(Observer emitter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("subscribe.(Lio/reactivex/ae;)V", new Object[]{this, emitter});
        } else {
            CategoryListLayer._lambda$getMenuInfo$227(this.arg$1, this.arg$2, this.arg$3, emitter);
        }
    }
}
