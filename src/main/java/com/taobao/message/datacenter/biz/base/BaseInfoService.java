/*
 * Declares two operations: one delivers a Result holding a ContactVO list to a callback, the other
 * takes no arguments and returns nothing.
 */
package com.taobao.message.datacenter.biz.base;

import com.taobao.message.datacenter.biz.model.ContactVO;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;

public interface BaseInfoService {

    void getSelfHeadUrl(DataCallback<Result<List<ContactVO>>> callback);

    //刷新个人信息
    void reflushUserInfo();
}
