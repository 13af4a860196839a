// Stand-in for the remote-debug SDK's command store (com.taobao.tao.log.godeye.api.command.a), which the trace controller hands out; the built files call none of its members.
package com.taobao.tao.log.godeye.api.command;

public interface a {
}
