/*
 * Request object for the feedback API com.taobao.client.user.feedback2, version 1.0. Public fields
 * carry the feedback payload. Private upper-case fields hold the API name, version, login flag and
 * session flag, each with a getter and setter.
 */
package com.taobao.homeai.foundation.feedback;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopFeedBackRequest implements IMTOPDataObject {

    // API名
    private String API_NAME = "com.taobao.client.user.feedback2";
    // 版本号
    private String VERSION = "1.0";
    // API是否需要登录
    private boolean NEED_ECODE = true;
    // API是否需要session
    private boolean NEED_SESSION = false;

    //App标识
    public String apptype;
    //App信息
    public String appInfo;
    //反馈内容
    public String content;
    //反馈标题
    public String title;
    //反馈条目
    public String semanticCategory;
    //反馈的扩展项
    public String extra;
    //反馈的原始记录id
    public String originRecordId;
    //评论时间(s)
    public String commentTimeSecond;
    //支付宝userId
    public String alipayUserId;
    public List<String> imageAddrs;
    public List<String> bizIdentifiers;
    public String outterUserNick;

    /**
     * These getter and setter pairs let a single instance override the default API name, version
     * and flags declared above.
     */
    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    /**
     * Prints every field, including the feedback content and the Alipay user id. semanticCategory
     * is the only string printed without quotes, and the two lists appear as their list text
     * inside quotes.
     */
    @Override
    public String toString() {
        return "MtopFeedBackRequest{" +
                "API_NAME='" + API_NAME + '\'' +
                ", VERSION='" + VERSION + '\'' +
                ", NEED_ECODE=" + NEED_ECODE +
                ", NEED_SESSION=" + NEED_SESSION +
                ", apptype='" + apptype + '\'' +
                ", appInfo='" + appInfo + '\'' +
                ", content='" + content + '\'' +
                ", title='" + title + '\'' +
                ", semanticCategory=" + semanticCategory +
                ", extra='" + extra + '\'' +
                ", originRecordId='" + originRecordId + '\'' +
                ", commentTimeSecond='" + commentTimeSecond + '\'' +
                ", alipayUserId='" + alipayUserId + '\'' +
                ", imageAddrs='" + imageAddrs + '\'' +
                ", bizIdentifiers='" + bizIdentifiers + '\'' +
                ", outterUserNick='" + outterUserNick + '\'' +
                '}';
    }
}
