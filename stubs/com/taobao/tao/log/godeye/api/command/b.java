// Stand-in for the remote-debug SDK's command handler (com.taobao.tao.log.godeye.api.command.b), which a trace command may give; the built files call none of its members.
package com.taobao.tao.log.godeye.api.command;

public interface b {
}
