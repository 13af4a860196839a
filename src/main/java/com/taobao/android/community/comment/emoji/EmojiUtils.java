/*
 * Two helpers for emoji. parseEmojis scans a string for each [emoji:...] token and looks it up
 * through RecentEmojiManager.findEmoji. encodeBitmap turns a bitmap into Base64 text of its PNG
 * bytes.
 */
package com.taobao.android.community.comment.emoji;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class EmojiUtils {
    public static transient volatile IpChange $ipChange;
    public static final String EMOJI_PROTOCOL_PREFIX = "[emoji:";

    /**
     * 根据传入的string，解析出emoji
     *
     * @return emoji lists
     */
    public static List<EmojiBean> parseEmojis(String content) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/util/List;", new Object[]{content});
        }
        ArrayList<EmojiBean> result = new ArrayList();
        if (!TextUtils.isEmpty(content)) {
            if (content.contains(EMOJI_PROTOCOL_PREFIX)) {
                int pos = 0;
                int startIndex = 0;
                int endIndex = 0;
                // Example: in 'a[emoji:x:1]b' the prefix starts at 1 and ']' is at 11, so
                // '[emoji:x:1]' is looked up. The scan then resumes at 12, finds no more prefix,
                // and the loop ends.
                while (pos < content.length() && startIndex != -1 && endIndex != -1) {
                    startIndex = content.indexOf(EMOJI_PROTOCOL_PREFIX, pos);
                    pos = startIndex + 1;
                    if (startIndex != -1 && (endIndex = content.indexOf("]", pos)) != -1) {
                        // The token is passed with both brackets. Results keep the order of the
                        // tokens in content, duplicates included.
                        result.add(RecentEmojiManager.findEmoji(content.substring(startIndex, endIndex + 1)));
                    }
                    // If nothing new was found, endIndex keeps its last value; the loop then exits
                    // because startIndex or endIndex is -1.
                    pos = endIndex + 1;
                }
            }
        }
        return result;
    }

    /**
     * 得到bitmap的base64编码
     */
    public static String encodeBitmap(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;)Ljava/lang/String;", new Object[]{bitmap});
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        // Base64.DEFAULT breaks lines every 76 characters and ends with a
        // newline.
        byte[] baseByte = Base64.encode(bytes, Base64.DEFAULT);
        String baseString = null;
        try {
            // Base64 output is ASCII, so decoding it as UTF-8 keeps it unchanged; if the
            // conversion throws, null is returned.
            baseString = new String(baseByte, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseString;
    }
}
