/*
 * Abstract base holding a picture URL and a title for share parameters. The fields are public and
 * also have getters and setters, so both routes read and write the same state.
 */
package com.taobao.message.extmodel.message.param;

public abstract class AbstractShareParam {

    public String picUrl;
    public String title;

    /**
     * Leaves both fields null until the setters fill them.
     */
    public AbstractShareParam() {}

    public AbstractShareParam(String picUrl, String title) {
        this.picUrl = picUrl;
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
