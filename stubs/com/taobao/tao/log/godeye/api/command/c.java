// Stand-in for the remote-debug SDK's command task (com.taobao.tao.log.godeye.api.command.c), with which the trace controller runs a command; the built files read none of its members.
package com.taobao.tao.log.godeye.api.command;

public class c {
}
