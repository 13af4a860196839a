// Stand-in for com.taobao.homeai.collaboration.jsbridge.params.WVCollaborationParams, a class that the first commit uses and holds in no file of its package, written from its callers: The page's parameters of the plugin's initialize and setParams calls, parsed from their JSON by name (written from the fields the plugin reads).
package com.taobao.homeai.collaboration.jsbridge.params;

import java.io.Serializable;

/**
 * The page's parameters of the plugin's initialize and setParams calls, parsed from their JSON by
 * name (written from the fields the plugin reads).
 */
public class WVCollaborationParams implements Serializable {
    public String bizCode;
    public Long enterpriseId;
    public String coContentId;
    public Long roomId;
    public String coUserGroup;
    public String caseId;
    public String outerCaseId;
}
