/*
 * Serializable extra details of a template: video and download links, descriptions and duration.
 */
package com.taobao.taopai.business.request.buyershow;

import java.io.Serializable;

public class ExtraInfo implements Serializable {

    public String videoUrl;
    public String description;
    public String frontDescription;
    public String downloadUrl;
    public long duration;
}
