// Stand-in for the data SDK's file body (com.taobao.message.datasdk.facade.message.newmsgbody.FileMsgBody): a view over a file message's content (originalData), its file meta under "fileMeta" as the older SDK's body keeps it
package com.taobao.message.datasdk.facade.message.newmsgbody;

import com.taobao.message.service.inter.tool.ValueUtil;

import java.util.Map;

public class FileMsgBody {
    private final Map<String, Object> originalData;

    public FileMsgBody(Map<String, Object> originalData) {
        this.originalData = originalData;
    }

    public String getFileMeta() {
        return ValueUtil.getString(originalData, "fileMeta");
    }
}
