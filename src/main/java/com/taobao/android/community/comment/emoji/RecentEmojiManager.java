/*
 * Static store for the full emoji list and for per-biz lists of recently used emojis. The full
 * list comes from an AssetEmojiSource. Each recent list is read lazily from its own
 * SharedPreferences file, named from the biz, under the key "recent_emojis". It is cached in a map
 * under that same name and written back as JSON whenever an emoji is added. findEmoji turns a tag
 * string into a bean by delegating to the source's parse. All state is static, so every caller
 * shares one cache and one catalogue.
 */
package com.taobao.android.community.comment.emoji;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class RecentEmojiManager {

    /**
     * When set, each method forwards its call to this hook in place of its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Single shared source; the catalogue it holds stays empty until init runs through
     * loadAllEmojis.
     */
    private static EmojiProvider emojiSource = new AssetEmojiSource();
    private static boolean loaded = false;
    /**
     * Keyed by prefsName(biz), the same string used as the SharedPreferences file name.
     */
    private static HashMap<String, List<EmojiBean>> recentEmojisByKey = new HashMap<>();
    /**
     * Holds the full catalogue in file order, filled by loadAllEmojis or lazily by getAllEmojis.
     */
    private static List<EmojiBean> recentEmojis = new ArrayList();

    public static void ensureLoaded(Context context, String biz) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{context, biz});
        } else if (!loaded) {
            loadAllEmojis(context);
            loadRecentEmojis(context, biz);
            loaded = true;
        }
    }

    private static void loadAllEmojis(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{context});
            return;
        }
        emojiSource.init(context);
        // The catalogue must be initialised before values() is taken, or the list would stay
        // empty.
        recentEmojis.addAll(emojiSource.getEmojis().values());
    }

    private static void loadRecentEmojis(Context context, String biz) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{context, biz});
        } else {
            readRecentEmojis(context, biz);
        }
    }

    private static void readRecentEmojis(Context context, String biz) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{context, biz});
            return;
        }
        // An absent entry reads as "" and is treated like an empty list.
        String storedJson = context.getSharedPreferences(prefsName(biz), Context.MODE_PRIVATE).getString("recent_emojis", "");
        if (!TextUtils.isEmpty(storedJson)) {
            JSONArray parseArray = JSON.parseArray(storedJson);
            if (parseArray != null && !parseArray.isEmpty()) {
                ArrayList emojis = new ArrayList();
                Iterator it = parseArray.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    // Elements that are not JSON objects are skipped.
                    if (next instanceof JSONObject) {
                        EmojiBean emojiBean = new EmojiBean();
                        JSONObject jSONObject = (JSONObject) next;
                        emojiBean.id = jSONObject.getString("id");
                        emojiBean.displayName = jSONObject.getString("displayName");
                        emojiBean.localPath = jSONObject.getString("localPath");
                        emojiBean.url = jSONObject.getString("url");
                        // getIntValue gives 0 when "type" is absent.
                        emojiBean.type = jSONObject.getIntValue("type");
                        emojis.add(emojiBean);
                    }
                }
                // Nothing is cached when the stored array is empty, so such a biz reads
                // preferences again on each call.
                recentEmojisByKey.put(prefsName(biz), emojis);
            }
        }
    }

    /**
     * Reads preferences on the first request for a biz and returns the cached list after that, or
     * null when nothing is stored. The list returned is the cached one, so addRecentEmoji edits it
     * in place.
     */
    @Nullable
    public static List<EmojiBean> getRecentEmojis(Context context, String biz) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("b.(Landroid/content/Context;Ljava/lang/String;)Ljava/util/List;", new Object[]{context, biz});
        }
        if (!recentEmojisByKey.containsKey(prefsName(biz))) {
            readRecentEmojis(context, biz);
        }
        return recentEmojisByKey.get(prefsName(biz));
    }

    private static String prefsName(String biz) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{biz});
        } else if (TextUtils.isEmpty(biz)) {
            return "recent_emojis_default";
        } else {
            return "recent_emojis_" + biz;
        }
    }

    public static void addRecentEmoji(Context context, EmojiBean emojiBean, String biz) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/android/community/comment/emoji/EmojiBean;Ljava/lang/String;)V", new Object[]{context, emojiBean, biz});
            return;
        }
        List<EmojiBean> recent = getRecentEmojis(context, biz);
        // With no stored list a new one is created and cached, so later calls for this biz see the
        // same list.
        if (recent == null) {
            recent = new ArrayList<>();
            recentEmojisByKey.put(prefsName(biz), recent);
        }
        // Drops an earlier entry equal to this bean (by EmojiBean.equals) so it is not listed
        // twice, then puts the bean first.
        recent.remove(emojiBean);
        recent.add(0, emojiBean);
        // Trims one element: a full list of 8 plus the new emoji has 9, and the oldest one at the
        // end is removed to get back to 8.
        if (recent.size() > 8) {
            recent.remove(recent.size() - 1);
        }
        saveRecentEmojis(context, recent, biz);
    }

    private static void saveRecentEmojis(Context context, List<EmojiBean> emojis, String biz) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/util/List;Ljava/lang/String;)V", new Object[]{context, emojis, biz});
            return;
        }
        // apply() writes in the background; the cached list is already updated, so readers see the
        // change at once.
        context.getSharedPreferences(prefsName(biz), Context.MODE_PRIVATE).edit().putString("recent_emojis", JSON.toJSONString(emojis)).apply();
    }

    public static List<EmojiBean> getAllEmojis() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("a.()Ljava/util/List;", new Object[0]);
        } else if (recentEmojis.isEmpty()) {
            recentEmojis.addAll(emojiSource.getEmojis().values());
            return recentEmojis;
        } else {
            return recentEmojis;
        }
    }

    public static EmojiBean findEmoji(String text) {
        IpChange ipChange = $ipChange;
        // The tag format is decided by the source's parse; EmojiTextView and EmojiWVPlugin pass
        // "[emoji:...]" tags here.
        return ipChange instanceof IpChange ? (EmojiBean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/android/community/comment/emoji/EmojiBean;", new Object[]{text}) : emojiSource.parse(text);
    }
}
