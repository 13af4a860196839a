/*
 * An imba message and session task whose behavior comes entirely from BaseMessageAndSessionTask;
 * it only passes the identifier, data type and account through.
 */
package com.taobao.message.adapter.sync.task;

import com.taobao.message.ripple.base.sync.task.BaseMessageAndSessionTask;

/**
 * imba消息处理任务类
 *
 */
public class ImbaMessageAndSessionTask extends BaseMessageAndSessionTask {


  public ImbaMessageAndSessionTask(String identifier, String dataType, String accountId, String accountType) {
    super(identifier, dataType, accountId, accountType);
  }

}
