/*
 * Fills an author record for the signed-in user from the login singleton, with the post time
 * supplied by the caller.
 */
package com.taobao.homeai.topic.ui.publish.localfeed;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.topic.ui.group.model.BaseModel;

public class AuthorModel extends BaseModel {
    public static transient volatile IpChange $ipChange;
    public String avatar;
    public String clickUrl;
    public int dynamicCount;
    public String displayName;
    public String displayPostTime;
    public boolean followed;
    public String nick;
    public String userId;

    /**
     * followed starts true and dynamicCount at zero, and build changes neither.
     */
    public AuthorModel() {
        this.followed = true;
        this.dynamicCount = 0;
    }

    public AuthorModel build(boolean isSelf, String displayPostTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AuthorModel) ipChange.ipc$dispatch("build.(ZLjava/lang/String;)Lcom/taobao/homeai/topic/ui/publish/localfeed/AuthorModel;", new Object[]{this, new Boolean(isSelf), displayPostTime});
        }
        this.avatar = IHomeLogin.getInstance().getAvatarUrl();
        // The profile link is the url_myhome string resource formatted with the current user id as
        // its single argument.
        this.clickUrl = AppContextProvider.getContext().getResources().getString(R.string.url_myhome, new Object[]{IHomeLogin.getInstance().getUserId()});
        this.displayName = IHomeLogin.getInstance().getCachedUserName();
        this.userId = IHomeLogin.getInstance().getUserId();
        // displayPostTime is stored as given; nick is never set here, so it stays null.
        this.displayPostTime = displayPostTime;
        return this;
    }
}
