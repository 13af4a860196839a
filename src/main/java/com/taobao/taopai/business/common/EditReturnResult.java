/*
 * Edit result carrying its own video URL, cover, duration and dimensions.
 */
package com.taobao.taopai.business.common;

public class EditReturnResult extends BaseResult {
    public String coverImage;
    public String duration;
    public String videoURL;
    public int width;
    public int height;
}
