// Stand-in for com.alibaba.ariver.tools.core.permission.RVToolsChannel, an enum that the first commit uses and holds in no file of its package, written from its callers: How RVTools was started for a mini-app: by another tool (offline mode), from a link scanned on the home page, from the assistant's scan (the IDE's link group), or unknown.
package com.alibaba.ariver.tools.core.permission;

/**
 * How RVTools was started for a mini-app: by another tool (offline mode), from a link scanned on
 * the home page, from the assistant's scan (the IDE's link group), or unknown.
 */
public enum RVToolsChannel {
    START_BY_OTHER_TOOLS,
    ALIPAY_HOME_SCAN,
    ASSISTANT_SCAN,
    UNKNOWN
}
