/*
 * Builds an emoji catalogue from the bundled asset "emotion/emoji/emoji.json" and exposes it
 * through the EmojiProvider methods. init reads the file and fills a static, insertion-ordered map
 * keyed by 1-based position ids, and every instance shares that map. register copies the
 * catalogue's asset path and URL onto a bean with a matching id. getEmojiPath derives the same
 * asset path from an id without touching the map. init must run before getEmojis or register can
 * return anything useful.
 */
package com.taobao.android.community.comment.emoji;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

public class AssetEmojiSource extends EmojiProvider {

    /**
     * When this hook is set, each method below forwards its arguments to it and returns its result
     * instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Static, so all instances see one catalogue; LinkedHashMap keeps the JSON order, so
     * getEmojis().values() lists emojis in file order.
     */
    private static final LinkedHashMap<String, EmojiBean> emojiMap = new LinkedHashMap<>();

    @Override // com.taobao.android.community.comment.emoji.EmojiProvider
    public void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        try {
            InputStream open = context.getApplicationContext().getAssets().open("emotion/emoji/emoji.json");
            StringBuilder sb = new StringBuilder();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(open));
            // Lines are joined without their line breaks, and parsing starts once readLine returns
            // null at the end of the asset.
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    sb.append(readLine);
                } else {
                    bufferedReader.close();
                    JSONArray jSONArray = JSON.parseObject(sb.toString()).getJSONArray("data");
                    if (jSONArray != null && !jSONArray.isEmpty()) {
                        for (int i = 0; i < jSONArray.size(); i++) {
                            EmojiBean emojiBean = new EmojiBean();
                            // Ids are 1-based positions: the entry at index 0 gets id "1", and
                            // index 4 gets "5".
                            emojiBean.id = String.valueOf(i + 1);
                            JSONObject emojiJson = jSONArray.getJSONObject(i);
                            // A null entry still yields a bean with an id and asset path, only
                            // without a name and URL.
                            if (emojiJson != null) {
                                emojiBean.displayName = emojiJson.getString("name");
                                emojiBean.url = emojiJson.getString("url");
                            }
                            emojiBean.localPath = "emotion/emoji/iheemo_" + emojiBean.id + "@2x.png";
                            // Running init again replaces the beans under the same ids rather than
                            // adding duplicates.
                            emojiMap.put(emojiBean.id, emojiBean);
                        }
                        return;
                    }
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.taobao.android.community.comment.emoji.EmojiProvider
    public void register(EmojiBean emojiBean) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/community/comment/emoji/EmojiBean;)V", new Object[]{this, emojiBean});
            return;
        }
        // The type is set even when no catalogue entry matches; in that case localPath and url
        // keep the values the caller gave them.
        emojiBean.type = 10001;
        if (emojiMap.get(emojiBean.id) != null) {
            emojiBean.localPath = emojiMap.get(emojiBean.id).localPath;
            emojiBean.url = emojiMap.get(emojiBean.id).url;
        }
    }

    @Override // com.taobao.android.community.comment.emoji.EmojiProvider
    public Map<String, EmojiBean> getEmojis() {
        IpChange ipChange = $ipChange;
        // Returns the shared static map itself, so a change by one caller is seen by every user.
        return ipChange instanceof IpChange ? (Map) ipChange.ipc$dispatch("a.()Ljava/util/Map;", new Object[]{this}) : emojiMap;
    }

    public static String getEmojiPath(String id) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{id}) : "emotion/emoji/iheemo_" + id + "@2x.png";
    }

    /**
     * No names are mapped, so every call ends in an InstantReloadException.
     */
    public static Object ipc$super(AssetEmojiSource assetEmojiSource, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "com/taobao/android/community/comment/emoji/c"));
    }
}
