/*
 * Serializable set of public fields describing a video to add: file and template ids, template
 * version, cover, title, tags, group and description.
 */
package com.taobao.taopai.business.qianniu.request;

import java.io.Serializable;

public class AddVideoParams implements Serializable {
    public String fileId;
    public String templateId;
    public String templateVersion;
    public String coverUrl;
    public String title;
    /**
     * Preset to "Montag", so a caller that never sets tags still sends this value.
     */
    public String tagStr = "Montag";
    public int groupId;
    public String description;
}
