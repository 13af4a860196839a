/*
 * Holds a publish result: a post id and a back URL.
 */
package com.taobao.taopai.business.request.onionpublish;

import java.io.Serializable;

public class OnionPublishModel implements Serializable {
    public String contentId; // 帖子id
    public String backUrl;
}
