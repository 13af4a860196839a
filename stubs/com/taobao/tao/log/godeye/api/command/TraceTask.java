// Stand-in for com.taobao.tao.log.godeye.api.command.TraceTask, a class that the first commit uses and holds in no file of its package, written from its callers: the remote-debug SDK's task of one trace command (its request id), which the command store keeps as JSON and reads back.
package com.taobao.tao.log.godeye.api.command;

import com.alibaba.fastjson.JSONObject;

public class TraceTask {
    public String requestId;

    public TraceTask() {
    }

    /** The task that fastjson wrote as this JSON object (its fields under their names). */
    public TraceTask(JSONObject json) {
        this.requestId = json.getString("requestId");
    }
}
