/*
 * Describes the logged-in user as the author of a new post, and build() reads avatar, nick,
 * display name, user id and the home page URL from the IHomeLogin session. The field defaults
 * present a fresh post as posted just now (刚刚) by someone who is not followed, not a fan and not
 * official.
 */
package com.taobao.homeai.publisher.entity;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.beans.impl.IHomeLogin;

public class AuthorModel extends BaseElementModel {

    public boolean designer;

    public String avatar;

    public String displayName;

    public String nick;

    /**
     * 用户主页地址
     */
    public String clickUrl;

    /**
     * 发布时间
     */
    public String displayPostTime = "刚刚";

    /**
     * 是否被自己关注的对象
     */
    public boolean followed = false;

    /**
     * 是否是自己的粉丝对象
     */
    public boolean myFans = false;

    /**
     * 是否是官方帐号
     */
    public boolean official = false;

    public String userId;

    public AuthorModel() {

    }


    /**
     * Fills the fields from the current login session and returns this. The home URL is the
     * url_myhome resource formatted with the session's user id.
     */
    public AuthorModel build(boolean mDesigner, String mAvatar) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (AuthorModel) change.ipc$dispatch("build.(ZLjava/lang/String;)Lcom/taobao/homeai/publisher/entity/AuthorModel;",
                    new Object[]{this, new Boolean(mDesigner), mAvatar});
        }
        this.avatar = IHomeLogin.getInstance().getAvatarUrl();
        this.nick = IHomeLogin.getInstance().getNick();
        this.clickUrl = AppContextProvider.getInstance().getResources().getString(R.string.url_myhome, IHomeLogin.getInstance().getUserId());
        this.displayName = IHomeLogin.getInstance().getCachedUserName();
        // designer takes the value of IHomeLogin.isReady() in this body.
        this.designer = IHomeLogin.getInstance().isReady();
        this.userId = IHomeLogin.getInstance().getUserId();

        return this;
    }

    /**
     * Superclass-call entry for the dispatcher; no name is handled, so every call throws
     * InstantReloadException.
     */
    public static Object ipc$super(AuthorModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/homeai/publisher/entity/AuthorModel"));
    }


    public transient static volatile IpChange $ipChange;

}
