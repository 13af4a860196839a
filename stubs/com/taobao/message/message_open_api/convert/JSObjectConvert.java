// Stand-in for com.taobao.message.message_open_api.convert.JSObjectConvert, a class that the first commit uses and holds in no file of its package, written from its callers: Turns what a data event carries (groups, group members) into the page's JS models; other objects pass unchanged.
package com.taobao.message.message_open_api.convert;

import com.taobao.message.message_open_api.core.IFunction;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.group.model.GroupMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.GroupConverter;
import app.core.GroupMemberConverter;

/**
 * Turns what a data event carries (groups, group members) into the page's JS models; other
 * objects pass unchanged. A content that is no list is taken as one item unless a list is expected.
 */
public class JSObjectConvert implements IFunction<Object, List> {
    private final boolean isList;

    public JSObjectConvert(boolean isList) {
        this.isList = isList;
    }

    @Override
    public List apply(Object content) {
        List<?> items = isList && content instanceof List ? (List<?>) content : Collections.singletonList(content);
        List<Object> result = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof Group) {
                result.add(GroupConverter.convert((Group) item));
            } else if (item instanceof GroupMember) {
                result.add(GroupMemberConverter.convert((GroupMember) item));
            } else {
                result.add(item);
            }
        }
        return result;
    }
}
