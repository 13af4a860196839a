/*
 * Base for emoji sources. Subclasses load their data in init, expose every emoji through
 * getEmojis, and complete beans in register. parse turns a token into a bean with its name and id
 * and hands it to register, and encode writes a bean back as the same token form.
 */
package com.taobao.android.community.comment.emoji;

import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

/**
 * emoji数据源提供类
 */
public abstract class EmojiProvider {
    public static transient volatile IpChange $ipChange;

    /**
     * 初始化
     */
    public abstract void init(Context context);

    /**
     * 获取全部emoji
     */
    public abstract Map<String, EmojiBean> getEmojis();

    /**
     * 注册回调
     *
     * @param emoji emoji
     */
    public abstract void register(EmojiBean emoji);

    /**
     * 转换为emoji, [emoji:name:id]
     *
     * @param text 表情符号
     */
    public EmojiBean parse(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (EmojiBean) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Lcom/taobao/android/community/comment/emoji/EmojiBean;", new Object[]{this, text});
        }
        //[emoji:js:fgbk1hrowum64]
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Brackets are stripped anywhere in the text, then it is split on ':'. '[emoji:smile:42]'
        // gives three parts, so infos[1] is the name and infos[2] the id. Any other count, such as
        // a name containing ':', returns null.
        String[] infos = text.replace("[", "").replace("]", "").split(":");
        if (infos.length != 3) {
            return null;
        }
        EmojiBean emojiBean = new EmojiBean();
        emojiBean.displayName = infos[1];
        emojiBean.id = infos[2];
        //这个分支拿不到localPath,需要走上面的register
        register(emojiBean);
        return emojiBean;
    }

    /**
     * 根据emoji转换为coding
     * @param emojiBean emoji
     * @return coding
     */
    public static String encode(EmojiBean emojiBean) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.(Lcom/taobao/android/community/comment/emoji/EmojiBean;)Ljava/lang/String;", new Object[]{emojiBean});
        }
        // Reverse of parse: name 'smile' and id '42' give '[emoji:smile:42]'. A null name or id is
        // written as 'null'.
        StringBuilder sb = new StringBuilder();
        sb.append("[emoji:");
        sb.append(emojiBean.displayName);
        sb.append(":");
        sb.append(emojiBean.id);
        sb.append("]");
        return sb.toString();
    }
}
