/*
 * Share parameter for a business card. It adds subtitle, nick, userId, source and sourceIconUrl to
 * the inherited picUrl and title, and every field is read and written through plain getters and
 * setters.
 */
package com.taobao.message.extmodel.message.param;

public class BusinessCardParam extends AbstractShareParam {

    private String subtitle;
    private String nick;
    private String userId;
    private String source;
    private String sourceIconUrl;

    /**
     * Leaves every field null, including the inherited picUrl and title, until the setters are
     * called.
     */
    public BusinessCardParam() {
    }

    /**
     * Sets only the inherited picUrl and title; the five added fields stay null until their
     * setters run.
     */
    public BusinessCardParam(String picUrl, String title) {
        super(picUrl, title);
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceIconUrl() {
        return sourceIconUrl;
    }

    public void setSourceIconUrl(String sourceIconUrl) {
        this.sourceIconUrl = sourceIconUrl;
    }
}
