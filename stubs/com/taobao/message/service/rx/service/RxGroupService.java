// Stand-in for com.taobao.message.service.rx.service.RxGroupService: the message SDK's Rx form of the group service of one account on one channel, with the calls its callers make
package com.taobao.message.service.rx.service;

import com.taobao.message.model.Result;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.group.model.GroupMember;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.event.EventListener;
import io.reactivex.Observable;
import java.util.List;

/** The reactive form of the group service (its implementation: RxGroupServiceImpl). */
public interface RxGroupService {
    Observable<Result<List<Group>>> listGroupWithTargets(List<Target> groupIds, FetchStrategy fetchStrategy);

    Observable<List<GroupMember>> listGroupMembersByCondition(Condition condition);

    void addEventListener(EventListener listener);

    void removeEventListener(EventListener listener);

    String getIdentifier();

    String getType();
}
