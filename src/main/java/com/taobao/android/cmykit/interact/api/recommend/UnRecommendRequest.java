/*
 * Describes the call that removes an article's recommendation: the API name
 * mtop.taobao.aihome.article.userdisrecommend at version 1.0, two flags that both start as true,
 * and the article id.
 */
package com.taobao.android.cmykit.interact.api.recommend;

import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;

public class UnRecommendRequest extends BaseMtopRequest {
    /**
     * These fields are not final, so their defaults can be replaced through the setters below.
     */
    private String API_NAME = "mtop.taobao.aihome.article.userdisrecommend";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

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
     * Starts as null; UnRecommendTask sets it from the id it is given before calling
     * fetchWithCache.
     */
    private String articleId = null;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }
}
