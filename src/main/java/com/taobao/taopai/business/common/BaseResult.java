/*
 * Plain serializable holder for a produced video's outcome: success flag, URL, cover, duration and
 * size.
 */
package com.taobao.taopai.business.common;

import java.io.Serializable;

public class BaseResult implements Serializable {
    public boolean succeed;
    public String videoURL;
    public String coverImage;
    public String duration;
    public int width;
    public int height;
}
