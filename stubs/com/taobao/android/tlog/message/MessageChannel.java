// Stand-in for the remote log's command channel (com.taobao.android.tlog.message.MessageChannel): the server's commands come over the push channel (ACCS), which is not built, so none arrive.
package com.taobao.android.tlog.message;

public class MessageChannel {
}
